/*
 * Shows one road book's stats, its track on a Baidu map and a paged, pull-to-refresh comment list,
 * built from a RoadBookMapDTO passed in the intent plus track points read by TrackFileUtil from
 * ROADBOOK_DETAIL_DATA_FILE. initView must run before initValue, because it assigns
 * roadBookMapDto, which initValue reads; it also sets up the map and the list. Clicks arrive in
 * setViewOnClickListen: collecting or uncollecting goes out as an HTTP POST or DELETE, comments
 * are checked and posted, and the comment tab toggles a full-screen mode that hides the map and
 * stats panel. Scroll and pull events call LoadingData, which rebuilds appraiseQueryDto and issues
 * a GET. The callback and listener objects all receive this activity.
 */
package com.priterix.qipao.roadbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.ParamUtils;
import cn.com.veltatec.android.util.SensitiveWordFilter;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.TrackFileUtil;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase.Mode;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.arealistview.JsonCityDto;
import com.priterix.qipao.common.AssetJsonLoader;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.InputMethodUtils;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.receive.AddAppraiseDto;
import com.priterix.qipao.dto.json.receive.PageQueryDto;
import com.priterix.qipao.dto.json.receive.RoadBookMapDTO;
import com.priterix.qipao.dto.location.MapPoint;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 路书详情 */
public class RoadBookDetailActivity extends BaseActivity implements
		OnScrollListener {
	private static final boolean D = true;
	static final String TAG = RoadBookDetailActivity.class
			.getSimpleName();
	/**
	 * Intent extra key for the serialized RoadBookMapDTO; with ".gpx" appended it is also the
	 * track file name, which RoadBookDetailMapActivity reads as well.
	 */
	public static final String ROADBOOK_DETAIL_DATA = "roadbookdetailactivity_detail_data";
	public static final String ROADBOOK_DETAIL_DATA_FILE = ROADBOOK_DETAIL_DATA+".gpx";
	
	/** 距离 */
	@ViewInject(R.id.tv_detail_mileage)
	private TextView tvMileage;
	
	/** 骑行时间 */
	@ViewInject(R.id.tv_detail_cycling_time)
	private TextView tvCyclingTime;

	/** 最大速度 */
	@ViewInject(R.id.tv_detail_max_speed)
	private TextView tvMaxSpeed;
	
	/** 路书名称 */
	@ViewInject(R.id.tv_roadbook_detail_title)
	private TextView txtTitle;
	
	/** 评论 */
	@ViewInject(R.id.tv_roadbook_appraise)
	private TextView tvAppraise;
	
	/** 评论列表 */
	@ViewInject(R.id.pull_rdb_list)
	PullToRefreshListView appraiseListView;

	/** 平均速度 */
	@ViewInject(R.id.tv_detail_avg_speed)
	private TextView tvAvgSpeed;
	
	/** 卡路里 */
	@ViewInject(R.id.tv_detail_calorie)
	private TextView tvCalorie;

	/** 评论编辑框 */
	@ViewInject(R.id.et_roadbook_count)
	protected EditText edtComment;
	
	/** 评论发送按钮 */
	@ViewInject(R.id.btn_roadbook_comment_send)
	protected Button btnComment;
	
	/** 路书收藏按钮 */
	@ViewInject(R.id.ib_roadbook_detail_collection)
	protected ImageButton btnCollection;

	/** 用户头像 */
	@ViewInject(R.id.iv_detail_user_head_portrait)
	private ImageView rivHeadPortrait;
	/** 用户昵称 */
	@ViewInject(R.id.tv_detail_user_show_name)
	private TextView tvShowName;
	
	/** 路书地图数据 */
	RoadBookMapDTO roadBookMapDto;
	
	/** 为true时点击收藏按钮弹出操作弹窗 */
	boolean viewFlag;
	
	/** pageIndex  */
	int pageNumber = 1;
	
	/**
	 * Last visible list position, recorded when a touch scroll starts and compared once scrolling
	 * goes idle.
	 */
	private int lvIndext;
	
	/** 列表中的位置，取消收藏时随广播发出 */
	int index;
	
	BookAppraiseAdapter appraiseAdapter;

	/**
	 * List handed to the adapter at creation; it starts as the DTO's own appraise list.
	 */
	List<BookAppraiseResDto> listdata;

	final Handler handler = new RoadBookDetailHandler(this);

	/**
	 * Rebuilt by initRoadBookQueryDto before each comment request.
	 */
	private PageQueryDto appraiseQueryDto;

	/**
	 * Starts from the DTO's count and is shown in the comment tab label by setAppraiseCount.
	 */
	int appraiseCount;
	
	/** 路书地图  */
	@ViewInject(R.id.mv_roadbook_detail)
	MapView mMapView;
	
	/** 地图控制器 */
	BaiduMap mBaiduMap;

	/** 评论全屏 */
	private boolean appraiseFullScreen = false;
	
	/**
	 * Stats panel, hidden together with the map while comments are full screen.
	 */
	@ViewInject(R.id.ll_roadbook_detail)
	private LinearLayout lv_roadbook_detail;

	/** GPS坐标 */
	List<LatLng> latLngList;
	
	/** 收藏删除弹窗 */
	PopupWindow popWindow;
	/** 弹窗 */
	private void alertPopWindow(View view) {
		// The popup is inflated and wired only once; later calls just show it again.
		if(popWindow == null){
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.roadbook_detail_popwindow,	null);
			int w = FrameLayout.LayoutParams.MATCH_PARENT;
			int h = FrameLayout.LayoutParams.MATCH_PARENT;
					
			// Focusable, so the popup takes touch and key input while it is open.
			popWindow = new PopupWindow(contentView,w, h, true);
			initPop(contentView);
		}
		
		popWindow.setOutsideTouchable(true);
		popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		
		//设置后edittext才能获取到焦点
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// btnCollection only supplies the window token; Gravity.CENTER with zero offsets centres
		// the popup in the window.
		popWindow.showAtLocation(btnCollection, Gravity.CENTER, 0, 0);
	}
	/** 初始化弹窗 */
	private void initPop(View v) {
		TextView btn_delete_collection = (TextView) v.findViewById(R.id.tv_roadbook_detail_delete_collection);
		TextView btn_select_roadbook = (TextView) v.findViewById(R.id.tv_roadbook_detail_select_roadbook);
		LinearLayout ll_new_roadbook_pop = (LinearLayout) v.findViewById(R.id.ll_new_roadbook_pop);
		// Each listener is given this activity so it can act on its state.
		ll_new_roadbook_pop.setOnClickListener(new PopWindowDismissListener(this));
		
		btn_select_roadbook.setOnClickListener(new RouteSelectClickListener(this));//智能绘制
		btn_delete_collection.setOnClickListener(new CollectionDeleteClickListener(this));	//删除收藏
		
	}
	@Override
	public void initValue() {
		ViewUtil
				.setText(txtTitle, roadBookMapDto.getName());
		// Mileage is divided by 1000 before formatting, e.g. 12345 becomes 12.345.
		ViewUtil.setText(tvMileage, MathUtil
				.getRoundDefStr1(roadBookMapDto.getMileage() / 1000.0));
		ViewUtil.setText(tvCyclingTime, DateUtil
				.secondToHHMM(roadBookMapDto.getCyclingTime()));
		ViewUtil.setText(tvMaxSpeed, MathUtil
				.getRoundDefStr1(roadBookMapDto.getMaxSpeed()));
		ViewUtil.setText(tvAvgSpeed, MathUtil
				.getRoundDefStr1(roadBookMapDto.getAvgSpeed()));
		ViewUtil.setText(tvCalorie, StringHelper.valueOf(roadBookMapDto
				.getCalorie()));

		ViewUtil.setText(tvShowName, StringHelper
				.valueOf(roadBookMapDto.getOwner().getShowName()));
		// The avatar is loaded only for a non-blank URL; otherwise the layout's image stays.
		if (!StringHelper.isBlank(roadBookMapDto.getOwner()
				.getHeadPortrait())) {
			bitmapUtils
					.display(rivHeadPortrait, roadBookMapDto.getOwner()
							.getHeadPortrait());
		}
	}

	@Override
	public void initView() {
		Intent intent = getIntent();

		// Defaults to false when the extra is absent; when true, the collect button opens the
		// popup instead.
		viewFlag = getIntent().getBooleanExtra("viewFlag", false);

		roadBookMapDto = (RoadBookMapDTO) intent
				.getSerializableExtra(ROADBOOK_DETAIL_DATA);
		// Defaults to 0; it is sent back in the cancel broadcast from ruturnBackKey.
		index = intent.getIntExtra("listIndex", 0);
		latLngList = TrackFileUtil.trackToLatLngs(ROADBOOK_DETAIL_DATA_FILE, this);
		roadRookDtoList = dataToDto(latLngList);
		// Only logs; initBaiduMap handles a missing track itself.
		if(latLngList==null){
			LogUtil.e(TAG, "null == latLngList");
		}
		if(roadBookMapDto.isCollected()){
			btnCollection.setImageResource(R.drawable.btn_collected);
		}
		// Set after the collected icon, so with viewFlag the route icon always wins.
		if(viewFlag){
			btnCollection.setImageResource(R.drawable.go_to_begin_route);
		}
		
		// Copied from the DTO before the label is drawn so the tab shows the server count.
		appraiseCount = roadBookMapDto.getAppraiseCount();
		setAppraiseCount();
		
		initBaiduMap();
		
		listdata = roadBookMapDto.getAppraiseList();
		appraiseAdapter = new BookAppraiseAdapter(this, listdata);
		appraiseListView.setAdapter(appraiseAdapter);
		appraiseListView.setOnScrollListener(this);
		setViewOnClickListener();
		// 设置PullRefreshListView上提加载时的加载提示
		appraiseListView.setMode(Mode.BOTH);
		appraiseListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pulltorefresh_pull_label));
		appraiseListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.pulltorefresh_refreshing_label));
		appraiseListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.pulltorefresh_release_label));
		TextView textView = new TextView(this);
		textView.setText(R.string.pulltorefresh_text_zero);
		
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER);
		// Shown in place of the list while the adapter has no rows.
		appraiseListView.setEmptyView(textView);//添加没有数据的显示

	}

	private void initBaiduMap() {
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();

		//设置中心点和缩放比例
		//1.有轨迹点时，以首尾点的中心和里程对应的缩放级别设置地图，并绘制轨迹
		if(latLngList!=null&&latLngList.size()>=2){
			// With at least two points, the map is centred between the first and last point, and
			// the zoom is taken from the mileage.
			LatLng centerPot = MapTrackUtil.getCenter(latLngList.get(0), latLngList.get(latLngList.size()-1));
			int zoom = MapTrackUtil.getZoom(roadBookMapDto.getMileage());
			MapTrackUtil.setCenter(centerPot,zoom, mBaiduMap);
			
			int color = getResources().getColor(R.color.path_drawing_line);
			MapTrackUtil.addTrackBaiduMap(latLngList, mBaiduMap,color);

		}else{
			//2.如果没有，则提取路书的区码，从已经收集的城市信息文件中确定地图地理中心
			Intent intent = this.getIntent();
			// Known city points with names and zoom levels, read from an asset.
			List<MapPoint> va = AssetJsonLoader.readMapPoints(this,"cityLatLng.json");
			// Zoom 4 remains in effect whenever no city point matches.
			LatLng ltl =null;int zoo=4;
			CyclingApplication app = CyclingApplication.instance;
			String areaCodeStr = roadBookMapDto.getAreaCode();
			if(StringHelper.isNotEmpty(areaCodeStr)){
				String areaCityJson = AssetJsonLoader.readAssetText(this, "area_data_file.json");
				if(!StringHelper.isEmpty(areaCityJson)){
					List<JsonCityDto> t = JSON.parseArray(areaCityJson,JsonCityDto.class);
					JsonCityDto areaCity = null;
					for(JsonCityDto a:t){
						// The first area record whose code equals the road book's area code is
						// used.
						if(areaCodeStr.equals(a.getAreaCode())){
							areaCity = a;
							break;
						}
					}
					
					if(areaCity!=null){
						for(MapPoint n:va){
							// Every point whose name occurs in the area name overwrites ltl and
							// zoo, so when several match, the last one in the file wins.
							if(areaCity.getAreaName().indexOf(n.getN())>-1){
								ltl = n.getLatLng();
								zoo = n.getZoom();
							}
						}
					}else{
						// Fixed fallback point when the area code is not in the file.
						ltl = new LatLng(34.682768,109.364428);//采用默认值
					}
				}else{
					// Same fallback when the area file is empty or missing.
					ltl = new LatLng(34.682768,109.364428);//如果无此文件，采用默认值
				}
			}else{
				// Same fallback when the road book has no area code.
				ltl = new LatLng(34.682768,109.364428);//采用默认值
			}
			MapHelper.setMapCenter(mBaiduMap, zoo, ltl);//设置在中心点

		}
		// Registered in both branches, with or without a track.
		mBaiduMap.setOnMapDoubleClickListener(new RoadBookDetailMapDoubleClickListener(this));
		
	}

	/**
	 * 路书坐标集合
	 */
	ArrayList<RoadBookDto> roadRookDtoList = new ArrayList<RoadBookDto>();

	
	/**
	 * 收藏和取消收藏的请求<br/>
	 * 
	 * @param httpMethod 请求方法GET DELETE POST等
	 */
	final void requestRoadbookCollections(HttpMethod httpMethod){
		// POST and DELETE share the same URL and bookId parameter; the callback is given
		// httpMethod to tell an add from a remove.
		Map<String, String> params = new HashMap<String, String>();
		String bookId = roadBookMapDto.getId();
		params.put("bookId", bookId);
		
		RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this,params);
		
		httpUtils.send(httpMethod, ApiUrls.roadbookCollectionsUrl, requestParams, new CollectionRequestCallback(this,httpMethod));
		
	}
	
	/**
	 * 将坐标转化为路书坐标集合
	 * 
	 * @param list
	 *            百度轨迹
	 * @return 路书坐标集合
	 */
	private ArrayList<RoadBookDto> dataToDto(List<LatLng> list) {
		// Always returns a list, which is empty when there are no points.
		ArrayList<RoadBookDto> resultList = new ArrayList<RoadBookDto>();
		if (!CollectionUtil.isEmpty(list)) {
			for (LatLng p : list) {
				resultList.add(new RoadBookDto(p.latitude, p.longitude));
			}
		}
		return resultList;
	}
	
	/**添加评论 */
	private void addComment(String content){
		AddAppraiseDto addAppraise = new AddAppraiseDto();
		addAppraise.setBookId(roadBookMapDto.getId());
		addAppraise.setAppraiseData(content);
		// The comment is sent as a JSON body; the book id is formatted into the same URL template
		// that getCommentList uses.
		RequestParams params = CyclingUtils.getHeadRequestParams(JSON.toJSONString(addAppraise), this);
		String addCommentUrl = String.format(ApiUrls.roadbookCommentsUrl, roadBookMapDto.getId());
		// If the request could not be sent, the progress dialog opened by the click handler is
		// closed here.
		if(!sendGetHeadHttpUtils(HttpMethod.POST,addCommentUrl, params, new AddAppraiseCallback(this))){
			disMissDialog();
		}
	}
	/**获取路书评论数据 */
	private void getCommentList(PageQueryDto pageQueryDto ){
		// The query DTO is serialized to JSON and then flattened into key/value pairs for the GET
		// parameters.
		RequestParams cparams = CyclingUtils.getGetHeadRequestParams(this,ParamUtils.parseKeyAndValueToMap(JSON.toJSONString(pageQueryDto)));
		String appraiseListUrl = String.format(ApiUrls.roadbookCommentsUrl, roadBookMapDto.getId());
		if(!sendGetHeadHttpUtils(HttpMethod.GET, appraiseListUrl, cparams, new AppraiseListCallback(this))){
			disMissDialog();
		}
		
	}

	/**当前时间的标签文本 */
	final String getLabelTime(){
		// The current time is formatted with date and time, all fields abbreviated.
		return DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}
	
	final void setAppraiseCount(){
		// With a count of 5 this renders as the localized label followed by " (5)".
		tvAppraise.setText(getString(R.string.tv_roadbook_appraise_text)+" ("+appraiseCount+")");
	}

	/**
	 * Type 1 resets to page 1 with a fresh listdata; type 2 requests pageNumber as it stands; any
	 * other value does nothing. It is synchronized on the activity.
	 */
	public synchronized void LoadingData(int type) {
		if (type == 1) {
			//刷新
			pageNumber = 1;
			listdata = CollectionUtil.init();
			
			initRoadBookQueryDto();
			getCommentList(appraiseQueryDto);

		} else if (type == 2) {
			//加载数据
			initRoadBookQueryDto();
			getCommentList(appraiseQueryDto);
			
		}

	}
	private void initRoadBookQueryDto() {
		appraiseQueryDto = new PageQueryDto();
		// The page size is fixed at 10, and pageNumber is read at the time of the call.
		appraiseQueryDto.setPageSize(10);
		appraiseQueryDto.setPageNumber(pageNumber);
	}

	
	public void fullViewMap(){
		Intent intent = new Intent(this,RoadBookDetailMapActivity.class);
		Bundle bundle = new Bundle();
		// The map screen receives the DTO under its own key and reads the track from the shared
		// file name.
		bundle.putSerializable(RoadBookDetailMapActivity.ROADBOOK_DETAIL_MAP_DATA, roadBookMapDto);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_roadbook_detail;
	}
	/**重写返回键，发送广播通知路书收藏列表，实现收藏列表界面跳转到下一个页面时，
	 * 实现返回上一个页面时，更新路书收藏列表中从详情列表中取消收藏的路书*/
	private void ruturnBackKey() {
		// Only an uncollected road book triggers the broadcast; listIndex identifies its row in
		// the collection list.
		if(!roadBookMapDto.isCollected()){
			Intent intent = new Intent("broad_collection_cancel_action");
			intent.putExtra("listIndex", index);
			this.sendBroadcast(intent);
		}
	}
	@Override
	public void onBackPressed() {
		// Runs on every back press, including one that only leaves full-screen comments.
		ruturnBackKey();
		// The first back press leaves full-screen comments; only a press outside that mode
		// finishes the activity.
		if(appraiseFullScreen){
			
			mMapView.setVisibility(View.VISIBLE);
			lv_roadbook_detail.setVisibility(View.VISIBLE);
			appraiseFullScreen = false;
		}else{
			
			finish();
		}
	}

	@Override
	@OnClick({ R.id.btn_roadbook_comment_send,
		R.id.ib_back,R.id.ib_roadbook_detail_collection, R.id.tv_roadbook_btn_appraise,R.id.tv_roadbook_go_to_begin_route})
