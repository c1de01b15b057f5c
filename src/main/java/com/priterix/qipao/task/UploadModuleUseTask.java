/*
 * Timer job that reports module-use records to the server. Each run reads the pending rows. When
 * there are any, the device is online and checkExpires returns false, it converts each row to a
 * ModuleUseRecord, wraps them all in one payload and posts it. An inline callback puts this run's
 * rows into moduleUseDetails and then forwards to the shared UploadModuleUseCallback.
 */
package com.priterix.qipao.task;

import android.content.Context;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.aboutapp.ModuleUseDetails;
import com.priterix.qipao.aboutapp.ModuleUsePayload;
import com.priterix.qipao.aboutapp.ModuleUseRecord;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class UploadModuleUseTask extends TimerTask {
	static final String TAG = UploadModuleUseTask.class.getSimpleName();
	private final HttpUtils httpUtils;
	private final Context context;
	final DbUtils db;
	RequestCallBack<String> callback = new UploadModuleUseCallback(this);
	/**
	 * Written by the reply handler just before the shared callback reads it, so it holds the rows
	 * of whichever upload replied last.
	 */
	List<ModuleUseDetails> moduleUseDetails;

	public UploadModuleUseTask(Context context,DbUtils db){
		this.db = db;
    	this.context = context;
    	httpUtils = new HttpUtils();
    }
    
    private void uploadModuleUse(){
		// Handed to the callback with this upload's reply, so it deletes only the rows that were read for this upload.
		final List<ModuleUseDetails> pending = ModuleUseDao.findUploadData(context);
    	boolean isConnect = NetworkUtil.isNetworkAvailable(this.context);
		if(!CollectionUtil.isEmpty(pending) && isConnect && !CyclingUtils.checkExpires(this.context)){
			List<ModuleUseRecord> records = new ArrayList<ModuleUseRecord>();
			for (ModuleUseDetails details : pending){
				// The JSON round trip copies each details object into the record type by matching
				// property names.
				records.add(JSON.parseObject(JSON.toJSONString(details),ModuleUseRecord.class));
			}
			ModuleUsePayload modules = new ModuleUsePayload();
			modules.setData(records);
			RequestParams requestParams = CyclingUtils.getHeadRequestParams(JSON.toJSONString(modules),this.context);
			httpUtils.send(HttpMethod.POST, ApiUrls.moduleUseUrl, requestParams, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Must be set before forwarding, because the shared callback deletes whatever
					// list this field holds.
					moduleUseDetails = pending;
					callback.onSuccess(responseInfo);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					moduleUseDetails = pending;
					callback.onFailure(error, msg);
				}
			});
			LogUtil.e(TAG, ApiUrls.recordsUrl);
		}
    }
    
	@Override
	public void run() {
		LogUtil.d(TAG, "UploadModuleUseTask:" + System.currentTimeMillis());
		uploadModuleUse();
	}
}
