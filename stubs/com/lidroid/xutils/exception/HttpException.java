/*
 * Replacement for xUtils 2.x com.lidroid.xutils.exception.HttpException (no registry serves
 * xUtils), written from this app's calls: a failed request, with the HTTP status (0 when no
 * response came) and the response carrying the error body.
 */
package com.lidroid.xutils.exception;

import com.lidroid.xutils.http.ResponseInfo;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	private final ResponseInfo<String> responseInfo;

	public HttpException(int exceptionCode, String message, ResponseInfo<String> responseInfo) {
		super(message);
		this.exceptionCode = exceptionCode;
		this.responseInfo = responseInfo;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
		this.responseInfo = null;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}

	/** The response of a failed status, its result the error body; null when none came. */
	public ResponseInfo<String> getResponseInfo() {
		return responseInfo;
	}
}
