/*
 * Static helpers that keep the app's login session, its bound bike device and its locally recorded
 * rides in step. Session and device state live in shared preferences through PreferenceHelper: the
 * token, the user id and profile, the scan code in both string and integer form, and the device
 * address and name. saveUserInfo writes these after login, and the clear methods reset them.
 * Server calls share one HttpUtils; the RequestParams builders add the cached token header or a
 * JSON body, and each call hands its reply to a callback object. Rides are tracked as ActivityId
 * time blocks: a start or create call opens a block, GPS and speed rows carry its id, stop sets
 * its end, and saveActivityData turns those rows into a summary record and a JSON detail record.
 */
package com.priterix.qipao.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.veltatec.android.roadbook.RoadBookDto;
import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.AppUtils;
import cn.com.veltatec.android.util.CalorieUtil;
import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MapUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ServiceUtil;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.crypto.EncryptUtil;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.CyclingService;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.activity.baidu.SpeedStats;
import com.priterix.qipao.activity.user.LoginActivity;
import com.priterix.qipao.activity.user.LoginWithoutUserNameActivity;
import com.priterix.qipao.activity.user.RegisterOrLoginActivity;
import com.priterix.qipao.activity.user.ThirdPartyLoginActivity;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.CyclingRecord;
import com.priterix.qipao.db.LatLngDian;
import com.priterix.qipao.db.RecordSpeed;
import com.priterix.qipao.device.DeviceProtocol;
import com.priterix.qipao.device.dto.ind.ScanInfo;
import com.priterix.qipao.device.dto.req.AddOwnerDto;
import com.priterix.qipao.dto.json.receive.ResponseErrorDto;
import com.priterix.qipao.dto.json.receive.UserBaseInfoDto;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.priterix.qipao.dto.json.req.AuthorizeReqDto;
import com.priterix.qipao.record.RecordDataDto;
import com.priterix.qipao.record.RecordSpeedDto;
import com.priterix.qipao.setting.SettingActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zbar.lib.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

public class CyclingUtils {

	/**
	 * Tag passed to every log call in this class.
	 */
	static final String logTag = CyclingUtils.class.getSimpleName();

	/**
	 * A single HttpUtils instance shared by the request helpers below. Each helper sets a 5000 ms
	 * cache expiry on this shared object just before sending, so the setting stays in place for
	 * later requests as well.
	 */
	private final static HttpUtils httpUtils = new HttpUtils();

	/**
	 * Reads one numeric column from a DbModel data map. A missing key or a blank string gives
	 * 0.0f, and any other text goes through Float.parseFloat, so a non-numeric value throws
	 * NumberFormatException to the caller. Example: {"maxSpeed":"23.5"} gives 23.5f, and
	 * {"maxSpeed":""} gives 0.0f.
	 */
	private static float getFloatValue(final HashMap<String, String> data, final String key) {
		float value = 0.0f;

		if (data.containsKey(key)) {
			String str = data.get(key);

			if (StringHelper.isBlank(str)) {
				value = 0.0f;
			} else {
				value = Float.parseFloat(str);
			}
		}

		return value;
	}

	/**
	 * 根据ActivityId获取数据库中对应RecordSpeed数据保存到 Map<String,
	 * ArrayList<RecordSpeedDto>>中
	 */
	private static Map<String, ArrayList<RecordSpeedDto>> getRecordSpeedMap(final String activityId,
			final DbUtils dbUtils) {
		// Loads every RecordSpeed row of one activity in ascending createDate order and turns each
		// row into a RecordSpeedDto holding its speed and timestamp. The map has at most one
		// entry. No rows, or a DbException, give an empty map, and saveActivityData reads that as
		// no speed data.
		Map<String, ArrayList<RecordSpeedDto>> sMap = new HashMap<String, ArrayList<RecordSpeedDto>>();
		ArrayList<RecordSpeedDto> sList = new ArrayList<RecordSpeedDto>();
		List<RecordSpeed> RecordSpeeds = null;

		Selector selector = Selector.from(RecordSpeed.class);
		selector.where("activityId", "=", activityId);
		selector.orderBy("createDate", false);
		try {
			RecordSpeeds = dbUtils.findAll(selector);

			if (!CollectionUtil.isEmpty(RecordSpeeds)) {

				for (RecordSpeed rs : RecordSpeeds) {
					RecordSpeedDto rsDto = new RecordSpeedDto();
					rsDto.setSpeed(rs.getSpeed());
					rsDto.setDateTime(rs.getCreateDate());
					sList.add(rsDto);
				}

				// The key is the types value of the earliest row only; every row goes into that
				// one list, even a later row with another type. Callers read the key back as the
				// activity type.
				sMap.put(RecordSpeeds.get(0).getTypes(), sList);
			}

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}
		return sMap;
	}

	/**
	 * Sends command 2 with an AddOwnerDto to the bike through the service. With no DTO given, one
	 * is built from the cached user's id and the saved security code, and nothing is sent unless
	 * that code is above zero and the service is present. With a DTO given, its owner id is
	 * replaced only when the cached user id is positive, so a logged-out id of 0 or -1 keeps the
	 * caller's owner. Each send is recorded as an add_master module use.
	 */
	public static void addUserToDevice(AddOwnerDto addOwnerDto, Context context, CyclingService cyclingService) {

		/* 获取保存的userInfo */
		UserDto ud = CyclingApplication.instance.getUserInfo();

		// 若为空，则用当前登录用户的信息
		if (CommonUtils.isEmpty(addOwnerDto)) {
			addOwnerDto = new AddOwnerDto();
			addOwnerDto.setOwnerId(ud.getId());

			// The clear methods set "scan_success_code_integer" to 0 or -1, so after any clear
			// this branch sends nothing.
			Integer securityCode = CyclingUtils.getSecurityCode(context);
			if (securityCode > 0) {
				addOwnerDto.setSecurityCode(securityCode);
				if (!CommonUtils.isEmpty(cyclingService)) {
					cyclingService.sendCmd(2, addOwnerDto);
					ModuleUseDao.save(context, ModuleType.add_master);
				}
			}
		} else {
			if (ud.getId() > 0) {
				addOwnerDto.setOwnerId(ud.getId());
			}

			if (!CommonUtils.isEmpty(cyclingService)) {
				cyclingService.sendCmd(2, addOwnerDto);
				ModuleUseDao.save(context, ModuleType.add_master);
			}
		}

	}

	/**
	 * Converts the activity's LatLngDian rows, earliest first, into RoadBookDto points of
	 * latitude, longitude and time; latitude and longitude are parsed with Double.valueOf. The
	 * only key is the first point's date string, which saveActivityData then uses as the record
	 * name. Besides the point-count rule noted below, a DbException also gives an empty map.
	 */
	private static Map<String, ArrayList<RoadBookDto>> getRoadBookMap(final String activityId, final DbUtils dbUtils) {
		Map<String, ArrayList<RoadBookDto>> sMap = new HashMap<String, ArrayList<RoadBookDto>>();
		ArrayList<RoadBookDto> sList = new ArrayList<RoadBookDto>();
		List<LatLngDian> latLngDians = null;

		Selector selector = Selector.from(LatLngDian.class);
		selector.where("activityId", "=", activityId);
		selector.orderBy("createDate", false);

		/**
		 * 当记录点数不超过两个时，不生成数据
		 */
		try {

			latLngDians = dbUtils.findAll(selector);

			// findAll can return null when no row matches (see the note in getTimesMileage), so
			// the null test must come before size().
			if ((latLngDians != null) && (latLngDians.size() > 2)) {

				for (LatLngDian ld : latLngDians) {
					RoadBookDto rDto = new RoadBookDto(Double.valueOf(ld.getLatitude()),
							Double.valueOf(ld.getLongitude()), ld.getCreateDate());
					sList.add(rDto);
				}

				sMap.put(latLngDians.get(0).getDateStr(), sList);
			}

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}
		return sMap;
	}

	/**
	 * Cached id of the last logged-in user, or 0 when the context is null. After a logout it reads
	 * -1, because exitClearnData and clearnData both store -1.
	 */
	public static Integer getLoginId(final Context context) {
		Integer id = 0;
		if (context != null) {
			id = PreferenceHelper.getInteger(context, "login_success_id");
		}

		return id;
	}

	/**
	 * Display name cached by saveUserInfo; an empty string when the context is null.
	 */
	public static String getLoginName(final Context context) {
		String showname = "";
		if (context != null) {
			showname = PreferenceHelper.getString(context, "login_success_showname");
		}

		return showname;
	}

	/**
	 * Raw login-way flag with no null guard on the context. isThirdParty treats "1" as the only
	 * value that is not a third-party login.
	 */
	public static String getLoginWay(final Context context) {
		return PreferenceHelper.getString(context, "login_way");
	}

	/**
	 * Hash sent as the login password: the MD5 of the login name, a constant salt string and the
	 * MD5 of the plain password, in that order. Because the name is part of the input, the same
	 * password gives a different hash for each login name. Both login overloads use this, so
	 * changing the salt or the order changes every hash they send.
	 */
	public static String getPasswordMD5(final String loginName, final String password) {
		return EncryptUtil.getMD5(loginName + "PASSWORD_SALT_PLACEHOLDER" + EncryptUtil.getMD5(password));
	}

	/**
	 * Cumulative mileage that saveUserInfo copies from the account DTO; 0 when the context is
	 * null.
	 */
	public static Integer getTotalMileage(final Context context) {
		Integer totalMileage = 0;
		if (context != null) {
			totalMileage = PreferenceHelper.getInteger(context, "cycling_total_mileage");
		}

		return totalMileage;
	}

	/**
	 * Cumulative riding time from the same DTO; 0 when the context is null.
	 */
	public static Integer getTotalTime(final Context context) {
		Integer totalTime = 0;
		if (context != null) {
			totalTime = PreferenceHelper.getInteger(context, "cycling_total_time");
		}

		return totalTime;
	}

