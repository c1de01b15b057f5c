/*
 * Timer job that uploads ride records not yet sent. Each run, when the device is online and
 * CyclingUtils.checkExpires returns false, it queries records with isUploadServer false. It pairs
 * each with its first CyclingRecord, turns the record's fields into request parameters, writes the
 * track data to a gpx file and posts both. One shared UploadActivityRecordCallback handles every
 * reply; a record stays unflagged, and is sent again on a later run, until a reply for it
 * succeeds.
 */
package com.priterix.qipao.task;

import android.content.Context;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ParamUtils;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.record.CyclingRecordInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import static cn.com.veltatec.android.util.CommonUtils.isEmpty;

public class UploadActivityRecordTask extends TimerTask {
	static final String TAG = UploadActivityRecordTask.class.getSimpleName();
	private final HttpUtils httpUtils;
	/**
	 * Package-visible, like context, so that the callback can use the same database and storage
	 * path.
	 */
	final DbUtils db;
	final Context context;
	/**
	 * Created once per task, so every post in every run reports to the same callback instance.
	 */
	RequestCallBack<String> callback = new UploadActivityRecordCallback(this);
    
    public UploadActivityRecordTask(Context context,DbUtils db){
    	this.db = db;
    	this.context = context;
    	httpUtils = new HttpUtils();
	    //设置缓存过期时间为五秒
	    httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
    }
    
    private void uploadActivityRecords(){
    	boolean isConnect = NetworkUtil.isNetworkAvailable(this.context);
		if(isConnect && !CyclingUtils.checkExpires(this.context)){
			try {
				//需要上传的骑行记录
				Selector selector = Selector.from(ActivityCyclingRecord.class).where("isUploadServer", "=", false);
				List<ActivityCyclingRecord> list = this.db.findAll(selector);
				if(!CollectionUtil.isEmpty(list)){
					for(ActivityCyclingRecord activityCyclingRecord : list){
						//要上传的骑行数据
						CyclingRecord cyclingRecord = this.db.findFirst(Selector.from(CyclingRecord.class).where("activityId", "=", activityCyclingRecord.getId()));
						if(isEmpty(cyclingRecord)){
							// Returns from the whole method, so records after one without track
							// data are not sent in this run.
							return;
						}
						CyclingRecordInfo cyclingRecordInfo = new CyclingRecordInfo();
						cyclingRecordInfo.setId(activityCyclingRecord.getId());
						cyclingRecordInfo.setAvgSpeed(activityCyclingRecord.getAvgSpeed());
						cyclingRecordInfo.setCalorie(activityCyclingRecord.getCalorie());
						// Dates are sent as epoch milliseconds; a null start or end time is simply
						// left unset.
						if(!isEmpty(activityCyclingRecord.getCyclingEndAt())){
							cyclingRecordInfo.setCyclingEndAt( activityCyclingRecord.getCyclingEndAt().getTime() );
						}
						cyclingRecordInfo.setCyclingEndPlace(activityCyclingRecord.getCyclingEndPlace());
						cyclingRecordInfo.setCyclingEndPoint(activityCyclingRecord.getCyclingEndPoint());
						if(!isEmpty(activityCyclingRecord.getCyclingStartAt())){
							cyclingRecordInfo.setCyclingStartAt(activityCyclingRecord.getCyclingStartAt().getTime() );
						}
						cyclingRecordInfo.setCyclingStartPlace(activityCyclingRecord.getCyclingStartPlace());
						cyclingRecordInfo.setCyclingStartPoint( activityCyclingRecord.getCyclingStartPoint());
						cyclingRecordInfo.setMaxSpeed(activityCyclingRecord.getMaxSpeed());
						cyclingRecordInfo.setMileage(activityCyclingRecord.getMileage());
						cyclingRecordInfo.setMinSpeed(activityCyclingRecord.getMinSpeed());
						cyclingRecordInfo.setName(activityCyclingRecord.getName());
						cyclingRecordInfo.setSerialNumber(activityCyclingRecord.getSerialNumber());
						cyclingRecordInfo.setTime(activityCyclingRecord.getTime());
						String jsonStr = JSON.toJSONString(cyclingRecordInfo);
						// The request fields come from the info object's JSON form rather than
						// being set one by one, so new properties on the info object travel
						// without changes here.
						Map<String, String> fields = ParamUtils.parseKeyAndValueToMap(jsonStr);
						//生成请求数据
						RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this.context,fields);
						//骑行数据
						String data = cyclingRecord.getData();
						if(!StringUtils.isBlank(data)){
							// The file is named by record id; the callback rebuilds this name from
							// the id in the reply when it deletes the file.
							String FILE_PATH = "cycling_record_"+activityCyclingRecord.getId()+".gpx";
							String filePath = StorageUtils.getPath(this.context) + "/" + FILE_PATH;
							File file = new File(filePath);
							boolean isToFile = StorageUtils.strToFile(data, file);
							// If writing the file fails, nothing is sent and the record stays
							// pending for the next run.
							if(isToFile){
								requestParams.addBodyParameter("dataFile", file);
								// The send is asynchronous, so the loop moves on to the next
								// record without waiting for the reply.
								httpUtils.send(HttpMethod.POST, ApiUrls.recordsUrl, requestParams, this.callback);
								LogUtil.e(TAG, ApiUrls.recordsUrl);
							}
						}else{
							LogUtil.e(TAG,"File save Failure");
						}
					}
				}
			} catch (DbException e) {
				LogUtil.e(TAG,e.getMessage(),e);
			}
		}
    }
    
	@Override
	public void run() {
		LogUtil.d(TAG, "UploadActivityRecordTask:" + System.currentTimeMillis());
		uploadActivityRecords();
	}
}
