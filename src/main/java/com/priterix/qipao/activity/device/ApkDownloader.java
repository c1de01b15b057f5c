/*
 * Runs off the UI thread to stream the APK at the activity's apkUrl into a fixed file on external
 * storage, and reports through the activity's handler. It sends message 1 after each read with the
 * percentage stored in status, 2 when the stream ends and 3 on any exception. The loop also stops
 * once the activity's flag turns true, which the cancel listener and the message-2 handling set.
 */
package com.priterix.qipao.activity.device;

import cn.com.veltatec.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloader implements Runnable {
	final VersionInfoActivity activity;
	ApkDownloader(VersionInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		FileOutputStream os = null;
		InputStream is = null;
		try {
			URL url = new URL(activity.apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();
			File file = new File("/sdcard/cycling/");
			if (!file.exists())
				file.mkdir();
			File apkFile = new File("/sdcard/cycling/cycling.apk");
			os = new FileOutputStream(apkFile);
			int count = 0;
			byte[] buffer = new byte[1024];
			do {
				int numread = is.read(buffer);
				if (numread > 0)
					count += numread;
				// Skipped when the length is unknown (-1) or zero, which avoids dividing by zero;
				// for example, 512 of 2048 bytes gives status 25.
				if (length > 0)
					activity.status = (int) (((float) count / length) * 100);
				activity.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					activity.handler.sendEmptyMessage(2);
					break;
				}
				os.write(buffer, 0, numread);
			} while (!activity.flag);
		} catch (Exception e) {
			LogUtil.e(VersionInfoActivity.TAG, e.getMessage(),e);
			activity.handler.sendEmptyMessage(3);
		} finally {
			try {
				if (os != null)
					os.close();
			} catch (IOException e) {
				LogUtil.e(VersionInfoActivity.TAG, e.getMessage(),e);
			}
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				LogUtil.e(VersionInfoActivity.TAG, e.getMessage(),e);
			}
		}

	}
}
