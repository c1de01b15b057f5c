/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.sqlite.WhereBuilder (no registry serves
 * xUtils), written from this app's calls: a WHERE clause of "column op ?" terms joined left to
 * right by AND / OR, its values kept as bind arguments. "in" takes an array or a collection; a
 * null value with "=" or "!=" becomes IS NULL / IS NOT NULL.
 */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder sql = new StringBuilder();

	private final List<Object> args = new ArrayList<Object>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().append(null, columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		return append("AND", columnName, op, value);
	}

	public WhereBuilder or(String columnName, String op, Object value) {
		return append("OR", columnName, op, value);
	}

	/** Appends a raw expression, joiner included, e.g. "AND (a < 1 OR b < 2)". */
	public WhereBuilder expr(String expr) {
		sql.append(' ').append(expr);
		return this;
	}

	private WhereBuilder append(String join, String columnName, String op, Object value) {
		if (join != null) {
			sql.append(' ').append(join).append(' ');
		}
		sql.append('"').append(columnName).append("\" ");
		op = op.trim();
		if (value == null && ("=".equals(op) || "!=".equals(op) || "<>".equals(op))) {
			sql.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
		} else if ("in".equalsIgnoreCase(op) && value != null
				&& (value.getClass().isArray() || value instanceof Collection)) {
			Object[] values = value instanceof Collection ? ((Collection<?>) value).toArray() : null;
			int n = values != null ? values.length : Array.getLength(value);
			sql.append("IN (");
			for (int i = 0; i < n; i++) {
				sql.append(i == 0 ? "?" : ", ?");
				args.add(values != null ? values[i] : Array.get(value, i));
			}
			sql.append(')');
		} else {
			sql.append(op).append(" ?");
			args.add(value);
		}
		return this;
	}

	/** Used by DbUtils and Selector: the bind arguments of the ? in toString(). */
	public Object[] getArgs() {
		return args.toArray();
	}

	@Override
	public String toString() {
		return sql.toString();
	}
}
