/*
 * Shows the logged-in user's cycling history as an expandable list with one group per month, and
 * shows the total mileage and time. initView starts LoadRecordsTask on a worker thread, which runs
 * loadRecordsFromDb and posts 0 or -1 to handler. RecordMessageCallback then either fills the
 * adapter or, on -1, asks the server for every record. The server reply is handled by
 * RecordListCallback with the same flag and handler, and saveRecordsToDb stores new records
 * locally. records and groupedRecords are written on the worker thread and read on the handler's
 * thread. service is filled in by the binding started in initValue.
 */
package com.priterix.qipao.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.ParamUtils;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.ui.MyExpandableListView;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.dto.json.receive.PageQueryDto;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.priterix.qipao.record.ActivityCyclingRecordDTO;
import com.priterix.qipao.record.RecordListAdapter;
import com.priterix.qipao.record.RecordNode;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CyclingRecordFragment extends BaseFragment {
	static final String TAG = CyclingRecordFragment.class.getSimpleName();
	@ViewInject(R.id.tv_block_record_head_name)
	private TextView nameView;
	@ViewInject(R.id.tv_block_record_total_mileage)
	private TextView mileageView;
	@ViewInject(R.id.tv_block_record_total_time)
	private TextView timeView;
	@ViewInject(R.id.sv_block_record_main)
	ScrollView scrollView;
	MyExpandableListView recordList;
	/**
	 * Null until RecordMessageCallback builds it on the -1 path, so the no-argument request
	 * overload serializes whatever value is current.
	 */
	PageQueryDto requestParams;
	private ImageView headPortraitView;
	/**
	 * Handler(Callback) uses the looper of the thread that builds the fragment, so messages from
	 * LoadRecordsTask are handled on that thread.
	 */
	final Handler handler = new Handler(new RecordMessageCallback(this));
	/**
	 * One header node per month that has qualifying rides. Index i here matches index i in
	 * groupedRecords, because the adapter pairs them as group and children.
	 */
	List<RecordNode> records;
	/**
	 * One list per month holding day entries; a day with several rides gets a summary node
	 * followed by each ride.
	 */
	ArrayList<ArrayList<RecordNode>> groupedRecords;
	RecordListAdapter adapter;
	private UserDto userInfo;

	/**
	 * Set by CyclingServiceConnection2 on connect and cleared on disconnect, so every use checks
	 * it first.
	 */
	CyclingService service;
	private final ServiceConnection serviceConnection = new CyclingServiceConnection2(
			this);

	/**
	 * 保存骑行记录到数据库
	 * 
	 * @param isUseLocalData
	 *            是否重头加载
	 */
	final void saveRecordsToDb(int uid, List<ActivityCyclingRecordDTO> records,
			int isUseLocalData) {
		// Loads this user's stored rows and compares them by id. Records already stored are
		// removed from the caller's list, so afterwards that list holds only the records that were
		// saved. Only the branch for an empty table sets base info and the upload flag.
		try {
			Selector selector = Selector.from(ActivityCyclingRecord.class)
					.where("createBy", "=", uid);
			List<ActivityCyclingRecord> findAll = dbUtils.findAll(selector);
			if (!CollectionUtil.isEmpty(findAll)) {
				// An explicit iterator is used so that matched records can be removed while
				// looping.
				Iterator<ActivityCyclingRecordDTO> iterator = records
						.iterator();
				while (iterator.hasNext()) {
					ActivityCyclingRecordDTO node = iterator.next();
					boolean needDel = false;
					for (ActivityCyclingRecord bike : findAll) {
						// A linear scan for each incoming record, so the work grows with incoming
						// records times stored rows.
						if (node.getId().equals(bike.getId())) {
							needDel = true;
							break;
						}
					}
					if (needDel) {
						iterator.remove();
					} else {
						// The JSON round trip copies fields with matching names from the DTO into
						// the table entity.
						ActivityCyclingRecord record = JSON.parseObject(
								JSON.toJSONString(node),
								ActivityCyclingRecord.class);
						record.setCreateBy(uid);
						dbUtils.save(record);
					}
				}

			} else {
				for (ActivityCyclingRecordDTO node : records) {
					ActivityCyclingRecord record = JSON.parseObject(
							JSON.toJSONString(node),
							ActivityCyclingRecord.class);
					record.setBaseInfo(node.getUserId(), new Date());
					record.setUploadServer(true);
					record.setCreateBy(uid);
					dbUtils.save(record);
				}
			}
			// Flag 1 rebuilds records and groupedRecords from the database after saving; other
			// values only store.
			if (isUseLocalData == 1) {
				loadRecordsFromDb();
			}
		} catch (DbException e) {
			// showDialog in requestActivityCyclingRecordList depends on the same flag, so only a
			// flag-1 call closes the dialog here.
			if (isUseLocalData == 1) {
				 missDialog();
			}
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Builds the list for the month containing yyyyMM and appends it to groups only when that
	 * month has qualifying rides, so groups can end up shorter than the number of months queried.
	 */
	private void loadMonthGroups(Date yyyyMM,
			ArrayList<ArrayList<RecordNode>> groups) {
		if (!CommonUtils.isEmpty(yyyyMM)) {
			try {

				// Compares the year-month of cyclingStartAt (epoch ms divided by 1000 for
				// unixepoch) with that of the given value. Rides with mileage below 50 or time
				// below 60 are left out, and the newest come first.
				String sqls = "select id,name,mileage,cyclingStartAt from activity_cycling_record where strftime('%Y%m', cyclingStartAt / 1000, 'unixepoch') = strftime('%Y%m', ? / 1000, 'unixepoch') and createBy = ? and mileage >= ? and time >= ? order by cyclingStartAt desc";

				Object[] params = new Object[] {
						yyyyMM,
						PreferenceHelper.getInteger(getActivity(),
								"login_success_id"),
						50, 60 };
				List<DbModel> dbModels = dbUtils
						.findDbModelAll(new SqlInfo(sqls, params));

				if (!CollectionUtil.isEmpty(dbModels)) {
					// list-group 按日期
					// map-group 的说明
					// key-日期值yyyy-MM-dd
					// value-一天的骑行记录
					Map<String, ArrayList<RecordNode>> group = new HashMap<String, ArrayList<RecordNode>>();
					// Keeps days in the order they are first seen, newest first because of the
					// query order. The HashMap alone would lose that order.
					List<String> listDays = new ArrayList<String>();
					for (DbModel dbModel : dbModels) {
						// 生成子分组
						String key = DateUtil.toYYYMMDD(dbModel
								.getDate("cyclingStartAt"));
						RecordNode child = new RecordNode();
						if (!dbModel.isEmpty("id")) {
							child.setId(dbModel.getString("id"));
						}
						if (!dbModel.isEmpty("name")) {
							child.setName(dbModel.getString("name"));
						}
						if (!dbModel.isEmpty("mileage")) {
							child.setTotleMileage(dbModel.getLong("mileage"));
						}

						if (group.containsKey(key)) {
							ArrayList<RecordNode> tmp = group.get(key);
							tmp.add(child);
							group.put(key, tmp);
						} else {
							ArrayList<RecordNode> tmp = new ArrayList<RecordNode>();
							tmp.add(child);
							group.put(key, tmp);
							listDays.add(key);
						}
					}
					ArrayList<RecordNode> baseGroup = new ArrayList<RecordNode>();
					for (String list : listDays) {
						ArrayList<RecordNode> group2 = group.get(list);

						if (group2.size() == 1) {// 一天一条可直接显示
							// A single ride stands for its day and is tagged with the day string.
							RecordNode groupNode = group2.get(0);
							groupNode.setRecordDay(list);
							baseGroup.add(group2.get(0));
						} else {
							// For several rides in a day, a summary node joins the ride ids with
							// ';' and sums their mileage. For example, ids 7 and 9 with mileages
							// 1200 and 800 build "7;9;", which the substring trims to "7;9", with
							// mileage 2000.
							long groupMileage = 0;
							String key = "";
							for (RecordNode groupNode : group2) {
								key += groupNode.getId() + ";";
								groupMileage += groupNode.getTotleMileage();
							}
							RecordNode groupNode = new RecordNode();
							groupNode.setRecordDay(list);
							groupNode.setName(list);
							groupNode.setTotleMileage(groupMileage);
							groupNode.setId(key
									.substring(0, key.length() - 1));
							groupNode.setRecordYM(DateUtil.toDateFromStr(
									list, "yyyy-MM-dd"));
							baseGroup.add(groupNode);
							// The day's rides follow their summary node in the same flat list.
							for (RecordNode groupSon : group2) {
								baseGroup.add(groupSon);
							}
						}
					}

					groups.add(baseGroup);
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从数据库加载骑行记录
	 * 
	 * @return 是否加载到记录
	 */
	final boolean loadRecordsFromDb() {
		// Runs on LoadRecordsTask's thread. records and groupedRecords are replaced only when the
		// monthly query returns rows; otherwise they keep their old values and the method returns
		// false.
		boolean result = false;
		try {
			// 数据库加载本地骑行记录
			String sqls = "select sum(mileage) as totleMileage,cyclingStartAt,name from activity_cycling_record where delMark = ? and createBy = ? group by strftime('%Y%m', cyclingStartAt / 1000, 'unixepoch') order by cyclingStartAt desc";

			Object[] params = new Object[] {
					false,
					PreferenceHelper.getInteger(getActivity(),
							"login_success_id") };
			List<DbModel> dbModels = dbUtils.findDbModelAll(new SqlInfo(sqls,
					params));
			if (!CollectionUtil.isEmpty(dbModels)) {
				records = new ArrayList<RecordNode>();
				groupedRecords = new ArrayList<ArrayList<RecordNode>>();
				// =====分组=============

				int i = 0;

				for (DbModel dbModel : dbModels) {
					RecordNode rn = new RecordNode();// 年月组
					if (!dbModel.isEmpty("cyclingStartAt")) {
						rn.setRecordYM(dbModel
								.getDate("cyclingStartAt"));
					}
					if (!dbModel.isEmpty("name")) {
						rn.setName(dbModel.getString("name"));
					}
					if (!dbModel.isEmpty("totleMileage")) {
						rn.setTotleMileage(dbModel.getLong("totleMileage"));
					}
					loadMonthGroups(rn.getRecordYM(), groupedRecords);
					// A month whose rides all fall below the thresholds appends nothing, so its
					// header is dropped. For months A, B, C where B is empty: after A the size is
					// 1 and i=1; after B the size is still 1, not greater than 1, so B is skipped;
					// after C the size is 2, C is added and i=2.
					if (groupedRecords.size() > i
							&& groupedRecords.get(i).size() > 0) {
						records.add(rn);
						i++;
					}
				}
				// True even when every month was dropped, so the handler gets 0 and may receive
				// empty lists.
				result = true;
			}

		} catch (Exception e) {
			// Any failure closes the dialog and returns false, so the handler falls back to the
			// server request.
			LogUtil.e(TAG, e.getMessage(), e);
			 missDialog();
			result = false;
		}
		return result;

	}

	/**
	 * ScrollToTopTask runs on the view's thread 500 ms after initView has started.
	 */
	private void scrollToTop() {
		// 延时0.5s运行,
		scrollView.postDelayed(new ScrollToTopTask(this), 500);
	}

	public void initHeadProtrait() {
		Bitmap loadImage = StorageUtils
				.loadImage(getActivity(), "headPortrait_bike.png");
		if (!CommonUtils.isEmpty(loadImage)) {
			headPortraitView.setImageBitmap(loadImage);
		}
	}

	/**
	 * Totals are drawn here before any load, so they show 0 until records is filled; the handler
	 * draws them again after loading. The service is bound only when user info exists.
	 */
	@Override
	public void initValue() {

		userInfo = CyclingApplication.mCyclingApplication.getUserInfo();
		viewTotalMileageTime();
		if (userInfo == null) {
			LogUtil.e(TAG, "mCyclingApplication.getUserInfo() == null");
		} else {

			nameView.setText(userInfo.getShowName());
			Intent bindIntent = new Intent(CyclingApplication.appContext,
					CyclingService.class);

			// Bound through the application context, which is the same context onDestroyView
			// unbinds from.
			CyclingApplication.appContext.bindService(bindIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void initView(View view) {
		// The adapter is attached before the loader thread starts because the handler's message 0
		// writes into adapter and recordList.
		scrollToTop();
		headPortraitView = ((ImageView) view
				.findViewById(R.id.iv_block_record_head));
		initHeadProtrait();

		recordList = (MyExpandableListView) view
				.findViewById(R.id.el_block_record_main);

		recordList.setFocusable(false);

		adapter = new RecordListAdapter(getActivity());
		recordList.setAdapter(adapter);

		// 本地数据库加载
		showDialog(true);
		new Thread(new LoadRecordsTask(this)).start();

	}

	@Override
	public void onDestroyView() {
		if (serviceConnection != null) {

			CyclingApplication.appContext.unbindService(serviceConnection);

		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// When the service is bound and its Bluetooth device state is true, sends command 48 with
		// no payload, as the test button also does.
		if (!CommonUtils.isEmpty(service)) {

			if (service.getBlueDeviceState()) {

				LogUtil.e(TAG, "开始读点数");
				service.sendCmd(48, null);
			}
		}
		super.onResume();
	}

	public void requestActivityCyclingRecordList() {
		requestActivityCyclingRecordList(getActivity(), requestParams, 1,
				handler);
	}

	/**
	 * 请求服务器数据
	 */
	public void requestActivityCyclingRecordList(Context c,
			PageQueryDto requestParams, int isUseLocalData, Handler handler) {
		// With no network nothing is sent, no dialog is shown and no callback runs.
		if (NetworkUtil.isNetworkAvailable(c)) {
			if (isUseLocalData == 1) {
				showDialog(true);
			}
			// Creates dbUtils and httpUtils if they are still null, so the call works before they
			// have been set up.
			if (dbUtils == null) {
				dbUtils = DbHelper.getDbUtils(c);
			}

			// Serializes the page query to JSON and flattens it into key/value pairs for the GET
			// request parameters.
			Map<String, String> bizMap = ParamUtils
					.parseKeyAndValueToMap(JSON.toJSONString(requestParams));

			RequestParams params = CyclingUtils.getGetHeadRequestParams(c,
					bizMap);
			if (httpUtils == null) {
				httpUtils = new HttpUtils();
			}

			// Caches GET replies for 5000 ms, so a repeated request within that window may get the
			// cached reply.
			httpUtils.configCurrentHttpCacheExpiry(5000);
			httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.recordsUrl,
					params,
					new RecordListCallback(this, c, isUseLocalData, handler));
		}
	}

	@Override
	public int setMyContentView() {
		return R.layout.block_record;
	}

	@Override
	@OnClick(R.id.btn_block_record_test)
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.btn_block_record_test:
			// Flag 1 shows the loading dialog and reloads the list from the database after saving.
			int isUseLocalData = 1;

			requestActivityCyclingRecordList(getActivity(), requestParams,
					isUseLocalData, handler);

			if (!CommonUtils.isEmpty(service)) {
				if (service.getBlueDeviceState()) {

					LogUtil.e(TAG, "开始读点数");
					service.sendCmd(48, null);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 显示总里程和总时间
	 */
	public void viewTotalMileageTime() {

		// 总里程,总时间
		long totalM = CyclingUtils.getTotalMileage(getActivity()).intValue();
		long totalT = CyclingUtils.getTotalTime(getActivity()).intValue();

		// Shows zeros while records is null or empty, for example in initValue before the first
		// load, even when stored totals exist.
		if (totalM < 0 || totalT < 0 || records == null
				|| records.size() == 0) {
			totalM = 0;
			totalT = 0;
		}
		// 设置显示
		ViewUtil.setText(mileageView,
				MathUtil.getRoundDefStr1(totalM / 1000.0));
		ViewUtil.setText(timeView, DateUtil.secondToHHMM(totalT));

	}
}
