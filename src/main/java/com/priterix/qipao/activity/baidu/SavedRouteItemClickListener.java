/*
 * Loads a saved route onto the RoutePlanActivity map when its list row is tapped. The PathPlanning
 * at that position names a track file, which is read into points. Those points replace listLatLng
 * and routeDatas and are drawn as a track with start and end markers. The route's uuid and its
 * start and end nodes then become the activity's current route.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.TrackFileUtil;
import cn.com.veltatec.android.util.LogUtil;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.db.PathPlanning;

import java.util.List;

/**
 * 保存线路监听
 * 
 * 
 */
class SavedRouteItemClickListener implements OnItemClickListener {
	final RoutePlanActivity activity;
	
	SavedRouteItemClickListener(RoutePlanActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The map is cleared before loading, so a failed load leaves it empty.
		activity.mBaiduMap.clear();

		// The position indexes pathPlannings directly, so the list shown must be in the same
		// order.
		PathPlanning pathPlanning = (PathPlanning) activity.pathPlannings.get(position);
		String routeDatasStr = pathPlanning.getRouteDatas();
		

		try {
			// routeDatas names the route's private GPX file (RoutePlanActivity.saveData). Any
			// exception in this block is only logged.
			List<LatLng> routePoints = TrackFileUtil.trackToLatLngs(routeDatasStr, activity);
			
			
			// The lists are cleared only after the file has been read, so a read failure keeps the
			// previous points.
			activity.listLatLng.clear();
			activity.routeDatas.clear();
			activity.uuid = pathPlanning.getUuid();
			
			for (LatLng llb : routePoints) {
				activity.listLatLng.add(llb);
				activity.routeDatas.add(new RoadBookDto(llb.latitude, llb.longitude));
			}
			
			int color =  activity.getResources().getColor(R.color.bbppBlue);
			MapTrackUtil.addTrackBaiduMap(activity.listLatLng, activity.mBaiduMap, color);
			MapStatus ms = activity.mBaiduMap.getMapStatus();
			
			BitmapDescriptor bd = BitmapDescriptorFactory
					.fromResource(R.drawable.bb_bg_record_start);
			MarkerOptions options = new MarkerOptions()
					.position(activity.listLatLng.get(0)).icon(bd);
			activity.mBaiduMap.addOverlay(options);

			ms = activity.mBaiduMap.getMapStatus();
			BitmapDescriptor end = BitmapDescriptorFactory
					.fromResource(R.drawable.bb_bg_record_end);
			MarkerOptions option = new MarkerOptions()
					.position(activity.listLatLng.get(activity.listLatLng.size() - 1)).icon(end);
			activity.mBaiduMap.addOverlay(option);

			activity.pointStrat = activity.getLatLng(pathPlanning.getStartNode());
			activity.pointEnd = activity.getLatLng(pathPlanning.getEndNode());

			// Hides btnBegin and btnClear and shows btnKaishi, as after a new plan, and also
			// disables btnStart, btnWay and btnFinish.
			activity.btnBegin.setVisibility(View.GONE);
			activity.btnClear.setVisibility(View.GONE);
			activity.btnStart.setEnabled(false);
			activity.btnWay.setEnabled(false);
			activity.btnFinish.setEnabled(false);
			activity.btnKaishi.setVisibility(View.VISIBLE);
			activity.autoCompleteTextView.setText("");
			
		} catch (Exception e) {
			LogUtil.e("RoutePlanActivity", "error : " + e.getMessage());
		}
		
		
		
	}

}