	/**
	 * Builds a new DTO from three cached login keys. Unlike getLoginId, it does not guard against
	 * a null context.
	 */
	public static UserBaseInfoDto getUserInfo(final Context context) {
		UserBaseInfoDto userBaseInfoDto = new UserBaseInfoDto();
		String showName = PreferenceHelper.getString(context, "login_success_showname");
		String headPortrait = PreferenceHelper.getString(context, "login_success_headportrait");
		Integer id = PreferenceHelper.getInteger(context, "login_success_id");
		userBaseInfoDto.setShowName(showName);
		userBaseInfoDto.setHeadPortrait(headPortrait);
		userBaseInfoDto.setId(id);
		return userBaseInfoDto;
	}

	/**
	 * Copies every map entry into the query string unchanged, blank values included. params must
	 * not be null, and the context is not used.
	 */
	public static RequestParams getGetRequestParams(Context context, final Map<String, String> params) {

		RequestParams requestParams = new RequestParams();
		Iterator<String> iterator = params.keySet().iterator();

		while (iterator.hasNext()) {
			String key = iterator.next();
			requestParams.addQueryStringParameter(key, params.get(key));
		}

		return requestParams;
	}

	/**
	 * Params for authenticated calls that need no body or query: the cached token in
	 * "x-auth-token" plus a JSON content type.
	 */
	public static RequestParams getGetHeadRequestParams(Context context) {
		RequestParams requestParams = new RequestParams();

		// 头部增加token
		requestParams.setHeader("x-auth-token", PreferenceHelper.getString(context, "login_success_token"));

		requestParams.setContentType("application/json");
		return requestParams;
	}

	/**
	 * Query-string params for authenticated GET requests. Entries with a blank value are dropped,
	 * and keys and values are trimmed, so {" tm ":" 123 "} becomes tm=123. Null params give a
	 * request carrying only the token header, and no content type is set here.
	 */
	public static RequestParams getGetHeadRequestParams(Context context, final Map<String, String> params) {
		RequestParams requestParams = new RequestParams();

		if (params != null) {
			Iterator<String> iterator = params.keySet().iterator();

			String key = "";

			while (iterator.hasNext()) {
				key = iterator.next();

				if (!StringHelper.isBlank(params.get(key))) {
					requestParams.addQueryStringParameter(key.trim(), params.get(key).trim());
				}
			}
		}

		// 头部增加token
		requestParams.setHeader("x-auth-token", PreferenceHelper.getString(context, "login_success_token"));

		return requestParams;
	}

	/**
	 * Wraps a JSON string as a UTF-8 request body with a JSON content type and no token. It is
	 * used for calls made before login, such as the code request and authentication. If the
	 * encoding is refused, the params come back with no body and no content type.
	 */
	public static RequestParams getRequestParams(final String paramsStr) {
		RequestParams requestParams = new RequestParams();

		try {
			requestParams.setBodyEntity(new StringEntity(paramsStr, "UTF-8"));
			requestParams.setContentType("application/json");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return requestParams;
	}

	/**
	 * Same body as getRequestParams plus the cached token header. startTokenLease passes an empty
	 * string, which gives an empty POST body.
	 */
	public static RequestParams getHeadRequestParams(String paramsStr, Context context) {
		RequestParams requestParams = new RequestParams();

		try {
			requestParams.setBodyEntity(new StringEntity(paramsStr, "UTF-8"));
			requestParams.setHeader("x-auth-token", PreferenceHelper.getString(context, "login_success_token"));
			requestParams.setContentType("application/json");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return requestParams;
	}

	public static void checkPhoneNumRegisterExistApi(final Context context, String phone) {

		// Asks the server whether a phone number is already registered, sending it as the
		// loginName query parameter without a token; PhoneExistCallback handles the reply. With no
		// network it only shows a toast.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
			return;
		} else {

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginName", phone);

			RequestParams requestParams = getGetRequestParams(context, paramsMap);

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.accountExistenceUrl, requestParams,
					new PhoneExistCallback(context));

		}
	}

	public static void checkPhoneNumRegisterExistApi(final Context context, String phone,
			TwoIntResultCallback tir) {

		// Same query, but with a non-cancellable progress dialog. The dialog and tir are handed to
		// AccountExistCallback. With no network, no dialog is shown and tir is never called.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
			return;
		} else {

			ProgressDialog progressDialog;
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getString(R.string.exitwait));
			progressDialog.show();

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginName", phone);

