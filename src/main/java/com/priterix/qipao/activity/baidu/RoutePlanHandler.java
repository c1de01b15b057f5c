/*
 * Handles map-related messages for RoutePlanActivity by their what code. Code 200 closes a failed
 * route calculation with a dismissed dialog and a toast. Code 501 stores a resolved address, and
 * 502 centres the map on a geocoded point or shows the activity's result message. Other codes are
 * ignored.
 */
package com.priterix.qipao.activity.baidu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.common.MapHelper;

/**
 * 地图操作Handler
 * 
 * 
 */
class RoutePlanHandler extends Handler {
	
	/**
	 * TimeoutTask sends this same value, so a planning timeout is handled exactly like a failed
	 * route.
	 */
	private static final int ERROR=200;
	private static final int ADDRESS_TO_LALNG=501;
	private static final int ADDRESS_LALNG_TO_MAP_CENTER=502;
	
	final RoutePlanActivity activity;
	
	RoutePlanHandler(RoutePlanActivity activity){
		
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
		  
		  case ERROR:
			  //路线计算失败
			  activity.disMissDialog();
			  ToastUtil.showLongToast(activity, activity.getString(R.string.route_plan_error));
			  break;
			  
		   case ADDRESS_TO_LALNG:
			   
			   Bundle bundle=msg.getData();
			   String address=bundle.getString("ADDRESS");
			   
			   // The first address fills startAddress. Once that is set, every later address
			   // overwrites endAddress.
			   if(StringHelper.isEmpty(activity.startAddress)){
				   //出发地址
				   activity.startAddress=address;
			   }else{
				   //目标地址
				   activity.endAddress=address;
			   }
			   
			   break;
		   
		    case ADDRESS_LALNG_TO_MAP_CENTER:
		    	Bundle bund=msg.getData();
		    	
		    	boolean requestState=bund.getBoolean("requestState");
		    	if(requestState){
		    	Double latitude=bund.getDouble("latitude", 0);
		    	Double longitude=bund.getDouble("longitude", 0);
		    	
		    	// Both coordinates must be strictly positive. A missing key defaults to 0 and so
		    	// leads to the failure toast, as does any point south of the equator or west of
		    	// the prime meridian.
		    	if(latitude>0 && longitude>0){
                   //在地图中定位显示
		    		MapHelper.setMapCenter(activity.mBaiduMap, new LatLng(latitude, longitude));
		    		//清除输入框内容
		    		activity.autoCompleteTextView.setText("");
		  		 
		     	}else{
			     //搜索返回结果还是有问题
			     ToastUtil.showLongToast(activity, activity.resutlStr);
		       }
		       }else{
			          ToastUtil.showLongToast(activity, activity.resutlStr);
		        }
			   
			   break;
			   
		   }	
		
	}

}
