/*
 * Feeds an expandable list of ride records, where each group row shows a month and its mileage and
 * each child row shows a day or a ride. Groups and children come in through the constructor or the
 * setters. Each bound child view gets a RecordClickListener, which calls back into
 * openGroupRecords or openActivityRecord. Those methods look for stored CyclingRecord rows; when
 * none exist and the network is up, requestRecords fetches them and RecordRequestCallback hands
 * the reply to one of the two handle methods. The activityRecord field carries the ride summary
 * across that request to the handler, and showRecordDetail ends every successful path by starting
 * RecordDetailActivity.
 */
package com.priterix.qipao.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.DateUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.CyclingRecord;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private List<RecordNode> groups;
	/**
	 * children.get(i) holds the child rows of groups.get(i), so both lists must stay
	 * index-aligned.
	 */
	private ArrayList<ArrayList<RecordNode>> children;

	private final DbUtils dbUtils;
	/**
	 * Package-visible so RecordClickListener and RecordRequestCallback can reach it;
	 * showRecordDetail casts it to Activity, so it must be one.
	 */
	final Context context;
	static final String TAG = RecordListAdapter.class.getSimpleName();
	// 一次骑行记录信息
	private ActivityCyclingRecord activityRecord;

	/**
	 * Creates new instance of RecordListAdapter
	 * 
	 * @param context
	 */
	public RecordListAdapter(Context context) {
		// groups and children stay null until the setters run; getGroupCount then reads 0, but
		// getChildrenCount needs children to be set first.
		inflater = LayoutInflater.from(context);
		this.dbUtils = DbHelper.getDbUtils(context);
		this.context = context;
	}

	/**
	 * Creates new instance of RecordListAdapter 参数已分组的list
	 * 
	 * @param context
	 */
	public RecordListAdapter(Context context, List<RecordNode> groups,
			ArrayList<ArrayList<RecordNode>> children) {
		this.groups = groups;
		this.children = children;
		inflater = LayoutInflater.from(context);
		dbUtils = DbHelper.getDbUtils(context);
		this.context = context;
	}

	@Override
	public RecordNode getChild(int groupPosition, int childPosition) {
		// Returns null in place of a node that CommonUtils.isEmpty judges empty, and getChildView
		// then leaves the row unbound.
		return CommonUtils.isEmpty(children.get(groupPosition).get(
				childPosition)) ? null : children.get(groupPosition).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, the same as in getGroupId.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ItemViewHolder holder;
		// record_child is inflated only for a fresh view, and its views are cached in a holder
		// stored as the tag; recycled views reuse that holder.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.record_child, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_date);
			holder.mileageView = (TextView) convertView
					.findViewById(R.id.item_mileage);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
			holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottomLayout);
			holder.topLayout = (RelativeLayout) convertView.findViewById(R.id.topLayout);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		final RecordNode group = getChild(groupPosition, childPosition);
		
		if(group != null){
			// A child without a recordDay fills the top layout and hides the bottom one; a child
			// with a day does the reverse, so each row shows one of the two.
			if(StringHelper.isBlank(group.getRecordDay())){
				ViewUtil.setText(holder.mileageView, group.getName());
				// longValue drops any fraction before the division, so a mileage of 12345 becomes
				// 12.345 before MathUtil formats it.
				ViewUtil.setText(holder.timeView, MathUtil.getRoundDefStr1(group.getTotleMileage().longValue()/1000d));
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
			}else{
				ViewUtil.setText(holder.titleView, group.getName());
				ViewUtil.setText(holder.dateView, MathUtil.getRoundDefStr1(group.getTotleMileage().longValue()/1000d));
				holder.topLayout.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}
			
			// A fresh listener is bound on every bind, so a click acts on the node now shown in
			// this possibly recycled view.
			convertView.setOnClickListener(new RecordClickListener(this, group));
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty outer list or an empty entry for this group both count as 0 children.
		return children.size() < 1 ? 0
				: CommonUtils.isEmpty(children.get(groupPosition)) ? 0 : children
						.get(groupPosition).size();
	}

	@Override
	public RecordNode getGroup(int groupPosition) {
		return CollectionUtil.isEmpty(groups) ? null : groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return CollectionUtil.isEmpty(groups) ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.record_group, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_date);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.item_icon);
			holder.divider = convertView.findViewById(R.id.item_divider_line);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// The expander icon and the divider follow the expanded state on every bind.
		if (isExpanded) {
			holder.iconView
					.setImageResource(R.drawable.expander_ic_maximized);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.iconView
					.setImageResource(R.drawable.expander_ic_minimized);
			holder.divider.setVisibility(View.GONE);
		}
		// Reads groups directly, unlike getGroup, so groups must hold this position.
		RecordNode group = groups.get(groupPosition);
		ViewUtil.setText(holder.titleView, formatMonth(group.getRecordYM()));
		// Uses the same division by 1000 as child rows, but formats through getRoundDefStr2.
		ViewUtil.setText(holder.dateView, MathUtil.getRoundDefStr2(group.getTotleMileage().longValue()/1000d));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setGroups(List<RecordNode> groups) {
		this.groups = groups;
	}

	public void setChildren(ArrayList<ArrayList<RecordNode>> children) {
		this.children = children;
	}

	/**
	 * Format month
	 * 
	 * @param date
	 * @return the month string. for example: 1月2012年
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatMonth(Date date) {
		// A null month yields an empty title rather than an exception.
		return date == null ? "" : new SimpleDateFormat("M月yyyy年").format(date);
	}

	/**
	 * Sums max speed, calorie, time and mileage of all rides on the day of
	 * the given date.
	 */
	public static ActivityCyclingRecord getSpeedDto(Date startTime,
			DbUtils dbUtils) {
		// Only the calendar day of the bound value matters to the query, so the day's end still
		// matches every ride started that day.
		Object[] objects = new Object[] { DateUtil.dayEnd(startTime) };
		// Timestamps are in milliseconds, and dividing by 1000 turns them into Unix seconds.
		// With the 'localtime' modifier, strftime compares local calendar days on both sides.
		String sql = " select max(maxSpeed) as maxSpeed, sum(calorie) as sumCalorie, sum(time) as sumTime, sum(mileage) as sumMileage from activity_cycling_record "
				+ " where strftime('%Y%m%d', cyclingStartAt / 1000, 'unixepoch', 'localtime') = strftime('%Y%m%d', ? / 1000, 'unixepoch', 'localtime')";

		DbModel dbModel = null;
		// Starts from a blank record that is returned unchanged when no row comes back or the
		// query throws, so callers never receive null.
		ActivityCyclingRecord activityCyclingRecord = new ActivityCyclingRecord();
		try {
			dbModel = dbUtils.findDbModelFirst(new SqlInfo(
					sql, objects));
			if (!CommonUtils.isEmpty(dbModel)) {
				activityCyclingRecord.setMaxSpeed(dbModel
						.getFloat("maxSpeed"));
				activityCyclingRecord.setTime(dbModel.getInt("sumTime"));
				// The summed mileage is read as a float and cast to int, which drops any fraction.
				activityCyclingRecord.setMileage((int) dbModel
						.getFloat("sumMileage"));
				activityCyclingRecord.setCalorie(dbModel.getInt("sumCalorie"));
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}

		return activityCyclingRecord;
	}

	/**
	 * Opens every ride of a group node whose id lists activity ids separated by ';'.
	 */
	void openGroupRecords(RecordNode group) {
		// The day totals are computed before any lookup, because handleRecordListResponse later
		// reads activityRecord if the rows must be fetched.
		ArrayList<RecordDetailDto> recordDetailDtos = new ArrayList<>();
		// 一次骑行记录信息
		// 单天骑行记录 activityRecord 共用
		activityRecord = getSpeedDto(group.getRecordYM(), dbUtils);
		String[] ids = group.getId().split(";");
		try {
			List<CyclingRecord> cyclingRecords = dbUtils.findAll(Selector
					.from(CyclingRecord.class).where("activityId", "in", ids));
			// The server is asked only when none of the ids has a stored record; if some are
			// stored, only those are shown.
			if (CollectionUtil.isEmpty(cyclingRecords)) {
				if (!NetworkUtil.isNetworkAvailable(context)) {
					Toast.makeText(context, R.string.msg_network_not_available,
							Toast.LENGTH_SHORT).show();
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdfnew = new SimpleDateFormat(
							"yyyy/MM/dd");
					String bydate;
					try {
						// recordDay is parsed as yyyy-MM-dd and sent as yyyy/MM/dd; a value that
						// fails to parse is logged and no request is made.
						bydate = sdfnew.format(sdf.parse(group.getRecordDay()));
						// An empty arcId together with a date makes RecordRequestCallback route
						// the reply to handleRecordListResponse.
						requestRecords("", bydate);
					} catch (ParseException e) {
						LogUtil.e("RecordListAdapter", e.toString());
						e.printStackTrace();
					}

				}
			} else {
				// Average speed comes from the day's summed time and mileage, and the same
				// activityRecord object is attached to every detail entry.
				float speed = CyclingUtils.getACRAvgSpeed(activityRecord
						.getTime(), activityRecord.getMileage());
				activityRecord.setAvgSpeed(speed);
				for (CyclingRecord cyclingRecord : cyclingRecords) {
					RecordDataDto data = JSON.parseObject(
							cyclingRecord.getData(), RecordDataDto.class);
					RecordDetailDto recordDetailDto = new RecordDetailDto();
					recordDetailDto.setActivityCyclingRecord(activityRecord);
					recordDetailDto.setRecordData(data);
					recordDetailDtos.add(recordDetailDto);
				}
				showRecordDetail(recordDetailDtos);
			}
		} catch (DbException e) {
			LogUtil.e(TAG, e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Opens one ride: the node id is the primary key of an ActivityCyclingRecord, whose id then
	 * finds the matching CyclingRecord. Database errors propagate to RecordClickListener, which
	 * logs them.
	 */
	void openActivityRecord(RecordNode group) throws DbException {
		activityRecord = dbUtils.findById(ActivityCyclingRecord.class,
				group.getId());
		CyclingRecord cyclingRecord = dbUtils.findFirst(Selector
				.from(CyclingRecord.class).where("activityId", "=",
						activityRecord.getId()));
		if (CommonUtils.isEmpty(cyclingRecord)) {
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Toast.makeText(context, R.string.msg_network_not_available,
						Toast.LENGTH_SHORT).show();
			} else {
				// activityRecord is already set above, and handleSingleRecordResponse attaches it
				// to the fetched ride.
				requestRecords(activityRecord.getId(), "");
			}
		} else if (CommonUtils.isEmpty(cyclingRecord.getData())) {
			// A stored record whose data is empty shows a toast and opens nothing.
			Toast.makeText(context, R.string.msg_activity_record_data_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			RecordDataDto data = JSON.parseObject(cyclingRecord.getData(),
					RecordDataDto.class);
			ArrayList<RecordDetailDto> list = new ArrayList<RecordDetailDto>();
			RecordDetailDto recordDetailDto = new RecordDetailDto();
			recordDetailDto.setActivityCyclingRecord(activityRecord);
			recordDetailDto.setRecordData(data);
			list.add(recordDetailDto);
			showRecordDetail(list);
		}
	}

	private void requestRecords(String arcId, String byDate) {
		ProgressDialog dialog = new ProgressDialog(context);
		// The user cannot cancel the dialog; RecordRequestCallback dismisses it on both success
		// and failure.
		dialog.setCancelable(false);
		dialog.setMessage(context.getString(R.string.loading_dialog_message));
		dialog.show();
		String url = ApiUrls.recordsDownloadUrl;
		Map<String, String> params = new HashMap<String, String>();
		// Both parameters are always sent. Callers pass an empty string for the one they do not
		// use, and the callback relies on that to pick a handler.
		params.put("arcId", arcId);
		params.put("byDate", byDate);
		RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(context,
				params);
		HttpUtils httpUtils = new HttpUtils();
		// Cached responses expire after 5 * 1000 = 5000 ms.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		httpUtils.send(HttpMethod.GET, url, requestParams,
				new RecordRequestCallback(this, dialog, arcId, byDate));
	}

	void handleSingleRecordResponse(ResponseInfo<String> responseInfo) {
		CyclingRecord cyclingRecord = JSON.parseObject(responseInfo.result,
				CyclingRecord.class);
		// The fetched record is stamped with the current login id and time before saving; if the
		// save fails, the record is still shown.
		cyclingRecord.setBaseInfo(CyclingUtils.getLoginId(context),
				new Date());
		try {
			dbUtils.save(cyclingRecord);
		} catch (DbException e) {
		}
		RecordDataDto data = JSON.parseObject(cyclingRecord.getData(),
				RecordDataDto.class);
		ArrayList<RecordDetailDto> list = new ArrayList<RecordDetailDto>();
		RecordDetailDto recordDetailDto = new RecordDetailDto();
		recordDetailDto.setActivityCyclingRecord(activityRecord);
		recordDetailDto.setRecordData(data);
		list.add(recordDetailDto);
		showRecordDetail(list);
	}

	void handleRecordListResponse(ResponseInfo<String> responseInfo) {
		// The reply body is parsed as a JSON array of records.
		List<CyclingRecord> cyclingRecords = JSON.parseArray(responseInfo.result,
				CyclingRecord.class);
		ArrayList<RecordDetailDto> list = new ArrayList<RecordDetailDto>();
		// Relies on the day totals that openGroupRecords placed in activityRecord before the
		// request.
		float speed = CyclingUtils.getACRAvgSpeed(activityRecord
				.getTime(), activityRecord.getMileage());
		activityRecord.setAvgSpeed(speed);
		for (CyclingRecord cyclingRecord : cyclingRecords) {
			cyclingRecord.setBaseInfo(
					CyclingUtils.getLoginId(context), new Date());
			try {
				dbUtils.save(cyclingRecord);
			} catch (DbException e) {
			}
			RecordDataDto data = JSON.parseObject(cyclingRecord.getData(),
					RecordDataDto.class);
			RecordDetailDto recordDetailDto = new RecordDetailDto();
			recordDetailDto.setActivityCyclingRecord(activityRecord);
			recordDetailDto.setRecordData(data);
			list.add(recordDetailDto);

		}
		showRecordDetail(list);
	}

	private void showRecordDetail(ArrayList<RecordDetailDto> data) {
		// The detail entries travel as one serializable list in the bundle under this key.
		final Intent intent = new Intent(context, RecordDetailActivity.class);
		Bundle bundle = new Bundle();
		// The context is cast to Activity, so the result returns to that activity with request
		// code 666.
		bundle.putSerializable("recorddetailactivity_detail_data", data);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, 666);
	}

}
