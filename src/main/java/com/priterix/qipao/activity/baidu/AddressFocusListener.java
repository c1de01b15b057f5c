/*
 * Opens the activity's address autocomplete suggestion list whenever a watched view gains focus;
 * losing focus changes nothing.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 焦点获取，下拉操作
 * 
 * 
 */
class AddressFocusListener implements OnFocusChangeListener {

	final RoutePlanActivity activity;
	
	AddressFocusListener(RoutePlanActivity activity){
		this.activity=activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		  if (hasFocus) {
			  activity.autoCompleteTextView.showDropDown();
		  }

	}

}
