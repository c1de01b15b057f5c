/*
 * Handles messages for StartRidingResultActivity: code 100 shows a server-error toast, and code
 * 501 carries a resolved address in its Bundle under "ADDRESS". The first 501 fills the begin
 * address and starts a lookup of the end point's address through MapHelper with the activity's
 * handler; the next one fills the end address and calls updateData.
 */
package com.priterix.qipao.activity.baidu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.common.MapHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

class ResultHandler extends Handler{

	final StartRidingResultActivity activity;
	
	ResultHandler(StartRidingResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data;
		
		switch (msg.what) {
		case 100:
			String serverError = activity.getResources().getString(R.string.server_error);
			ToastUtil.showShortToast(activity,serverError);
			break;
		case 501:
			data = msg.getData();
			String address = data.getString("ADDRESS");
			String lat = data.getString("city");
			// The empty check on beginAddress orders the two lookups; if the end point gives no
			// LatLng, no second request is made and updateData is not reached from here.
			if(StringHelper.isEmpty(activity.beginAddress)){
				activity.beginAddress = address;
				LatLng latLngEnd = activity.getLatLng(activity.acitivity.getCyclingEndPoint());
				if(latLngEnd!=null){
					MapHelper.getLatLngAdd(activity,latLngEnd,activity.mHandler);
				}
			}else{
				activity.endAddress = address;
				activity.updateData();
			}
			break;
		default:
			break;
		}
	}

}
