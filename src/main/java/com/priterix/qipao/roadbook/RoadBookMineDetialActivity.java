/*
 * Shows one of the user's own road books: its distance, riding time, speeds and calories, the
 * track drawn on a Baidu map, and a button that shares or unshares it. initView takes the
 * RoadBookRspDto from the intent, makes sure its GPX data exists in a local file, parses that file
 * into coordinates and draws them. initValue reads the same DTO, so it depends on initView having
 * assigned it. A book the local table marks as not uploaded is first posted in full, and
 * RoadBookUploadCallback then marks it shared; otherwise a PUT with the book id goes to the share
 * or unshare URL.
 */
package com.priterix.qipao.roadbook;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.veltatec.android.map.MapTrackUtil;
import cn.com.veltatec.android.roadbook.TrackFileUtil;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshListView;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.RoadBook;
import com.priterix.qipao.dto.json.receive.PageQueryDto;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadBookMineDetialActivity extends BaseActivity {

	/**
	 * The tag is the simple name of RoadBookDetailActivity, and RoadBookUploadCallback logs under
	 * the same tag.
	 */
	static final String TAG = RoadBookDetailActivity.class.getSimpleName();
	private static final boolean DEBUG = true;
	
	

	/**
	 * Intent extra key under which the caller passes the RoadBookRspDto shown here.
	 */
	public static final String ROADBOOK_DETAIL_DATA_MINE = "roadbookdetailactivity_detail_data_mine";
	public static final String ROADBOOK_MINE_DETAIL_DATA_FILE = "roadbook_mine_detailactivity_detail_data.gpx";

	private final int pageNumber = 1;
	private final boolean pullDown = true;
	private final boolean appraiseFullScreen = false;

	private final Handler handler = new RoadBookMineDetailHandler(
			RoadBookMineDetialActivity.this);

	private File dataFile;

	@ViewInject(R.id.btn_return)
	protected Button btnReturn;

	@ViewInject(R.id.btn_share)
	protected Button btnShare;

	PullToRefreshListView appraiseListView;
	private ListView listView;
	private List<BookAppraiseResDto> listdata;
	BookAppraiseAdapter appraiseAdapter;
	private PageQueryDto appraiseQueryDto;

	@ViewInject(R.id.tv_cycling_mileage_date)
	private TextView tvMileage;

	@ViewInject(R.id.tv_cycling_time)
	private TextView tvCyclingTime;

	@ViewInject(R.id.tv_max_speed)
	private TextView tvMaxSpeed;

	@ViewInject(R.id.tv_avg_speed)
	private TextView tvAvgSpeed;

	@ViewInject(R.id.tv_calorie)
	private TextView tvCalorie;

	@ViewInject(R.id.bmapView)
	MapView mMapView;

	RoadBookRspDto roadBookRspDto;

	BaiduMap mBaiduMap;

	/**
	 * Filled by initView from the local GPX file; may be null when parsing gives nothing.
	 */
	private List<LatLng> latLngList;// 路书轨迹数据

	/**
	 * Needs at least two points: MapTrackUtil.getCenter takes the first and last point, the zoom
	 * comes from the mileage, and the track is drawn as a polyline in the red colour resource.
	 * With fewer points, only mBaiduMap is assigned.
	 */
	private void initBaiduMap() {

		mBaiduMap = mMapView.getMap();
		if (null == latLngList || latLngList.size() < 2) {
			return;
		}

		LatLng center = MapTrackUtil.getCenter(latLngList.get(0),
				latLngList.get(latLngList.size() - 1));
		MapTrackUtil.setCenter(center,
				MapTrackUtil.getZoom(roadBookRspDto.getMileage().intValue()), mBaiduMap);

		int colorOfRed = getResources().getColor(
				R.color.red_of_polyline_in_roadDetial);

		MapTrackUtil.addTrackBaiduMap(latLngList, mBaiduMap, colorOfRed);

	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_roadbook_mine_detial;
	}

	@Override
	public void initValue() {
		// 路里程单位应为km
		String calMil = MathUtil.getRoundDefStr(roadBookRspDto.getMileage().intValue()
				/ 1000d);
		// The mileage is divided by 1000 before rounding; for example, a value of 8500 is
		// formatted from 8.5.
		ViewUtil.setText(tvMileage, calMil);

		// 骑行时间单位 hh:mm
		int ctSec = roadBookRspDto.getCyclingTime().intValue();
		// The cycling time is passed as a whole number of seconds.
		ViewUtil.setText(tvCyclingTime, DateUtil.secondToHHMM(ctSec));
		// 最高速度 maxspeed
		ViewUtil.setText(tvMaxSpeed, StringHelper.valueOf(roadBookRspDto.getMaxSpeed()));
		// 平均速度 avgspeed
		ViewUtil.setText(tvAvgSpeed, StringHelper.valueOf(roadBookRspDto.getAvgSpeed()));
		// Speeds and calories are shown as StringHelper.valueOf renders them, with no unit
		// conversion.
		ViewUtil.setText(tvCalorie, StringHelper.valueOf(roadBookRspDto.getCalorie()));

	}

	@Override
	public void initView() {

		// The DTO must be present in the intent extra, because every later step dereferences it.
		roadBookRspDto = (RoadBookRspDto) getIntent().getSerializableExtra(
				ROADBOOK_DETAIL_DATA_MINE);
		// The file name depends only on the book id (id 42 gives roadbook_42.gpx), so a file
		// written earlier is reused.
		String fileName = "roadbook_" + roadBookRspDto.getId() + ".gpx";
		String fData = StorageUtils.readFileData(fileName, this);
		// The DTO's data is written only when the file is missing or blank, so an existing file
		// takes precedence over the data in the intent.
		if (StringHelper.isBlank(fData)) {
			StorageUtils.writeFileData(fileName, roadBookRspDto.getData(), this);
		}

		latLngList = TrackFileUtil.trackToLatLngs(fileName, this);

		// A null track is only logged; initBaiduMap then returns before drawing.
		if (null == latLngList) {
			if (DEBUG)
				LogUtil.e(TAG, "null == latLngList");
		}

		// The button text names the action the next click will perform.
		if (roadBookRspDto.isShareMark()) {
			btnShare.setText(R.string.roadbook_mine_detial_btn_unshare);
		} else {
			btnShare.setText(R.string.roadbook_mine_detial_btn_share);
		}

		initBaiduMap();
	};

	@Override
	@OnClick({ R.id.btn_return, R.id.btn_share })
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.btn_return:// 左上角返回
			this.finish();
			break;
		case R.id.btn_share:
			
			if(! NetworkUtil.isNetworkAvailable(this)){
			  
				ToastUtil.showLongToast(this, R.string.tip_netConnect);
				return;
			}
			
			// A book already shared is unshared with a PUT; otherwise the local row decides
			// between sharing and uploading.
			if (roadBookRspDto.isShareMark()) {
				requestRoadbookShare(ApiUrls.roadbooksUnshareUrl);
			} else {

				try {
					RoadBook srb = dbUtils.findById(RoadBook.class,
							roadBookRspDto.getId());
					// A row flagged as uploaded needs only the share request; otherwise the whole
					// book is posted, and the upload callback marks it shared.
					if (srb.isUploadServer()) {
						requestRoadbookShare(ApiUrls.roadbooksShareUrl);
					}

					else {
						requestRoadbookUpload();
					}

				} catch (DbException e) {
					LogUtil.e(TAG, e.getMessage(), e);
				}

			}
			break;
		}

	}

	private String getLabelTime() {
		return DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	/**
	 * Query for the first page of ten appraisals.
	 */
	private void initRoadBookQueryDto() {
		appraiseQueryDto = new PageQueryDto();
		appraiseQueryDto.setPageSize(10);
		appraiseQueryDto.setPageNumber(1);

	}

	/**
	 * 此方法为分享，为免去另写一个 callback 使用了一个RoadBookShareCallback，使用时，注意！
	 */
	private void requestRoadbookShare(String reqStr) {
		Map<String, String> strs = new HashMap<String, String>();
		// The book id, sent as bookId, is the only parameter.
		strs.put("bookId", roadBookRspDto.getId());

		RequestParams params = CyclingUtils.getGetHeadRequestParams(this,
				strs);

		// The URL is handed to RoadBookShareCallback together with the activity.
		httpUtils.send(HttpRequest.HttpMethod.PUT, reqStr, params,
				new RoadBookShareCallback(this, reqStr));
	}

	private void requestRoadbookUpload() {
		RequestParams params = new RequestParams();
		// The request is authenticated with the token stored under login_success_token, sent as
		// the x-auth-token header.
		params.setHeader("x-auth-token",
				PreferenceHelper.getString(this,
						"login_success_token"));
		params.addBodyParameter("name", roadBookRspDto.getName());
		params.addBodyParameter("areaCode", roadBookRspDto.getAreaCode());

		String startAtStr = "";
		// An empty start or end time is sent as an empty string; startAt is formatted to the
		// second, endAt to the minute.
		if (!CommonUtils.isEmpty(roadBookRspDto.getStartAt())) {
			startAtStr = DateUtil.toDateTimeString(
					roadBookRspDto.getStartAt(), "yyyy/MM/dd HH:mm:ss");
		}

		params.addBodyParameter("startAt", startAtStr);
		params.addBodyParameter("startPoint", roadBookRspDto.getStartPoint());
		params.addBodyParameter("startPlace", roadBookRspDto.getStartPlace());

		String endAtStr = "";
		if (!CommonUtils.isEmpty(roadBookRspDto.getEndAt())) {
			endAtStr = DateUtil.toDateTimeString(roadBookRspDto.getEndAt(),
					"yyyy/MM/dd HH:mm");
		}

		params.addBodyParameter("endAt", endAtStr);
		params.addBodyParameter("endPlace", roadBookRspDto.getEndPlace());
		params.addBodyParameter("endPoint", roadBookRspDto.getEndPoint());

		params.addBodyParameter("mileage",
				String.valueOf(roadBookRspDto.getMileage()));
		params.addBodyParameter("cyclingTime",
				String.valueOf(roadBookRspDto.getCyclingTime()));
		params.addBodyParameter("maxSpeed",
				String.valueOf(roadBookRspDto.getMaxSpeed()));

		params.addBodyParameter("calorie",
				StringHelper.valueOf(Integer.valueOf(roadBookRspDto.getCalorie())));
		// The detail image is attached from its local path.
		params.addBodyParameter("image", new File(roadBookRspDto.getDetailImgPath()));

		String dataPath = "roadbook_" + roadBookRspDto.getId() + ".gpx";
		// The GPX data is written to roadbook_<id>.gpx under StorageUtils.getPath before the
		// upload.
		dataPath = StorageUtils.getPath(this) + "/" + dataPath;

		File dataFile = new File(dataPath);
		// The data part is attached only if writing the file succeeds; otherwise the book is
		// posted without it.
		if (StorageUtils.strToFile(roadBookRspDto.getData(), dataFile)) {
			params.addBodyParameter("data", dataFile);
		}

		httpUtils.send(HttpRequest.HttpMethod.POST,
				ApiUrls.roadbooksAltUrl,
				params, new RoadBookUploadCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Baidu MapView receives onResume, onPause and onDestroy from the activity lifecycle,
		// as the map SDK requires.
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
