/*
 * Shows one or several saved riding records passed in the launching Intent as a map track, a speed
 * chart, target progress, summary figures and, for a single record, its photos. onCreate inflates
 * the layout, injects the views and builds the database, HTTP and bitmap helpers, then runs
 * initView, which reads the Intent list and sets isOne. initValue, the click handler and the
 * full-screen map and chart launches all branch on isOne. Renaming and deleting change the local
 * database through localUpdate and localDel, and requestUpdateRecord and requestDelRecord send PUT
 * and DELETE requests whose callback objects receive this activity.
 */
package com.priterix.qipao.record;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.roadbook.RoadBookUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.R;
import com.priterix.qipao.common.AssetJsonLoader;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.common.TwoIntResultCallback;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.constant.TargetType;
import com.priterix.qipao.custom.RoundImageView;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.MyAlbum;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.dto.location.MapPoint;
import com.priterix.qipao.task.MileageHelper;
import com.priterix.qipao.task.SumMileageAndTime;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看骑跑记录详情页面
 */
public class RecordDetailActivity extends Activity implements OnChartGestureListener {

	static final String TAG = RecordDetailActivity.class.getSimpleName();
	/**
	 * Only gates the error logging in the catch blocks; failures are swallowed either way.
	 */
	private static final boolean DEBUG = true;
	
	/**
	 * Intent extra key for an ArrayList of RecordDetailDto, read by initView and reused when
	 * opening the speed chart activity.
	 */
	public static final String RECORD_DETAIL_DATA = "recorddetailactivity_detail_data";
	public static final String RECORD_DETAIL_DATA_FILE = "recorddetailactivity_detail_data.gpx";

	@ViewInject(R.id.record_detail_view_title) protected RelativeLayout titleView;
	@ViewInject(R.id.btn_right) protected ImageButton btnRight;
	@ViewInject(R.id.tv_title) private TextView tvTitle;

	@ViewInject(R.id.record_detail_view) protected LinearLayout recordDetailView;
	@ViewInject(R.id.mpag) MapView mMapView;
	BaiduMap mBaiduMap; // 百度地图

	@ViewInject(R.id.recorddetail_btnLinearLayout) protected LinearLayout btnLinearLayout;
	@ViewInject(R.id.recorddetail_tvProgressBar) private ProgressBar tvProgressBar; // 进度条
	@ViewInject(R.id.recorddetail_goaltime) private TextView tvGoaleTime; // 目标时间
	@ViewInject(R.id.ll_tv) private LinearLayout tvLinearLayout;
	@ViewInject(R.id.tv_timing) private TextView tvCyclingTime; // 运动时间(骑)
	@ViewInject(R.id.tv_timing_tt) private TextView tvCyclingTime_tt; // 运动时间(骑)
	@ViewInject(R.id.tv_distance) private TextView tvMileage; // 里程
	@ViewInject(R.id.tv_distance_tt) private TextView tvMileage_tt; // 里程
	@ViewInject(R.id.record_detail_view_all) protected LinearLayout recordDetailLayout;
	@ViewInject(R.id.mychart) private MyLineChart mChart; // 速度图表
	@ViewInject(R.id.tv_zdSpeed) private TextView tvMaxSpeed; // 最大速度
	@ViewInject(R.id.tv_avgSpeed) private TextView tvAvgSpeed; // 平均速度
	@ViewInject(R.id.tv_calorie) private TextView tvCalorie; // 卡路里

	@ViewInject(R.id.horizontalScrollView) private HorizontalScrollView scrollView;
	@ViewInject(R.id.btm_img) private LinearLayout lyImages; // 照片视图
	@ViewInject(R.id.rl) private RelativeLayout rl; // 地图视图
	
	@ViewInject(R.id.recordDetail_lyScrollView) protected ScrollView detailScroller;
	@ViewInject(R.id.detail_sharebtn) protected ImageButton btnShare;
	
	
	
