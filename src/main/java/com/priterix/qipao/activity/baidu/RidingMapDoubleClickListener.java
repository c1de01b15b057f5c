/*
 * Opens the record detail map when the ride result map is double-clicked, but only if the activity
 * has at least two track points; otherwise it shows a no-GPS toast. The tapped position is not
 * used.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.record.RecordDetailMapActivity;
import cn.com.veltatec.android.util.ToastUtil;

class RidingMapDoubleClickListener implements BaiduMap.OnMapDoubleClickListener{
	
	final StartRidingResultActivity activity;
	
	RidingMapDoubleClickListener(StartRidingResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMapDoubleClick(LatLng arg0) {
		// A null list, or one with fewer than two points, goes to the toast branch.
		if(activity.latLngDatas != null && activity.latLngDatas.size()>=2){
			Intent intent = new Intent(activity, RecordDetailMapActivity.class);
			Bundle mBundle = new Bundle();
			// RecordDetailMapActivity receives the isOne flag and the serializable record detail
			// under these exact extra keys.
			mBundle.putBoolean("isOne", true);
			mBundle.putSerializable("recorddetailmapactivity_detail_map_data.gpx", activity.recordDetailDto);
			intent.putExtras(mBundle);
			activity.startActivity(intent);
		}else{
			String sshroute_nogps = activity.getResources().getString(R.string.sshroute_nogps);
			ToastUtil.showShortToast(activity,sshroute_nogps);
		}
	}

}
