/*
 * Replacement for xUtils 2.x com.lidroid.xutils.db.sqlite.Selector (no registry serves xUtils),
 * written from this app's calls: the entity class of a query, its WhereBuilder and its order.
 * The setters change this Selector and return it, so they chain or stand as statements.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;

	private WhereBuilder whereBuilder;

	private final StringBuilder orderBy = new StringBuilder();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder whereBuilder) {
		this.whereBuilder = whereBuilder;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		this.whereBuilder = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		if (whereBuilder == null) {
			return where(columnName, op, value);
		}
		whereBuilder.and(columnName, op, value);
		return this;
	}

	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	public Selector orderBy(String columnName, boolean desc) {
		orderBy.append(orderBy.length() == 0 ? "" : ", ").append('"').append(columnName).append('"')
				.append(desc ? " DESC" : "");
		return this;
	}

	/** Used by DbUtils. */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** Used by DbUtils: the SELECT on tableName, with LIMIT limit when limit > 0. */
	public SqlInfo toSqlInfo(String tableName, int limit) {
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
		if (whereBuilder != null) {
			sql.append(" WHERE ").append(whereBuilder);
		}
		if (orderBy.length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit > 0) {
			sql.append(" LIMIT ").append(limit);
		}
		return new SqlInfo(sql.toString(), whereBuilder == null ? new Object[0] : whereBuilder.getArgs());
	}
}