	/**
	 * The record shown in single mode; it is assigned only when the Intent list holds exactly one
	 * element.
	 */
	RecordDetailDto recordDetailDto;
	/**
	 * In multi mode this is overwritten on each loop pass and ends as the last record's points.
	 */
	private List<LatLng> latLngList; // 只有一个骑跑记录的路书集合
	private ArrayList<RecordSpeedDto> speedList;
	private ArrayList<RecordDetailDto> recordDetailDtoList; // 选择多个骑跑记录的路书list
	/**
	 * One point list per record, in the same order as the Intent list, for drawing several tracks
	 * at once.
	 */
	private List<ArrayList<LatLng>> latLngArrayList;
	private List<ArrayList<RoadBookDto>> latLngDtoList; // 跳转到全屏地图页面时传递的路书数据
	/**
	 * Set by localUpdate and localDel; onBackPressed turns it into RESULT_OK so the caller can
	 * tell that something changed.
	 */
	private boolean isRecordName = false;
	
    public DbUtils dbUtils;
    public HttpUtils httpUtils;
    public BitmapUtils bitmapUtils;
	
	String shareFilePath; // 分享文件保存路径
	RoadbookPopupWindow recordDetailPopUp; // 点击分享按钮后弹出的分享方式列表
	String platName = ""; // 分享的平台
	public ProgressDialog shareDialog; // 分享弹出的屏蔽视图框
	/**
	 * True only for exactly one record; it enables renaming, sharing, deleting and photos, and
	 * picks single or multi map data.
	 */
	private boolean isOne = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView();
		ViewUtils.inject(this);
		
        dbUtils = DbHelper.getDbUtils(this);
        bitmapUtils = new BitmapUtils(this);
        httpUtils = new HttpUtils();
		// xUtils takes this expiry in milliseconds, so 5 * 1000 caches responses for 5 seconds.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
        
		// 分享的时候显示等待对话框
		shareDialog = new ProgressDialog(this);
		shareDialog.setCancelable(true);
		shareDialog.setMessage(getString(R.string.waiting_share));
		
		// Order matters: initView fills recordDetailDtoList, isOne and mBaiduMap, and initValue
		// and the popup below read them.
		initView(); // 设置图表、地图等视图数据
		initValue(); // 显示title、速度、时间等数据

