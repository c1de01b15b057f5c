/*
 * Runs as a TimerTask. On each run, when the network is up and CyclingUtils.checkExpires returns
 * false, it queries the unsent RecordSpeed rows, writes them to record_speed.csv under the app's
 * storage path, and posts that file as dataFile to ApiUrls.recordSpeedsUrl. The uploading flag
 * stops a new run from starting while a request is in flight. It is set just before the send and
 * cleared by the wrapping callback once UploadRecordFileCallback has handled success or failure.
 * recordSpeeds is shared with that callback, which reads it to mark the rows.
 */
package com.priterix.qipao.task;

import android.content.Context;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StorageUtils;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.RecordSpeed;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.List;
import java.util.TimerTask;

/**
 * 定时向服务器上传骑行速度记录: the RecordSpeed rows not yet marked isUploadServer go up as one
 * file, a CSV line each (RecordSpeed.getCsvString); the callback marks them on success.
 */
public class UploadRecordFileTask extends TimerTask {
	/**
	 * Package-visible so that the callback logs under the same tag.
	 */
	static final String TAG = UploadRecordFileTask.class.getSimpleName();
	private final HttpUtils httpUtils;
	private final Context context;
	final DbUtils db;
	/**
	 * The request callback below forwards each event to this callback.
	 */
	RequestCallBack<String> callback = new UploadRecordFileCallback(this);
	List<RecordSpeed> recordSpeeds;
	/**
	 * volatile because the timer run reads and sets the flag, while the request callbacks, which
	 * may run on another thread, clear it.
	 */
	private volatile boolean uploading;

	public UploadRecordFileTask(Context context, DbUtils db) {
		this.db = db;
		this.context = context;
		httpUtils = new HttpUtils();
	}

	private void uploadRecordFile() {
		// While an earlier request is pending, the whole run is skipped and the rows wait for a
		// later run.
		if (this.uploading) {
			return;
		}
		boolean isConnect = NetworkUtil.isNetworkAvailable(this.context);
		if (isConnect && !CyclingUtils.checkExpires(this.context)) {
			try {
				// Kept in a field so the callback can mark the rows that were sent.
				this.recordSpeeds = this.db.findAll(Selector.from(RecordSpeed.class).where("isUploadServer", "=", false));
				// With no unsent rows, nothing is written and nothing is sent.
				if (!CollectionUtil.isEmpty(this.recordSpeeds)) {
					StringBuffer data = new StringBuffer();
					for (RecordSpeed recordSpeed : this.recordSpeeds) {
						data.append(recordSpeed.getCsvString()).append('\n');
					}
					// Every run writes to the same path.
					File file = new File(StorageUtils.getPath(this.context) + "/record_speed.csv");
					// When the file can't be written, nothing is sent and uploading stays false,
					// so the next run tries again.
					if (StorageUtils.strToFile(data.toString(), file)) {
						RequestParams requestParams = CyclingUtils.getGetHeadRequestParams(this.context, null);
						requestParams.addBodyParameter("dataFile", file);
						// Set before send so that a timer run that comes in meanwhile does not
						// query and send the same rows again.
						this.uploading = true;
						httpUtils.send(HttpMethod.POST, ApiUrls.recordSpeedsUrl, requestParams, new RequestCallBack<String>() {
							@Override
							public void onStart() {
								UploadRecordFileTask.this.callback.onStart();
							}

							@Override
							public void onLoading(long total, long current, boolean isUploading) {
								UploadRecordFileTask.this.callback.onLoading(total, current, isUploading);
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									UploadRecordFileTask.this.callback.onSuccess(responseInfo);
								} finally {
									// Cleared in finally, so a callback that throws still lets
									// later runs upload.
									UploadRecordFileTask.this.uploading = false;
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								try {
									UploadRecordFileTask.this.callback.onFailure(error, msg);
								} finally {
									UploadRecordFileTask.this.uploading = false;
								}
							}
						});
						// Logged once the request has been handed off, not when it completes.
						LogUtil.e(TAG, ApiUrls.recordSpeedsUrl);
					}
				}
			} catch (DbException e) {
				LogUtil.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void run() {
		LogUtil.d(TAG, "UploadRecordFileTask:" + System.currentTimeMillis());
		uploadRecordFile();
	}
}
