/*
 * Background job that downloads the APK at the activity's apkUrl into a fixed file on external
 * storage and reports progress to the activity's handler. Each pass of the loop updates
 * activity.status as a percentage and posts message 1. End of stream posts 2, and any exception
 * posts 3. The loop also stops early once activity.flag turns true, which the cancel button or the
 * handler sets.
 */
package com.priterix.qipao.activity.device;

import cn.com.veltatec.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRunnable implements Runnable {
    final UploadDialogActivity activity;

    DownloadRunnable(UploadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(activity.apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();

            // getContentLength returns -1 when the server sends no length; status is then never
            // updated and the bar does not move.
            int length = conn.getContentLength();
            is = conn.getInputStream();

            File file = new File("/sdcard/cycling/");
            if (!file.exists()) {
                file.mkdir();
            }

            File apkFile = new File("/sdcard/cycling/cycling.apk");

            fos = new FileOutputStream(apkFile);

            int count = 0;

            byte[] buffer = new byte[1024];

            do {
                int numread = is.read(buffer);
                if (numread > 0) {
                    count += numread;
                }

                if (length > 0) {
                    // Example: 51200 of 204800 bytes gives 0.25 * 100 = 25. The float math keeps
                    // integer division from truncating the ratio to 0 before the multiply.
                    activity.status = (int) ((float) count / (float) length * 100);
                }
                activity.handler.sendEmptyMessage(1);

                // read returns -1 at end of stream. The final progress message is posted first,
                // then message 2 asks the handler to install.
                if (numread <= 0) {
                    // 下载完成通知安装
                    activity.handler.sendEmptyMessage(2);
                    break;
                }

                fos.write(buffer, 0, numread);

            } while (!activity.flag);

        } catch (Exception e) {
            LogUtil.e(UploadDialogActivity.TAG, e.getMessage(), e);
            activity.handler.sendEmptyMessage(3);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtil.e(UploadDialogActivity.TAG, e.getMessage(), e);
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtil.e(UploadDialogActivity.TAG, e.getMessage(), e);
            }
        }

    }
}
