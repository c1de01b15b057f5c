/*
 * Handles Baidu route-search replies for RoutePlanActivity and acts only on walking routes. A null
 * or failed reply cancels the timeout timer, dismisses the progress dialog and toasts the
 * activity's result message. A successful reply appends every way point of the first route line to
 * both routeDatas and listLatLng. On the first reply it draws and saves the route; on later
 * replies it asks the activity for more data.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.widget.Toast;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.priterix.qipao.R;

import java.util.List;

/**
 * 路径规划搜索监听
 * 
 * 
 */
class RoutePlanResultListener implements OnGetRoutePlanResultListener {
	
	final RoutePlanActivity activity;
	
	RoutePlanResultListener(RoutePlanActivity activity){
		this.activity=activity;
	}

	/**
	 * Driving and transit replies are ignored.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
			if (activity.timerOut != null) {
				activity.timerOut.cancel();
			}
			
			activity.disMissDialog();
			Toast.makeText(activity, activity.resutlStr, Toast.LENGTH_SHORT).show();
			
		}else{
			
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				//检索地址存在歧义，需要用户选择地址详细信息再进行检索
				activity.disMissDialog();
				Toast.makeText(activity, activity.resutlStr, Toast.LENGTH_SHORT).show();
		    }
			
			//路线计算成功
			else if(result.error == SearchResult.ERRORNO.NO_ERROR){
				
				RouteLine route = (RouteLine) result.getRouteLines().get(0);
	            List steps = route.getAllStep();
	  
	            // Steps that are not WalkingStep add nothing. The lists are appended to, never
	            // cleared, so points from successive replies accumulate. For example, steps with
	            // 4, 5 and 2 way points add 11 entries to each list.
	            for (Object step : steps){
	            	  
					if(step instanceof WalkingStep){
						List<LatLng> w = ((WalkingStep) step).getWayPoints();
						for (LatLng latLng : w) {
							RoadBookDto b = new RoadBookDto();
							b.latitude = latLng.latitude;
							b.longitude = latLng.longitude;
							activity.routeDatas.add(b);
							
							activity.listLatLng.add(latLng);
						}
					}
				}
	            
	            // index -1 means no reply has been handled yet. Setting it to 0 ensures that only
	            // this first reply draws, swaps the buttons, saves, and closes the dialog and
	            // timer.
	            if (activity.index == -1) {
					
	            	activity.index = 0;
					// A single point cannot form a track, so nothing is drawn or saved in that
					// case, though the timer and dialog are still closed.
					if (activity.listLatLng.size() > 1) {
						activity.mBaiduMap.clear();
						int color =  activity.getResources().getColor(R.color.bbppBlue);
						MapTrackUtil.addTrackBaiduMap(activity.listLatLng, activity.mBaiduMap, color);
						activity.btnBegin.setVisibility(View.GONE);
						activity.btnClear.setVisibility(View.GONE);
						activity.btnKaishi.setVisibility(View.VISIBLE);
						
						//保存数据		
						activity.saveData();
					}
			
					if (activity.timerOut != null) {
						activity.timerOut.cancel();
					}
					
					activity.disMissDialog();
					
				}else {
					// Later replies leave the dialog and the timeout timer running while more data
					// is requested.
					activity.requestData();
				}
	            
			}
		}
	}

}
