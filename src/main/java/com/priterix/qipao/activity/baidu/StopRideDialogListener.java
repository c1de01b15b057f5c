/*
 * Confirm handler for stopping a ride. It stops the current activity id, saves its data, and
 * passes the resulting road-book entries to endCycling.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

import cn.com.veltatec.android.roadbook.RoadBookDto;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.ActivityId;

import java.util.ArrayList;

class StopRideDialogListener implements DialogInterface.OnClickListener {
	final StartRidingActivity activity;

	StopRideDialogListener(StartRidingActivity startRidingActivity) {
		this.activity = startRidingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// saveActivityData takes the ActivityId returned by this stop call, so the stop must run
		// first.
		ActivityId activityid = CyclingUtils.stopCyclingActivityId(activity.activityId, activity);
		ArrayList<RoadBookDto> roadBookDtos = CyclingUtils.saveActivityData(activity, activityid);

		activity.endCycling(roadBookDtos);

	}
}
