/*
 * Handles a version check reply. When isNew is anything but "true", including null,
 * UploadDialogActivity is started with the download path, version text, notes and force-update
 * flag. Otherwise a no-new-version toast appears, but only when showMessage is set. The
 * check-finished broadcast goes out after every success, but after a failure only when showMessage
 * is set.
 */
package com.priterix.qipao.common;

import android.content.Context;
import android.content.Intent;

import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.device.UploadDialogActivity;
import com.priterix.qipao.dto.json.receive.AppVersionDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class VersionCheckCallback extends RequestCallBack<String> {
	final boolean showMessage;
	final Context context;

	VersionCheckCallback(boolean showMessage, Context context) {
		this.showMessage=showMessage;
		this.context=context;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		if(this.showMessage){
			CyclingUtils.isCommonErr(error,context);
			context.sendBroadcast(new Intent("action_check_finish"));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		AppVersionDto appVersion = JSON.parseObject(responseInfo.result, AppVersionDto.class);
		// Sent before the null check, so listeners hear of the finish even when the reply parses
		// to null.
		context.sendBroadcast(new Intent("action_check_finish"));
		if(appVersion != null) {
			if(!"true".equals((appVersion.getIsNew()))){
				Intent intent = new Intent();
				// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, UploadDialogActivity.class);
				intent.putExtra("apkUrl", appVersion.getPath());
				// The version text joins two fields with a dot: newVersion "2.1" and code "3" give
				// "2.1.3".
				intent.putExtra("version_info", appVersion.getNewVersion()+"."+appVersion.getNewVersionCode());
				intent.putExtra("version_memo", appVersion.getMemo());
				intent.putExtra("isForceUpdate", appVersion.getIsForceUpdate());
				context.startActivity(intent);
			}else if(this.showMessage){
				ToastUtil.showShortToast(context, context.getString(R.string.no_new_version));
			}
		}
	}
}
