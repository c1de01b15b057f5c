/*
 * Delete button handler for one route-list row. It removes the PathPlanning row from the database,
 * deletes the app file named by its route data, rebuilds the list view and shows a toast.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.db.PathPlanning;
import com.lidroid.xutils.exception.DbException;

/**
 * 删除
 */
class RouteDeleteListener implements View.OnClickListener {

	final PathPlanning planning;
	final PathPlanningAdapter outer;

	RouteDeleteListener(PathPlanningAdapter pathPlanningAdapter, PathPlanning planning) {
		this.outer = pathPlanningAdapter;
		this.planning = planning;
	}

	@Override
	public void onClick(View view) {
		try {
			String fileName = planning.getRouteDatas();
			RoutePlanListActivity activity = (RoutePlanListActivity) outer.activity;
			// The database delete runs first; if it throws, the file delete, list refresh and
			// toast are skipped and the error is only logged.
			activity.dbUtils.delete(planning);

			outer.activity.deleteFile(fileName);

			outer.activity.initView();
			
			Toast.makeText(outer.activity.getApplicationContext(), R.string.delete_point, Toast.LENGTH_SHORT).show();
		} catch (DbException e) {
			LogUtil.e(RoutePlanListActivity.TAG, e.getMessage(), e);
		}
	}
}
