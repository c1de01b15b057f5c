/*
 * Feeds a list of saved PathPlanning routes to a list view in RoutePlanListActivity. Each row is
 * freshly inflated and bound to show the route name, its start and end nodes joined by "->", and
 * its creation time. Each row also gets two buttons, whose click listeners receive this adapter
 * and the row's route.
 */
package com.priterix.qipao.activity.baidu;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.priterix.qipao.R;
import com.priterix.qipao.db.PathPlanning;

import java.util.Date;
import java.util.List;

public class PathPlanningAdapter extends BaseAdapter {
	
	final RoutePlanListActivity activity;

	List<PathPlanning> plannings;

	/**
	 * Keeps the caller's raw, unchecked list itself, so every element must be a PathPlanning or
	 * the cast in getView fails.
	 */
	public PathPlanningAdapter(RoutePlanListActivity activity,List plannings) {
		this.activity=activity;
		this.plannings = plannings;
		
	}

	@Override
	public int getCount() {
		return plannings.size();
	}

	@Override
	public Object getItem(int position) {
		return plannings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PathPlanning path = (PathPlanning) getItem(position);
		// convertView is ignored, so every call inflates a new row view instead of reusing one.
		View view = View.inflate(activity, R.layout.activity_route_list_item,
				null);
		bindView(view, path);
		return view;

	}

	void bindView(View view, PathPlanning path) {
		Button deleteBtn = (Button) view.findViewById(R.id.activity_routeview);
		Button viewBtn = (Button) view.findViewById(R.id.activity_routedelete);
		TextView tvName = (TextView) view.findViewById(R.id.activity_routelist_title);
		TextView tvstard = (TextView) view.findViewById(R.id.activity_startRoute);
		TextView tvTime = (TextView) view.findViewById(R.id.activity_routetime);
		tvName.setText(path.getName());
		tvstard.setText(path.getStartNode() + "->" + path.getEndNode());
		Date date = path.getCreateTime();
		// The pattern gives a two-digit month, day and year, then a 12-hour hour, minutes and an
		// AM/PM marker.
		CharSequence time = DateFormat.format("MM/dd/yy h:mmaa", date);
		tvTime.setText(time);

		deleteBtn.setOnClickListener(new RouteDeleteListener(this,path));
		viewBtn.setOnClickListener(new RouteViewListener(this,path));
	}

}
