/*
 * Finishes one ride upload. It parses the server reply into an id, deletes the local track file
 * named from that id and marks the matching record as uploaded. It reads the task's context and
 * DbUtils, so it only works alongside the task that created it.
 */
package com.priterix.qipao.task;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.dto.json.receive.IDDto;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import static cn.com.veltatec.android.util.CommonUtils.isEmpty;

/**
 * 上传骑行记录的回调
 */
class UploadActivityRecordCallback extends RequestCallBack<String> {
	final UploadActivityRecordTask task;

	UploadActivityRecordCallback(UploadActivityRecordTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onFailure(HttpException e, String s) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.e(UploadActivityRecordTask.TAG,"UploadActivityRecordTask onSuccess");
		String json = responseInfo.result;
		IDDto idDto = JSON.parseObject(json,IDDto.class);
		// Built with the same name pattern the task used when writing the file. The id in the
		// reply must therefore equal the local record id for the right file and row to be found.
		String FILE_PATH = "cycling_record_"+idDto.getId()+".gpx";
		String recordFilePath = StorageUtils.getPath(this.task.context) + "/" + FILE_PATH;
		File file = new File(recordFilePath);
		// Remove the local track file now that it has been uploaded.
		file.delete();
		try {
			ActivityCyclingRecord activityCyclingRecord = this.task.db.findById(ActivityCyclingRecord.class, idDto.getId());
			if(!isEmpty(activityCyclingRecord)){
				activityCyclingRecord.setUploadServer(true);
				// Only the isUploadServer column is written, which takes the record out of the
				// task's next query for unsent records.
				this.task.db.update(activityCyclingRecord,"isUploadServer");
			}
		} catch (DbException e) {
			LogUtil.e(UploadActivityRecordTask.TAG,e.getMessage(),e);
		}
	}
}
