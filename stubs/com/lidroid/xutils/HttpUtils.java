/*
 * Replacement for xUtils 2.x com.lidroid.xutils.HttpUtils (no registry serves xUtils), written from
 * this app's calls: sends requests and downloads files over HttpURLConnection on a worker thread
 * and calls the RequestCallBack on the main thread. Successful GET bodies are kept for the expiry
 * set by configCurrentHttpCacheExpiry (none when it is not set) and answered from there while fresh.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs each request on a daemon worker thread over HttpURLConnection and posts onStart, onLoading
 * and the outcome to the main thread through a Handler. Unlike xUtils, whose send and download
 * return an HttpHandler that can cancel the request, both return nothing here. send never calls
 * onLoading, so neither an upload nor a plain response reports progress.
 */
public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;

	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	/** url -> { body, expiry time in ms } */
	private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();

	private long currentRequestExpiry;

	public void configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentRequestExpiry = currRequestExpiry;
	}

	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final long expiry = currentRequestExpiry;
		postStart(main, callBack);
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String fullUrl = params == null ? url : params.buildUrl(url);
					boolean cached = method == HttpMethod.GET && expiry > 0;
					String body = cached ? fromCache(fullUrl) : null;
					if (body == null) {
						HttpURLConnection conn = open(fullUrl, method);
						try {
							if (params != null) {
								params.writeTo(conn, method != HttpMethod.GET);
							}
							int code = conn.getResponseCode();
							if (code >= 300) {
								deliver(main, callBack, null, failure(conn, code));
								return;
							}
							body = readText(conn, conn.getInputStream());
						} finally {
							conn.disconnect();
						}
						if (cached) {
							synchronized (CACHE) {
								CACHE.put(fullUrl, new Object[] { body, System.currentTimeMillis() + expiry });
							}
						}
					}
					@SuppressWarnings("unchecked")
					T result = (T) body;
					deliver(main, callBack, new ResponseInfo<T>(result), null);
				} catch (Exception e) {
					deliver(main, callBack, null, new HttpException(e));
				}
			}
		});
	}

	/**
	 * Downloads url into target. autoResume continues a file already there (a Range request);
	 * autoRename renames it to the name the server gives in Content-Disposition.
	 */
	public void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		postStart(main, callBack);
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					long start = autoResume && file.exists() ? file.length() : 0;
					HttpURLConnection conn = open(url, HttpMethod.GET);
					try {
						if (start > 0) {
							conn.setRequestProperty("Range", "bytes=" + start + "-");
						}
						int code = conn.getResponseCode();
						if (code == 416 && start > 0) {
							// the file is already whole
							deliver(main, callBack, new ResponseInfo<File>(file), null);
							return;
						}
						if (code >= 300) {
							deliver(main, callBack, null, failure(conn, code));
							return;
						}
						boolean append = code == 206;
						long current = append ? start : 0;
						long length = conn.getContentLength();
						long total = length < 0 ? -1 : length + current;
						if (file.getParentFile() != null) {
							file.getParentFile().mkdirs();
						}
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file, append);
						try {
							byte[] buffer = new byte[8192];
							long lastUpdate = 0;
							long posted = -1;
							int n;
							while ((n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
								current += n;
								if (System.currentTimeMillis() - lastUpdate >= 1000) {
									lastUpdate = System.currentTimeMillis();
									posted = current;
									postLoading(main, callBack, total, current);
								}
							}
							if (posted != current) {
								postLoading(main, callBack, total, current);
							}
						} finally {
							out.close();
							in.close();
						}
						String name = autoRename ? fileName(conn.getHeaderField("Content-Disposition")) : null;
						if (name != null) {
							File renamed = new File(file.getParentFile(), name);
							if (file.renameTo(renamed)) {
								file = renamed;
							}
						}
					} finally {
						conn.disconnect();
					}
					deliver(main, callBack, new ResponseInfo<File>(file), null);
				} catch (Exception e) {
					deliver(main, callBack, null, new HttpException(e));
				}
			}
		});
	}

	private static String fromCache(String url) {
		synchronized (CACHE) {
			Object[] entry = CACHE.get(url);
			if (entry == null) {
				return null;
			}
			if ((Long) entry[1] < System.currentTimeMillis()) {
				CACHE.remove(url);
				return null;
			}
			return (String) entry[0];
		}
	}

	private static HttpURLConnection open(String url, HttpMethod method) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setUseCaches(false);
		conn.setRequestMethod(method.name());
		return conn;
	}

	private static HttpException failure(HttpURLConnection conn, int code) throws IOException {
		InputStream err = conn.getErrorStream();
		String body = err == null ? null : readText(conn, err);
		return new HttpException(code, conn.getResponseMessage(), new ResponseInfo<String>(body));
	}

	private static String readText(HttpURLConnection conn, InputStream in) throws IOException {
		String charset = "UTF-8";
		String type = conn.getContentType();
		if (type != null) {
			Matcher m = Pattern.compile("charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE).matcher(type);
			if (m.find()) {
				charset = m.group(1);
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString(charset);
		} finally {
			in.close();
		}
	}

	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
		return m.find() ? new File(m.group(1).trim()).getName() : null;
	}

	private static void postStart(Handler main, final RequestCallBack<?> callBack) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static void postLoading(Handler main, final RequestCallBack<?> callBack, final long total,
			final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private static <T> void deliver(Handler main, final RequestCallBack<T> callBack, final ResponseInfo<T> info,
			final HttpException error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callBack.onSuccess(info);
				} else {
					callBack.onFailure(error, error.getMessage());
				}
			}
		});
	}
}
