/*
 * Part of the replacement backend (see BackendServer): accounts, passwords, tokens,
 * verification codes, third-party logins, device pairing and rebinding, kept in memory.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.BackendServer.Call;
import server.BackendServer.Refusal;

final class Accounts {

	/** The key the app encrypts new passwords with on register and change password. */
	static final String DES_KEY = "DES_KEY_PLACEHOLDER";
	/** The key of the forgotten-password reset. */
	static final String RESET_KEY = "3DES_KEY_PLACEHOLDER";
	/** The salt of the login hash MD5(loginName + salt + MD5(password)). */
	static final String SALT = "PASSWORD_SALT_PLACEHOLDER";
	static final String[] TEXT_FIELDS = { "showName", "name", "email", "sex", "area" };
	static final String[] NUMBER_FIELDS = { "age", "stature", "weight", "totalMileage", "totalTime" };

	static final class User {
		int id;
		String loginName;
		/** MD5 of the password, or null for a third-party user without one. */
		String passwordMd5;
		boolean rebindFlag;
		String portrait;
		final JSONObject profile = new JSONObject();
	}

	static final class Session {
		int userId;
		long expires;
	}

	static final class Pair {
		int userId;
		boolean delMark;
		JSONObject device;
	}

	private final BackendServer server;
	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	final Map<String, String> codes = new HashMap<String, String>();
	/** "TYPE:uid" of a third-party platform -> user id. */
	final Map<String, Integer> platformUsers = new HashMap<String, Integer>();
	final List<Pair> pairs = new ArrayList<Pair>();
	private final Random random = new Random();

	Accounts(BackendServer s) {
		server = s;
		s.on("POST", "/v2/register", this::register);
		s.on("POST", "/v2/authenticate", c -> token(checkPassword(c.json())));
		s.on("POST", "/v2/token_lease", this::lease);
		s.on("GET", "/v2/account", c -> userDto(user(c)));
		s.on("POST", "/v2/account", this::updateAccount);
		s.on("GET", "/v2/account/exsistence", c -> {
			User u = byLoginName(c.param("loginName"));
			JSONObject o = new JSONObject();
			o.put("id", u == null ? null : u.id);
			o.put("loginName", u == null ? null : u.loginName);
			return o;
		});
		s.on("POST", "/v2/account/verificationCode.json", this::sendCode);
		s.on("POST", "/v2/account/reset_password", this::resetPassword);
		s.on("POST", "/v2/account/change_password", this::changePassword);
		s.on("POST", "/v2/account/thirdPartyBind2", c -> thirdPartyLogin(c.json(), true));
		s.on("POST", "/v2/account/thirdPartyBind", c -> thirdPartyLogin(c.json(), false));
		s.on("PUT", "/v2/account/thirdPartyBind", this::associate);
		s.on("PUT", "/v2/pair", this::pair);
		s.on("DELETE", "/v2/pair", this::unpair);
		s.on("GET", "/v2/pair/user_device", this::userDevice);
		s.on("POST", "/v2/rebind/confirm", this::rebindConfirm);
		s.on("POST", "/v2/rebind/perform", this::rebindPerform);
	}

	/** The user of the request's x-auth-token; 401 when it is missing, unknown or expired. */
	User user(Call c) {
		String token = c.header("x-auth-token");
		Session s = token == null ? null : sessions.get(token);
		if (s == null || s.expires <= System.currentTimeMillis()) {
			throw new Refusal(401, "E401", "未登录或登录已过期");
		}
		return users.get(s.userId);
	}

	User byLoginName(String loginName) {
		for (User u : users.values()) {
			if (u.loginName != null && u.loginName.equals(loginName)) {
				return u;
			}
		}
		return null;
	}

	private User newUser(String loginName) {
		User u = new User();
		u.id = users.size() + 1;
		u.loginName = loginName;
		if (loginName != null && loginName.matches("\\d+")) {
			u.profile.put("phone", loginName);
		}
		users.put(u.id, u);
		return u;
	}

	JSONObject token(User u) {
		Session s = new Session();
		s.userId = u.id;
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, s);
		return tokenDto(token, s, u);
	}

	private JSONObject tokenDto(String token, Session s, User u) {
		s.expires = System.currentTimeMillis() + server.tokenTtl;
		JSONObject t = new JSONObject();
		t.put("id", u.id);
		t.put("token", token);
		t.put("expires", String.valueOf(s.expires));
		t.put("rebindFlag", u.rebindFlag);
		return t;
	}

	/** UserDto: the profile, the portrait's URL and the devices bound now. */
	JSONObject userDto(User u) {
		JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(u.profile));
		o.put("id", u.id);
		o.put("loginName", u.loginName);
		o.put("headPortrait", u.portrait == null ? null : server.fileUrl(u.portrait));
		JSONArray devices = new JSONArray();
		for (Pair p : pairs) {
			if (p.userId == u.id && !p.delMark) {
				devices.add(p.device);
			}
		}
		o.put("deviceInfo", devices);
		return o;
	}

	/** The small user card the app shows beside road books and comments. */
	JSONObject baseInfo(int userId) {
		User u = users.get(userId);
		JSONObject o = new JSONObject();
		o.put("id", userId);
		o.put("showName", u.profile.getString("showName") != null ? u.profile.getString("showName") : u.loginName);
		o.put("headPortrait", u.portrait == null ? null : server.fileUrl(u.portrait));
		return o;
	}

	private static String required(JSONObject o, String key, String message) {
		String v = o.getString(key);
		if (v == null || v.trim().length() == 0) {
			throw new Refusal(400, "E400", message);
		}
		return v.trim();
	}

	private Object register(Call c) {
		JSONObject b = c.json();
		String loginName = required(b, "loginName", "账号不能为空");
		if (byLoginName(loginName) != null) {
			throw new Refusal(400, "E409", "该账号已注册");
		}
		String password = BackendServer.decrypt3DES(DES_KEY, required(b, "password", "密码不能为空"));
		User u = newUser(loginName);
		u.passwordMd5 = BackendServer.md5(password);
		u.profile.put("email", b.getString("email"));
		String deviceCode = b.getString("deviceCode");
		if (deviceCode != null && deviceCode.trim().length() > 0) {
			JSONObject device = new JSONObject();
			device.put("securityCode", deviceCode.trim());
			bind(u, device);
		}
		BackendServer.log("registered " + loginName + " as user " + u.id);
		return userDto(u);
	}

	/** The user whose login hash matches, else 401. */
	private User checkPassword(JSONObject b) {
		User u = byLoginName(b.getString("loginName"));
		if (u == null || u.passwordMd5 == null
				|| !BackendServer.md5(u.loginName + SALT + u.passwordMd5).equalsIgnoreCase(b.getString("password"))) {
			throw new Refusal(401, "E401", "账号或密码错误");
		}
		return u;
	}

	private Object lease(Call c) {
		User u = user(c);
		String token = c.header("x-auth-token");
		return tokenDto(token, sessions.get(token), u);
	}

	private Object updateAccount(Call c) {
		User u = user(c);
		for (String f : TEXT_FIELDS) {
			if (c.param(f) != null) {
				u.profile.put(f, c.param(f));
			}
		}
		for (String f : NUMBER_FIELDS) {
			if (c.param(f) != null) {
				u.profile.put(f, BackendServer.intOr(c.param(f), 0));
			}
		}
		byte[] image = c.files.get("image");
		if (image != null) {
			u.portrait = "portrait-" + u.id + "-" + System.currentTimeMillis() + ".png";
			server.files.put(u.portrait, image);
		}
		return userDto(u);
	}

	private Object sendCode(Call c) {
		String loginName = required(c.json(), "loginName", "手机号不能为空");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(loginName, code);
		BackendServer.log("verification code for " + loginName + ": " + code);
		return null;
	}

	/** Checks code = MD5(verification code + name) and uses the code up; returns the plain code. */
	private String useCode(String name, String code) {
		String sent = codes.get(name);
		if (sent == null || !BackendServer.md5(sent + name).equalsIgnoreCase(code)) {
			throw new Refusal(400, "E400", "验证码错误");
		}
		codes.remove(name);
		return sent;
	}

	private Object resetPassword(Call c) {
		JSONObject b = c.json();
		User u = byLoginName(b.getString("loginName"));
		if (u == null) {
			throw new Refusal(400, "E400", "该账号不存在");
		}
		useCode(u.loginName, b.getString("code"));
		u.passwordMd5 = BackendServer.md5(BackendServer.decrypt3DES(RESET_KEY, required(b, "password", "密码不能为空")));
		return token(u);
	}

	private Object changePassword(Call c) {
		User u = user(c);
		JSONObject b = c.json();
		if (u.passwordMd5 == null
				|| !BackendServer.md5(u.loginName + SALT + u.passwordMd5).equalsIgnoreCase(b.getString("orgPassword"))) {
			throw new Refusal(400, "E400", "原密码错误");
		}
		u.passwordMd5 = BackendServer.md5(BackendServer.decrypt3DES(DES_KEY, required(b, "newPassword", "新密码不能为空")));
		return token(u);
	}

	/** QQ, WEIXIN, WEIBO; the associate screen sends them as 2, 3, 1. */
	private static String platformKey(String type, String uid) {
		String t = "1".equals(type) ? "WEIBO" : "2".equals(type) ? "QQ" : "3".equals(type) ? "WEIXIN" : type;
		return t + ":" + uid;
	}

	/**
	 * Login through a platform id. With create (thirdPartyBind2) an unknown id gets a new user,
	 * flagged for rebinding when the device it comes with is bound to someone else; without it
	 * (thirdPartyBind) the id must already be linked.
	 */
	private Object thirdPartyLogin(JSONObject b, boolean create) {
		String key = platformKey(required(b, "type", "第三方类型不能为空"), required(b, "uid", "第三方账号不能为空"));
		Integer id = platformUsers.get(key);
		if (id == null && !create) {
			throw new Refusal(400, "E400", "该第三方账号未关联");
		}
		User u = id == null ? newUser(null) : users.get(id);
		if (id == null) {
			platformUsers.put(key, u.id);
			Pair p = activePair(b.getString("deviceCode"));
			u.rebindFlag = p != null && p.userId != u.id;
			BackendServer.log("new user " + u.id + " for " + key);
		}
		return token(u);
	}

	/** Links a platform id to the phone's user (made when new) once the code is checked. */
	private Object associate(Call c) {
		JSONObject b = c.json();
		String phone = required(b, "phone", "手机号不能为空");
		String key = platformKey(b.getString("type"), required(b, "typeUuid", "第三方账号不能为空"));
		String code = useCode(phone, b.getString("code"));
		String password = BackendServer.decrypt3DES(code, required(b, "password", "密码不能为空"));
		// The old-user choice hides the password fields and sends an empty one: the code alone links.
		String passwordMd5 = password.isEmpty() ? null : BackendServer.md5(password);
		User u = byLoginName(phone);
		if (u == null) {
			u = newUser(phone);
			u.passwordMd5 = passwordMd5;
		} else if (passwordMd5 != null && u.passwordMd5 != null && !u.passwordMd5.equals(passwordMd5)) {
			throw new Refusal(400, "E400", "密码错误");
		}
		if (passwordMd5 != null) {
			u.passwordMd5 = passwordMd5;
		}
		platformUsers.put(key, u.id);
		return userDto(u);
	}

	Pair activePair(String securityCode) {
		for (Pair p : pairs) {
			if (!p.delMark && p.device.getString("securityCode").equals(securityCode)) {
				return p;
			}
		}
		return null;
	}

	/** Binds the device to the user; whoever had it before loses it. */
	private JSONObject bind(User u, JSONObject device) {
		Pair old = activePair(device.getString("securityCode"));
		if (old != null) {
			old.delMark = true;
		}
		Pair p = new Pair();
		p.userId = u.id;
		p.device = device;
		device.put("deviceId", String.valueOf(pairs.size() + 1));
		if (device.get("bindDate") == null) {
			device.put("bindDate", System.currentTimeMillis());
		}
		pairs.add(p);
		return device;
	}

	private Object pair(Call c) {
		User u = user(c);
		JSONObject b = c.json();
		JSONObject device = new JSONObject();
		device.put("securityCode", required(b, "securityCode", "安全码不能为空"));
		device.put("deviceName", b.getString("deviceName"));
		device.put("deviceAddress", b.getString("deviceAddress"));
		for (String f : new String[] { "deviceMode", "deviceVision", "deviceTime" }) {
			device.put(f, BackendServer.intOr(b.getString(f), 0));
		}
		device.put("bindDate", b.getString("bindDate") == null ? null : (long) BackendServer.number(b.getString("bindDate")));
		return bind(u, device);
	}

	private Object unpair(Call c) {
		User u = user(c);
		Pair p = activePair(required(c.json(), "securityCode", "安全码不能为空"));
		if (p == null || p.userId != u.id) {
			throw new Refusal(400, "E400", "未绑定该设备");
		}
		p.delMark = true;
		return null;
	}

	/** The latest binding of a security code (UserDeviceDto); E411 when it was never bound. */
	private Object userDevice(Call c) {
		user(c);
		String code = c.param("securityCode");
		for (int i = pairs.size() - 1; i >= 0; i--) {
			Pair p = pairs.get(i);
			if (p.device.getString("securityCode").equals(code)) {
				JSONObject o = new JSONObject(new LinkedHashMap<String, Object>(p.device));
				o.put("id", p.device.getString("deviceId"));
				o.put("userId", p.userId);
				o.put("delMark", p.delMark);
				return o;
			}
		}
		throw new Refusal(400, "E411", "该设备未绑定用户");
	}

	/** needRebind "true": who the device belongs to (reasonCode 1: nobody); "false": no rebind. */
	private Object rebindConfirm(Call c) {
		User u = user(c);
		JSONObject b = c.json();
		JSONObject o = new JSONObject();
		if ("true".equals(b.getString("needRebind"))) {
			Pair p = activePair(b.getString("securityCode"));
			if (p == null) {
				o.put("reasonCode", "1");
				return o;
			}
			o = userDto(users.get(p.userId));
			o.remove("deviceInfo");
		} else {
			u.rebindFlag = false;
		}
		o.put("reasonCode", "0");
		return o;
	}

	/** Moves the caller's platform logins to the old user, whose data they take up, and logs in as that user. */
	private Object rebindPerform(Call c) {
		User u = user(c);
		User old = users.get(BackendServer.intOr(c.json().getString("userIdOld"), 0));
		if (old == null) {
			throw new Refusal(400, "E400", "原用户不存在");
		}
		for (Map.Entry<String, Integer> e : platformUsers.entrySet()) {
			if (e.getValue() == u.id) {
				e.setValue(old.id);
			}
		}
		u.rebindFlag = false;
		old.rebindFlag = false;
		return token(old);
	}
}
