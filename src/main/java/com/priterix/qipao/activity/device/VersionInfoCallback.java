/*
 * Handles the version request. A failure goes to the common error routine. A successful body is
 * toasted, parsed as a FilePathDto and turned into the download URL, and then the activity's
 * UploadFileByUrl is called.
 */
package com.priterix.qipao.activity.device;

import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.FilePathDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VersionInfoCallback extends RequestCallBack<String> {
	final VersionInfoActivity activity;
	VersionInfoCallback(VersionInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException e, String msg) {
		CyclingUtils.isCommonErr(e, activity);
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> resultInfo) {
		String resp = resultInfo.result;
		ToastUtil.showShortToast(activity, resp);
		FilePathDto filePath = JSON.parseObject(resp, FilePathDto.class);
		if (filePath != null) {
			String fileStr = filePath.getPath();
			// The host comes from the qipao.downloadHost system property, with a built-in default,
			// followed by /bikeapp-api and the returned path.
			activity.apkUrl = System.getProperty("qipao.downloadHost", "http://203.0.113.35:9090") + "/bikeapp-api"+fileStr;
			activity.UploadFileByUrl();
		}
	}
}
