/*
 * Closes the ride result screen once the save-record request returns. On failure it logs common
 * server errors; on success it deletes the record's detail rows and the activity's acitivity
 * entity from the local database and shows a success toast.
 */
package com.priterix.qipao.activity.baidu;

import android.widget.Toast;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import cn.com.veltatec.android.util.LogUtil;

class SaveRecordCallback extends RequestCallBack<String> {

	final StartRidingResultActivity activity;
	final String recordId;
	
	SaveRecordCallback(StartRidingResultActivity activity, String recordId){
		this.activity = activity;
		this.recordId = recordId;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		// Logging happens only when isCommonErr returns true, but finish runs in every case, so
		// the screen closes after a failed upload with the local data left in place.
		if(CyclingUtils.isCommonErr(arg0, activity)){
			LogUtil.e(StartRidingResultActivity.TAG, "server CommonErr==="+arg0.getExceptionCode());
		}
		activity.finish();
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		CyclingUtils.delRecordDetail(recordId, activity.dbUtils);
		// A DbException from deleting the entity is swallowed, so the toast and finish still run.
		try {
			activity.dbUtils.delete(activity.acitivity);
		} catch (DbException e) {}
		Toast.makeText(activity.getApplicationContext(), R.string.saverecord_success_txt, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
	
}
