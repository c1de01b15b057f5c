/*
 * Manages Baidu offline maps on two ViewPager pages: downloaded maps at index 0, and all cities
 * with a search box at index 1. initView starts MKOfflineMap, reads the local update list and the
 * full city list, then builds both pages. As the MKOfflineMapListener, the activity gets download
 * progress and refreshes page 0. localMapList is reloaded from mOffline whenever the download list
 * is refreshed or the city tab is chosen, and it is handed to the city adapter. mOffline is
 * destroyed in onDestroy.
 */
package com.priterix.qipao.activity.baidu;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;

/**
 * 离线地图
 */
public class OfflineActivity extends BaseActivity implements
		MKOfflineMapListener {
	/**
	 * Enables the debug log of new offline map counts.
	 */
	private static final boolean DEBUG = true;
	private static final String TAG = OfflineActivity.class.getSimpleName();

	@ViewInject(R.id.rb_download)
	RadioButton rbdownloadList;
	@ViewInject(R.id.rb_city)
	RadioButton rbcityList;

	Drawable drawableUp;
	Drawable drawableDisableArrow;

	MKOfflineMap mOffline = null;

	// 存放已下载的地图信息
	ArrayList<MKOLUpdateElement> localMapList = null;

	private ViewPager viewPager;
	private List<View> views;
	private View downloadView, cityView;
	private TextView tvSearchCity, tvSearchEmpty;
	private ExpandableListView cityListView;
	private ListView downloadListView;

	private ScrollView emptyScrollView;

	private OfflineCityAdapter cityMapAdapter;
	private OfflineMapListAdapter localMapAdapter;

	private int bmpW;
	private final int offset = 0;

	// 存放全部城市信息
	private ArrayList<MKOLSearchRecord> allCityMapList = null;

	/**
	 * True while the downloaded-maps tab is chosen; download progress then pulls the pager back to
	 * page 0.
	 */
	private boolean isShwoLocal = true;

	int showLocalCityId = 0;

	// 根据文本框内容过滤城市列表
	final void filterData(String filterStr) {
		if (CollectionUtil.isEmpty(allCityMapList)) {
			return;
		}

		ArrayList<MKOLSearchRecord> mArrayList = new ArrayList<MKOLSearchRecord>();
		if (TextUtils.isEmpty(filterStr)) {
			mArrayList = allCityMapList;
			tvSearchEmpty.setVisibility(View.GONE);
		} else {
			mArrayList.clear();

			// Children are checked before their parent, so a matching child is listed ahead of a
			// matching parent; the match is a case-sensitive substring test.
			for (MKOLSearchRecord mkOLUpdateElement : allCityMapList) {
				ArrayList<MKOLSearchRecord> cArrayList = mkOLUpdateElement.childCities;

				if (!CollectionUtil.isEmpty(cArrayList)) {
					for (MKOLSearchRecord cMKOLUpdateElement : cArrayList) {
						if (cMKOLUpdateElement.cityName.indexOf(filterStr
								.toString()) != -1) {
							mArrayList.add(cMKOLUpdateElement);
						}
					}
				}

				if (mkOLUpdateElement.cityName.indexOf(filterStr.toString()) != -1) {
					mArrayList.add(mkOLUpdateElement);
				}
			}

		}

		if (mArrayList.size() == 0) {
			tvSearchEmpty.setVisibility(View.VISIBLE);
			cityListView.setVisibility(View.GONE);
		} else {
			tvSearchEmpty.setVisibility(View.GONE);
			cityListView.setVisibility(View.VISIBLE);
		}
		// A new adapter is built for each search, using the current localMapList.
		cityMapAdapter = new OfflineCityAdapter(OfflineActivity.this,
				mArrayList, localMapList);
		cityListView.setAdapter(cityMapAdapter);
	}

	// 初始化ViewPager
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		views = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		downloadView = inflater.inflate(R.layout.ol_download_list, null);
		cityView = inflater.inflate(R.layout.ol_city_list, null);
		views.add(downloadView);
		views.add(cityView);
		viewPager.setAdapter(new OfflinePagerAdapter(this, views));
		viewPager.setCurrentItem(0);

		downloadListView = (ListView) downloadView
				.findViewById(R.id.ds_DownlaodList);
		emptyScrollView = (ScrollView) downloadView
				.findViewById(R.id.ds_scrollview);

		// With no downloaded maps, the empty hint is shown and no adapter is set.
		if (CollectionUtil.isEmpty(localMapList)) {
			emptyScrollView.setVisibility(View.VISIBLE);
			downloadListView.setVisibility(View.GONE);
		} else {
			emptyScrollView.setVisibility(View.GONE);
			downloadListView.setVisibility(View.VISIBLE);
			localMapAdapter = new OfflineMapListAdapter(OfflineActivity.this);
			downloadListView.setAdapter(localMapAdapter);
			localMapAdapter.notifyDataSetChanged();
		}

		viewPager.setOnPageChangeListener(new OfflinePageChangeListener(this));

		tvSearchCity = (TextView) cityView.findViewById(R.id.tv_search_city);
		tvSearchEmpty = (TextView) cityView
				.findViewById(R.id.tv_search_empty_tip);
		tvSearchCity.addTextChangedListener(new SearchTextWatcher(this));
	}

	@SuppressLint("DefaultLocale")
	public String formatDataSize(int size) {
		String ret = "";
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return ret;
	}

	@Override
	public void initView() {
		// 初始化离线地图管理类
		mOffline = new MKOfflineMap();
		// init registers this activity as the listener, so onGetOfflineMapState calls can start
		// from here; both lists are read right after.
		mOffline.init(this);

		localMapList = mOffline.getAllUpdateInfo();
		allCityMapList = mOffline.getOfflineCityList();

		drawableUp = getResources().getDrawable(R.drawable.down_icon_sel);
		drawableDisableArrow = getResources().getDrawable(
				R.drawable.full_down_click);
		initViewPager();
		// cityView exists only after initViewPager has run, so this lookup must follow it.
		cityListView = (ExpandableListView) cityView
				.findViewById(R.id.city_list);

		cityMapAdapter = new OfflineCityAdapter(this, allCityMapList,
				localMapList);
		cityListView.setAdapter(cityMapAdapter);
	}

	// 离线地图回调
	@Override
	public void onGetOfflineMapState(int type, int state) {
		// For TYPE_DOWNLOAD_UPDATE, state is the id of the map whose progress changed; for
		// TYPE_NEW_OFFLINE, it is the count that gets logged.
		switch (type) {
		case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
			// 更新ID为state的离线地图状态，包含正在下载的城市，以及等待下载的城市。
			MKOLUpdateElement update = mOffline.getUpdateInfo(state);
			if (update != null) {
				// The download list is refreshed on any update that is found, but the page only
				// switches while the download tab is active.
				if (isShwoLocal) {
					showLocalCityId = update.cityID;
					viewPager.setCurrentItem(0);
				}
				updateView();
			}
		}
			break;

		case MKOfflineMap.TYPE_NEW_OFFLINE:
			if (DEBUG)
				LogUtil.d(TAG, String.format("add offlinemap num:%d", state));
			break;
		default:
			break;
		}
	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_offline;
	}

	@Override
	@OnClick({ R.id.rb_download, R.id.rb_city, R.id.ol_btn_return })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.ol_btn_return:
			finish();
			break;

		case R.id.rb_download:
			viewPager.setCurrentItem(0);
			updateView();
			isShwoLocal = true;
			break;
		// Reloads the local list and hands it to the city adapter so that each city's download
		// state is current.
		case R.id.rb_city:
			viewPager.setCurrentItem(1);
			isShwoLocal = false;
			localMapList = mOffline.getAllUpdateInfo();
			cityMapAdapter.setCityMapLocalMapList(localMapList);
			cityMapAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void initValue() {

	}

	@Override
	protected void onDestroy() {
		if (mOffline != null) {
			mOffline.destroy();
		}
		super.onDestroy();
	}

	// 更新已下载文件
	public void updateView() {
		// A null or empty result is replaced by an empty list, so later users of localMapList do
		// not get null; otherwise a fresh adapter is set.
		localMapList = mOffline.getAllUpdateInfo();
		if (CollectionUtil.isEmpty(localMapList)) {
			localMapList = new ArrayList<MKOLUpdateElement>();
			emptyScrollView.setVisibility(View.VISIBLE);
			downloadListView.setVisibility(View.GONE);
		} else {
			emptyScrollView.setVisibility(View.GONE);
			downloadListView.setVisibility(View.VISIBLE);
			localMapAdapter = new OfflineMapListAdapter(OfflineActivity.this);
			downloadListView.setAdapter(localMapAdapter);
			localMapAdapter.notifyDataSetChanged();
		}
	}
}
