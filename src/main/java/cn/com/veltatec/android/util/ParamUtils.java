package cn.com.veltatec.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamUtils {

	/**
	 * Turns a JSON object into request parameters: each top-level field becomes a string value
	 * (numbers as digits, nested objects as JSON text); null fields are left out.
	 */
	public static Map<String, String> parseKeyAndValueToMap(String json) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		JSONObject object = JSON.parseObject(json);
		if (object != null) {
			for (Map.Entry<String, Object> entry : object.entrySet()) {
				if (entry.getValue() != null) {
					map.put(entry.getKey(), entry.getValue().toString());
				}
			}
		}
		return map;
	}
}
