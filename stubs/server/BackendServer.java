/*
 * Replacement for the app's backend server (ApiUrls), which can't be had: a small HTTP server on
 * localhost with only the endpoints and fields the app calls, doing the work itself in memory
 * (accounts, tokens, device pairing, ride records, road books, comments, feedback, statistics,
 * weather, version checks). Start it with main (port in args[0], 8090 by default) and point the
 * app at it with -Dqipao.baseUrl=<the URL it prints>. Its data file is stubs/server/data.json
 * (another with -Dqipao.server.data=PATH). Verification codes are written to its log, not sent.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {

	/** A request the server refuses: answered with the status and a {error, message} body. */
	static final class Refusal extends RuntimeException {
		final int status;
		final String error;

		Refusal(int status, String error, String message) {
			super(message);
			this.status = status;
			this.error = error;
		}
	}

	interface Handler {
		Object handle(Call c) throws Exception;
	}

	/** One request: its path groups, query and form parameters, uploaded files and body. */
	static final class Call {
		final HttpExchange ex;
		String[] groups;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		final byte[] body;

		Call(HttpExchange ex) throws IOException {
			this.ex = ex;
			body = readAll(ex.getRequestBody());
			parseForm(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		String header(String name) {
			return ex.getRequestHeaders().getFirst(name);
		}

		/** A parameter from the query or the form; a blank one counts as absent. */
		String param(String name) {
			String v = params.get(name);
			return v == null || v.trim().length() == 0 ? null : v.trim();
		}

		JSONObject json() {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			JSONObject o = text.length() == 0 ? null : JSON.parseObject(text);
			return o == null ? new JSONObject() : o;
		}

		private void parseForm(String raw) throws IOException {
			if (raw == null) {
				return;
			}
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		private void parseMultipart(String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int pos = indexOf(body, delim, 0);
			while (pos >= 0) {
				int start = pos + delim.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				start += 2;
				int next = indexOf(body, delim, start);
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				if (next < 0 || headEnd < 0 || headEnd > next) {
					break;
				}
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
				Matcher name = Pattern.compile("(?:^|[; ])name=\"([^\"]*)\"").matcher(head);
				if (name.find()) {
					if (head.contains("filename=")) {
						files.put(name.group(1), content);
					} else {
						params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
					}
				}
				pos = next;
			}
		}
	}

	private static final class Route {
		final String method;
		final Pattern path;
		final Handler handler;

		Route(String method, String path, Handler handler) {
			this.method = method;
			this.path = Pattern.compile(path);
			this.handler = handler;
		}
	}

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final List<Route> routes = new ArrayList<Route>();
	/** Uploaded images and configured downloads, served under files/NAME. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** weather and tireSizes as read from the data file. */
	final JSONObject data;
	/** The current versions per kind (app, bluetooth, scm), from the data file; tests may change them. */
	public final JSONObject versions;
	/** How long a token lives, in milliseconds (-Dqipao.server.tokenTtl, a week by default). */
	public long tokenTtl = Long.getLong("qipao.server.tokenTtl", 7L * 24 * 3600 * 1000);
	final Accounts accounts;
	final Rides rides;

	BackendServer(int port) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(
				System.getProperty("qipao.server.data", "stubs/server/data.json"))), StandardCharsets.UTF_8));
		versions = data.getJSONObject("versions");
		for (String kind : versions.keySet()) {
			String file = versions.getJSONObject(kind).getString("file");
			if (file != null && Files.isRegularFile(Paths.get(file))) {
				files.put(Paths.get(file).getFileName().toString(), Files.readAllBytes(Paths.get(file)));
			}
		}
		accounts = new Accounts(this);
		rides = new Rides(this);
		on("GET", "/(?:.+/)?files/([^/]+)", c -> {
			byte[] bytes = files.get(c.groups[0]);
			if (bytes == null) {
				throw new Refusal(404, "E404", "文件不存在");
			}
			return bytes;
		});
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.setExecutor(pool);
		http.createContext("/", this::dispatch);
		http.start();
	}

	/** Starts a server on the port (0 picks a free one). */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * For tests under Robolectric, whose ApiUrls reads qipao.baseUrl once per sandbox: binds the
	 * port kept in qipao.server.port (a free one the first time) and points qipao.baseUrl at it, so
	 * every server a test starts answers on the same URL.
	 */
	public static BackendServer startForTests() {
		BackendServer s = start(Integer.getInteger("qipao.server.port", 0));
		System.setProperty("qipao.server.port", String.valueOf(s.http.getAddress().getPort()));
		System.setProperty("qipao.baseUrl", s.url());
		return s;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last verification code made for the login name or phone, as the log shows it. */
	public synchronized String verificationCode(String loginName) {
		return accounts.codes.get(loginName);
	}

	public static void main(String[] args) {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Backend server listening on " + s.url() + " (run the app with -Dqipao.baseUrl=" + s.url() + ")");
	}

	void on(String method, String path, Handler handler) {
		routes.add(new Route(method, path, handler));
	}

	String fileUrl(String name) {
		return url() + "files/" + name;
	}

	static void log(String line) {
		System.out.println("[server] " + line);
	}

	private void dispatch(HttpExchange ex) throws IOException {
		int status = 200;
		Object out = null;
		try {
			Call c = new Call(ex);
			String path = ex.getRequestURI().getRawPath();
			Route route = null;
			for (Route r : routes) {
				Matcher m = r.path.matcher(path);
				if (r.method.equals(ex.getRequestMethod()) && m.matches()) {
					route = r;
					c.groups = new String[m.groupCount()];
					for (int i = 0; i < c.groups.length; i++) {
						c.groups[i] = m.group(i + 1);
					}
					break;
				}
			}
			if (route == null) {
				throw new Refusal(404, "E404", "Not Found: " + ex.getRequestMethod() + " " + path);
			}
			synchronized (this) {
				out = route.handler.handle(c);
			}
		} catch (Refusal r) {
			status = r.status;
			JSONObject err = new JSONObject();
			err.put("error", r.error);
			err.put("message", r.getMessage());
			out = err;
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			JSONObject err = new JSONObject();
			err.put("error", "E500");
			err.put("message", String.valueOf(e));
			out = err;
		}
		byte[] bytes = out == null ? new byte[0] : out instanceof byte[] ? (byte[]) out
				: (out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", out instanceof byte[]
				? "application/octet-stream" : "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	/** One page of items; pageNumber counts from 1, as the app sends it. */
	static JSONObject page(List<?> all, Call c) {
		int number = Math.max(1, intOr(c.param("pageNumber"), 1));
		int size = Math.max(1, intOr(c.param("pageSize"), 10));
		long from = (long) (number - 1) * size;
		List<?> content = from >= all.size() ? new ArrayList<Object>()
				: all.subList((int) from, (int) Math.min(all.size(), from + size));
		JSONObject p = new JSONObject();
		p.put("content", new JSONArray(new ArrayList<Object>(content)));
		p.put("totalElements", all.size());
		p.put("totalPages", (int) ((all.size() + (long) size - 1) / size));
		p.put("number", number - 1);
		p.put("size", size);
		p.put("numberOfElements", content.size());
		p.put("first", number == 1);
		p.put("last", from + size >= all.size());
		return p;
	}

	static int intOr(String v, int dflt) {
		return v == null ? dflt : (int) Math.round(number(v));
	}

	static double number(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw new Refusal(400, "E400", "参数格式错误: " + v);
		}
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Undoes the app's 3DES: DESede/ECB/PKCS5Padding, the key's UTF-8 bytes zero-padded to 24, Base64 text. */
	static String decrypt3DES(String key, String text) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Refusal(400, "E400", "密码无法解密");
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
