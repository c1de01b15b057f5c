/*
 * Runs a third-party login through ShareSDK, followed by a login request to the app's server.
 * onCreate maps the platform name from the intent to a login type, shows a progress dialog and,
 * when a platform is found, starts authorization. The ShareSDK callbacks post messages to a
 * Handler bound to this activity. On the ready message, handleMessage reads the user id and token
 * from the platform's stored data and posts them with device details to the bind endpoint.
 * platname, type, otherid and accessToken are the state shared between these steps. The class also
 * carries static converters between JSON and nested HashMap/ArrayList values.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.req.TerminalAuthDto;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginActivity extends Activity implements Handler.Callback, PlatformActionListener {

	static final String TAG = ThirdPartyLoginActivity.class.getSimpleName();
	protected static final int MSG_READY = 1;
	/**
	 * Set false once authorization starts; nothing else here reads or writes it.
	 */
	public boolean isValid;

	private String platname;
	private String json;
	private HttpUtils http;

	private Intent intent;
	private Handler handler;

	private String accessToken;

	private String otherid;
	public String type;

	public ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// An alpha of 1 keeps the window fully opaque.
		params.alpha = 1f;
		window.setAttributes(params);
		ShareSDK.initSDK(this);

		http = new HttpUtils();
		// HTTP cache entries expire after 5000 ms.
		http.configCurrentHttpCacheExpiry(5000L);
		platname = getIntent().getStringExtra("thirdpartyplatname");

		initView();
		// type stays null for a platform name other than QQ, Wechat or SinaWeibo.
		this.type = getType(platname);
		Platform platform = getPlatform(platname);
		showDialog("正在验证账户，请稍等...");
		if (platform != null) {
			platform.SSOSetting(false);
			platform.setPlatformActionListener(this);
			// authorize() reports back through onComplete, onError or onCancel; the id and token
			// read right after it come from the platform's stored data, and they are read again
			// once authorization completes.
			platform.authorize();

			this.otherid = platform.getDb().getUserId();
			this.accessToken = platform.getDb().getToken();
			this.isValid = false;
			LogUtil.e(TAG, " 未授权:从shareSDK得到id" + platform.getDb().getUserId());

		}

	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();

	}

	private void setInputData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// disMissDialog also finishes the activity, so each resume closes this screen.
		disMissDialog();

	}

	private void initView() {
		handler = new Handler(this);
	}

	private String getType(String platname) {

		String type = null;
		if (QQ.NAME.equals(platname)) {
			type = "QQ";
		} else if (Wechat.NAME.equals(platname)) {
			type = "WEIXIN";
		} else if (SinaWeibo.NAME.equals(platname)) {
			type = "WEIBO";
		}
		return type;
	}

	private Platform getPlatform(String platname) {
		// A null name returns null without asking ShareSDK, so onCreate then skips authorization.
		if (platname == null) {
			return null;
		}
		Platform platform = ShareSDK.getPlatform(this, platname);
		return platform;
	}

	public void onCancel(Platform platform, int action) {

		
		this.disMissDialog();
		// arg1 3 marks a cancel for handleMessage; the default what of 0 sends it to the default
		// branch.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);

	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Posts two messages in order: a status one with arg1 1, then MSG_READY carrying the
		// result map as JSON text, which triggers the server login.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
		msg = new Message();
		msg.what = MSG_READY;
		String json =  ThirdPartyLoginActivity.fromHashMap(res);
		LogUtil.e(TAG, " 第三方返回json"+json);
		msg.obj = json;
		handler.sendMessage(msg);

	}

	public void onError(Platform platform, int action, Throwable t) {
		
		this.disMissDialog();
		Message msg = new Message();
		// arg1 100 marks a missing WeChat client, which makes handleMessage show a toast and
		// finish; other errors use 2.
		if (t instanceof WechatClientNotExistException) {
			msg.arg1 = 100;
		} else {
			msg.arg1 = 2;
		}
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);

	}

	
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_READY:
			{

				// The JSON text is only checked for null; the id and token are read again from the
				// platform's stored data.
				if (msg.obj != null) {
					Platform platform1 = getPlatform(this.platname);
					getThirdPartyData(platform1);
					setInputData();
					thirdPartyLogin(this.otherid, this.type);
				}
				break;
			}
			default: {
				Platform plat = (Platform) msg.obj;
				String text = actionToString(msg.arg2);
				switch (msg.arg1) {
					case 1: {
						text = plat.getName() + " completed at " + text;
					
						
						break;
					}
					case 2: {
						text = plat.getName() + " caught error at " + text;
						break;
					}
					case 3: {
						text = plat.getName() + " canceled at " + text;
						break;
					}
					case 100:{
						// WeChat client is not installed
						ToastUtil.showShortToast(this, this.getResources().getString(R.string.third_lending_error));
						this.finish();

					}
				}
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	/**
	 * Rebuilds the intent for ThirdPartyAssociateActivity and refreshes otherid and accessToken;
	 * otherid is cleared first, so it ends null if the argument is not a Platform.
	 */
	private void getThirdPartyData(Object platform1) {
		if (platform1 != null) {
			this.intent = new Intent(this, ThirdPartyAssociateActivity.class);
			otherid = null;

			if (platform1 instanceof Platform) {
				Platform palm = (Platform) platform1;
				otherid = palm.getDb().getUserId();
				this.accessToken = palm.getDb().getToken();
				LogUtil.e(TAG, " 从shareSDK得到 id" + palm.getDb().getUserId());

			}

			// The extras go in only when both the id and the login type are known.
			if (otherid != null && type != null) {
				this.intent.putExtra("otherid", otherid);
				this.intent.putExtra("type", type);

			}

		}

	}

	/**
	 * Names the ShareSDK action codes 1, 2 and 5 to 9; any other code, such as 3, gives "UNKNOWN".
	 */
	public static String actionToString(int action) {

		switch (action) {
			case 1: {
				return "ACTION_AUTHORIZING";
			}
			case 2: {
				return "ACTION_GETTING_FRIEND_LIST";
			}
			case 5: {
				return "ACTION_SENDING_DIRECT_MESSAGE";
			}
			case 6: {
				return "ACTION_FOLLOWING_USER";
			}
			case 7: {
				return "ACTION_TIMELINE";
			}
			case 8: {
				return "ACTION_USER_INFOR";
			}
			case 9: {
				return "ACTION_SHARE";
			}
			default: {
				return "UNKNOWN";
			}
		}
	}

	/**
	 * Any parse failure, including a null string, yields an empty map instead of an exception.
	 */
	public static HashMap<String, Object> fromJson(String jsonstr) {
		HashMap<String, Object> map;
		try {

			// wrap a top-level array so it can be parsed as an object
			if (jsonstr.startsWith("[") && jsonstr.endsWith("]")) {
				// Example: "[1,2]" becomes {"fakelist":[1,2]}, so the result map holds the key
				// fakelist with the list [1, 2].
				jsonstr = "{\"fakelist\":" + jsonstr + "}";
			}
			map = fromJson(new JSONObject(jsonstr));
		} catch (Throwable e) {
			e.printStackTrace();
			map = new HashMap<String, Object>();
		}

		return map;

	}

	private static HashMap<String, Object> fromJson(JSONObject jobj) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> iter = jobj.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			Object value = jobj.opt(key);
			// JSON nulls are dropped, so a key with a null value is absent from the map.
			if (JSONObject.NULL.equals(value)) {
				value = null;
			}
			if (value != null) {
				if (value instanceof JSONObject) {
					value = fromJson((JSONObject) value);
				} else if (value instanceof JSONArray) {
					value = fromJson((JSONArray) value);
				}
				map.put(key, value);
			}
		}
		return map;
	}

	private static ArrayList<Object> fromJson(JSONArray jsonArray) {
		ArrayList<Object> list = new ArrayList<Object>();
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			// Unlike objects, arrays keep null entries, which stay as JSONObject.NULL.
			Object value = jsonArray.opt(i);
			if (value instanceof JSONObject) {
				value = fromJson((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = fromJson((JSONArray) value);
			}
			list.add(value);
		}
		return list;
	}

	/**
	 * Returns an empty string if conversion throws.
	 */
	public static String fromHashMap(HashMap<String, Object> hashMap) {
		String arrays = "";
		try {
			JSONObject json = getJSONObject(hashMap);
			arrays = json.toString();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return arrays;
	}

	private static JSONObject getJSONObject(HashMap<String, Object> hashMap)
			throws JSONException {
		JSONObject json = new JSONObject();
		Iterator iter = hashMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			// Only HashMap and ArrayList values are converted; other values, including other Map
			// or List types, are passed to put unchanged.
			if (value instanceof HashMap) {
				value = getJSONObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList) {
				value = getJSONArray((ArrayList<Object>) value);
			}
			json.put(key, value);
		}
		return json;
	}

	private static JSONArray getJSONArray(ArrayList<Object> arrayList)
			throws JSONException {
		JSONArray array = new JSONArray();
		for (Object value : arrayList) {
			if (value instanceof HashMap) {
				value = getJSONObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList) {
				value = getJSONArray((ArrayList<Object>) value);
			}
			array.put(value);
		}
		return array;
	}

	public void startGetAccountInfo(final Context context, final ProgressDialog dialog) {
		
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.connecte_error);
			
		} else {
			Map<String, String> paramsMap = new HashMap<String, String>();
			// The tm parameter is the current time in milliseconds.
			String nowTime = Long.toString(System.currentTimeMillis());
			paramsMap.put("tm", nowTime);
			LogUtil.e(TAG, " 共通取得账户信息请求nowTime" + nowTime);
			
			RequestParams params = CyclingUtils.getGetHeadRequestParams(context, paramsMap);
			if (http != null) {
				http.configCurrentHttpCacheExpiry(5000L);
			}
			// The response is handled by AccountInfoCallback, which gets this activity, the
			// context and the dialog.
			http.send(HttpMethod.GET, ApiUrls.accountUrl, params, new AccountInfoCallback(this, context, dialog));
		
		}
	}

	private void thirdPartyLogin(String uid, String loginType) {

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showLongToast(getApplicationContext(), R.string.connecte_error);
		} else {
			// WEIXIN = 2, QQ = 3, WEIBO = 4, otherwise empty
			String login_way = "";
			if (loginType.equals("WEIBO")) {
				login_way = "4";
			}
			if (loginType.equals("QQ")) {
				login_way = "3";

			}
			if (loginType.equals("WEIXIN")) {
				login_way = "2";

			}
			// The login way is saved before the request is sent, so it is stored even if the
			// request fails.
			PreferenceHelper.save(ThirdPartyLoginActivity.this, "login_way", login_way);

			DeviceUtil sysUtil = new DeviceUtil(this);
			String terminalName = sysUtil.getSysName();
			String terminalType = sysUtil.getSysType();
			String terminalVer = sysUtil.getSysVersion();
			String terminalUuid = "";
			// The IMEI is used as the terminal id when present and non-empty; otherwise the Wi-Fi
			// MAC is used.
			if (sysUtil.getSysImei() != null && sysUtil.getSysImei().length() >= 1) {
				terminalUuid = sysUtil.getSysImei();
			} else {
				terminalUuid = sysUtil.getSysWifiMac();
			}
			String terminalImei = sysUtil.getSysImei();
			String terminalWifiMac = sysUtil.getSysWifiMac();

			TerminalAuthDto dto = new TerminalAuthDto();
			dto.setPhoneType("Android");
			dto.setTerminalName(terminalName);
			dto.setTerminalType(terminalType);
			dto.setTerminalVer(terminalVer);
			dto.setTerminalUuid(terminalUuid);
			dto.setTerminalImei(terminalImei);
			dto.setTerminalWifiMac(terminalWifiMac);
			dto.setPhoneType("Android");
			dto.setUid(uid);
			dto.setAccessToken(this.accessToken);
			dto.setType(loginType);
			// The request also carries the stored security code.
			dto.setDeviceCode(CyclingUtils.getSecurityCodeStr(this));
			String reqJson = JSON.toJSONString(dto);
			// The JSON body goes to thirdPartyBind2Url, and the reply goes to
			// ThirdPartyLoginCallback.
			http.send(HttpMethod.POST, ApiUrls.thirdPartyBind2Url, CyclingUtils.getRequestParams(reqJson), new ThirdPartyLoginCallback(this));
		}
	}

	public void showDialog(String message) {
		// Each call makes a new non-cancelable dialog and replaces the reference to the last one.
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.show();
	}

	public void disMissDialog() {
		if (CommonUtils.isNotEmpty(dialog)) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// Finishes the activity every time, even when no dialog was showing.
		this.finish();
	}
}
