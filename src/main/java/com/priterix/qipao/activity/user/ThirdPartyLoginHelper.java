/*
 * Runs a third-party login through ShareSDK for QQ, WeChat or Sina Weibo and then binds it on the
 * server. The constructor creates the handler, maps the platform name to the server's login type
 * and starts authorization with a PlatformAuthListener. That listener posts to the handler, whose
 * PlatformMessageHandler calls handleAuthResult, initDeviceInfo and requestThirdPartyLogin in that
 * order. ThirdPartyBindCallback reports the bind outcome through resultCallback. Static helpers
 * convert between org.json values and HashMap/ArrayList trees.
 */
package com.priterix.qipao.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.TwoIntResultCallback;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.dto.json.req.TerminalAuthDto;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import cn.com.veltatec.android.util.DeviceUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginHelper {

	/**
	 * The log tag uses ThirdPartyLoginActivity's simple name, so entries share that activity's
	 * tag.
	 */
	static final String TAG = ThirdPartyLoginActivity.class.getSimpleName();
	/**
	 * Gets retResult(0, 1) after any authorization status report and retResult(1, 0) after a
	 * successful bind. It stays null with the no-argument constructor.
	 */
	TwoIntResultCallback resultCallback = null;
	Context context;
	String platformName;

	/**
	 * Third-party user id from ShareSDK's platform database, read right after authorize() and
	 * again in handleAuthResult.
	 */
	String userId;
	String loginType;
	private String accessToken; // 第三方开放平台的Token
	Handler handler;
	private boolean authorized;
	private Intent intent;

	private HttpUtils httpUtils; // 申明一个共享的请求实例
	/**
	 * Device details written by initDeviceInfo. Because they are static, every helper instance
	 * shares them and they hold the last values written.
	 */
	static String sysName, sysType, sysVersion, terminalUuid, sysImei, sysWifiMac;

	/**
	 * dummy constructor
	 */
	public ThirdPartyLoginHelper() {
	}

	/**
	 * 
	 * @param resultCallback
	 * @param ctx
	 * @param platFormName
	 */
	public ThirdPartyLoginHelper(TwoIntResultCallback resultCallback,
			Context ctx, String platFormName) {
		this.resultCallback = resultCallback;
		this.context = ctx;
		this.platformName = platFormName;
		initShareSDK();

	}

	/**
	 * 将 库里的的名称转为 服务器需要的
	 * 
	 * @param platformName2
	 * @return
	 */
	private String toServerPlatformName(String platformName2) {
		// Maps ShareSDK's platform constants to the server's type names; any other value,
		// including null, gives null.
		if (QQ.NAME.equals(platformName2)) {
			return "QQ";
		} else if (Wechat.NAME.equals(platformName2)) {
			return "WEIXIN";
		} else if (SinaWeibo.NAME.equals(platformName2)) {
			return "WEIBO";
		}
		return null;
	}

	/**
	 * Copies a JSONArray into an ArrayList and converts nested objects and arrays recursively.
	 * JSONObject.NULL elements are kept as they are, unlike in jsonObjectToMap.
	 */
	private static ArrayList<Object> jsonArrayToList(JSONArray array) {
		ArrayList<Object> result = new ArrayList<Object>();
		for (int i = 0, size = array.length(); i < size; i++) {
			Object value = array.opt(i);
			if (value instanceof JSONObject) {
				value = jsonObjectToMap((JSONObject) value);
			} else if (value instanceof JSONArray) {
				value = jsonArrayToList((JSONArray) value);
			}
			result.add(value);
		}
		return result;
	}

	private static HashMap<String, Object> jsonObjectToMap(JSONObject object) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = object.opt(key);
			// JSON null becomes Java null and the key is then skipped, so {"a":null,"b":1} becomes
			// a map holding only b.
			if (JSONObject.NULL.equals(value)) {
				value = null;
			}
			if (value != null) {
				if (value instanceof JSONObject) {
					value = jsonObjectToMap((JSONObject) value);
				} else if (value instanceof JSONArray) {
					value = jsonArrayToList((JSONArray) value);
				}

				result.put(key, value);
			}
		}
		return result;
	}

	/**
	 * Reverse of jsonArrayToList: nested HashMaps and ArrayLists become JSONObjects and
	 * JSONArrays, and other values are added unchanged.
	 */
	private static JSONArray listToJsonArray(ArrayList<Object> list)
			throws JSONException {
		JSONArray result = new JSONArray();
		for (Object value : list) {
			if (value instanceof HashMap<?, ?>) {
				value = mapToJsonObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList<?>) {
				value = listToJsonArray((ArrayList<Object>) value);
			}

			result.put(value);
		}

		return result;
	}

	/**
	 * Builds a JSONObject from the map and recurses into nested values. JSONObject.put with a null
	 * value removes the key, so null entries are dropped.
	 */
	private static JSONObject mapToJsonObject(HashMap<String, Object> map)
			throws JSONException {
		JSONObject result = new JSONObject();
		for (HashMap.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof HashMap<?, ?>) {
				value = mapToJsonObject((HashMap<String, Object>) value);
			} else if (value instanceof ArrayList<?>) {
				value = listToJsonArray((ArrayList<Object>) value);
			}
			result.put(entry.getKey(), value);
		}

		return result;
	}

	/**
	 * 从授权后的平台取得用户id和token
	 * 
	 * @param obj
	 */
	void handleAuthResult(Object obj) {
		if (obj == null) {
			return;
		}
		// Each call makes a new ThirdPartyAssociateActivity intent and resets userId first. The
		// intent gets the otherid and type extras only when a Platform supplied an id and
		// loginType is known.
		intent = new Intent(context, ThirdPartyAssociateActivity.class);
		userId = null;
		if (obj instanceof Platform) {
			Platform p = (Platform) obj;
			userId = p.getDb().getUserId();
			accessToken = p.getDb().getToken();
			LogUtil.e(TAG, " 从shareSDK得到 id" + p.getDb().getUserId());
		}

		if ((userId != null) && loginType != null) {
			intent.putExtra("otherid", userId);
			intent.putExtra("type", loginType);
		}

	}

	public static HashMap<String, Object> fromJson(String js) {
		try {
			// A top-level array is wrapped under the key fakelist so it can be parsed as an
			// object; [1,2] yields a map with fakelist holding a list of 1 and 2.
			if (js.startsWith("[") && js.endsWith("]")) {
				js = "{\"fakelist\":" + js + "}";
			}
			return jsonObjectToMap(new JSONObject(js));
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return new HashMap<String, Object>();
	}

	/**
	 * @description
	 *              <p>
	 *              授权请求
	 *              </p>
	 * @param usrId
	 * @param loginWay
	 */
	final void requestThirdPartyLogin(String usrId, String loginWay) {
		// 无网络无法登陆

		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.notlogin);

		} else {
			DeviceUtil device = new DeviceUtil(context);

			// These locals shadow the static device fields, so the request reads DeviceUtil again
			// rather than the values stored by initDeviceInfo.
			String sysName = device.getSysName();
			String sysType = device.getSysType();
			String sysVersion = device.getSysVersion();
			// The terminal UUID uses the IMEI and falls back to the Wi-Fi MAC when the IMEI is
			// null or empty.
			String uuid = (((device.getSysImei() != null) && (device.getSysImei()
					.length() >= 1)) ? device.getSysImei() : device
					.getSysWifiMac());
			String imei = device.getSysImei();
			String mac = device.getSysWifiMac();

			TerminalAuthDto authDto = new TerminalAuthDto();
			authDto.setPhoneType("Android");// 操作系统名称

			authDto.setTerminalName(sysName);// 终端名称
			authDto.setTerminalType(sysType);// 终端型号
			authDto.setTerminalVer(sysVersion);// 操作系统版本

			authDto.setTerminalUuid(uuid);
			authDto.setTerminalImei(imei);
			authDto.setTerminalWifiMac(mac);

			authDto.setPhoneType("Android");

			// 第三方id
			authDto.setUid(usrId);
			// 第三方token
			authDto.setAccessToken(accessToken);
			// 第三方登录类型
			authDto.setType(loginWay);
			authDto.setDeviceCode(CyclingUtils.getSecurityCodeStr(context));
			// The DTO is serialised with fastjson and posted to the bind URL through the httpUtils
			// built in initShareSDK(Context), so that method must have run first.
			String json = JSON.toJSONString(authDto);

			httpUtils
					.send(HttpRequest.HttpMethod.POST,
							ApiUrls.thirdPartyBindUrl,
							CyclingUtils.getRequestParams(json),
							new ThirdPartyBindCallback(this));

		}
	}

	/**
	 * @description
	 *              <p>
	 *              将操作代码转为名称
	 *              </p>
	 * @param action
	 * @return
	 */
	public static String actionToString(int action) {
		// Codes without a case, such as 3 or 4, return "UNKNOWN".
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	final Platform getPlatform(String platform) {
		return platform == null ? null : ShareSDK.getPlatform(context, platform);
	}

	/**
	 * @description
	 *              <p>
	 *              初始化设备信息
	 *              </p>
	 */
	final void initDeviceInfo() {
		DeviceUtil device = new DeviceUtil(context);

		sysName = device.getSysName();
		sysType = device.getSysType();
		sysVersion = device.getSysVersion();
		// Same IMEI-then-MAC rule as the bind request, but the result goes into the static fields.
		terminalUuid = (((device.getSysImei() != null) && (device.getSysImei()
				.length() >= 1)) ? device.getSysImei() : device.getSysWifiMac());
		sysImei = device.getSysImei();
		sysWifiMac = device.getSysWifiMac();
	}

	/**
	 * <p>
	 * 
	 * 简单转换 HashMap成Json
	 * </p>
	 * 
	 * @param hashMap
	 * @return
	 */
	public static String fromHashMap(HashMap<String, Object> hashMap) {
		// A conversion failure is printed and the empty string is returned instead of throwing.
		String json = "";
		try {
			JSONObject jObject = mapToJsonObject(hashMap);
			json = jObject.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return json;
	}

	public void initShareSDK() {
		// The handler must exist before authorization starts, because the listener set in
		// initShareSDK(Context) posts to it.
		handler = new Handler(new PlatformMessageHandler(this));
		initShareSDK(context);
	}

	/**
	 * @description
	 *              <p>
	 *              初始化sharedSDK
	 *              </p>
	 * @param aActivityContext
	 */
	public void initShareSDK(Context aActivityContext) {
		ShareSDK.initSDK(aActivityContext);

		// 申明一个HttpUtils对象 第三方登录bind
		httpUtils = new HttpUtils();
		// Cached responses stay valid for 5 * 1000 = 5000 milliseconds.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);

		// loginType is set before authorize() so that handleAuthResult and the bind request can
		// read it.
		loginType = toServerPlatformName(platformName);
		Platform plat = getPlatform(this.platformName);
		if (plat != null) {
			plat.SSOSetting(false);
			plat.setPlatformActionListener(new PlatformAuthListener(this));
			plat.authorize();
			// authorize() returns before the user finishes, so these reads take what ShareSDK
			// holds now; handleAuthResult reads them again once authorization completes.
			userId = plat.getDb().getUserId();// 获取用户id
			accessToken = plat.getDb().getToken();// 获取用户token
			authorized = false;
			LogUtil.e(TAG, " 未授权:从shareSDK得到id" + plat.getDb().getUserId());
		}
	}
}
