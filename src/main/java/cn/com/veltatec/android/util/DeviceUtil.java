package cn.com.veltatec.android.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息，用于登录、注册时上报终端
 */
public class DeviceUtil {

	private final Context context;

	public DeviceUtil(Context context) {
		this.context = context;
	}

	/**
	 * The IMEI, or null when the phone has none or the app may not read it (READ_PHONE_STATE, and
	 * never for ordinary apps from Android 10 on).
	 */
	public String getSysImei() {
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return manager == null ? null : manager.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * The WLAN MAC address, or null when it cannot be read (ACCESS_WIFI_STATE).
	 */
	public String getSysWifiMac() {
		WifiManager manager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		try {
			WifiInfo info = manager == null ? null : manager.getConnectionInfo();
			return info == null ? null : info.getMacAddress();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * 厂商，如 "HUAWEI"
	 */
	public String getSysName() {
		return Build.MANUFACTURER;
	}

	/**
	 * 型号，如 "PE-UL00"
	 */
	public String getSysType() {
		return Build.MODEL;
	}

	/**
	 * 系统版本，如 "4.4.2"
	 */
	public String getSysVersion() {
		return Build.VERSION.RELEASE;
	}
}