		// 初始化点击分享按钮后弹出的分享方式列表
		recordDetailPopUp = new RoadbookPopupWindow(RecordDetailActivity.this, popUpWindowListener,
				recordDetailDto, mBaiduMap, 1);
		recordDetailPopUp.setOutsideTouchable(true);
	}

	/**
	 * 设置Activity样式
	 */
	public void setMyContentView() {
		// The root is inflated with no parent. Measuring with UNSPECIFIED on both axes gives it
		// its full content size, not limited to the screen, and layout at 0,0 applies that size
		// before setContentView.
		acView = LayoutInflater.from(RecordDetailActivity.this).inflate(
				R.layout.record_detail_activity, null);
		acView.setDrawingCacheEnabled(true);
		acView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		acView.layout(0, 0, acView.getMeasuredWidth(), acView.getMeasuredHeight());
		setContentView(acView);
	}
	
	/**
	 * 初始化页面视图，包括地图、图表等
	 */
	public void initView() {
		// 设置百度地图。传递过来的骑跑记录详情只有一个骑跑数据，则使用路书详情中的百度地图部分。多个骑跑记录的地图部分
		recordDetailDtoList = (ArrayList<RecordDetailDto>) getIntent().getSerializableExtra(RECORD_DETAIL_DATA);
		if(recordDetailDtoList.size() == 1){
			recordDetailDto = recordDetailDtoList.get(0);
			isOne = true;
		}
		if(isOne){
			latLngList = RoadBookUtil.dtoListToLatLon(recordDetailDto.getRecordData().getLatLonData());
			initBaiduMap();
		} else { // 循环设置每个骑跑记录的路书
			latLngArrayList = new ArrayList<ArrayList<LatLng>>();
			latLngDtoList = new ArrayList<ArrayList<RoadBookDto>>();
			for(RecordDetailDto rdd : recordDetailDtoList){
				latLngList = RoadBookUtil.dtoListToLatLon(rdd.getRecordData().getLatLonData());
				// The raw RoadBookDto lists are kept alongside the LatLng lists because
				// fullViewMap passes these to the full-screen map.
				latLngDtoList.add((ArrayList<RoadBookDto>) rdd.getRecordData().getLatLonData());
				latLngArrayList.add((ArrayList<LatLng>) latLngList);
			}
			initListBaiduMap();
		}
		
		speedList = new ArrayList<RecordSpeedDto>();
		if(isOne){
			speedList = (ArrayList<RecordSpeedDto>) recordDetailDto.getRecordData().getSpeedData();	 
		} else {
			// Records with no DTO, no record data or no speed points are skipped. The remaining
			// points are merged and sorted with SpeedDateComparator, so the chart draws one series
			// in that comparator's order rather than record by record.
			for(RecordDetailDto rrd : recordDetailDtoList){ // 循环每条骑跑记录，并添加到speedList集合中
				if(CommonUtils.isEmpty(rrd)){
					continue;
				}
				if(CommonUtils.isEmpty(rrd.getRecordData())){
					continue;
				}
				if(CollectionUtil.isEmpty(rrd.getRecordData().getSpeedData())){
					continue;
				}
				speedList.addAll(rrd.getRecordData().getSpeedData());
			}
			SpeedDateComparator dateComparator = new SpeedDateComparator();
			Collections.sort(speedList, dateComparator);
		}
		SpeedChartHelper.setMyLineChart(mChart, speedList, RecordDetailActivity.this);
		// Only the double-tap callback does anything: it opens the full-screen chart.
		mChart.setOnChartGestureListener(this); // 设置监听，跳转到全屏速度图表
	}

	/**
	 * TextView显示title、时间、里程等数据
	 */
	public void initValue(){
		// With one record but no ActivityCyclingRecord, only the target block is hidden; the
		// title, photos and figures keep their layout defaults.
		if(isOne){
			if(recordDetailDto.getActivityCyclingRecord() != null){
				String targetType = recordDetailDto.getActivityCyclingRecord().getTargetType();
				setTargetType(targetType, recordDetailDto.getActivityCyclingRecord());
				ViewUtil.setText(tvTitle, recordDetailDto.getActivityCyclingRecord().getName());
				initMyAlbum();
				setDataValue(recordDetailDto.getActivityCyclingRecord());
			}else{
				tvLinearLayout.setVisibility(View.GONE);
			}
		} else { // 多个骑跑记录时，使用第一条记录的数据显示
			// Multi mode shows the first record's target and summary figures.
			setTargetType(recordDetailDtoList.get(0).getActivityCyclingRecord().getTargetType(), recordDetailDtoList.get(0).getActivityCyclingRecord());
			setDataValue(recordDetailDtoList.get(0).getActivityCyclingRecord());
			tvTitle.setText(getString(R.string.multi_photo));
			btnLinearLayout.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
			// This must come after setTargetType, which always makes this block visible first.
			tvLinearLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置时间等数据
	 * 
	 * @param record 具体的骑跑记录
	 */
	private void setDataValue(ActivityCyclingRecord record){
		// Fills the three summary fields; the speeds go through MathUtil rounding and the calorie
		// value is shown as a plain string.
		ViewUtil.setText(tvMaxSpeed, MathUtil.getRoundDefStr1(record.getMaxSpeed())); // 最大速度
		ViewUtil.setText(tvAvgSpeed, MathUtil.getRoundDefStr1(record.getAvgSpeed())); // 平均速度
		ViewUtil.setText(tvCalorie, StringHelper.valueOf(record.getCalorie())); // 卡路里
	}
	
	/**
	 * 根据骑跑记录的类型，设置数据的显示
	 * @param targetType 骑跑记录的目标类型
	 * @param ActivityCyclingRecord 骑跑记录的数据实体类
	 */
	private void setTargetType(String targetType, ActivityCyclingRecord ActivityCyclingRecord){
		// Made visible up front; the final else branch hides it again for target types other than
		// time and mileage.
		tvLinearLayout.setVisibility(View.VISIBLE); // 设置数据内容显示
		// Time target: the bar's max and progress are both in seconds, e.g. target 3600 and time
		// 1800 fill half the bar. Mileage is divided by 1000, so 12345 becomes 12.345 before
		// rounding.
		if(TargetType.time.toString().equals(targetType)){
			tvProgressBar.setMax(ActivityCyclingRecord.getTargetData()); // int 类型，最大进度 单位：秒
			tvProgressBar.setProgress(ActivityCyclingRecord.getTime().intValue()); // 当前进度 单位：秒
			ViewUtil.setText(tvGoaleTime, DateUtil.secondToHHMM(ActivityCyclingRecord.getTargetData())); // 目标时间
			ViewUtil.setText(tvCyclingTime, DateUtil.secondToHHMM(ActivityCyclingRecord.getTime().intValue())); // 有限时间 单位：秒
			ViewUtil.setText(tvMileage, MathUtil.getRoundDefStr1(ActivityCyclingRecord.getMileage().intValue()/1000.0)); // 里程
		} else if(TargetType.mileage.toString().equals(targetType)){
			tvProgressBar.setMax(ActivityCyclingRecord.getTargetData());
			tvProgressBar.setProgress(ActivityCyclingRecord.getMileage().intValue());
			ViewUtil.setText(tvGoaleTime, MathUtil.getRoundDefStr1(ActivityCyclingRecord.getTargetData()/1000f)); // 目标里程
			tvCyclingTime_tt.setText(getString(R.string.cycling_mileage));
			ViewUtil.setText(tvCyclingTime, MathUtil.getRoundDefStr1(ActivityCyclingRecord.getMileage().intValue()/1000f)); // 里程
			tvMileage_tt.setText(getString(R.string.cycling_timing));
			ViewUtil.setText(tvMileage, DateUtil.secondToHHMM(ActivityCyclingRecord.getTime().intValue())); // 有限时间 单位：秒
		} else {
			ViewUtil.setText(tvMileage, MathUtil.getRoundDefStr1(ActivityCyclingRecord.getMileage().intValue()/1000.0));
			ViewUtil.setText(tvCyclingTime, DateUtil.secondToHHMM(ActivityCyclingRecord.getTime().intValue())); // 有限时间 单位：秒
			tvLinearLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * 初始化百度地图显示路书（单线条）
	 */
	private void initBaiduMap(){
		mMapView.showZoomControls(false); // 不显示百度地图的缩放按钮
		mBaiduMap = mMapView.getMap();
		
		// A track needs at least two points. Otherwise the map is centred on a city and its
		// container rl is hidden.
		if(latLngList != null && latLngList.size() >= 2) { // 显示轨迹
			int color = getResources().getColor(R.color.road_line_bg_color);

			MapTrackUtil.addTrackBaiduMap(latLngList, mBaiduMap,color); // 显示轨迹
			mBaiduMap.setOnMapDoubleClickListener(new RecordMapDoubleClickListener(this));
		}else{ // 不显示轨迹，地图定位到所在城市并隐藏地图视图
			// The local city name is matched by substring against each entry's getN from
			// cityLatLng.json. There is no break, so the last match wins; if nothing matches,
			// latLng stays null and zoom stays 4. An empty city uses the fixed coordinate below.
			String city = CyclingApplication.instance.getLocalCity();
			LatLng latLng = null;
			int zoom = 4;
			List<MapPoint> sites = AssetJsonLoader.readMapPoints(this, "cityLatLng.json");
			if(StringHelper.isNotEmpty(city)){
				for(MapPoint city1 : sites){
					if(city.indexOf(city1.getN()) > -1){
						latLng = city1.getLatLng();
						zoom = city1.getZoom();
					}
				}
			}else{
				latLng = new LatLng(34.682768,109.364428);
			}
			
			MapHelper.setMapCenter(mBaiduMap, zoom, latLng);
			
			// Hidden in every branch without a track, whichever centre was chosen.
			rl.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化百度地图显示路书（多线条）
	 */
	private void initListBaiduMap() {
		mMapView.showZoomControls(false); // 不显示百度地图的缩放按钮
		mBaiduMap = mMapView.getMap();

		boolean isShowMap = false;
		// The map is shown if at least one record has two or more points, and then every list,
		// short ones included, is passed to addMultiTrackBaiduMap.
		if (!CollectionUtil.isEmpty(latLngArrayList)) {
			for (ArrayList<LatLng> latLngs : latLngArrayList) {
				if(!CollectionUtil.isEmpty(latLngs) && latLngs.size() >= 2) {
					isShowMap = true;
				}
			}
		}
		if ( isShowMap ) { // 显示轨迹
			int color = getResources().getColor(R.color.road_line_bg_color);
			MapTrackUtil.addMultiTrackBaiduMap(latLngArrayList, mBaiduMap, color); // 显示轨迹
			// Uses a different double-click listener class from single mode.
			mBaiduMap.setOnMapDoubleClickListener(new DetailMapDoubleClickListener(this));
		} else { // 暂无轨迹，隐藏地图视图
			rl.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示骑跑记录的照片
	 */
	private void initMyAlbum() {
		// Photos are looked up in MyAlbum by this record's id. A DbException is logged and treated
		// as no photos, which hides the album strip.
		List<String> lstPhotosPath = new ArrayList<String>();
		List<MyAlbum> myAlbums = null;
		try {
			myAlbums  = dbUtils.findAll(Selector.from(MyAlbum.class).where("activityid", "=",recordDetailDto.getActivityCyclingRecord().getId()));
		} catch (DbException e) {
			if(DEBUG){
				LogUtil.e(TAG, "error : "+e.getMessage());
			}
		}
		if(!CollectionUtil.isEmpty(myAlbums)) {
			for (MyAlbum myAlbum : myAlbums) {
				lstPhotosPath.add(myAlbum.getPath());
			}
		}
		if(lstPhotosPath != null && lstPhotosPath.size() >0) { // 有照片则显示相册
			RoundImageView bmpImage = null;
			for (String photoPath : lstPhotosPath) {
				bmpImage = new RoundImageView(this);
				bmpImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// getBitmaps returns null for a missing or undecodable file, and the view is still
				// added. Each thumbnail is 150x150 px with 20 px margins on every side.
				bmpImage.setImageBitmap(getBitmaps(photoPath));
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(150, 150);
				layoutParam.setMargins(20, 20, 20, 20);
				bmpImage.setLayoutParams(layoutParam);
				lyImages.addView(bmpImage);
			}
		}else {
			scrollView.setVisibility(View.GONE); // 没有照片的时候，隐藏相册
		}
	}

	@Override
	public void onBackPressed() {
		// Back, from the button or the title bar, always finishes with a result that reports
		// whether rename or delete ran.
		if (isRecordName) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	/**
	 * 跳转到速度图表详情
	 */
	@Override
	public void onChartDoubleTapped(MotionEvent event) {
		// 跳到实时速度界面
		Intent intent = new Intent(this, RecordDetailSpeedChartActivity.class);
		// The whole list is passed, so the chart screen receives the same records in either mode.
		Bundle bunde = new Bundle();
		bunde.putSerializable(RecordDetailActivity.RECORD_DETAIL_DATA, recordDetailDtoList);
		intent.putExtras(bunde);
		startActivity(intent);
	}

	/**
	 * The remaining gesture callbacks are empty; they exist only to satisfy
	 * OnChartGestureListener.
	 */
	@Override
	public void onChartFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX,
			float velocityY) {
		
	}

	@Override
	public void onChartLongPressed(MotionEvent event) {
		
	}

	@Override
	public void onChartSingleTapped(MotionEvent event) {
		
	}
	
	/**
	 * 跳转到全屏地图页面
	 */
	public void fullViewMap() {
		Intent intent = new Intent(this, RecordDetailMapActivity.class);
		Bundle bundle = new Bundle();
		// The receiver reads "isOne" to choose a key: single mode sends the whole DTO, and multi
		// mode sends latLngDtoList.
		bundle.putBoolean("isOne", isOne);
		if (isOne) {
			bundle.putSerializable("recorddetailmapactivity_detail_map_data.gpx", recordDetailDto);
		} else {
			bundle.putSerializable("recorddetailmapactivity_detail_map_mut_data", (Serializable) latLngDtoList);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 根据文件路径读取位图
	 * @param path 图片文件路径
	 * @return 位图，读取失败时为null
	 */
	public Bitmap getBitmaps(String path) {
		// Returns null for a missing path, a directory, an undecodable file or any Exception, so
		// callers get a bitmap or null and no error.
		Bitmap mbitmap;
		try{
			
			File file = new File(path);
			if (!file.exists() || file.isDirectory()) {
				return null;
			}
			mbitmap = BitmapFactory.decodeFile(path);
			if (null == mbitmap) {
				return null;
			}
			return mbitmap;
		}catch (Exception e) {
			return null;
		}
	}

	/**
	 * 计算路书内容视图的高度
	 * @return 视图高度
	 */
	public int getPointHeight() {
		// Sums the content views' heights and subtracts 80 px, e.g. 100+200+300+400+500-80 = 1420.
		// The views must already be laid out, or getHeight returns 0. For the one device type
		// matched below, 40% of the title height is added, e.g. title 100 adds 40.
		int zoomHeight = titleView.getHeight()+tvLinearLayout.getHeight()+recordDetailView.getHeight()
				+mChart.getHeight()+recordDetailLayout.getHeight()-80; 
		if(new DeviceUtil(this).getSysType().equals("PE-UL00")) { // 对该手机的截图修改
			zoomHeight += (int)(titleView.getHeight()*0.4);
		}
		return zoomHeight;
	}
	
	/**
	 * 截取地图并转换成位图
	 * @param userCallback 截图完成后的回调
	 */
	public void getViewBitMap(TwoIntResultCallback userCallback) {
		// The snapshot is asynchronous: ShareSnapshotCallback gets the map bitmap later, along
		// with userCallback. mBaiduMap is set in initView, so this must not run before onCreate
		// finishes.
		mBaiduMap.snapshot(new ShareSnapshotCallback(this, userCallback));
	}
	
	/**
	 * 分享按钮的监听器对象
	 */
    View.OnClickListener popUpWindowListener = new ShareClickListener(this);
	
	/**
	 * 编辑骑跑记录的名字
	 * @param name 新的骑跑记录名字
	 * @return 编辑是否成功
	 */
	final boolean localUpdate(String name){
		// Writes only the name column to the local database, then updates the title and the DTO.
		// On DbException it logs and returns false.
		try {
			isRecordName = true;
			ActivityCyclingRecord acr = recordDetailDto.getActivityCyclingRecord();
			acr.setName(name);
			dbUtils.update(acr, "name");
			Toast.makeText(getApplicationContext(), R.string.rename_success, Toast.LENGTH_SHORT).show();
			ViewUtil.setText(tvTitle, name);
			recordDetailDto.setActivityCyclingRecord(acr);
			return true;
		} catch (DbException e) {
			if(DEBUG){
				LogUtil.e(TAG, e.getMessage(),e);
			}
			return false;
		}
	}
	/**
	 * 删除骑跑记录
	 * 
	 * @return 是否删除成功
	 */
	final boolean localDel(){
		try {
			// The id is read before the record row is deleted, because the same activityId filter
			// then clears the four child tables.
			String arcId = recordDetailDto.getActivityCyclingRecord().getId();
			isRecordName = true;
			dbUtils.delete(recordDetailDto.getActivityCyclingRecord());
			WhereBuilder dbSelector = WhereBuilder.b("activityId", "=", arcId);
			dbUtils.delete(CyclingRecord.class, dbSelector);
			dbUtils.delete(LatLngDian.class, dbSelector);
			dbUtils.delete(RecordSpeed.class, dbSelector);
			dbUtils.delete(ActivityId.class, dbSelector);
			
			// Totals are recomputed from the remaining data and saved to preferences; an empty
			// summary leaves the stored totals as they were.
			SumMileageAndTime summary = MileageHelper.getSumMileageAndTime(RecordDetailActivity.this, dbUtils);
			if (!CommonUtils.isEmpty(summary)) {
				PreferenceHelper.save(RecordDetailActivity.this, "cycling_total_mileage", summary.totalMileage);
				PreferenceHelper.save(RecordDetailActivity.this, "cycling_total_time", summary.totalTime);
			}
			
			
			// On success the activity finishes with RESULT_OK, so this returns after finish() has
			// been requested.
			Toast.makeText(getApplicationContext(), R.string.del_success, Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
			return true;
		} catch (DbException e) {
			if(DEBUG){
				LogUtil.e(TAG, e.getMessage(),e);
			}
			return false;
		}
	}
	
	/**
	 * 编辑骑跑记录信息
	 * @param acrId 骑跑记录id
	 * @param name 骑跑记录新名称
	 */
	final void requestUpdateRecord(String acrId, String name){
		// The name and id go into the request params built by CyclingUtils, and the id is also
		// formatted into ApiUrls.recordUrl. UpdateRecordCallback is given the new name and this
		// activity.
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("acrId", acrId);
		RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this, params);
        String updateRecordUrl = String.format(ApiUrls.recordUrl, acrId); 
        
        UpdateRecordCallback callback = new UpdateRecordCallback(RecordDetailActivity.this, name);
        httpUtils.send(HttpMethod.PUT, updateRecordUrl, requestParams, callback);
	}
	
	/**
	 * 删除服务器上的骑跑记录
	 * @param acrId 骑跑记录id
	 */
	final void requestDelRecord(String acrId){
		Map<String, String> params = new HashMap<String, String>();
        params.put("arcId", acrId);
        RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this, null);
        // The record to delete is identified by the id formatted into ApiUrls.recordUrl.
        String rcUrl = String.format(ApiUrls.recordUrl, acrId); 
		DeleteRecordCallback callback = new DeleteRecordCallback(RecordDetailActivity.this);
		httpUtils.send(HttpMethod.DELETE, rcUrl, requestParams, callback);
	}

	/**
	 * Root view inflated in setMyContentView, which runs before view injection.
	 */
	private View acView;
    /**
     * 页面按钮的点击事件
     *
     * @param view 被点击的视图
     */
	@OnClick({R.id.title_btn_back,R.id.btn_right,R.id.detail_delbtn,R.id.detail_sharebtn})
    public void setViewOnClickListen(View view) {
		// Rename, share and delete show a toast in multi mode. Rename and delete also stop with a
		// toast when the record is marked isUploadServer() and no network is available; records
		// that exist only locally go ahead offline.
		switch (view.getId()) {
		case R.id.title_btn_back: // 返回
			onBackPressed();
			break;
		case R.id.btn_right: // 编辑骑跑记录
			if(!isOne){
				ToastUtil.showShortToast(this, getString(R.string.not_rename));
				return;
			}
			if(recordDetailDto.getActivityCyclingRecord() == null){
				ToastUtil.showShortToast(this, getString(R.string.not_record_name));
				return;
			}
			if(recordDetailDto.getActivityCyclingRecord().isUploadServer() && !NetworkUtil.isNetworkAvailable(RecordDetailActivity.this)){ // 如果记录上传服务器的话，网络不可用的提示
				Toast.makeText(RecordDetailActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			// Prefilled with the current name and handed to RenameRecordListener together with
			// this activity.
			final EditText edit = new EditText(this);
			edit.setText(recordDetailDto.getActivityCyclingRecord().getName());
			DialogUtils.showDialogInput(this, 
					edit, 
					new RenameRecordListener(this, edit));
			break;
		case R.id.detail_sharebtn: // 分享
			if(!isOne){
				ToastUtil.showShortToast(this, getString(R.string.not_share));
				return;
			}
			// 点击分享按钮后弹出的分享方式列表
			recordDetailPopUp.showAtLocation(btnShare, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.detail_delbtn: // 删除骑跑记录
			if(!isOne){
				ToastUtil.showShortToast(this, getString(R.string.not_del));
				return;
			}
			if(recordDetailDto.getActivityCyclingRecord().isUploadServer() && !NetworkUtil.isNetworkAvailable(RecordDetailActivity.this)){ // 如果记录上传服务器的话，网络不可用的提示
				Toast.makeText(RecordDetailActivity.this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
				return;
			}
			// The title and message are passed as escaped literals. Confirming goes to
			// DeleteRecordListener and cancelling to DismissDialogListener.
			DialogUtils.showConfirmDialogConfirmCancel(
					RecordDetailActivity.this,
					"\u5220\u9664",
					"\u60a8\u786e\u8ba4\u8981\u5220\u9664\u5417\uff1f",
					new DeleteRecordListener(RecordDetailActivity.this),
					new DismissDialogListener(RecordDetailActivity.this)
			);
			break;
		default:
			break;
		}
	}

	Handler handler=new ShowToastHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView lifecycle is forwarded: resume after super, pause and destroy before super.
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
