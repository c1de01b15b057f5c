/*
 * Replacement for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (no registry serves
 * xUtils), written from this app's calls: only its HttpMethod, the methods HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