			RequestParams requestParams = getGetRequestParams(context, paramsMap);

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.accountExistenceUrl, requestParams,
					new AccountExistCallback(progressDialog, context, tir));

		}
	}

	/**
	 * 退出清除程序相关内存数据
	 * 
	 * @param context
	 */
	public static void exitClearnData(final Context context) {
		// On logout only the token and the user id are reset, to "" and -1, so the bound device
		// stays cached. clearnData below also drops the device address, the device name and the
		// code string.
		PreferenceHelper.save(context, "login_success_token", "");
		PreferenceHelper.save(context, "login_success_id", -1);

	}

	/**
	 * 重新登录时候，清除生命期
	 * 
	 * @param context
	 */
	public static void clearnData(final Context context) {
		// Resets the token, device address and name, code string and user id. The integer form of
		// the code is left alone, so getSecurityCode keeps reporting the old code until
		// clearnCodeInteger or saveUserInfo changes it.
		PreferenceHelper.save(context, "login_success_token", "");
		CyclingUtils.saveDeviceAddress(context, "", "");
		CyclingUtils.clearnCode(context);
		PreferenceHelper.save(context, "login_success_id", -1);
	}

	/**
	 * 清除保存的Code字符串
	 * 
	 * @param context
	 */
	public static void clearnCode(final Context context) {

		// Clears only the string form; "scan_success_code_integer" keeps its value.
		PreferenceHelper.save(context, "scan_success_code_string", "");

	}
	/**
	 * 清除保存的Code数值
	 * 
	 * @param context
	 */
	public static void clearnCodeInteger(final Context context) {

		// -1 marks a cleared code. Callers test "> 0" or "<= 0", so -1 and 0 act the same.
		PreferenceHelper.save(context, "scan_success_code_integer", -1);

	}
	/**
	 * 清除非本人车子生命期
	 * 
	 * @param context
	 */
	public static void clearnCodeNotSameUser(final Context context) {

		// Resets both forms, with the integer set to 0. saveUserInfo calls this when a different
		// user logs in, so its following "<= 0" test then loads the new user's device from the
		// server.
		PreferenceHelper.save(context, "scan_success_code_string", "");
		PreferenceHelper.save(context, "scan_success_code_integer", 0);

	}

	/**
	 * Resets the device address and name to empty strings and each cached device detail key to -1.
	 * The scan code is left to the clearnCode methods.
	 */
	public static void clearnDeviceInfo(final Context context) {
		CyclingUtils.saveDeviceAddress(context, "", "");
		PreferenceHelper.save(context, "DEVICE_TIME", -1);
		PreferenceHelper.save(context, "DEVICE_MODE", -1);
		PreferenceHelper.save(context, "DEVICE_ID", -1);
		PreferenceHelper.save(context, "DEVICE_VISION", -1);
		PreferenceHelper.save(context, "DEVICE_BIND_DATE", -1);
	}

	/**
	 * 发送令牌续期请求
	 * 
	 * @param context
	 */
	public static void startTokenLease(final Context context) {

		// Renews the token with an authenticated POST that has an empty body; TokenRenewCallback
		// handles the reply. With no network it only shows a toast.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// 网络断开
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
			return;
		} else {

			RequestParams requestParams = getHeadRequestParams("", context);

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.tokenLeaseUrl, requestParams,
					new TokenRenewCallback(context));

		}
	}

	/**
	 * 共通取得账户信息
	 * 
	 * @param context
	 * @param progressDialog
	 */
	public static void startGetAccountInfo(final Context context, final ProgressDialog progressDialog) {

		// Fetches the account with an authenticated GET. The "tm" parameter holds the current
		// milliseconds, so each call has a distinct URL even within the 5000 ms cache expiry.
		// UserInfoCallback receives the caller's dialog; with no network the dialog is left as the
		// caller made it.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
		} else {

			Map<String, String> paramsMap = new HashMap<String, String>();
			String nowTime = Long.toString(System.currentTimeMillis());
			paramsMap.put("tm", nowTime);
			LogUtil.e(logTag, " 共通取得账户信息请求nowTime" + nowTime);

			RequestParams requestParams = getGetHeadRequestParams(context, paramsMap);

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.accountUrl, requestParams,
					new UserInfoCallback(context, progressDialog));
		}
	}

	/**
	 * 发送验证码请求
	 * 
	 * @param phone
	 * @param context
	 */
	public static void startGetVerCodeReqApi(String phone, final Context context) {

		// Requests an SMS verification code. The phone number goes in a JSON body as {"loginName":
		// phone}, with no token, and SmsCodeCallback handles the reply.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
		} else {

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginName", phone);

			String paramsStr = JSON.toJSONString(paramsMap);
			LogUtil.d(logTag + " 发送验证码json", paramsStr);

			RequestParams requestParams = getRequestParams(paramsStr);

			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.verificationCodeUrl, requestParams,
					new SmsCodeCallback(context));
		}
	}

	/**
	 * 发送验证码请求(带进度对话框)
	 * 
	 * @param phone
	 * @param context
	 * @param button
	 */
	public static void startGetVerCodeReqApi(String phone, final Context context, final Button button) {

		// Same request with a non-cancellable "sending" dialog shown before the send. The dialog
		// and the button are passed to SmsCodeSendCallback.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
		} else {

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("loginName", phone);

			String paramsStr = JSON.toJSONString(paramsMap);
			LogUtil.d(logTag + " 发送验证码json", paramsStr);

			RequestParams requestParams = getRequestParams(paramsStr);

			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getString(R.string.vercode_sending));
			progressDialog.show();

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.verificationCodeUrl, requestParams,
					new SmsCodeSendCallback(progressDialog, context, button));
		}
	}

	/**
	 * 发送登录请求
	 * 
	 * @param context
	 * @param loginName
	 * @param password
	 */
	public static void startLoginRequestResult(final Context context, final String loginName, final String password) {

		// Logs in with a name and password. The dialog is shown first, then an AuthorizeReqDto
		// carrying the salted hash and the terminal details is posted as JSON. An exception thrown
		// while sending is caught here and shown as a login-error toast; LoginCallback handles the
		// server reply.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
		} else {

			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getString(R.string.login_progress));
			progressDialog.show();

			AuthorizeReqDto authorizeReqDto = new AuthorizeReqDto();
			authorizeReqDto.setLoginName(loginName);
			authorizeReqDto.setPassword(getPasswordMD5(loginName, password));

			DeviceUtil deviceUtil = new DeviceUtil(context);
			String sysName = deviceUtil.getSysName();
			String sysType = deviceUtil.getSysType();
			String sysVersion = deviceUtil.getSysVersion();
			// 优先使用IMEI，没有时使用WiFi MAC
			String terminalUuid = (deviceUtil.getSysImei() != null && deviceUtil.getSysImei().length() >= 1)
					? deviceUtil.getSysImei() : deviceUtil.getSysWifiMac();
			// A null or empty IMEI falls back to the Wi-Fi MAC for the UUID. Both values are still
			// sent below as separate fields, whichever one became the UUID.
			String sysImei = deviceUtil.getSysImei();
			String sysWifiMac = deviceUtil.getSysWifiMac();

			authorizeReqDto.setPhoneType("Android");
			authorizeReqDto.setTerminalName(sysName);
			authorizeReqDto.setTerminalType(sysType);
			authorizeReqDto.setTerminalVer(sysVersion);
			authorizeReqDto.setTerminalUuid(terminalUuid);
			authorizeReqDto.setTerminalImei(sysImei);
			authorizeReqDto.setTerminalWifiMac(sysWifiMac);
			authorizeReqDto.setPhoneType("Android");

			String paramsStr = JSON.toJSONString(authorizeReqDto);
			LogUtil.d(logTag + " 登录", loginName);

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			try {
				httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.authenticateUrl, getRequestParams(paramsStr),
						new LoginCallback(context, loginName, progressDialog));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, context.getString(R.string.login_exception), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 发送登录请求(带结果回调)
	 * 
	 * @param context
	 * @param loginName
	 * @param password
	 * @param tir
	 */
	public static void startLoginRequestResult(final Context context, final String loginName, final String password,
			TwoIntResultCallback tir) {

		// Same login body with a "verifying" dialog, and the result goes to tir through
		// LoginResultCallback. Unlike the other overload, an exception thrown while sending is not
		// caught here.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.networkdisconnect);
		} else {

			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(context.getString(R.string.login_verifying));
			progressDialog.show();

			AuthorizeReqDto authorizeReqDto = new AuthorizeReqDto();
			authorizeReqDto.setLoginName(loginName);
			authorizeReqDto.setPassword(getPasswordMD5(loginName, password));

			DeviceUtil deviceUtil = new DeviceUtil(context);
			String sysName = deviceUtil.getSysName();
			String sysType = deviceUtil.getSysType();
			String sysVersion = deviceUtil.getSysVersion();
			// 优先使用IMEI，没有时使用WiFi MAC
			String terminalUuid = (deviceUtil.getSysImei() != null && deviceUtil.getSysImei().length() >= 1)
					? deviceUtil.getSysImei() : deviceUtil.getSysWifiMac();
			String sysImei = deviceUtil.getSysImei();
			String sysWifiMac = deviceUtil.getSysWifiMac();

			authorizeReqDto.setTerminalName(sysName);
			authorizeReqDto.setTerminalType(sysType);
			authorizeReqDto.setTerminalVer(sysVersion);
			authorizeReqDto.setTerminalUuid(terminalUuid);
			authorizeReqDto.setTerminalImei(sysImei);
			authorizeReqDto.setTerminalWifiMac(sysWifiMac);
			authorizeReqDto.setPhoneType("Android");

			String paramsStr = JSON.toJSONString(authorizeReqDto);
			LogUtil.d(logTag + " 登录", loginName);

			if (httpUtils != null) {
				httpUtils.configCurrentHttpCacheExpiry(5000L);
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.authenticateUrl, getRequestParams(paramsStr),
					new LoginResultCallback(progressDialog, context, loginName, tir));
		}
	}

	/**
	 * 在权限保存前，判断令牌是否过期
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean checkExpires(final Context activity) {

		boolean errCfm = true; // 需要重新认证/登录

		// A blank token leaves the result true. A token whose stored expiry is empty also leaves
		// it true, so both cases ask for a new login.
		if (!StringHelper.isBlank(PreferenceHelper.getString(activity, "login_success_token"))) {

			String tempExpires = PreferenceHelper.getString(activity, "login_success_expires");

			if (tempExpires != null && tempExpires.length() > 0) {
				final long expires = Long.parseLong(tempExpires);

				// The expiry is read as epoch milliseconds and must lie strictly in the future.
				// With now at 1,000,000, an expiry of 1,000,001 gives false, while 1,000,000 gives
				// true because an equal time counts as expired.
				errCfm = !(expires > System.currentTimeMillis());

				if (errCfm) {
					// 令牌过期
					LogUtil.e(logTag, " 生命期<=现在? 生命期 <= 现在（过期） " + tempExpires + " "
							+ DateUtil.longToDate(expires).toString());
				} else {
					// 令牌在有效期
					LogUtil.e(logTag, " 生命期<=现在? 生命期 > 现在（未过期） " + tempExpires + " "
							+ DateUtil.longToDate(expires).toString());
				}
			}
		}
		return errCfm;
	}

	/**
	 * 显示请求返回的错误信息
	 * 
	 * @param context
	 * @param httpException
	 */
	static void showResponseError(final Context context, final HttpException httpException) {
		// Shows the server's error for a failed request. Nothing is shown without response info, a
		// fixed server-error toast is shown for 500, nothing for 401, and for any other code the
		// message field of the JSON body. An empty body shows nothing, and a body that does not
		// parse is printed and dropped.
		if (httpException.getResponseInfo() == null) {
			return;
		}

		int errid = httpException.getExceptionCode();

		if (500 == errid) {
			Toast.makeText(context, R.string.hinterrserver, Toast.LENGTH_SHORT).show();
		} else if (401 != errid) {
			String responseStr = (String) httpException.getResponseInfo().result;
			ResponseErrorDto errorDto = null;

			if (!StringHelper.isEmptyOrNull(responseStr)) {
				try {
					errorDto = JSON.parseObject(responseStr, ResponseErrorDto.class);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
			}

			if (errorDto != null) {
				Toast.makeText(context, errorDto.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 共通判断错误信息
	 * 
	 * @param httpException
	 * @param context
	 * @return 是否共通错误信息
	 */
	public static boolean isCommonErr(final HttpException httpException, final Context context) {
		// Handles the shared error codes 401, 500, 400 and 408 and returns true when it handled
		// one. Any other code, or a null context, returns false so the caller deals with it.
		if (context == null) {
			return false;
		}

		int errid = httpException.getExceptionCode();

		if (401 == errid) {
			// 未授权，跳转到登录页面

			Toast.makeText(context, R.string.hinterrunauthorized, Toast.LENGTH_SHORT).show();

			// For 401 with no token, the user goes to the register-or-login screen. With a token,
			// register_way "2", "3" and "4" open the third-party login screen for the Wechat, QQ
			// and SinaWeibo platform names, and any other value opens the password login screen.
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an
			// Activity; when it is an Activity, that Activity is finished.
			String register_way = PreferenceHelper.getString(context, "register_way");
			String token = PreferenceHelper.getString(context, "login_success_token");

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (StringHelper.isBlank(token)) {
				// 未登录时，跳转到注册或登录页面
				intent.setClass(context, RegisterOrLoginActivity.class);
			} else {

				if ("2".equals(register_way)) {
					intent.setClass(context, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname", Wechat.NAME);
				} else if ("3".equals(register_way)) {
					intent.setClass(context, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname", QQ.NAME);
				} else if ("4".equals(register_way)) {
					intent.setClass(context, ThirdPartyLoginActivity.class);
					intent.putExtra("thirdpartyplatname", SinaWeibo.NAME);
				} else {
					intent.setClass(context, LoginWithoutUserNameActivity.class);
				}
			}

			context.startActivity(intent);

			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		} else if (500 == errid) {
			// 后台服务器错误，直接在界面显示
			Toast.makeText(context, R.string.hinterrserver, Toast.LENGTH_SHORT).show();
		} else if (400 == errid) {
			// 请求错误，直接在界面显示
			String responseStr = (String) httpException.getResponseInfo().result;
			// A 400 body that is empty or does not parse leaves errorDto null, so no toast is
			// shown, but the method still returns true.
			ResponseErrorDto errorDto = null;

			if (!StringHelper.isEmptyOrNull(responseStr)) {
				try {
					errorDto = JSON.parseObject(responseStr, ResponseErrorDto.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (errorDto != null) {
				Toast.makeText(context, errorDto.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (408 == errid) {
			// 请求超时，直接在界面显示
			Toast.makeText(context, R.string.hinterrservercontimeout, Toast.LENGTH_SHORT).show();
		} else {
			return false;
		}

		return true;
	}

	/**
	 * 保存登录信息到缓存
	 * 
	 * @param context
	 * @param userDto
	 * @param onlyUserInfo
	 */
	public static void saveUserInfo(final Context context, UserDto userDto, boolean onlyUserInfo) {

		// Writes every profile field to preferences. A null userDto is replaced by an empty one,
		// so each key gets that DTO's default value. Total mileage and time are stored twice,
		// under the login_success_* keys and under the cycling_total_* keys read by
		// getTotalMileage and getTotalTime.
		if (CommonUtils.isEmpty(userDto)) {
			userDto = new UserDto();
		}

		PreferenceHelper.save(context, "login_success_phone", userDto.getPhone());
		PreferenceHelper.save(context, "login_success_LOGINNAME", userDto.getLoginName());
		PreferenceHelper.save(context, "login_success_showname", userDto.getShowName());
		PreferenceHelper.save(context, "login_success_name", userDto.getName());
		PreferenceHelper.save(context, "login_success_email", userDto.getEmail());
		PreferenceHelper.save(context, "login_success_sex", userDto.getSex());
		PreferenceHelper.save(context, "login_success_age", userDto.getAge());
		PreferenceHelper.save(context, "login_success_id", userDto.getId());
		PreferenceHelper.save(context, "login_success_totalmileage", userDto.getTotalMileage());
		PreferenceHelper.save(context, "login_success_totaltime", userDto.getTotalTime());
		PreferenceHelper.save(context, "login_success_weight", userDto.getWeight());
		PreferenceHelper.save(context, "login_success_stature", userDto.getStature());
		PreferenceHelper.save(context, "login_success_area", userDto.getArea());
		PreferenceHelper.save(context, "login_success_headportrait", userDto.getHeadPortrait());

		PreferenceHelper.save(context, "cycling_total_mileage", userDto.getTotalMileage());
		PreferenceHelper.save(context, "cycling_total_time", userDto.getTotalTime());

		// With onlyUserInfo true the method stops here, leaving the device keys and the portrait
		// file unchanged. Otherwise it ends by fetching the head portrait, and an empty portrait
		// URL restarts MainActivity at once.
		if (!onlyUserInfo) {
			// When a different user logs in, both code forms are cleared first, which forces the
			// device block below to run for the new account.
			if (!isSameUser(context)) {
				clearnCodeNotSameUser(context);
			}

			// Server device info is applied only when no code is cached, and only the first entry
			// of the device list is used. Its security code is parsed as an int, and saveCode
			// treats 0 as a clear rather than a save. An empty device list clears both the code
			// and the device keys.
			if (getSecurityCode(context) <= 0) {

				if (!CollectionUtil.isEmpty(userDto.getDeviceInfo())) {

					/**
					 * 若获得设备信息，则保存Code和设备信息到缓存文件
					 */

					DeviceInfoDto deviceInfoDto = (DeviceInfoDto) userDto.getDeviceInfo().get(0);
					CyclingUtils.saveCode(context, Integer.parseInt(deviceInfoDto.getSecurityCode()),
							deviceInfoDto.getDeviceAddress(), deviceInfoDto.getDeviceName());

					PreferenceHelper.save(context, "DEVICE_TIME", deviceInfoDto.getDeviceTime());
					PreferenceHelper.save(context, "DEVICE_MODE", deviceInfoDto.getDeviceMode());
					PreferenceHelper.save(context, "DEVICE_ID", deviceInfoDto.getDeviceId());
					PreferenceHelper.save(context, "DEVICE_VISION", deviceInfoDto.getDeviceVision());
					PreferenceHelper.save(context, "DEVICE_BIND_DATE", deviceInfoDto.getBindDate());
				} else {
					CyclingUtils.clearnCode(context);
					CyclingUtils.clearnDeviceInfo(context);
				}
			}

			/**
			 * 获取头像并保存到缓存文件
			 */
			CyclingUtils.getHeadPortrait(context, userDto.getHeadPortrait());
		}
	}

	/**
	 * Downloads the portrait URL to a path in app storage that ends in the current milliseconds,
	 * so each download gets a new file name; HeadPortraitSaveCallback receives that path. An empty
	 * URL deletes the stored portrait file and restarts MainActivity directly, so the context must
	 * then be an Activity.
	 */
	public static void getHeadPortrait(final Context context, String headprotrait) {

		final String filePath = StorageUtils.getPath(context) + "/headportrait?" + System.currentTimeMillis();

		if (!StringHelper.isEmpty(headprotrait)) {

			HttpUtils cacheHttpUtils = new HttpUtils();

			// 下载头像到本地文件
			cacheHttpUtils.download(headprotrait, filePath, true, true,
					new HeadPortraitSaveCallback(filePath, context));

		} else {
			StorageUtils.delFile(context, "headPortrait_bike.png");
			restartMainActivity(context);
		}

	}

	/**
	 * Same download, with the result passed to irc through HeadPortraitSaveResultCallback. An
	 * empty URL deletes the stored file and reports 1 at once, without restarting any screen.
	 */
	public static void getHeadPortrait2(final Context context, String headprotrait, IntResultCallback irc) {

		final String filePath = StorageUtils.getPath(context) + "/headportrait?" + System.currentTimeMillis();

		if (!StringHelper.isEmpty(headprotrait)) {

			HttpUtils cacheHttpUtils = new HttpUtils();

			// 下载头像到本地文件
			cacheHttpUtils.download(headprotrait, filePath, true, true,
					new HeadPortraitSaveResultCallback(filePath, context, irc));

		} else {
			StorageUtils.delFile(context, "headPortrait_bike.png");
			irc.retResult(1);
		}

	}

	/**
	 * reset main task
	 * 
	 * @param context
	 */
	static void restartMainActivity(final Context context) {		
		// 清理登陆页面
		AppManager.getInstance().finishActivity(LoginActivity.class);
		AppManager.getInstance().finishActivity(LoginWithoutUserNameActivity.class);
		AppManager.getInstance().finishActivity(CaptureActivity.class);
		AppManager.getInstance().finishActivity(RegisterOrLoginActivity.class);
		// Every cast below requires the context to be an Activity; any other Context type throws
		// ClassCastException.
		Intent intent = new Intent(context, MainActivity.class);

		/**
		 * 如果从设置中修改的，则不清理主页面
		 */
		if (!(((Activity) context) instanceof SettingActivity)) {
			// The old MainActivity is finished, so the one started below replaces it, except when
			// the caller is SettingActivity.
			AppManager.getInstance().finishActivity(MainActivity.class);
		}

		/**
		 * 如果是从微信登录来的，传递微信登录标记
		 */
		if (((Activity) context) instanceof ThirdPartyLoginActivity) {
			// The caller's type field is compared by calling equals on it, so it must be set
			// before this method runs.
			if ((((ThirdPartyLoginActivity) ((Activity) context)).type).equals("WEIXIN")) {
				intent.putExtra("thirdpartyweixin", true);
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		((Activity) context).finish();

		// ThirdPartyLoginActivity is finished last, after the new MainActivity has started; this
		// also covers the case where the caller was that screen, which is already finished above.
		AppManager.getInstance().finishActivity(ThirdPartyLoginActivity.class);
	}

	/**
	 * 是否第三方登录
	 * 
	 * @return
	 */
	public static boolean isThirdParty(final Context context) {

		// Any login way other than "1", compared ignoring case, counts as a third-party login. The
		// stored value must not be null.
		String register_way = getLoginWay(context);
		boolean isThirdParty = register_way.equalsIgnoreCase("1") ? false : true;

		return isThirdParty;
	}

	/**
	 * Flag written by saveIsSameUser. saveUserInfo reads it to decide whether to clear the
	 * previous user's code.
	 */
	public static boolean isSameUser(final Context context) {
		return PreferenceHelper.getBoolean(context, "is_same_user");
	}

	public static void saveIsSameUser(final Context context, final boolean isSameUser) {
		PreferenceHelper.save(context, "is_same_user", isSameUser);
	}

	public static void getSecurityCodeShowOnImageView(final Context context, Integer codeWidth, Integer codeHeight,
			ImageView imageView) {
		// Renders the cached code string as a QR bitmap of the given size, centred inside
		// imageView. With no cached code the view keeps its current image.
		String content = getSecurityCodeStr(context);

		if (content != null && !"".equals(content) && content.length() >= 1) {

			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// 二维码内容
			imageView.setImageBitmap(QRCodeGenerator.createQRImage(content, codeWidth, codeHeight));
		}
	}

	/**
	 * Integer form of the scan code. Callers treat only values above 0 as a bound code; the clear
	 * methods store 0 or -1.
	 */
	public static Integer getSecurityCode(final Context context) {
		return PreferenceHelper.getInteger(context, "scan_success_code_integer");
	}

	public static String getSecurityCodeStr(final Context context) {
		// Never returns null: a missing value becomes "".
		String returnStr = PreferenceHelper.getString(context, "scan_success_code_string");

		if ((returnStr == null) || (returnStr.equals(""))) {
			returnStr = "";
		}

		return returnStr;
	}

	public static void saveCode(final Context context, final int code, final String deviceAddress,
			final String deviceName) {
		// Code 0 clears only the string form and leaves the integer and the device address
		// unchanged. Any other code, negative values included, is stored in both forms together
		// with the device address and name; for example, code 4711 stores "4711" and 4711.
		if (code == 0) {
			clearnCode(context);
		} else {
			PreferenceHelper.save(context, "scan_success_code_string", "" + code);
			PreferenceHelper.save(context, "scan_success_code_integer", code);
			saveDeviceAddress(context, deviceAddress, deviceName);
		}
	}

	public static void saveCodeInteger(final Context context, final int code) {
		PreferenceHelper.save(context, "scan_success_code_integer", code);
	}

	public static String getDeviceName(final Context context) {
		return PreferenceHelper.getString(context, "DEVICE_NAME");
	}

	public static String getDeviceAddress(final Context context) {
		return PreferenceHelper.getString(context, "DEVICE_ADDRESS");
	}

	public static void saveDeviceAddress(final Context context, final String deviceAddress, final String deviceName) {

		// Address and name are always written together; clearnData and clearnDeviceInfo pass empty
		// strings for both.
		PreferenceHelper.save(context, "DEVICE_ADDRESS", deviceAddress);
		PreferenceHelper.save(context, "DEVICE_NAME", deviceName);
	}

	/**
	 * 设置设备的配置信息: the local name in the advert (AD type 0x09, or 0x08 shortened) replaces
	 * the device name; an advert without one leaves it.
	 */
	public static void setDeviceInfo(final byte[] scanRecord, final ScanInfo scanInfo) {
		// Walks the BLE advertising record as a chain of structures: one length byte, then a type
		// byte and length-1 data bytes. Example: for the bytes 02 01 06 05 09 41 42 43 44, the
		// type-01 structure at offset 0 is skipped. The type-09 structure at offset 3 passes its 4
		// data bytes to setName, and the offset then reaches 9, which ends the loop.
		int offset = 0;
		while (offset < scanRecord.length - 1) {
			int length = scanRecord[offset] & 0xFF;
			// A zero length marks padding after the last structure, and a length that runs past
			// the array would make arraycopy throw, so either case ends the walk.
			if (length == 0 || length > scanRecord.length - offset - 1) {
				break;
			}
			// type holds the signed byte value, but 0x08 and 0x09 are positive, so the sign makes
			// no difference. A name structure with length 1 gives an empty name.
			int type = scanRecord[offset + 1];
			if (type == 0x08 || type == 0x09) {
				byte[] name = new byte[length - 1];
				System.arraycopy(scanRecord, offset + 2, name, 0, name.length);
				scanInfo.setName(DeviceProtocol.byteArrayToStr(name));
			}
			// The +1 steps over the length byte itself.
			offset += length + 1;
		}
	}

	/**
	 * 是否支持蓝牙低功耗设备
	 * 
	 * @param context
	 */
	public static boolean isSupportBlueDevice(final Context context) {
		// True only when the package manager reports the Bluetooth Low Energy feature.
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean getoImprovePersonalInfo(final UserDto userDto) {
		// True when the profile still needs completing: a weight of 0 or below, or a blank head
		// portrait. Weight 65 with a blank portrait gives true.
		return ((userDto.getWeight() <= 0) || (StringHelper.isBlank(userDto.getHeadPortrait())));

	}

	public static Integer getDeviceModel(final Context context) {
		return PreferenceHelper.getInteger(context, "device_model");
	}

	public static int getProtocolVersion(final Context context) {
		return PreferenceHelper.getInteger(context, "PROTOCOL_VERSION");
	}

	/**
	 * get Serial from Preference
	 * 
	 * @param context
	 */
	public static Integer getDeviceSerial(final Context context) {
		return PreferenceHelper.getInteger(context, "device_serial");
	}

	/**
	 * save Serial in Preference
	 * 
	 * @param context
	 */
	public static void setDeviceSerial(final Context context, final int serial) {
		PreferenceHelper.save(context, "device_serial", serial);
	}

	/**
	 * save protocol version in Preference
	 * 
	 * @param context
	 */
	public static void setProtocolVersion(final Context context, final int version) {

		// A zero or negative version is stored as 0x0d instead. For example, passing -1 stores 13.
		int iversion = version;
		if (iversion <= 0) {
			iversion = 0x0d;
		}

		PreferenceHelper.save(context, "PROTOCOL_VERSION", iversion);
	}

	/**
	 * Combined sharing()
	 */
	public static void showShare(final String platform, final Context context, String text, String imagePath,
			ShareListener listener) {

		// Shares text or an image through ShareSDK using the passed listener, silently, on the
		// chosen platform. QQ and SinaWeibo get only the image path, also set as the image URL.
		// Every other platform gets the text, the image, the app name as site, and the download
		// link as both title URL and site URL.
		ShareSDK.initSDK(context);

		listener.disableSSOWhenAuthorize();

		// 设置分享通知栏标题和内容
		listener.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

		// title标题
		listener.setTitle(context.getString(R.string.common_share));

		// QQ和新浪微博只分享图片
		if (platform.equalsIgnoreCase(QQ.NAME) || platform.equalsIgnoreCase(SinaWeibo.NAME)) {
			listener.setImagePath(imagePath);
			listener.setImageUrl(imagePath);
		} else {
			listener.setTitleUrl("http://www.cycling.example/app/download#");

			// 分享文本
			listener.setText(text);
			listener.setImagePath(imagePath);// 确保SDcard下面存在此张图片

			// site是分享此内容的网站名称
			listener.setSite(context.getString(R.string.app_name));
			// siteUrl是分享此内容的网站地址
			listener.setSiteUrl("http://www.cycling.example/app/download#");
		}

		// 指定分享平台
		if (platform != null) {
			listener.setPlatform(platform);
		}

		// 是否直接分享
		listener.setSilent(true);

		// 启动分享GUI
		listener.show(context);
	}

	/**
	 * 删除指定时间前结束且未更新的运动数据
	 * 
	 * @param date
	 * @param db
	 */
	public static void delRecordDetailByTime(Date date, DbUtils db) {

		// Removes stale local ride data for each ActivityId that ended at or before date and has
		// updateFlag false. Its summary is deleted only when it ended before the start of date's
		// day and was short: under 50 m or under 60 s. Its points, speed rows and the ActivityId
		// itself are deleted in every case. A null date does nothing.
		if (CommonUtils.isEmpty(date)) {
			return;
		}
		Selector selector = Selector.from(ActivityId.class);

		WhereBuilder w = WhereBuilder.b("endTime", "<=", date.getTime()).and("updateFlag", "=", false);

		selector.where(w);
		List<ActivityId> lid = null;

		try {
			lid = db.findAll(selector);

			if (!CollectionUtil.isEmpty(lid)) {
				for (ActivityId aid : lid) {

					// expr appends raw SQL after the builder's conditions, which is why the
					// fragment begins with AND.
					db.delete(ActivityCyclingRecord.class, WhereBuilder.b("id", "=", aid.getActivityId()).and("cyclingEndAt", "<",
							DateUtil.dayStart(date).getTime()).expr("AND (mileage < 50 OR time < 60)"));

					delRecordDetail(aid.getActivityId(), db);
				}
			}
		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

	}

	/**
	 * 由ActivityId创建本次运动并保存
	 * 
	 * @param context
	 *            context
	 * @param aid
	 *            ActivityId
	 */
	public static synchronized ArrayList<RoadBookDto> saveActivityData(final Context context,
			final ActivityId aid) {

		// Builds and stores the ride summary for one ActivityId from its speed rows and GPS
		// points, and returns the track points. Because the method is synchronized, concurrent
		// calls run one at a time. A null aid returns an empty list without touching the database.
		final DbUtils dbUtils = DbHelper.getDbUtils(context);

		ArrayList<RoadBookDto> trackPoints = null;

		if (CommonUtils.isEmpty(aid)) {
			trackPoints = new ArrayList<RoadBookDto>();
		} else {
			final String activityId = aid.getActivityId();
			boolean flag = false;
			boolean hasSpeedData = false;
			boolean hasLatLngData = false;
			String dateStr = "";
			String type = "";
			Map<String, ArrayList<RecordSpeedDto>> speedMap = null;
			Map<String, ArrayList<RoadBookDto>> mapLatLng = null;
			ArrayList<RecordSpeedDto> listRecordSpeed = new ArrayList<RecordSpeedDto>();

			/** 获取并转换用于保存的数据 */
			/* 速度数据 */
			speedMap = getRecordSpeedMap(activityId, dbUtils);
			if (MapUtil.isEmpty(speedMap)) {
				// hasSpeedData is set when the speed map is empty, that is, when there is no speed
				// data; hasLatLngData below works the same way for points.
				hasSpeedData = true;
			} else {
				// The map has at most one key, so this loop simply takes it as the activity type.
				// dateStr then comes from the first speed row's time, formatted as yyyy-MM-dd.
				for (String key : speedMap.keySet()) {
					type = key;
				}
				listRecordSpeed = speedMap.get(type);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String sDateTime = simpleDateFormat.format(listRecordSpeed.get(0).getDateTime());
				dateStr = sDateTime;
			}

			/* 坐标数据 */
			trackPoints = new ArrayList<RoadBookDto>();
			mapLatLng = getRoadBookMap(activityId, dbUtils);

			if (MapUtil.isEmpty(mapLatLng)) {
				hasLatLngData = true;
			} else {
				// When points exist, their date key replaces the speed date as dateStr and is then
				// used to fetch the point list.
				for (String key : mapLatLng.keySet()) {
					dateStr = key;
				}
				trackPoints = (ArrayList<RoadBookDto>) mapLatLng.get(dateStr);
			}

			// A record is written when either speed or GPS data exists. With neither, nothing is
			// saved and the method returns an empty list. A missing type becomes "0".
			flag = (!hasLatLngData) || (!hasSpeedData);
			if (flag) {
				if (StringHelper.isBlank(type)) { // 运动类型为空的时候
					type = "0";
				}
				Date now = new Date();
				Integer loginId = CyclingUtils.getLoginId(context);

				// The summary is built first because its id links the CyclingRecord to it; both
				// are then saved together.
				ActivityCyclingRecord record = createActivityCyclingRecord(context, loginId, now, dateStr, type, aid, dbUtils);

				CyclingRecord cyclingRecord = createCyclingRecord(record, loginId, now, trackPoints, listRecordSpeed);

				saveNotStartRecord(context, record, cyclingRecord, dbUtils, aid);
			}
		}

		return trackPoints;
	}

	/**
	 * 由ActivityId创建本次运动并保存(未启动运动保存GPS和速度数据)
	 * 
	 * @param context
	 *            context
	 * @param aid
	 *            ActivityId
	 */
	public static ArrayList<RoadBookDto> saveNotStartActivityData(final Context context, final ActivityId aid) {

		// Same steps as saveActivityData, but without synchronization and without the null check,
		// so aid must not be null.
		final DbUtils dbUtils = DbHelper.getDbUtils(context);

		ArrayList<RoadBookDto> trackPoints = null;

		{
			final String activityId = aid.getActivityId();
			boolean flag = false;
			boolean hasSpeedData = false;
			boolean hasLatLngData = false;
			String dateStr = "";
			String type = "";
			Map<String, ArrayList<RecordSpeedDto>> speedMap = null;
			Map<String, ArrayList<RoadBookDto>> mapLatLng = null;
			ArrayList<RecordSpeedDto> listRecordSpeed = new ArrayList<RecordSpeedDto>();

			/** 获取并转换用于保存的数据 */
			/* 速度数据 */
			speedMap = getRecordSpeedMap(activityId, dbUtils);
			if (MapUtil.isEmpty(speedMap)) {
				hasSpeedData = true;
			} else {
				for (String key : speedMap.keySet()) {
					type = key;
				}
				listRecordSpeed = speedMap.get(type);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String sDateTime = simpleDateFormat.format(listRecordSpeed.get(0).getDateTime());
				dateStr = sDateTime;
			}

			/* 坐标数据 */
			trackPoints = new ArrayList<RoadBookDto>();
			mapLatLng = getRoadBookMap(activityId, dbUtils);

			if (MapUtil.isEmpty(mapLatLng)) {
				hasLatLngData = true;
			} else {
				for (String key : mapLatLng.keySet()) {
					dateStr = key;
				}
				trackPoints = (ArrayList<RoadBookDto>) mapLatLng.get(dateStr);
			}

			flag = (!hasLatLngData) || (!hasSpeedData);
			if (flag) {
				if (StringHelper.isBlank(type)) { // 运动类型为空的时候
					type = "0";
				}
				Date now = new Date();
				Integer loginId = CyclingUtils.getLoginId(context);

				ActivityCyclingRecord record = createActivityCyclingRecord(context, loginId, now, dateStr, type, aid, dbUtils);

				CyclingRecord cyclingRecord = createCyclingRecord(record, loginId, now, trackPoints, listRecordSpeed);

				saveNotStartRecord(context, record, cyclingRecord, dbUtils, aid);
			}

		}

		return trackPoints;
	}

	/**
	 * 创建ActivityCyclingRecord
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户ID
	 * @param now
	 *            当前时间
	 * @param name
	 *            名称
	 * @param type
	 *            运动类型
	 * @param aid
	 *            运动ID
	 * @param dbUtils
	 *            数据库
	 * @return 返回ActivityCyclingRecord
	 */
	public static ActivityCyclingRecord createActivityCyclingRecord(final Context context, final int userId,
			final Date now, final String name, String type, final ActivityId aid, final DbUtils dbUtils) {

		// Builds the ride summary in memory only; nothing is written here. The type is 2 when aid
		// has a target type; otherwise it is 0 for an empty type or the parsed type. The start and
		// end points are the "longitude;latitude" of the earliest and latest GPS rows, left unset
		// when there are none, while the start and end times come from aid.
		String activityId = aid.getActivityId();
		Log.e(logTag, "createActivityCyclingRecord: now=" + now + ",name=" + name + ",type=" + type
				+ ",activityId=" + activityId);

		ActivityCyclingRecord record = new ActivityCyclingRecord(userId, now);

		record.setId(activityId);
		record.setName(name);

		// 判断目标是否设定，处理运动类型
		if (!StringHelper.isBlank(aid.getTargetType())) {
			record.setType(2); /*目标骑行*/
		} else {
			if (StringHelper.isEmpty(type)) {
				record.setType(0); /*自由骑行*/
			} else {
				record.setType(MathUtil.strToInt(type));
			}
		}

		Integer id = CyclingUtils.getDeviceSerial(context);
		record.setSerialNumber(StringHelper.valueOf(id));

		// 起点
		LatLngDian ld = findFirst(activityId, dbUtils);
		record.setCyclingStartAt(aid.getStartTime());
		if (!CommonUtils.isEmpty(ld)) {
			record.setCyclingStartPoint(ld.getLongitude() + ";" + ld.getLatitude());
		}
		// Every new summary starts as not uploaded.
		record.setUploadServer(false);

		// 终点
		ld = findLast(activityId, dbUtils);
		record.setCyclingEndAt(aid.getEndTime());
		if (!CommonUtils.isEmpty(ld)) {
			record.setCyclingEndPoint(ld.getLongitude() + ";" + ld.getLatitude());
		}
		// Time and mileage come from the speed rows' counters, in seconds and metres. Example:
		// 1800 s and 9000 m give 30 minutes and 9.0 km for the calorie formula. A cached weight of
		// 0 is replaced by 60 kg.
		RideStats rideStats = getTimesMileage(activityId, dbUtils);
		record.setTime(rideStats.getTimes());
		record.setMileage((int) rideStats.getMileage());
		int minutes = rideStats.getTimes() / 60;
		double km = rideStats.getMileage() / 1000.0;
		Log.e(logTag, "createActivityCyclingRecord: minutes=" + minutes + "M,distance=" + km + "Km");
		// 卡路里
		int weight = PreferenceHelper.getInteger(context, "login_success_weight");
		if (weight == 0) {
			weight = 60;
		}
		record.setCalorie((int) CalorieUtil.calculate(weight, minutes, km));

		record.setTargetData(aid.getTargetData());
		record.setTargetType(aid.getTargetType());

		// Max and min speed come from the SQL aggregates, rounded by getRoundDefPointOne. The
		// average is recomputed from time and mileage instead of using the SQL average, so it
		// agrees with the stored totals.
		SpeedStats speedDto = getSpeedDto(activityId, dbUtils);

		if (CommonUtils.isEmpty(speedDto)) {
			record.setMaxSpeed(0);
			record.setMinSpeed(0);
			record.setAvgSpeed(0);
		} else {
			record.setMaxSpeed(MathUtil.getRoundDefPointOne(speedDto.getMaxSpeed()));
			record.setMinSpeed(MathUtil.getRoundDefPointOne(speedDto.getMinSpeed()));
			record.setAvgSpeed(getACRAvgSpeed(record.getTime(), record.getMileage()));
		}

		return record;
	}

	/**
	 * 创建CyclingRecord
	 * 
	 * @param activityCyclingRecord
	 * @param userId
	 * @param now
	 * @param mileDtos
	 *            坐标数据
	 * @param recordSpeedDtos
	 *            速度数据
	 * @return CyclingRecord
	 */
	public static CyclingRecord createCyclingRecord(final ActivityCyclingRecord activityCyclingRecord,
			final int userId, final Date now, final List<RoadBookDto> mileDtos,
			final List<RecordSpeedDto> recordSpeedDtos) {

		// Packs the GPS points and speed samples into one JSON document inside a CyclingRecord,
		// linked to the summary through the summary's id.
		CyclingRecord record = new CyclingRecord(userId, now);

		record.setActivityId(activityCyclingRecord.getId());

		RecordDataDto recordDataDto = new RecordDataDto();

		recordDataDto.setLatLonData(mileDtos);
		recordDataDto.setSpeedData(recordSpeedDtos);

		record.setData(JSON.toJSONString(recordDataDto));

		return record;
	}

	public static float getACRAvgSpeed(int d_time, int total_distance) {
		// Average speed in km/h from seconds and metres. Zero time or zero distance returns 0
		// instead of dividing. Example: 1800 s and 9000 m give 9 / 0.5 = 18.0.
		if ((d_time == 0) || (total_distance == 0)) {
			return 0;
		} else {
			return ((float) total_distance / 1000) / ((float) d_time / (60.0f * 60.0f));
		}
	}

	public static void saveNotStartRecord(final Context context, final ActivityCyclingRecord activityCyclingRecord,
			final CyclingRecord cyclingRecord, final DbUtils dbUtils,final ActivityId aid) {

		LogUtil.e(logTag,"saveNotStartRecord");
		
		// Deletes every CyclingRecord row of the activity first, so only the new detail row
		// remains after saveOrUpdate. The user, creator and updater ids come from the cached login
		// id.
		WhereBuilder w = WhereBuilder.b("activityId", "=", activityCyclingRecord.getId());

		activityCyclingRecord.setUserId(PreferenceHelper.getInteger(context, "login_success_id"));
		activityCyclingRecord.setCreateBy(PreferenceHelper.getInteger(context, "login_success_id"));
		activityCyclingRecord.setUpdateBy(PreferenceHelper.getInteger(context, "login_success_id"));

		try {
			dbUtils.delete(CyclingRecord.class, w);
			// If a summary with the same id already exists, it keeps its row and each listed field
			// is copied over from the new one; fields not listed keep their stored values. With no
			// existing row, the new summary is inserted.
			ActivityCyclingRecord acr = dbUtils.findById(ActivityCyclingRecord.class, activityCyclingRecord.getId());
			if(CommonUtils.isNotEmpty(acr)){
				acr.setUserId(activityCyclingRecord.getUserId());
				acr.setName(activityCyclingRecord.getName());
				acr.setType(activityCyclingRecord.getType());
				acr.setSerialNumber(activityCyclingRecord.getSerialNumber());
				acr.setCyclingStartAt(activityCyclingRecord.getCyclingStartAt());
				acr.setCyclingStartPlace(activityCyclingRecord.getCyclingStartPlace());
				acr.setCyclingStartPoint(activityCyclingRecord.getCyclingStartPoint());
				acr.setCyclingEndAt(activityCyclingRecord.getCyclingEndAt());
				acr.setCyclingEndPoint(activityCyclingRecord.getCyclingEndPoint());
				acr.setCyclingEndPlace(activityCyclingRecord.getCyclingEndPlace());
				acr.setMileage(activityCyclingRecord.getMileage());
				acr.setTime(activityCyclingRecord.getTime());
				acr.setMaxSpeed(activityCyclingRecord.getMaxSpeed());
				acr.setMinSpeed(activityCyclingRecord.getMinSpeed());
				acr.setAvgSpeed(activityCyclingRecord.getAvgSpeed());
				acr.setCalorie(activityCyclingRecord.getCalorie());
				acr.setTargetType(activityCyclingRecord.getTargetType());
				acr.setTargetData(activityCyclingRecord.getTargetData());
				acr.setUploadServer(activityCyclingRecord.isUploadServer());
				acr.setCreateBy(activityCyclingRecord.getCreateBy());
				acr.setCreateTime(activityCyclingRecord.getCreateTime());
				acr.setUpdateBy(activityCyclingRecord.getUpdateBy());
				acr.setUpdateTime(activityCyclingRecord.getUpdateTime());
				acr.setDelMark(activityCyclingRecord.getDelMark());
				dbUtils.saveOrUpdate(acr);
			}else{
				dbUtils.save(activityCyclingRecord);
			}
			
			dbUtils.saveOrUpdate(cyclingRecord);

			// Clearing both flags marks the ActivityId as saved. delRecordDetailByTime later
			// removes only ActivityIds whose updateFlag is false.
			aid.setUpdateFlag(false);
			aid.setNeedMergeSpeedFlag(false);
			dbUtils.update(aid, "updateFlag", "needMergeSpeedFlag");

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

	}

	public static void saveRecord(final Context context, final ActivityCyclingRecord activityCyclingRecord,
			final CyclingRecord cyclingRecord, final DbUtils dbUtils,final ActivityId aid) {

		// Plain inserts of the detail and the summary, followed by the same flag reset as
		// saveNotStartRecord. Unlike that method, it removes no earlier rows for the activity and
		// does not merge.
		activityCyclingRecord.setUserId(PreferenceHelper.getInteger(context, "login_success_id"));
		activityCyclingRecord.setCreateBy(PreferenceHelper.getInteger(context, "login_success_id"));
		activityCyclingRecord.setUpdateBy(PreferenceHelper.getInteger(context, "login_success_id"));

		try {
			dbUtils.save(cyclingRecord);
			dbUtils.save(activityCyclingRecord);

			aid.setUpdateFlag(false);
			aid.setNeedMergeSpeedFlag(false);
			dbUtils.update(aid, "updateFlag", "needMergeSpeedFlag");
			
		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

	}

	public static LatLngDian findFirst(final String activityId, final DbUtils dbUtils) {
		// Earliest GPS point of the activity, or null when there is none or the query fails.
		// findLast is the same query with descending order, so it gives the latest point.
		LatLngDian latLngDian = null;
		Selector selector = Selector.from(LatLngDian.class);

		selector.where("activityId", "=", activityId);
		selector.orderBy("createDate", false);

		try {
			latLngDian = (LatLngDian) dbUtils.findFirst(selector);
		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return latLngDian;
	}

	public static LatLngDian findLast(final String activityId, final DbUtils dbUtils) {
		LatLngDian latLngDian = null;
		Selector selector = Selector.from(LatLngDian.class);

		selector.where("activityId", "=", activityId);
		selector.orderBy("createDate", true);

		try {
			latLngDian = (LatLngDian) dbUtils.findFirst(selector);
		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return latLngDian;
	}

	public static SpeedStats getSpeedDto(final String activityId, final DbUtils dbUtils) {

		// One aggregate row of max, min and average speed from record_speed for the activity. The
		// result is never null: any exception leaves the SpeedStats as constructed, and a blank
		// column becomes 0 through getFloatValue.
		Object[] args = { activityId };

		SqlInfo sqlInfo = new SqlInfo(" select max(speed) as maxSpeed,min(speed) as minSpeed, avg(speed) as avgSpeed from record_speed where activityId = ? ",
				args);

		SpeedStats speedStats = new SpeedStats();
		DbModel dbModel = null;
		try {
			dbModel = dbUtils.findDbModelFirst(sqlInfo);

			if (!CommonUtils.isEmpty(dbModel)) {
				HashMap<String, String> data = dbModel.getDataMap();

				speedStats.setMaxSpeed(getFloatValue(data, "maxSpeed"));
				speedStats.setMinSpeed(getFloatValue(data, "minSpeed"));
				speedStats.setAvgSpeed(getFloatValue(data, "avgSpeed"));
			}
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return speedStats;
	}

	// 获取当前运动时长和里程
	public static RideStats getTimesMileage(final String activityId, final DbUtils dbUtils) {
		// Time and mileage of an activity are the difference between the cumulative counters of
		// its latest and earliest speed rows. Example: earliest times 120 and mileage 500, latest
		// 1920 and 9500, give 1800 and 9000. No rows leave RideStats at its defaults, and a single
		// row gives 0 and 0.
		Selector select = Selector.from(RecordSpeed.class);
		RecordSpeed record = null;
		select.where("activityId", "=", activityId);
		// true sorts descending, so findFirst on this selector returns the latest row.
		select.orderBy("createDate", true);
		RideStats rideStats = new RideStats();

		LogUtil.e(logTag, "getTimesMileage: activityId=" + activityId);

		try {
			List<RecordSpeed> lst = dbUtils.findAll(select);
			// findAll gives null while no speed row was ever saved (a ride without the device)
			LogUtil.e(logTag, "getTimesMileage: : record size=" + (lst == null ? 0 : lst.size()));
			// Logs every row, for diagnostics only.
			for (int i = 0; lst != null && i < lst.size(); i++) {
				LogUtil.e(logTag, lst.get(i).toString());
			}
			RecordSpeed last = dbUtils.findFirst(select);
			// A new selector with the default ascending order returns the earliest row.
			select = Selector.from(RecordSpeed.class);
			select.where("activityId", "=", activityId);
			select.orderBy("createDate");
			RecordSpeed first = dbUtils.findFirst(select);
			if (CommonUtils.isNotEmpty(last) && CommonUtils.isNotEmpty(first)) {
				LogUtil.e(logTag, "getTimesMileage: first=" + first.getCreateDate() + ",last=" + last.getCreateDate());
				rideStats.setTimes(last.getTimes() - first.getTimes());
				rideStats.setMileage(last.getMileage() - first.getMileage());
			}

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}
		return rideStats;
	}

	public static void delRecordDetail(final String activityId, final DbUtils dbUtils) {
		// Removes an activity's raw data: points, then speed rows, then the ActivityId. Summary
		// and detail records are kept. A failure on one delete skips the ones after it.
		WhereBuilder w = WhereBuilder.b("activityId", "=", activityId);
		try {
			dbUtils.delete(LatLngDian.class, w);
			dbUtils.delete(RecordSpeed.class, w);
			dbUtils.delete(ActivityId.class, w);
		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}
	}

	public static void delGPSRecordDetail(final String activityId, final DbUtils dbUtils) {
		// Removes only the GPS points, keeping the speed rows and the ActivityId.
		WhereBuilder w = WhereBuilder.b("activityId", "=", activityId);
		try {
			dbUtils.delete(LatLngDian.class, w);
		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}
	}

	// 获取当天创建的、时间范围包含指定时间的ActivityId
	public static String getTodayActivityId(final DbUtils dbUtils, Date todayDate) {

		// Looks for the block containing the given moment among blocks that start and end within
		// today, using today's bounds rather than todayDate's day. Descending start order means
		// the block that started latest wins when blocks overlap. Returns "" when nothing matches
		// or the query fails.
		Selector select = Selector.from(ActivityId.class)
				.where("startTime", ">=", DateUtil.todayStart().getTime())
				.and("endTime", "<=", DateUtil.todayEnd().getTime()).orderBy("startTime", true);
		ActivityId ai = null;

		try {
			List<ActivityId> listActivityId = dbUtils.findAll(select);
			if ((listActivityId != null) && (listActivityId.size() > 0)) {
				for (ActivityId aid : listActivityId) {
					if ((todayDate.getTime() >= aid.getStartTime().getTime())
							&& (todayDate.getTime() <= aid.getEndTime().getTime())) {
						ai = aid;
						break;
					}
				}
			}

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return (ai == null) ? "" : ai.getActivityId();
	}

	// 按指定的开始和结束时间创建新的activityId和运动时间块，并关联该时间段内的坐标点
	public static String createCyclingActivityId(final Context context, final Date startDate, final Date endDate) {
		// Creates a block for a given range. Blocks that span one second before startDate are cut
		// to end at that second, so with a start of 10:00:00 they end at 09:59:59. GPS points
		// created after startDate and up to endDate then move to the new id, and the block is
		// saved. The new id is returned even if a database step failed.
		final Integer userId = getLoginId(context);
		LogUtil.e(logTag, "createCyclingActivityId: start=" + startDate + ", end=" + endDate);
		final ActivityId aId = new ActivityId();

		final String activityId = UUID.randomUUID().toString();
		aId.setActivityId(activityId);
		aId.setEndTime(endDate);
		aId.setCreateBy(userId);
		aId.setStartTime(startDate);

		try {
			final DbUtils dbUtils = DbHelper.getDbUtils(context);

			updateActivityIdAllByCreate(dbUtils, DateUtil.addSecond(startDate, -1));
			updateLatLngDianAll(dbUtils, aId.getStartTime(), aId.getEndTime(), aId.getActivityId());

			dbUtils.save(aId);

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return activityId;
	}

	// 点击开始时，结束掉之前的运动时间块，并创建新的activityId和运动时间块
	public static String startCyclingActivityId(final Context context) {
		// Opens a block running from one second after now to the end of today. updateActivityIdAll
		// first ends today's blocks at now, so with now at 10:00:00 the older blocks end at
		// 10:00:00 and the new one starts at 10:00:01, without overlap. The UUID is returned even
		// if saving fails.
		final Integer userId = getLoginId(context);
		final Date now = new Date();
		final ActivityId aId = new ActivityId();

		final String activityId = UUID.randomUUID().toString();
		aId.setActivityId(activityId);
		aId.setEndTime(DateUtil.todayEnd());
		aId.setCreateBy(userId);
		aId.setStartTime(DateUtil.addSecond(now, 1));

		try {

			final DbUtils dbUtils = DbHelper.getDbUtils(context);
			/**
			 * 结束当天之前的运动时间块
			 */
			updateActivityIdAll(dbUtils, now);

			dbUtils.save(aId);

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return activityId;
	}

	/**
	 * 点击开始时，结束掉之前的运动时间块，并创建新的activityId和运动时间块(带目标骑行)
	 * 
	 * @param context
	 * @param targetType
	 * @param targetData
	 * @return
	 */
	public static String startCyclingActivityId(final Context context, final String targetType, final int targetData) {
		// Same as the overload above, but the block also stores a target type and value, which
		// createActivityCyclingRecord turns into type 2.
		final Integer userId = getLoginId(context);
		final Date now = new Date();
		final ActivityId aId = new ActivityId();

		final String activityId = UUID.randomUUID().toString();
		aId.setActivityId(activityId);
		aId.setEndTime(DateUtil.todayEnd());
		aId.setCreateBy(userId);
		aId.setStartTime(DateUtil.addSecond(now, 1));
		aId.setTargetType(targetType);
		aId.setTargetData(targetData);

		try {
			final DbUtils dbUtils = DbHelper.getDbUtils(context);

			/**
			 * 结束当天之前的运动时间块
			 */
			updateActivityIdAll(dbUtils, now);

			dbUtils.save(aId);

		} catch (DbException e) {
			LogUtil.e(logTag, e.getMessage(), e);
		}

		return activityId;
	}

	// 运动结束，更新运动时间块，并返回ActivityId对象
	public static ActivityId stopCyclingActivityId(final String activityId, final Context context) {
		// Closes a block. A ride ending on its start day ends now; one that crossed midnight ends
		// at the end of its start day. The row is read again after the update so the caller gets
		// the stored state, and a missing row or any error returns null.
		ActivityId ai = null;
		final DbUtils dbUtils = DbHelper.getDbUtils(context);
		WhereBuilder w = WhereBuilder.b("activityId", "=", activityId);
		Selector selector = Selector.from(ActivityId.class).where(w);

		Date now = new Date();

		try {
			ai = dbUtils.findFirst(selector);
			Date startTime = ai.getStartTime();
			String startDay = DateUtil.toYYYMMDD(startTime);
			String nowDay = DateUtil.toYYYMMDD(now);

			if (startDay.equalsIgnoreCase(nowDay)) {
				ai.setEndTime(now);
			} else {
				ai.setEndTime(DateUtil.dayEnd(startTime));
			}

			dbUtils.update(ai, w, "endTime");
			ai = dbUtils.findFirst(selector);
		} catch (Exception e) {
			LogUtil.e(logTag, e.getMessage(), e);
			ai = null;
		}

		return ai;
	}

	/**
	 * 请求版本更新信息
	 * 
	 * @param context
	 * @param h
	 * @param updateAddress
	 * @param currentVersionStr
	 * @param updateType
	 */
	public static void isUpload(final Context context, final HttpUtils h, final String updateAddress,
			final String currentVersionStr, final int updateType) {
		// Version check against an address given by the caller, sending the token and the version
		// as a query; VersionUpdateCallback handles the reply.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("version", currentVersionStr);

		RequestParams requestParams = getGetHeadRequestParams(context, paramsMap);

		h.send(HttpRequest.HttpMethod.GET, updateAddress, requestParams, new VersionUpdateCallback(context));
	}

	/**
	 * 服务运行且应用在前台时，请求版本更新信息
	 * 
	 * @param context
	 * @param h
	 * @param needConfirm
	 */
	public static void isUpload(final Context context, final HttpUtils h, final boolean needConfirm) {

		// Checks only while CyclingService is running and the app's package is on top; otherwise
		// it returns silently. It sends the version code, "Android" and the IMEI, and
		// getGetHeadRequestParams drops a blank IMEI.
		if (!ServiceUtil.isServiceRun(context, "com.priterix.qipao.CyclingService")) {
			return;
		}

		if (!AppUtils.isTopActivity(context, "com.priterix.qipao")) {
			LogUtil.e(logTag, "app不在活动状态===============");

			return;
		}

		String currentVersionStr = String.valueOf(AppUtils.getAppVersionCode(context));

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("version", currentVersionStr);
		paramsMap.put("phoneType", "Android");
		paramsMap.put("imei", (new DeviceUtil(context)).getSysImei());

		RequestParams requestParams = getGetHeadRequestParams(context, paramsMap);

		h.send(HttpRequest.HttpMethod.GET, ApiUrls.appCheckUrl, requestParams,
				new VersionCheckCallback(needConfirm, context));
	}

	public static ActivityCyclingRecord updateActivityCyclingRecord(final Context context, String type,
			final DbUtils dbUtils, final ActivityCyclingRecord acr) {

		LogUtil.e(logTag, "updateActivityCyclingRecord");
		
		// Recomputes type, serial, time, mileage, calories and speeds of an existing summary in
		// place from the current raw rows, resets uploadServer to false and returns the same
		// object. Nothing is written to the database. A null record comes back as null, and an
		// empty type keeps the stored type.
		ActivityCyclingRecord record = acr;
		
		if (!CommonUtils.isEmpty(record)) {
			String activityId = record.getId();
			if (!StringHelper.isEmpty(type)) {
				record.setType(MathUtil.strToInt(type));
			}
			Integer id = CyclingUtils.getDeviceSerial(context);
			record.setSerialNumber(StringHelper.valueOf(id));
			record.setUploadServer(false);

			RideStats rideStats = getTimesMileage(activityId, dbUtils);
			record.setTime(rideStats.getTimes());
			record.setMileage((int) rideStats.getMileage());
			int minutes = rideStats.getTimes() / 60;
			double km = rideStats.getMileage() / 1000.0;
			// 卡路里
			int weight = PreferenceHelper.getInteger(context, "login_success_weight");
			if (weight == 0) {
				weight = 60;
			}
			record.setCalorie((int) CalorieUtil.calculate(weight, minutes, km));
			SpeedStats speedDto = getSpeedDto(activityId, dbUtils);
			if (CommonUtils.isEmpty(speedDto)) {
				record.setMaxSpeed(0);
				record.setMinSpeed(0);
				record.setAvgSpeed(0);
			} else {
				record.setMaxSpeed(MathUtil.getRoundDefPointOne(speedDto.getMaxSpeed()));
				record.setMinSpeed(MathUtil.getRoundDefPointOne(speedDto.getMinSpeed()));
				record.setAvgSpeed(getACRAvgSpeed(record.getTime(), record.getMileage()));
			}
		}

		return record;

	}

	/**
	 * 更新结束日期
	 * 
	 * @param dbUtils
	 * @param endDate
	 */
	public static void updateActivityIdAll(final DbUtils dbUtils, final Date endDate) {
		// Each block whose end falls inside endDate's day, after the day's start and up to its
		// end, gets endDate as its new end. The same where clause is reused in updateAll, so only
		// those rows change.
		Date startDate = DateUtil.dayStart(endDate);
		WhereBuilder w = WhereBuilder.b("endTime", "<=", DateUtil.dayEnd(endDate)).and("endTime", ">", startDate.getTime());
		Selector selector = Selector.from(ActivityId.class).where(w);
		try {
			List<ActivityId> activityIds = dbUtils.findAll(selector);

			if (!CollectionUtil.isEmpty(activityIds)) {

				for (ActivityId activityId : activityIds) {
					activityId.setEndTime(endDate);
				}

				dbUtils.updateAll(activityIds, w, "endTime");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void updateActivityIdAllByCreate(final DbUtils dbUtils, final Date endDate) {
		// Cuts each block that spans the endDate instant, starting before it and ending after it,
		// so that the block ends exactly at endDate.
		WhereBuilder w = WhereBuilder.b("startTime", "<", endDate.getTime()).and("endTime", ">", endDate.getTime());
		Selector selector = Selector.from(ActivityId.class).where(w);
		try {
			List<ActivityId> activityIds = dbUtils.findAll(selector);

			if (!CollectionUtil.isEmpty(activityIds)) {
				LogUtil.e(logTag, "updateActivityIdAllByCreate: count=" + activityIds.size());
				for (ActivityId activityId : activityIds) {
					activityId.setEndTime(endDate);
				}

				dbUtils.updateAll(activityIds, w, "endTime");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新时间范围内坐标点的activityId
	 * 
	 * @param dbUtils
	 * @param startDate
	 * @param endDate
	 * @param activityId
	 */
	public static void updateLatLngDianAll(final DbUtils dbUtils, final Date startDate, final Date endDate,
			final String activityId) {
		// Moves GPS points created after startDate and up to endDate to activityId. The lower
		// bound is exclusive, so a point created exactly at startDate stays with its old block.
		WhereBuilder w = WhereBuilder.b("createDate", "<=", endDate.getTime()).and("createDate", ">", startDate.getTime());
		Selector selector = Selector.from(LatLngDian.class).where(w);
		try {
			List<LatLngDian> lats = dbUtils.findAll(selector);

			if (!CollectionUtil.isEmpty(lats)) {

				for (LatLngDian lat : lats) {
					lat.setActivityId(activityId);
					LogUtil.d("gengxinka", "updateLatLngDianAll >>>>" + activityId);
				}

				dbUtils.updateAll(lats, w, "activityId");
			}
		} catch (DbException e) {
			e.printStackTrace();
			LogUtil.d("gengxinka", "updateLatLngDianAll >>>>" + e.getMessage());
		}
	}

}
