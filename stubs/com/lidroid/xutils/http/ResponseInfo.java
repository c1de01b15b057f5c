/*
 * Replacement for xUtils 2.x com.lidroid.xutils.http.ResponseInfo (no registry serves xUtils),
 * written from this app's calls: the result of a request, the body text or the downloaded file.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
