/*
 * Lists the saved route plans, newest first, through PathPlanningAdapter; the back button closes
 * the screen.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;
import android.widget.ListView;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.db.PathPlanning;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 已保存的规划路线列表：查看（GeometryActivity）或删除
 */
public class RoutePlanListActivity extends BaseActivity {
	static final String TAG = RoutePlanListActivity.class.getSimpleName();

	@ViewInject(R.id.routePlanList)
	ListView routePlanList;

	@Override
	public int setMyContentView() {
		return R.layout.activity_routeplan_list;
	}

	/**
	 * 重新读出所有路线，新的在前；删除一条后也由 RouteDeleteListener 调用
	 */
	@Override
	public void initView() {
		List<PathPlanning> list = null;
		try {
			// The true argument sorts create_time in descending order, so the newest plan is row
			// 0; a DbException leaves list null.
			list = dbUtils.findAll(Selector.from(PathPlanning.class).orderBy("create_time", true));
		} catch (DbException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		// A failed query becomes an empty list, so the adapter is never given null and the list
		// just shows no rows.
		if (list == null) {
			list = new ArrayList<PathPlanning>();
		}
		routePlanList.setAdapter(new PathPlanningAdapter(this, list));
	}

	@Override
	public void initValue() {
	}

	@Override
	@OnClick(R.id.btn_back)
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
