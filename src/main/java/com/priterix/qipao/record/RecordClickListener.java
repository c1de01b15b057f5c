/*
 * Handles a tap on a ride-record row. It logs use of the module through ModuleUseDao, then asks
 * the adapter to open either a multi-ride group or a single ride, and logs any database error.
 */
package com.priterix.qipao.record;

import android.view.View;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.lidroid.xutils.exception.DbException;

class RecordClickListener implements View.OnClickListener {
	final RecordNode group;
	final RecordListAdapter adapter;

	RecordClickListener(RecordListAdapter adapter, RecordNode group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View view) {
		try {
			ModuleUseDao.save(adapter.context,
					ModuleType.shijianduanlian);
			// An id such as "a;b" splits into two parts and opens as a group; "a" or "a;" yields
			// one part, because split drops trailing empty strings.
			if (group.getId().split(";").length > 1) {
				adapter.openGroupRecords(group);
			} else {
				adapter.openActivityRecord(group);
			}

		} catch (DbException e) {
			LogUtil.e(RecordListAdapter.TAG, e.getMessage(), e);
		}

	}

}
