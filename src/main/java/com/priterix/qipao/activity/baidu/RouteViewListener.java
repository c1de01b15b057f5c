/*
 * Open handler for one route-list row. It starts GeometryActivity with the route's route-data
 * string as the List_LatLng extra, the same value RouteDeleteListener uses as a file name.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Intent;
import android.view.View;

import com.priterix.qipao.db.PathPlanning;

/**
 * 展开
 */
class RouteViewListener implements View.OnClickListener {

	final PathPlanning planning;
	final PathPlanningAdapter outer;

	RouteViewListener(PathPlanningAdapter pathPlanningAdapter, PathPlanning planning) {
		this.outer = pathPlanningAdapter;
		this.planning = planning;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(outer.activity, GeometryActivity.class);
		intent.putExtra("List_LatLng", planning.getRouteDatas());
		outer.activity.startActivity(intent);
	}
}
