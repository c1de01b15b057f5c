/*
 * Translucent activity that offers an app update, then downloads and installs the new APK.
 * onCreate fills a version view from intent extras and shows either a forced dialog with one
 * update button or an optional dialog with later and update buttons. Choosing update calls
 * UploadFileByUrl, which runs DownloadRunnable on a new thread and opens a progress dialog.
 * ProgressHandler then moves the bar, launches the installer on success, or closes the screen with
 * a toast on failure. The flag field is shared with the download thread to stop its loop.
 * uploadNewVersion can instead fetch the APK path from the server, and UploadCallBack then starts
 * the same download.
 */
package com.priterix.qipao.activity.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadDialogActivity extends Activity {

	static final String TAG = UploadDialogActivity.class.getSimpleName();

	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;

	/**
	 * Must match the file DownloadRunnable writes, because installApk looks for it here.
	 */
	private static final String saveFileName = "/sdcard/cycling/cycling.apk";
	private static final String savePath = "/sdcard/cycling/";

	private static final String id = "YOUR_APP_ID";

	private static final String HTTP_URL = "http://203.0.113.35:9090/app-api";

	/**
	 * Read by DownloadRunnable on its own thread. It is set from the intent extra, or later by
	 * UploadCallBack.
	 */
	public String apkUrl = "";

	/**
	 * Progress dialog built in ShowDialog. ProgressHandler dismisses it when the download ends or
	 * fails.
	 */
	Dialog dialog;

	/**
	 * Cancel flag read by the download loop, where true stops it. ShowDialog resets it to false
	 * for each download.
	 */
	public boolean flag = false;

	ProgressBar progressBar;

	private final HttpUtils httpUtils = new HttpUtils();

	/**
	 * Percent done, 0 to 100. The download thread writes it, and message 1 copies it into
	 * progressBar.
	 */
	int status;

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled on
	 * the UI thread.
	 */
	final Handler handler = new ProgressHandler(this);

	private void ShowDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载中");
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog,
				null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		builder.setView(view);
		// Not cancelable, so mid-download the dialog closes only through its cancel button, which
		// also sets flag.
		builder.setCancelable(false);

		builder.setNegativeButton("取消", new CancelDownloadListener(this));

		dialog = builder.create();
		dialog.show();
		flag = false;
	}

	private final RequestCallBack<String> callBack = new UploadCallBack(this);

	private final Runnable myUpload = new DownloadRunnable(this);

	final void UploadFileByUrl() {
		// The thread starts before ShowDialog sets progressBar. When this runs on the UI thread,
		// message 1 can only be handled after this method returns, so the bar exists by then.
		new Thread(myUpload).start();
		ShowDialog();
	}

	final void installApk() {
		File file = new File(UploadDialogActivity.saveFileName);
		// Does nothing if the file is missing. Otherwise it opens the package installer with a
		// file URI and closes this screen.
		if (file.exists()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The left button closes the screen, and the right one starts the download.
	 */
	private void showUpdateDialog(View view) {
		DialogUtils.showCustomDialog(this, getString(R.string.label_version),
				view, "<font color='#888C98'>以后再说</font>",
				"<font color='#7FC497'>版本更新</font>",
				new FinishClickListener(this), new UpdateClickListener(this));

	}

	/**
	 * Offers only the update button.
	 */
	private void showForcedUpdateDialog(View view) {
		DialogUtils.showCustomDialog(this, getString(R.string.label_version),
				view, "<font color='#888C98'>版本更新</font>", new UpdateOnlyClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// An alpha of 0.6 makes the whole window partly transparent.
		wlp.alpha = 0.6f;
		window.setAttributes(wlp);

		apkUrl = getIntent().getStringExtra("apkUrl");

		String info = getIntent().getStringExtra("version_info");
		String memo = getIntent().getStringExtra("version_memo");

		final String isForceUpdate = getIntent().getStringExtra(
				"isForceUpdate");

		LogUtil.i(TAG, "apkUrl is " + apkUrl);

		View view = LayoutInflater.from(this).inflate(R.layout.upload_version,
				null);
		TextView upload_text = (TextView) view.findViewById(R.id.upload_text);
		upload_text.setText(info);

		TextView upload_info = (TextView) view.findViewById(R.id.upload_info);
		upload_info.setText(memo);

		// Only the exact string "true" forces the update. Null, empty or any other value gives the
		// optional dialog.
		if (StringHelper.isNotEmpty(isForceUpdate)
				&& isForceUpdate.equals("true")) {
			showForcedUpdateDialog(view);
		} else {
			showUpdateDialog(view);
		}

	}

	/**
	 * 更新版本
	 */
	public void uploadNewVersion() {

		// The app id fills the format placeholder in ApiUrls.appDownloadUrl and is also sent as
		// the id parameter.
		String url = String.format(ApiUrls.appDownloadUrl, id);

		Map<String, String> params = new HashMap<String, String>();

		params.put("id", id);

		RequestParams para = CyclingUtils.getGetHeadRequestParams(this, params);

		// The network check runs after the parameters are built. When offline, it shows a toast
		// and sends nothing.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showShortToast(this,
					getString(R.string.msg_bike_app_unavailable));
			return;
		}

		// UploadCallBack receives the reply.
		httpUtils.send(HttpMethod.GET, url, para, callBack);
	}
}
