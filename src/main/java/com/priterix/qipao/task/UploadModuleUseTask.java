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
	List<ModuleUseDetails> moduleUseDetails;

	public UploadModuleUseTask(Context context,DbUtils db){
		this.db = db;
    	this.context = context;
    	httpUtils = new HttpUtils();
    }
    
    private void uploadModuleUse(){
		// Kept in a field so the callback can delete the rows that were read for this upload.
		this.moduleUseDetails = ModuleUseDao.findUploadData(context);
    	boolean isConnect = NetworkUtil.isNetworkAvailable(this.context);
		// Nothing is sent without pending rows or a network, or while checkExpires returns true.
		if(!CollectionUtil.isEmpty(this.moduleUseDetails) && isConnect && !CyclingUtils.checkExpires(this.context)){
			List<ModuleUseRecord> records = new ArrayList<ModuleUseRecord>();
			for (ModuleUseDetails details : this.moduleUseDetails){
				// Converted through a JSON round trip, so only properties whose names match on
				// both types carry over.
				records.add(JSON.parseObject(JSON.toJSONString(details),ModuleUseRecord.class));
			}
			ModuleUsePayload modules = new ModuleUsePayload();
			modules.setData(records);
			RequestParams requestParams = CyclingUtils.getHeadRequestParams(JSON.toJSONString(modules),this.context);
			httpUtils.send(HttpMethod.POST, ApiUrls.moduleUseUrl, requestParams, this.callback);
			LogUtil.e(TAG, ApiUrls.recordsUrl);
		}
    }
    
	@Override
	public void run() {
		LogUtil.d(TAG, "UploadModuleUseTask:" + System.currentTimeMillis());
		uploadModuleUse();
	}
}
