/*
 * Chooses this road book's route for riding: when no ride is in progress it records module use,
 * returns the route data to the calling screen with RESULT_OK and finishes; during a ride it
 * refuses with a toast.
 */
package com.priterix.qipao.roadbook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;

class RouteSelectClickListener implements View.OnClickListener {

	final RoadBookDetailActivity activity;

	RouteSelectClickListener(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (! CyclingApplication.instance.isRiding) {
			ModuleUseDao.save(activity, ModuleType.lushushiyong);
			Intent intent = new Intent();
			intent.putExtra("routeDatas", activity.roadRookDtoList);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtil.showLongToast(activity, "不能重复骑行活动");
		}
	}
}
