/*
 * Replacement for xUtils 2.x com.lidroid.xutils.DbUtils (no registry serves xUtils), written from
 * this app's calls: a small SQLite mapper, one instance per database file.
 * - An entity's table is named by @Table (else its class name); its columns are its fields and its
 *   superclasses' fields (static ones and types SQLite can't hold left out), named by @Column or
 *   @Id (else the field name). The key is the @Id field, else a field "id" or "_id"; an int or
 *   long key is INTEGER PRIMARY KEY AUTOINCREMENT and left out of an INSERT.
 * - A Date is stored as epoch milliseconds and a boolean as 0/1, in bind arguments too.
 * - A table is made on the first save; until then finds answer null and updates and deletes do
 *   nothing.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private static final Map<Class<?>, TableInfo> TABLES = Collections
			.synchronizedMap(new HashMap<Class<?>, TableInfo>());

	private final SQLiteDatabase database;

	private final Set<String> tables = Collections.synchronizedSet(new HashSet<String>());

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (once per database file) dbName; a stored version other than dbVersion goes to listener. */
	public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
			DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		DbUtils db = INSTANCES.get(path);
		if (db == null || !db.database.isOpen()) {
			db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(path, db);
			int oldVersion = db.database.getVersion();
			if (oldVersion != dbVersion) {
				// With no listener this stub keeps the old tables and only stores the new version,
				// while xUtils DbUtils drops every table when the stored version differs and no
				// upgrade listener is given.
				if (oldVersion != 0 && listener != null) {
					listener.onUpgrade(db, oldVersion, dbVersion);
				}
				db.database.setVersion(dbVersion);
			}
		}
		return db;
	}

	public void execNonQuery(String sql) throws DbException {
		exec(new SqlInfo(sql));
	}

	public void save(Object entity) throws DbException {
		insert(entity, "INSERT", false);
	}

	public void saveAll(List<?> entities) throws DbException {
		for (Object entity : entities) {
			save(entity);
		}
	}

	/** Saves entity and sets its generated key on it. */
	public boolean saveBindingId(Object entity) throws DbException {
		return insert(entity, "INSERT", true) != -1;
	}

	/** Inserts an entity whose generated key is not set yet, else replaces the row of its key. */
	public void saveOrUpdate(Object entity) throws DbException {
		TableInfo table = table(entity.getClass());
		Object id = table.get(entity, table.id);
		if (table.autoIncrement && (id == null || ((Number) id).longValue() == 0)) {
			insert(entity, "INSERT", true);
		} else {
			insert(entity, "INSERT OR REPLACE", false);
		}
	}

	/** Updates the given columns (all but the key when none are given) of the row of entity's key. */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		TableInfo table = table(entity.getClass());
		update(entity, "\"" + table.idColumn + "\" = ?", new Object[] { table.get(entity, table.id) },
				updateColumnNames);
	}

	/** Updates the given columns of every row that whereBuilder selects to entity's values. */
	public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
			throws DbException {
		update(entity, whereBuilder.toString(), whereBuilder.getArgs(), updateColumnNames);
	}

	public void updateAll(List<?> entities, WhereBuilder whereBuilder, String... updateColumnNames)
			throws DbException {
		for (Object entity : entities) {
			update(entity, whereBuilder, updateColumnNames);
		}
	}

	public void delete(Object entity) throws DbException {
		TableInfo table = table(entity.getClass());
		if (exists(table)) {
			exec(new SqlInfo("DELETE FROM \"" + table.name + "\" WHERE \"" + table.idColumn + "\" = ?",
					table.get(entity, table.id)));
		}
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		TableInfo table = table(entityType);
		if (exists(table)) {
			exec(new SqlInfo("DELETE FROM \"" + table.name + "\" WHERE " + whereBuilder,
					whereBuilder.getArgs()));
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		for (Object entity : entities) {
			delete(entity);
		}
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		TableInfo table = table(entityType);
		if (!exists(table)) {
			return null;
		}
		List<T> found = findAll(table, new SqlInfo("SELECT * FROM \"" + table.name + "\" WHERE \""
				+ table.idColumn + "\" = ? LIMIT 1", idValue));
		return found.isEmpty() ? null : found.get(0);
	}

	public <T> T findFirst(Selector selector) throws DbException {
		TableInfo table = table(selector.getEntityType());
		if (!exists(table)) {
			return null;
		}
		List<T> found = findAll(table, selector.toSqlInfo(table.name, 1));
		return found.isEmpty() ? null : found.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo table = table(selector.getEntityType());
		return exists(table) ? this.<T> findAll(table, selector.toSqlInfo(table.name, 0)) : null;
	}

	public DbModel findDbModelFirst(SqlInfo sqlInfo) throws DbException {
		List<DbModel> models = findDbModelAll(sqlInfo);
		return models.isEmpty() ? null : models.get(0);
	}

	public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
		List<DbModel> models = new ArrayList<DbModel>();
		Cursor cursor = query(sqlInfo);
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				models.add(new DbModel(row));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return models;
	}

	private long insert(Object entity, String verb, boolean bindId) throws DbException {
		TableInfo table = table(entity.getClass());
		createTable(table);
		boolean skipId = table.autoIncrement && !"INSERT OR REPLACE".equals(verb);
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			if (skipId && column.getValue() == table.id) {
				continue;
			}
			columns.append(columns.length() == 0 ? "\"" : ", \"").append(column.getKey()).append('"');
			marks.append(marks.length() == 0 ? "?" : ", ?");
			values.add(table.get(entity, column.getValue()));
		}
		String sql = verb + " INTO \"" + table.name + "\" (" + columns + ") VALUES (" + marks + ")";
		long rowId;
		try {
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				bind(statement, values.toArray());
				rowId = statement.executeInsert();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		if (bindId && table.autoIncrement && rowId != -1) {
			Class<?> type = table.id.getType();
			table.set(entity, table.id, type == long.class || type == Long.class ? (Object) rowId
					: (Object) (int) rowId);
		}
		return rowId;
	}

	private void update(Object entity, String where, Object[] whereArgs, String[] columnNames)
			throws DbException {
		TableInfo table = table(entity.getClass());
		if (!exists(table)) {
			return;
		}
		List<String> names = new ArrayList<String>();
		if (columnNames == null || columnNames.length == 0) {
			names.addAll(table.columns.keySet());
			names.remove(table.idColumn);
		} else {
			Collections.addAll(names, columnNames);
		}
		StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
		List<Object> args = new ArrayList<Object>();
		for (String name : names) {
			Field field = table.columns.get(name);
			if (field == null) {
				throw new DbException("no column " + name + " in " + table.name);
			}
			sql.append(args.isEmpty() ? "\"" : ", \"").append(name).append("\" = ?");
			args.add(table.get(entity, field));
		}
		sql.append(" WHERE ").append(where);
		Collections.addAll(args, whereArgs);
		exec(new SqlInfo(sql.toString(), args.toArray()));
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> findAll(TableInfo table, SqlInfo sqlInfo) throws DbException {
		List<T> entities = new ArrayList<T>();
		Cursor cursor = query(sqlInfo);
		try {
			while (cursor.moveToNext()) {
				Object entity = table.constructor.newInstance();
				for (Map.Entry<String, Field> column : table.columns.entrySet()) {
					int index = cursor.getColumnIndex(column.getKey());
					// A NULL cell leaves the field as the no-argument constructor set it, while
					// xUtils applies the defaultValue of the field's @Column annotation when one
					// is given.
					if (index >= 0 && !cursor.isNull(index)) {
						column.getValue().set(entity, read(cursor, index, column.getValue().getType()));
					}
				}
				entities.add((T) entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			cursor.close();
		}
		return entities;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == char.class || type == Character.class) {
			String s = cursor.getString(index);
			return s.isEmpty() ? '\0' : s.charAt(0);
		} else if (Date.class.isAssignableFrom(type)) {
			return new Date(cursor.getLong(index));
		} else if (type == byte[].class) {
			return cursor.getBlob(index);
		}
		return cursor.getString(index);
	}

	private void exec(SqlInfo sqlInfo) throws DbException {
		try {
			SQLiteStatement statement = database.compileStatement(sqlInfo.getSql());
			try {
				bind(statement, sqlInfo.getBindArgs());
				statement.execute();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private Cursor query(SqlInfo sqlInfo) throws DbException {
		final Object[] args = sqlInfo.getBindArgs();
		try {
			return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
						SQLiteQuery query) {
					bind(query, args);
					return new SQLiteCursor(driver, editTable, query);
				}
			}, sqlInfo.getSql(), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static void bind(SQLiteProgram program, Object[] args) {
		for (int i = 0; i < args.length; i++) {
			Object value = args[i];
			if (value instanceof Date) {
				value = ((Date) value).getTime();
			} else if (value instanceof Boolean) {
				value = (Boolean) value ? 1L : 0L;
			}
			if (value == null) {
				program.bindNull(i + 1);
			} else if (value instanceof Float || value instanceof Double) {
				program.bindDouble(i + 1, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				program.bindLong(i + 1, ((Number) value).longValue());
			} else if (value instanceof byte[]) {
				program.bindBlob(i + 1, (byte[]) value);
			} else {
				program.bindString(i + 1, value.toString());
			}
		}
	}

	private boolean exists(TableInfo table) throws DbException {
		if (tables.contains(table.name)) {
			return true;
		}
		Cursor cursor = query(new SqlInfo("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				table.name));
		try {
			if (cursor.moveToNext() && cursor.getInt(0) > 0) {
				tables.add(table.name);
				return true;
			}
			return false;
		} finally {
			cursor.close();
		}
	}

	private void createTable(TableInfo table) throws DbException {
		if (tables.contains(table.name)) {
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
		boolean first = true;
		for (Map.Entry<String, Field> column : table.columns.entrySet()) {
			Class<?> type = column.getValue().getType();
			// Each column carries only its type and, for the key, PRIMARY KEY, while xUtils also
			// adds UNIQUE, NOT NULL and CHECK constraints from its @Unique, @NotNull and @Check
			// annotations, which this stub does not read.
			sql.append(first ? "\"" : ", \"").append(column.getKey()).append("\" ").append(sqlType(type));
			if (column.getValue() == table.id) {
				sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			first = false;
		}
		exec(new SqlInfo(sql.append(')').toString()));
		tables.add(table.name);
	}

	private static String sqlType(Class<?> type) {
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		} else if (type == byte[].class) {
			return "BLOB";
		}
		return "INTEGER";
	}

	private static boolean isColumnType(Class<?> type) {
		return (type.isPrimitive() && type != void.class) || type == String.class || type == byte[].class
				|| Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.")
				|| type == Boolean.class || type == Character.class || Date.class.isAssignableFrom(type);
	}

	private static TableInfo table(Class<?> entityType) throws DbException {
		TableInfo table = TABLES.get(entityType);
		if (table == null) {
			try {
				table = new TableInfo(entityType);
			} catch (NoSuchMethodException e) {
				throw new DbException(e);
			}
			TABLES.put(entityType, table);
		}
		return table;
	}

	/** The table of an entity class. */
	private static final class TableInfo {

		final String name;

		/** column name -> field, the subclass's field first where names repeat */
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();

		final Field id;

		final String idColumn;

		final boolean autoIncrement;

		final Constructor<?> constructor;

		TableInfo(Class<?> entityType) throws NoSuchMethodException, DbException {
			Table tableAnnotation = entityType.getAnnotation(Table.class);
			name = tableAnnotation != null && tableAnnotation.name().length() > 0 ? tableAnnotation.name()
					: entityType.getName().replace('.', '_');
			Field idField = null;
			String idName = null;
			for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					// Every non-static field of a storable type becomes a column, while xUtils
					// leaves out fields marked @Transient and loads @Foreign and @Finder fields
					// from other tables; this stub reads none of those annotations, and it drops
					// fields of other types.
					if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
							|| !isColumnType(field.getType())) {
						continue;
					}
					Id idAnnotation = field.getAnnotation(Id.class);
					Column columnAnnotation = field.getAnnotation(Column.class);
					String column = field.getName();
					if (idAnnotation != null && idAnnotation.column().length() > 0) {
						column = idAnnotation.column();
					} else if (columnAnnotation != null && columnAnnotation.column().length() > 0) {
						column = columnAnnotation.column();
					}
					if (columns.containsKey(column)) {
						continue;
					}
					field.setAccessible(true);
					columns.put(column, field);
					if (idAnnotation != null && idField == null) {
						idField = field;
						idName = column;
					}
				}
			}
			for (String candidate : new String[] { "id", "_id" }) {
				if (idField == null && columns.containsKey(candidate)) {
					idField = columns.get(candidate);
					idName = candidate;
				}
			}
			if (idField == null) {
				throw new DbException("no id in " + entityType.getName());
			}
			id = idField;
			idColumn = idName;
			Class<?> idType = idField.getType();
			autoIncrement = idType == int.class || idType == Integer.class || idType == long.class
					|| idType == Long.class;
			constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
		}

		Object get(Object entity, Field field) throws DbException {
			try {
				return field.get(entity);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		void set(Object entity, Field field, Object value) throws DbException {
			try {
				field.set(entity, value);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}
	}
}
