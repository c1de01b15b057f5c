/*
 * Screen built on BaseActivity that shows version details and, on confirm, asks the server for the
 * APK download path. The back icon closes it. The confirm button calls uploadNewVersion, which
 * sends a GET whose reply goes to VersionInfoCallback. Like UploadDialogActivity, it keeps apkUrl,
 * flag, status and a progress dialog for a download that UploadFileByUrl runs on a new thread with
 * an ApkDownloader. installApk opens the saved file in the package installer.
 */
package com.priterix.qipao.activity.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.BaseActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VersionInfoActivity extends BaseActivity {

	static final String TAG = VersionInfoActivity.class.getSimpleName();

	/* 下载中 */
	private static final int DOWN_UPDATE = 1;

	/* 下载结束 */
	private static final int DOWN_OVER = 2;

	private static final String saveFileName = "/sdcard/cycling/cycling.apk";

	/**
	 * installApk joins this directory with cycling.apk to find the downloaded file.
	 */
	private static final String savePath = "/sdcard/cycling/";

	private static final String id = "YOUR_APP_ID";

	private static final String HTTP_URL = "http://203.0.113.35:9090/app-api";

	public String apkUrl = "";

	Dialog dialog;

	public boolean flag = false;

	ProgressBar progressBar;

	int status;

	final Handler handler = new VersionInfoHandler(this);

	/**
	 * Progress dialog for a running download. Its cancel button is handled by
	 * CancelDownloadListener2, and flag is reset to false for each download.
	 */
	private void ShowDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新");
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog,
				null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		builder.setView(view);
		builder.setCancelable(false);

		builder.setNegativeButton("取消", new CancelDownloadListener2(this));

		dialog = builder.create();
		dialog.show();
		flag = false;
	}

	private final RequestCallBack<String> callBack = new VersionInfoCallback(
			this);

	private final Runnable myUpload = new ApkDownloader(this);

	final void UploadFileByUrl() {
		new Thread(myUpload).start();
		ShowDialog();
	}

	final void installApk() {
		File file = new File(savePath, "cycling.apk");
		// Unlike UploadDialogActivity, this screen stays open after starting the installer.
		if (file.exists()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	public void initView() {
	}

	/**
	 * Click the back or confirm button
	 * 
	 * @param v
	 */
	@OnClick({ R.id.iv_left, R.id.btn_confirm })
	@Override
	public void setViewOnClickListen(View v) {
		// @OnClick binds both ids to this method through xUtils; any other id falls through with
		// no action.
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		case R.id.btn_confirm:
			// 上传版本
			uploadNewVersion();
			break;
		}
	}

	@Override
	public void initValue() {
		String version_id = getIntent().getStringExtra("version_id");

		String info = getIntent().getStringExtra("version_info");

		String path = getIntent().getStringExtra("version_path");

		String memo = getIntent().getStringExtra("version_memo");
	}

	@Override
	public int setMyContentView() {
		return R.layout.activity_version_info;
	}

	/**
	 * 更新版本
	 */
	public void uploadNewVersion() {
		String url = String.format(ApiUrls.appDownloadUrl, id);

		Map<String, String> params = new HashMap<String, String>();

		params.put("id", id);

		RequestParams para = CyclingUtils.getGetHeadRequestParams(this, params);

		// Sends the request without first checking the network, unlike UploadDialogActivity. The
		// reply goes to VersionInfoCallback.
		httpUtils.send(HttpMethod.GET, url, para, callBack);
	}
}
