/*
 * Replacement for xUtils 2.x com.lidroid.xutils.http.RequestParams (no registry serves xUtils),
 * written from this app's calls: headers, query string parameters, and a body that is either an
 * entity, form fields, or (with a file among them) a multipart form.
 */
package com.lidroid.xutils.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects headers, query parameters and a body, then turns them into a URL and request bytes for
 * HttpUtils. buildUrl and writeTo exist only in this stub; xUtils's RequestParams hands its client
 * an HttpEntity instead. Here the whole body, any file included, is buffered in memory before it
 * is sent.
 */
public class RequestParams {

	private static final String CHARSET = "UTF-8";

	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	private final List<String[]> queryParams = new ArrayList<String[]>();

	/** name and value pairs; a value is a String or a File */
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	private HttpEntity bodyEntity;

	private String contentType;

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** Used by HttpUtils: the url with the query string parameters appended. */
	public String buildUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		for (String[] param : queryParams) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param[0], CHARSET))
					.append('=').append(param[1] == null ? "" : URLEncoder.encode(param[1], CHARSET));
		}
		return sb.toString();
	}

	/** Used by HttpUtils: sets the headers and, when sendBody, writes the body. */
	public void writeTo(HttpURLConnection conn, boolean sendBody) throws IOException {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			conn.setRequestProperty(header.getKey(), header.getValue());
		}
		if (!sendBody) {
			return;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String type = contentType;
		if (bodyEntity != null) {
			Header entityType = bodyEntity.getContentType();
			if (type == null && entityType != null) {
				type = entityType.getValue();
			}
			bodyEntity.writeTo(body);
		} else if (hasFile()) {
			String boundary = "----xutils" + Long.toHexString(System.nanoTime());
			type = "multipart/form-data; boundary=" + boundary;
			writeMultipart(body, boundary);
		} else if (!bodyParams.isEmpty()) {
			type = "application/x-www-form-urlencoded; charset=" + CHARSET;
			for (Object[] param : bodyParams) {
				if (body.size() > 0) {
					body.write('&');
				}
				body.write((URLEncoder.encode((String) param[0], CHARSET) + "="
						+ (param[1] == null ? "" : URLEncoder.encode((String) param[1], CHARSET))).getBytes(CHARSET));
			}
		}
		if (type != null) {
			conn.setRequestProperty("Content-Type", type);
		}
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		try {
			body.writeTo(out);
		} finally {
			out.close();
		}
	}

	private boolean hasFile() {
		for (Object[] param : bodyParams) {
			if (param[1] instanceof File) {
				return true;
			}
		}
		return false;
	}

	private void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Object[] param : bodyParams) {
			StringBuilder head = new StringBuilder("--").append(boundary)
					.append("\r\nContent-Disposition: form-data; name=\"").append(param[0]).append('"');
			if (param[1] instanceof File) {
				File file = (File) param[1];
				head.append("; filename=\"").append(file.getName())
						.append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				out.write(head.toString().getBytes(CHARSET));
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				head.append("\r\nContent-Type: text/plain; charset=").append(CHARSET).append("\r\n\r\n");
				out.write(head.toString().getBytes(CHARSET));
				if (param[1] != null) {
					out.write(((String) param[1]).getBytes(CHARSET));
				}
			}
			out.write("\r\n".getBytes(CHARSET));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
	}
}
