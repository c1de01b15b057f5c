/*
 * Keeps global app state from startup on: onCreate points four static fields at this same
 * instance, gets a DbUtils and starts a location client whose fixes go to LocationSaver. Other
 * code reads and writes the public fields (position, riding flags, weather) directly. getUserInfo
 * rebuilds the logged-in user from preference keys saved at login.
 */
package com.priterix.qipao;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.DbUtils;
import com.priterix.qipao.common.DbHelper;
import com.priterix.qipao.common.MapHelper;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.priterix.qipao.dto.json.req.WeatherDto;

/**
 * 应用入口: 全局上下文、当前用户、定位城市与骑行状态
 */
public class CyclingApplication extends Application {

	public static final String TAG = CyclingApplication.class.getSimpleName();

	/**
	 * Set only in onCreate, so these statics are null until the application is created; all four
	 * point to the same object.
	 */
	public static Context appContext;

	public static CyclingApplication instance;

	public static CyclingApplication mCyclingApplication;

	public static CyclingApplication localInfo;

	public LatLng currentLatLng;

	public boolean ridingFlag;

	public boolean isRiding;

	public boolean backgroundTag;

	/** 1023 = 正在记录轨迹 */
	public int recordingState;

	public DbUtils dbUtils;

	public Handler locationHandler;

	public WeatherDto weather;

	private LocationClient locationClient;

	/**
	 * Null or 0 until a setter is called; nothing here fills them.
	 */
	private String localCity;

	private int localCode;

	private String cityCode;

	private int deviceSN;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		instance = this;
		mCyclingApplication = this;
		localInfo = this;
		// dbUtils is assigned before the location client starts, so it is set by the time any
		// location listener runs.
		dbUtils = DbHelper.getDbUtils(this);
		// 定位结果交给 LocationSaver 保存轨迹点
		locationClient = new LocationClient(this);
		locationClient.setLocOption(MapHelper.getInitLocation());
		locationClient.registerLocationListener(new LocationSaver(this));
		// Registering the listener before start() keeps the first fix from being missed.
		locationClient.start();
	}

	/**
	 * 当前登录用户, 取自登录成功时保存的信息
	 */
	public UserDto getUserInfo() {
		// A new object on every call, so changes to it are not saved. Keys never saved read back
		// as 0 or "" (PreferenceHelper's defaults), so a user who has not logged in gets id 0 and
		// empty strings.
		UserDto user = new UserDto();
		user.setId(PreferenceHelper.getInteger(this, "login_success_id"));
		user.setPhone(PreferenceHelper.getString(this, "login_success_phone"));
		user.setLoginName(PreferenceHelper.getString(this, "login_success_LOGINNAME"));
		user.setShowName(PreferenceHelper.getString(this, "login_success_showname"));
		user.setName(PreferenceHelper.getString(this, "login_success_name"));
		user.setEmail(PreferenceHelper.getString(this, "login_success_email"));
		user.setSex(PreferenceHelper.getString(this, "login_success_sex"));
		user.setAge(PreferenceHelper.getInteger(this, "login_success_age"));
		user.setTotalMileage(PreferenceHelper.getInteger(this, "login_success_totalmileage"));
		user.setWeight(PreferenceHelper.getInteger(this, "login_success_weight"));
		user.setStature(PreferenceHelper.getInteger(this, "login_success_stature"));
		user.setArea(PreferenceHelper.getString(this, "login_success_area"));
		user.setHeadPortrait(PreferenceHelper.getString(this, "login_success_headportrait"));
		user.setTotalTime(PreferenceHelper.getInteger(this, "login_success_totaltime"));
		return user;
	}

	public String getLocalCity() {
		return localCity;
	}

	public void setLocalCity(String localCity) {
		this.localCity = localCity;
	}

	public int getLocalCode() {
		return localCode;
	}

	public void setLocalCode(int localCode) {
		this.localCode = localCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setDeviceSN(int deviceSN) {
		this.deviceSN = deviceSN;
	}
}