public void setViewOnClickListen(View view) {
	switch (view.getId()) {
		case R.id.ib_back:
			onBackPressed();
		break;
		case R.id.ib_roadbook_detail_collection:
			// Re-read from the intent on each click rather than trusting the field.
			viewFlag = getIntent().getBooleanExtra("viewFlag", false);
			if(viewFlag){
				alertPopWindow(btnCollection);
			}else{
				ModuleUseDao.save(this, ModuleType.faxianshoucang);
				// Already collected sends DELETE; otherwise POST. The dialog is shown before
				// either request.
				if(roadBookMapDto.isCollected()){
				showDialog();
				requestRoadbookCollections(HttpMethod.DELETE);
				}else{
				showDialog();
				requestRoadbookCollections(HttpMethod.POST);
				}
			}
		break;
		case R.id.tv_roadbook_go_to_begin_route:
			// The full map opens only when the road book has non-blank data.
			if(!StringHelper.isBlank(roadBookMapDto.getData())){
				fullViewMap();
			}
			
		
		break;
		case R.id.tv_roadbook_btn_appraise:
		// Fetches the page at the current pageNumber, then toggles between full-screen comments
		// and the normal layout.
		initRoadBookQueryDto();
		getCommentList(appraiseQueryDto);
		ModuleUseDao.save(this, ModuleType.pinglunxiangqing);
		if(appraiseFullScreen){
			
			mMapView.setVisibility(View.VISIBLE);
			lv_roadbook_detail.setVisibility(View.VISIBLE);
			appraiseFullScreen = false;
		}else{
			
			mMapView.setVisibility(View.GONE);
			lv_roadbook_detail.setVisibility(View.GONE);
			appraiseFullScreen = true;
		}
		break;
		case R.id.btn_roadbook_comment_send:
			// The dialog is shown before validation, so each rejecting branch must dismiss it.
			showDialog();
			String content = edtComment.getText().toString();
			if(StringHelper.isBlank(content)){
				disMissDialog();
				Toast.makeText(this, R.string.alert_comment_content_none, Toast.LENGTH_LONG).show();
			}else{
				//关闭键盘
				InputMethodUtils.hideInputMethodManager(edtComment, this);
				// True means the text contains filtered words, in which case it is not posted.
				boolean resultBoolean = SensitiveWordFilter.isContentKeyWords(RoadBookDetailActivity.this
						, content);

				if (!resultBoolean) {
					addComment(content);
					ModuleUseDao.save(this, ModuleType.fabiaopinglun);
				} else {
					disMissDialog();
					//内容包含敏感词，提示修改
	            	Toast toast = Toast.makeText(RoadBookDetailActivity.this, R.string.alert_contact_sensitiveword, Toast.LENGTH_LONG);  
	            	toast.show();
				}
				
			}
		break;
	}
}
	
		
public void setViewOnClickListener(){
	appraiseListView.setOnRefreshListener(new RoadBookDetailPullListener(this));
}

@Override
public void onScroll(AbsListView listView, int arg1, int arg2, int arg3) {
	
}

@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// 当不滚动时
			case OnScrollListener.SCROLL_STATE_IDLE:
				// If, for example, a scroll started with position 3 last visible and ended at 5,
				// then 5 > 3 expands the comments to full screen and loads more; it fires only
				// when not already full screen.
				if ((view.getLastVisiblePosition() > lvIndext)&&!appraiseFullScreen) {
					mMapView.setVisibility(View.GONE);
					lv_roadbook_detail.setVisibility(View.GONE);
					appraiseFullScreen = true;
					LoadingData(2);
				}

				break;
			// 正在滚动
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// Records where the touch scroll began for the idle check.
				lvIndext = view.getLastVisiblePosition();
				break;
			// 惯性滑动
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
		}
}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume, pause and destroy calls forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
