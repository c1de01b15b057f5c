/*
 * Part of the replacement backend (see BackendServer): ride records and the bikes' speed points,
 * road books with their collections and comments, feedback, module-use statistics, weather from
 * the data file, version checks, app download and tyre sizes, kept in memory.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Accounts.User;
import server.BackendServer.Call;
import server.BackendServer.Refusal;

final class Rides {

	static final String[] RECORD_TEXT = { "name", "serialNumber", "cyclingStartPoint", "cyclingStartPlace",
			"cyclingEndPoint", "cyclingEndPlace" };
	static final String[] RECORD_NUMBERS = { "cyclingStartAt", "cyclingEndAt", "mileage", "time", "maxSpeed",
			"minSpeed", "avgSpeed", "calorie" };
	static final String[] BOOK_TEXT = { "name", "areaCode", "startPoint", "startPlace", "endPoint", "endPlace" };
	static final String[] BOOK_NUMBERS = { "mileage", "cyclingTime", "maxSpeed", "avgSpeed", "calorie" };

	private final BackendServer server;
	private final Accounts accounts;
	/** Ride records by id, each with its userId; their uploaded data by record id. */
	final Map<String, JSONObject> records = new LinkedHashMap<String, JSONObject>();
	final Map<String, JSONObject> recordData = new LinkedHashMap<String, JSONObject>();
	/** Road books by id, each with its ownerId; who collected each; its comments, oldest first. */
	final Map<String, JSONObject> books = new LinkedHashMap<String, JSONObject>();
	final Map<String, Set<Integer>> collectors = new LinkedHashMap<String, Set<Integer>>();
	final Map<String, List<JSONObject>> comments = new LinkedHashMap<String, List<JSONObject>>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final List<JSONObject> moduleUse = new ArrayList<JSONObject>();
	/** Speed points the bikes reported, each with its userId. */
	final List<JSONObject> speeds = new ArrayList<JSONObject>();

	Rides(BackendServer s) {
		server = s;
		accounts = s.accounts;
		s.on("POST", "/v2/records", this::uploadRecord);
		s.on("GET", "/v2/records", this::listRecords);
		s.on("POST", "/v2/records/speeds", this::uploadSpeeds);
		s.on("GET", "/v2/records/download", this::download);
		s.on("PUT", "/v2/records/([^/]+)", c -> {
			if (c.param("name") == null) {
				throw new Refusal(400, "E400", "名称不能为空");
			}
			ownRecord(c).put("name", c.param("name"));
			return null;
		});
		s.on("DELETE", "/v2/records/([^/]+)", c -> {
			records.remove(ownRecord(c).getString("id"));
			recordData.remove(c.groups[0]);
			return null;
		});
		s.on("GET", "/v2/roadbooks", this::listBooks);
		s.on("POST", "/v2/roadbooks", this::createBook);
		s.on("PUT", "/v2/roadbooks/(share|unshare)", c -> {
			JSONObject book = book(c.param("bookId"), accounts.user(c));
			if (book.getIntValue("ownerId") != accounts.user(c).id) {
				throw new Refusal(400, "E400", "只能分享自己的路书");
			}
			book.put("shareMark", "share".equals(c.groups[0]));
			return null;
		});
		s.on("POST", "/v2/roadbooks/collections", c -> {
			User u = accounts.user(c);
			book(c.param("bookId"), u);
			collectors.get(c.param("bookId")).add(u.id);
			return null;
		});
		s.on("DELETE", "/v2/roadbooks/collections", c -> {
			User u = accounts.user(c);
			book(c.param("bookId"), u);
			collectors.get(c.param("bookId")).remove(u.id);
			return null;
		});
		s.on("GET", "/v2/roadbooks/([^/]+)", c -> {
			User u = accounts.user(c);
			return view(book(c.groups[0], u), u, true);
		});
		s.on("GET", "/v2/roadbooks/([^/]+)/comments", c -> {
			book(c.groups[0], accounts.user(c));
			return BackendServer.page(newestFirst(comments.get(c.groups[0])), c);
		});
		s.on("POST", "/v2/roadbooks/([^/]+)/comments", this::addComment);
		s.on("POST", "/v2/info/feedback", c -> {
			JSONObject f = new JSONObject();
			f.put("userId", accounts.user(c).id);
			f.put("feedBackData", c.json().getString("feedBackData"));
			if (f.getString("feedBackData") == null || f.getString("feedBackData").trim().length() == 0) {
				throw new Refusal(400, "E400", "反馈内容不能为空");
			}
			f.put("createdDate", System.currentTimeMillis());
			feedback.add(f);
			return null;
		});
		s.on("POST", "/v2/module_use", c -> {
			accounts.user(c);
			JSONArray rows = c.json().getJSONArray("data");
			for (int i = 0; rows != null && i < rows.size(); i++) {
				moduleUse.add(rows.getJSONObject(i));
			}
			return null;
		});
		s.on("GET", "/v2/info/weather", this::weather);
		s.on("GET", "/v2/app/check2", c -> checkVersion(c, "app"));
		s.on("GET", "/v2/bluetooth/check", c -> checkVersion(c, "bluetooth"));
		s.on("GET", "/v2/scm/check", c -> checkVersion(c, "scm"));
		s.on("GET", "/v2/app/[^/]+/download", c -> {
			JSONObject path = new JSONObject();
			path.put("path", "/files/" + fileName(server.versions.getJSONObject("app")));
			return path;
		});
		s.on("GET", "/v2/info/trie_size", c -> server.data.getJSONArray("tireSizes"));
	}

	/** A number or a date in one of the app's forms, as epoch milliseconds. */
	private static Long time(String v) {
		if (v == null) {
			return null;
		}
		if (v.matches("\\d+")) {
			return Long.valueOf(v);
		}
		for (String format : new String[] { "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm" }) {
			try {
				return new SimpleDateFormat(format).parse(v).getTime();
			} catch (ParseException e) {
				// try the next form
			}
		}
		throw new Refusal(400, "E400", "时间格式错误: " + v);
	}

	private static void copy(Call c, JSONObject to, String[] text, String[] numbers) {
		for (String f : text) {
			to.put(f, c.param(f));
		}
		for (String f : numbers) {
			String v = c.param(f);
			to.put(f, v == null ? null : f.endsWith("At") ? time(v) : v.matches("-?\\d+") ? (Object) Long.valueOf(v) : BackendServer.number(v));
		}
	}

	private static <T> List<T> newestFirst(List<T> items) {
		List<T> list = new ArrayList<T>(items);
		Collections.reverse(list);
		return list;
	}

	private Object uploadRecord(Call c) {
		User u = accounts.user(c);
		byte[] file = c.files.get("dataFile");
		if (file == null) {
			throw new Refusal(400, "E400", "缺少骑行数据");
		}
		String id = c.param("id") != null ? c.param("id") : UUID.randomUUID().toString();
		JSONObject old = records.get(id);
		if (old != null && old.getIntValue("userId") != u.id) {
			throw new Refusal(400, "E400", "记录不属于当前用户");
		}
		JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
		r.put("id", id);
		r.put("userId", u.id);
		copy(c, r, RECORD_TEXT, RECORD_NUMBERS);
		records.put(id, r);
		JSONObject data = new JSONObject();
		data.put("id", UUID.randomUUID().toString());
		data.put("activityId", id);
		data.put("data", new String(file, StandardCharsets.UTF_8));
		recordData.put(id, data);
		JSONObject answer = new JSONObject();
		answer.put("id", id);
		return answer;
	}

	/** dataFile: a RecordSpeed a line, as RecordSpeed.getCsvString writes it. */
	private Object uploadSpeeds(Call c) {
		User u = accounts.user(c);
		byte[] file = c.files.get("dataFile");
		if (file == null) {
			throw new Refusal(400, "E400", "缺少速度数据");
		}
		String[] names = { "id", "activityId", "createDate", "types", "speed", "mileage", "times", "dates", "state" };
		for (String line : new String(file, StandardCharsets.UTF_8).split("\n")) {
			String[] f = line.split(",");
			if (f.length > names.length) {
				JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
				row.put("userId", u.id);
				for (int i = 1; i < names.length; i++) {
					row.put(names[i], f[i]);
				}
				speeds.add(row);
			}
		}
		return null;
	}

	private List<JSONObject> recordsOf(User u) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject r : records.values()) {
			if (r.getIntValue("userId") == u.id) {
				list.add(r);
			}
		}
		return list;
	}

	private Object listRecords(Call c) {
		List<JSONObject> list = recordsOf(accounts.user(c));
		list.sort((a, b) -> Long.compare(b.getLongValue("cyclingStartAt"), a.getLongValue("cyclingStartAt")));
		return BackendServer.page(list, c);
	}

	private JSONObject ownRecord(Call c) {
		JSONObject r = records.get(c.groups[0]);
		if (r == null || r.getIntValue("userId") != accounts.user(c).id) {
			throw new Refusal(400, "E400", "记录不存在");
		}
		return r;
	}

	/** arcId: that record's data; byDate (yyyy/MM/dd): the data of each ride started that day. */
	private Object download(Call c) {
		User u = accounts.user(c);
		if (c.param("arcId") != null) {
			JSONObject r = records.get(c.param("arcId"));
			if (r == null || r.getIntValue("userId") != u.id) {
				throw new Refusal(400, "E400", "记录不存在");
			}
			return recordData.get(r.getString("id"));
		}
		if (c.param("byDate") == null) {
			throw new Refusal(400, "E400", "缺少记录或日期");
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
		List<JSONObject> list = recordsOf(u);
		list.sort((a, b) -> Long.compare(a.getLongValue("cyclingStartAt"), b.getLongValue("cyclingStartAt")));
		JSONArray out = new JSONArray();
		for (JSONObject r : list) {
			if (r.get("cyclingStartAt") != null && day.format(r.getLongValue("cyclingStartAt")).equals(c.param("byDate"))) {
				out.add(recordData.get(r.getString("id")));
			}
		}
		return out;
	}

	/** The book, if the user may see it (shared, or their own); else 400. */
	private JSONObject book(String id, User u) {
		JSONObject b = id == null ? null : books.get(id);
		if (b == null || !b.getBooleanValue("shareMark") && b.getIntValue("ownerId") != u.id) {
			throw new Refusal(400, "E400", "路书不存在");
		}
		return b;
	}

	/** RoadBookRspDto / RoadBookMapDTO as the user sees it. */
	private JSONObject view(JSONObject book, User u, boolean withComments) {
		String id = book.getString("id");
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(book));
		o.remove("ownerId");
		o.put("owner", accounts.baseInfo(book.getIntValue("ownerId")));
		o.put("collected", collectors.get(id).contains(u.id));
		o.put("collectionCount", collectors.get(id).size());
		o.put("appraiseCount", comments.get(id).size());
		if (withComments) {
			List<JSONObject> latest = newestFirst(comments.get(id));
			o.put("appraiseList", latest.subList(0, Math.min(10, latest.size())));
		}
		return o;
	}

	/** listFlag Mine: the user's books; Collected: those the user collected; else shared ones of cityCode. */
	private Object listBooks(Call c) {
		User u = accounts.user(c);
		String flag = c.param("listFlag");
		String city = c.param("cityCode");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject b : newestFirst(new ArrayList<JSONObject>(books.values()))) {
			boolean mine = b.getIntValue("ownerId") == u.id;
			boolean in = "Mine".equals(flag) ? mine
					: "Collected".equals(flag) ? collectors.get(b.getString("id")).contains(u.id)
							: b.getBooleanValue("shareMark")
									&& (city == null || "0".equals(city) || city.equals(b.getString("areaCode")));
			if (in) {
				list.add(view(b, u, false));
			}
		}
		return BackendServer.page(list, c);
	}

	private Object createBook(Call c) {
		User u = accounts.user(c);
		if (c.param("name") == null) {
			throw new Refusal(400, "E400", "路书名称不能为空");
		}
		String id = String.valueOf(books.size() + 1);
		while (books.containsKey(id)) {
			id = id + "0";
		}
		JSONObject b = new JSONObject(new LinkedHashMap<String, Object>());
		b.put("id", id);
		b.put("ownerId", u.id);
		copy(c, b, BOOK_TEXT, BOOK_NUMBERS);
		b.put("startAt", time(c.param("startAt")));
		b.put("endAt", time(c.param("endAt")));
		b.put("shareMark", true);
		b.put("uploadAt", System.currentTimeMillis());
		b.put("recordCreateAt", System.currentTimeMillis());
		if (c.files.get("image") != null) {
			server.files.put("roadbook-" + id + ".jpg", c.files.get("image"));
			b.put("detailImgPath", server.fileUrl("roadbook-" + id + ".jpg"));
		}
		if (c.files.get("data") != null) {
			b.put("data", new String(c.files.get("data"), StandardCharsets.UTF_8));
		}
		books.put(id, b);
		collectors.put(id, new HashSet<Integer>());
		comments.put(id, new ArrayList<JSONObject>());
		return view(b, u, true);
	}

	private Object addComment(Call c) {
		User u = accounts.user(c);
		String bookId = c.groups[0];
		book(bookId, u);
		JSONObject b = c.json();
		if (b.getString("appraiseData") == null || b.getString("appraiseData").trim().length() == 0) {
			throw new Refusal(400, "E400", "评论内容不能为空");
		}
		JSONObject comment = new JSONObject();
		comment.put("bookId", bookId);
		comment.put("appraiseData", b.getString("appraiseData"));
		comment.put("owner", accounts.baseInfo(u.id));
		comment.put("createdDate", System.currentTimeMillis());
		comments.get(bookId).add(comment);
		return comment;
	}

	/** WeatherDto of the city (by name, with or without 市, or by code), dated today. */
	private Object weather(Call c) {
		String name = c.param("cityName") == null ? "" : c.param("cityName").replaceAll("市$", "");
		JSONArray cities = server.data.getJSONArray("weather");
		for (int i = 0; i < cities.size(); i++) {
			JSONObject w = cities.getJSONObject(i);
			if (w.getString("cityName").equals(name) || w.getString("cityCode").equals(c.param("cityCode"))) {
				JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(w));
				long today = System.currentTimeMillis();
				o.put("pubDate", today);
				JSONArray forecast = new JSONArray();
				for (int d = 0; d < w.getJSONArray("forecastList").size(); d++) {
					JSONObject f = new JSONObject(new LinkedHashMap<String, Object>(w.getJSONArray("forecastList").getJSONObject(d)));
					f.put("date", today + d * 24L * 3600 * 1000);
					forecast.add(f);
				}
				o.put("forecastList", forecast);
				return o;
			}
		}
		throw new Refusal(400, "E400", "暂无该城市天气");
	}

	private static String fileName(JSONObject version) {
		String file = version.getString("file");
		return file == null ? null : file.substring(file.lastIndexOf('/') + 1);
	}

	/** AppVersionDto: isNew "true" when the version sent is at least the configured newVersionCode. */
	private Object checkVersion(Call c, String kind) {
		if (c.param("version") == null) {
			throw new Refusal(400, "E400", "缺少版本号");
		}
		JSONObject v = server.versions.getJSONObject(kind);
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(v));
		o.remove("file");
		o.put("isNew", String.valueOf(BackendServer.intOr(c.param("version"), 0) >= v.getIntValue("newVersionCode")));
		o.put("path", fileName(v) == null ? null : server.fileUrl(fileName(v)));
		return o;
	}
}
