package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for xUtils 2's DbUtils: a small ORM over android.database.sqlite. Tables are
 * made on first use from the entity's fields (see TableInfo); values go in as parameters.
 */
public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final Context context;
    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();

    private DbUtils(Context context, String dbName) {
        this.context = context;
        // Opened with no schema version and no upgrade step, unlike the xUtils library: its create
        // overloads that take a dbVersion with a DbUpgradeListener, or a DaoConfig, do not exist
        // here.
        this.database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** One instance per database name, as long as its database stays open. */
    public static synchronized DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DbUtils db = INSTANCES.get(dbName);
        if (db == null || db.context != app || !db.database.isOpen()) {
            db = new DbUtils(app, dbName);
            INSTANCES.put(dbName, db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void save(Object entity) throws DbException {
        try {
            insert(entity, false);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty())
            return;
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, false);
            }
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    /** Inserts an entity without an id yet, else replaces the row of its id. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            TableInfo table = prepare(entity.getClass());
            if (table.idField == null || (table.autoIncrement && !table.hasAutoId(entity)))
                insert(entity, true);
            else
                database.replaceOrThrow(quote(table.tableName), null, values(table, entity, true));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (table.idColumn == null)
            throw new DbException("no id column in " + entityType.getName());
        return findFirst(Selector.from(entityType).where(table.idColumn, "=", idValue));
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> list = query(selector.limit(1));
        return list.isEmpty() ? null : (T) list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            TableInfo table = prepare(entityType);
            String sql = "DELETE FROM " + quote(table.tableName);
            Object[] args = new Object[0];
            if (whereBuilder != null && whereBuilder.toString().length() > 0) {
                sql += " WHERE " + whereBuilder;
                args = whereBuilder.getArgs();
            }
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Of the library's other data methods none exists here: update, replace, saveBindingId,
     * dropTable, dropDb, execNonQuery and close are absent.
     */
    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    private List<Object> query(Selector selector) throws DbException {
        List<Object> result = new ArrayList<Object>();
        Cursor cursor = null;
        try {
            TableInfo table = prepare(selector.getEntityType());
            cursor = database.rawQuery(selector.toString(), selector.getArgs());
            while (cursor.moveToNext()) {
                Object entity = selector.getEntityType().newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field f = table.columns.get(cursor.getColumnName(i));
                    if (f != null && !cursor.isNull(i))
                        f.set(entity, read(cursor, i, f.getType()));
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * An int or long id is SQLite's to give: it is never written from the entity, and only
     * saveOrUpdate puts the new id back into it (bindId).
     */
    private void insert(Object entity, boolean bindId) {
        TableInfo table = prepare(entity.getClass());
        long rowId = database.insertOrThrow(quote(table.tableName), null,
                values(table, entity, !table.autoIncrement));
        if (bindId && table.autoIncrement) {
            try {
                if (table.idField.getType() == int.class || table.idField.getType() == Integer.class)
                    table.idField.set(entity, (int) rowId);
                else
                    table.idField.set(entity, rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ContentValues values(TableInfo table, Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                if (!withId && column.getKey().equals(table.idColumn))
                    continue;
                Object v = TableInfo.toDbValue(column.getValue().get(entity));
                String key = quote(column.getKey());
                if (v == null)
                    values.putNull(key);
                else if (v instanceof byte[])
                    values.put(key, (byte[]) v);
                else if (v instanceof Double || v instanceof Float)
                    values.put(key, ((Number) v).doubleValue());
                else if (v instanceof Number)
                    values.put(key, ((Number) v).longValue());
                else
                    values.put(key, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class)
            return cursor.getString(i);
        if (t == int.class || t == Integer.class)
            return cursor.getInt(i);
        if (t == long.class || t == Long.class)
            return cursor.getLong(i);
        if (t == short.class || t == Short.class)
            return cursor.getShort(i);
        if (t == byte.class || t == Byte.class)
            return (byte) cursor.getInt(i);
        if (t == boolean.class || t == Boolean.class)
            return cursor.getInt(i) != 0;
        if (t == double.class || t == Double.class)
            return cursor.getDouble(i);
        if (t == float.class || t == Float.class)
            return cursor.getFloat(i);
        if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            return s.length() > 0 ? s.charAt(0) : '\0';
        }
        if (t == byte[].class)
            return cursor.getBlob(i);
        if (t == java.sql.Date.class)
            return new java.sql.Date(cursor.getLong(i));
        return new Date(cursor.getLong(i));
    }

    /** Creates the entity's table on first use. */
    private TableInfo prepare(Class<?> entityType) {
        TableInfo table = TableInfo.get(entityType);
        synchronized (createdTables) {
            if (!createdTables.contains(table.tableName)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(quote(table.tableName)).append(" (");
                boolean first = true;
                for (Map.Entry<String, Field> column : table.columns.entrySet()) {
                    if (!first)
                        sql.append(", ");
                    first = false;
                    sql.append(quote(column.getKey())).append(' ');
                    if (column.getKey().equals(table.idColumn))
                        sql.append(table.autoIncrement ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                                : TableInfo.sqlType(column.getValue().getType()) + " PRIMARY KEY");
                    else
                        sql.append(TableInfo.sqlType(column.getValue().getType()));
                }
                sql.append(')');
                database.execSQL(sql.toString());
                createdTables.add(table.tableName);
            }
        }
        return table;
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
