package cn.com.veltatec.android.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

public class BluetoothUtil {

	/**
	 * 蓝牙未打开时请求用户打开，结果回到activity的onActivityResult(requestCode)
	 */
	public static void checkEnableBt(Activity activity, BluetoothAdapter adapter, int requestCode) {
		if (adapter != null && !adapter.isEnabled()) {
			activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
					requestCode);
		}
	}
}
