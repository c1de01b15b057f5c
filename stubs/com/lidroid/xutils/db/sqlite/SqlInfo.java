/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.sqlite.SqlInfo (no registry serves xUtils),
 * written from this app's calls: SQL with its bind arguments (DbUtils binds a Date as epoch
 * milliseconds and a boolean as 0/1).
 */
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {

	private final String sql;

	private final Object[] bindArgs;

	public SqlInfo(String sql, Object... bindArgs) {
		this.sql = sql;
		this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getBindArgs() {
		return bindArgs;
	}
}
