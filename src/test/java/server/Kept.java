package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** What the backend replacement kept, for the tests to read. */
public final class Kept {

	public static List<JSONObject> feedback(BackendServer server) {
		return server.rides.feedback;
	}

	public static List<JSONObject> moduleUse(BackendServer server) {
		return server.rides.moduleUse;
	}
}
