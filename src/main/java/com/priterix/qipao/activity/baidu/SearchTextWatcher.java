/*
 * Filters OfflineActivity's city list on every text change by passing the whole current text to
 * filterData; the other two callbacks do nothing.
 */
package com.priterix.qipao.activity.baidu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 城市搜索框：每次输入变化都按新内容筛选城市列表
 */
class SearchTextWatcher implements TextWatcher {

	final OfflineActivity activity;

	SearchTextWatcher(OfflineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterData(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
