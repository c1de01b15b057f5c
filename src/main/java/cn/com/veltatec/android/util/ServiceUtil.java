/*
 * Checks whether a service with the given class name appears in the running-services list that
 * ActivityManager reports, scanning the whole list.
 */
package cn.com.veltatec.android.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import java.util.List;

public class ServiceUtil {

	/**
	 * 指定类名的Service是否在运行
	 */
	public static boolean isServiceRun(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (RunningServiceInfo info : services) {
				// The match is exact on the full class name, so className must include the
				// package.
				if (className.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}
}
