/*
 * Handles the answer to the speed record upload sent by UploadRecordFileTask. A failure is only
 * logged, so the rows stay unmarked and the next run picks them up again. On success, each row in
 * the task's recordSpeeds is flagged and only its isUploadServer column is written back.
 */
package com.priterix.qipao.task;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.db.RecordSpeed;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上传骑行速度记录的回调，成功后标记已上传的记录
 */
class UploadRecordFileCallback extends RequestCallBack<String> {
	final UploadRecordFileTask task;

	UploadRecordFileCallback(UploadRecordFileTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		LogUtil.e(UploadRecordFileTask.TAG, "UploadRecordFileTask onFailure");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.e(UploadRecordFileTask.TAG, "UploadRecordFileTask onSuccess");
		try {
			// This is the list the task queried for this request; no new query starts until the
			// task's uploading flag is cleared after this method.
			for (RecordSpeed recordSpeed : this.task.recordSpeeds) {
				recordSpeed.setUploadServer(true);
				this.task.db.update(recordSpeed, "isUploadServer");
			}
		} catch (DbException e) {
			LogUtil.e(UploadRecordFileTask.TAG, e.getMessage(), e);
		}
	}
}
