/*
 * Depends on the task having set moduleUseDetails before calling in, and deletes exactly that list
 * through DbUtils.deleteAll. On failure, or on a DbException during the delete, it only logs, so
 * those rows are left in place.
 */
package com.priterix.qipao.task;

import cn.com.veltatec.android.util.LogUtil;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上报模块使用记录的回调，成功后删除已上报的记录
 */
class UploadModuleUseCallback extends RequestCallBack<String> {
	final UploadModuleUseTask task;
	UploadModuleUseCallback(UploadModuleUseTask task) {
		super();
		this.task = task;
	}
	@Override
	public void onFailure(HttpException e, String s) {
		LogUtil.e(UploadModuleUseTask.TAG,"UploadModuleUseTask onFailure");
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.e(UploadModuleUseTask.TAG,"UploadModuleUseTask onSuccess");
		try {
			this.task.db.deleteAll(this.task.moduleUseDetails);
			LogUtil.e(UploadModuleUseTask.TAG,"ModuleUseDetails deleteAll success");
		} catch (DbException e) {
			LogUtil.e(UploadModuleUseTask.TAG,e.getMessage(),e);
		}
	}
}
