/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.table.DbModel (no registry serves xUtils),
 * written from this app's calls: one row of a DbUtils.findDbModel* query, each column by its name
 * or alias as text (null for SQL NULL). A getter on a NULL column throws, as a parse of null does.
 */
package com.lidroid.xutils.db.table;

import android.text.TextUtils;

import java.util.Date;
import java.util.HashMap;

public class DbModel {

	private final HashMap<String, String> dataMap;

	public DbModel(HashMap<String, String> dataMap) {
		this.dataMap = dataMap;
	}

	public HashMap<String, String> getDataMap() {
		return dataMap;
	}

	public boolean isEmpty(String columnName) {
		return TextUtils.isEmpty(dataMap.get(columnName));
	}

	public String getString(String columnName) {
		return dataMap.get(columnName);
	}

	public int getInt(String columnName) {
		return Integer.parseInt(dataMap.get(columnName));
	}

	public long getLong(String columnName) {
		return Long.parseLong(dataMap.get(columnName));
	}

	public float getFloat(String columnName) {
		return Float.parseFloat(dataMap.get(columnName));
	}

	public Date getDate(String columnName) {
		return new Date(getLong(columnName));
	}
}
