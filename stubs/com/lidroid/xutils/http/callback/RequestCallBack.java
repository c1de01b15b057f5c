/*
 * Replacement for xUtils 2.x com.lidroid.xutils.http.callback.RequestCallBack (no registry serves
 * xUtils), written from this app's calls: HttpUtils calls it on the main thread, onStart before
 * the request, onLoading while a download runs, then onSuccess or onFailure.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
