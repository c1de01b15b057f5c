/*
 * Shows the logged-in user's own road books in a pull-to-refresh list. initValue builds a query
 * for the "Mine" list with page 1 and a page size of Integer.MAX_VALUE. If the local RoadBook
 * table already has rows for this user, it loads them from there; otherwise it sends a GET to the
 * road-book endpoint, handled by RoadBookMineListCallback. Local rows are converted to DTOs and
 * passed through initDataList, which appends them, removes duplicates, hands the list to the
 * adapter and posts message 5 to RoadBookMineHandler. saveRoadBookClient writes DTOs into the
 * local table, marked as uploaded.
 */
package com.priterix.qipao.roadbook;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ParamUtils;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.RoadBook;
import com.priterix.qipao.dto.json.receive.CityPageQueryDto;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RoadBookMineActivity extends BaseActivity {

	private static final boolean DEBUG = true;
	static final String TAG = RoadBookMineActivity.class.getSimpleName();

	/**
	 * Value of the listFlag query field; every query built here uses it.
	 */
	private final String listFlag = "Mine";

	@ViewInject(R.id.layout_root)
	protected LinearLayout Lt;

	@ViewInject(R.id.btn_left)
	protected Button btnLeft;

	@ViewInject(R.id.btn_right)
	protected Button btnRight;

	@ViewInject(R.id.tv_city)
	protected TextView tvCity;

	private ListView listView;
	PullToRefreshListView mPullRefreshListView;

	RoadBookAdapter2 adapter;

	List<RoadBookRspDto> listdata;

	/**
	 * Incremented by initDataList on each non-empty batch; the query DTO copies it only when
	 * initRoadBookQueryDto builds the query.
	 */
	int pageNumber = 1;
	/**
	 * Cleared by initDataList once a batch comes back empty.
	 */
	boolean pullDown = true;
	private CityPageQueryDto dto;// 地区骑行路书分页查询条件

	private int userId;

	/**
	 * The handler holds a reference to this activity and receives what=5 after each batch.
	 */
	final Handler handler = new RoadBookMineHandler(RoadBookMineActivity.this);

	@ViewInject(R.id.btn_collect)
	protected Button btnCollect;

	@ViewInject(R.id.btn_choose)
	protected Button btnChoose;

	protected TextView tvTime2;

	protected Button btnUse;

	protected Button btnRoadbookCollect;

	@ViewInject(R.id.btn_judge)
	protected Button btnJudge;

	@Override
	public int setMyContentView() {
		return R.layout.activity_my_line_ranking;
	}

	@Override
	public void initValue() {
		pullDown = true;
		// userId must be set before hasDataClient and findRoadBookClient run, because both filter
		// the local table by it.
		userId = CyclingUtils.getLoginId(this);

		pageNumber = 1;
		initRoadBookQueryDto();
		tvCity.setText(R.string.road_book_mine);
		listdata = CollectionUtil.init();

		// When local rows exist, no request is made, so the list shows only what is stored on the
		// device.
		if (!hasDataClient())
			requestDataList(dto);
		else
			findRoadBookClient();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView() {

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_activities);
		adapter = new RoadBookAdapter2(this, listdata);

		// Mode.BOTH allows pulling from both ends; the three label calls below use
		// getLoadingLayoutProxy(false, true), which targets only the bottom (pull-up) loading
		// layout.
		mPullRefreshListView.setMode(Mode.BOTH);

		// 修改上拉刷新文字
		mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"加载更多");
		// 修改正在刷新文字
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("加载数据");
		// 修改释放刷新文字
		mPullRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("加载");

		listView = mPullRefreshListView.getRefreshableView();
		// The adapter keeps the list reference it was built with until setData swaps it.
		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume(){
		super.onResume();
	}

	/**
	 * 参考com.lidroid.xutils.view.annotation.event.OnClick；
	 * 
	 */
	@Override
	@OnClick({ R.id.btn_right, R.id.btn_left, R.id.layout_root })
	public void setViewOnClickListen(View v) {
		// Only btn_left is handled; clicks on btn_right and layout_root fall through to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.btn_left:// 左上角返回
			this.finish();
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("unused")
	private List<RoadBookRspDto> findRoadBookClient() {
		List<RoadBook> cl = null;
		List<RoadBookRspDto> listClient = new ArrayList<RoadBookRspDto>();
		try {
			// xUtils orderBy with true sorts in descending order, so the newest recordCreateAt
			// comes first.
			cl = dbUtils.findAll(Selector.from(RoadBook.class)
					.where("userId", "=", userId)
					.orderBy("recordCreateAt", true));
		} catch (DbException e) {
			LogUtil.e(TAG, e.getMessage(), e);
			// On a database error the result is treated as empty, which leads initDataList to the
			// no-records toast if nothing was loaded before.
			cl = new ArrayList<RoadBook>();
		}
		RoadBookRspDto rd = null;
		for (RoadBook rb : cl) {
			rd = RoadBookRspDto.entityToRbDto(rb);
			// Each stored road book gets the current user's info as its owner, since the table is
			// queried by this user's id.
			rd.setOwner(CyclingUtils.getUserInfo(this));
			listClient.add(rd);
		}
		initDataList(listClient);
		return listClient;
	}

	/**
	 * Formats the current time as an abbreviated date and time, using the device locale.
	 */
	private String getLabelTime() {
		return DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	private boolean hasDataClient() {
		// Starts as true, so a DbException leaves the result true and initValue takes the local
		// path.
		boolean if_has = true;
		List<RoadBook> cl = null;
		try {
			cl = dbUtils.findAll(Selector.from(RoadBook.class).where("userId", "=", userId));
			if (CollectionUtil.isEmpty(cl)) {
				if_has = false;
			}
		} catch (DbException e) {
			LogUtil.e(TAG, e.getMessage(), e);
		}
		return if_has;
	}

	@SuppressWarnings("null")
	private void initDataList(List<RoadBookRspDto> newDataList) {
		if (!CollectionUtil.isEmpty(newDataList)) {

			pageNumber++;
			if (CollectionUtil.isEmpty(listdata)) {
				listdata = CollectionUtil.init();
			}

			listdata.addAll(newDataList);

			// Duplicates are dropped after merging, so a batch that repeats earlier rows does not
			// double them.
			listdata = CollectionUtil.removeDuplicateWithOrder(listdata);

			LogUtil.e("TAG", "listdata.size=" + listdata.size());
			adapter.setData(listdata);

			// Message 5 is posted both when rows arrive and when none do.
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);

		} else {
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);

			// The no-records toast appears only when nothing has been loaded so far; an empty
			// later batch keeps the existing rows and just clears pullDown.
			if (CollectionUtil.isEmpty(listdata)) {
				adapter.setData(listdata);
				Toast.makeText(getApplicationContext(),
						R.string.no_records_msg, Toast.LENGTH_SHORT).show();
			}
			pullDown = false;
		}

	}

	private void initRoadBookQueryDto() {
		dto = new CityPageQueryDto();
		dto.setPageNumber(pageNumber);
		dto.setListFlag(listFlag);
		// Integer.MAX_VALUE as the page size asks for every row in a single page.
		dto.setPageSize(Integer.MAX_VALUE);

	}

	private void requestDataList(CityPageQueryDto paraDto) {

		// The DTO is serialized with fastjson, split into a key/value map by ParamUtils, and
		// turned into request params by CyclingUtils.
		RequestParams params = CyclingUtils.getGetHeadRequestParams(this,
				ParamUtils.parseKeyAndValueToMap(JSON.toJSONString(paraDto)));
		HttpUtils http = new HttpUtils();
		// Cached responses expire after 5 * 1000 milliseconds.
		http.configCurrentHttpCacheExpiry(5 * 1000);
		http.send(HttpRequest.HttpMethod.GET, ApiUrls.roadbooksUrl, params,
				new RoadBookMineListCallback(this));

	}

	final void saveRoadBookClient(List<RoadBookRspDto> rbListC) {
		// Each row is saved on its own; a DbException for one row is logged and the loop moves on
		// to the next.
		for (RoadBookRspDto rbd : rbListC) {
			RoadBook rb = null;
			rb = RoadBookRspDto.dtoToRbEntity(rbd);
			// Each saved row is tagged with the current login id and marked as uploaded, so the
			// userId query in hasDataClient finds it next time.
			rb.setUserId(CyclingUtils.getLoginId(this));
			rb.setUploadServer(true);

			try {
				dbUtils.save(rb);
			} catch (DbException e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}

		}

	}

}
