/*
 * One-shot timer job: its first run calls CyclingUtils.isUpload with the given context, the
 * HttpUtils and false, then cancels itself, so it never runs again even on a repeating schedule.
 */
package com.priterix.qipao.task;

import android.content.Context;

import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.HttpUtils;

import java.util.TimerTask;

public class UploadCheckTask extends TimerTask {
	private static final String TAG = UploadCheckTask.class.getSimpleName();
	private final Context context;
	private final HttpUtils httpUtils;

	public UploadCheckTask(Context context, HttpUtils httpUtils) {
		this.httpUtils = httpUtils;
		this.context = context;
	}

	@Override
	public void run() {
		CyclingUtils.isUpload(context, httpUtils, false);
		cancel();
	}
}
