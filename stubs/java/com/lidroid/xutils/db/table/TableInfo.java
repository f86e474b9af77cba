package com.lidroid.xutils.db.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the xUtils 2 DbUtils stand-in: how an entity class maps to a table.
 * Every non-static, non-transient field of a plain type (numbers, boolean, String, Date,
 * byte[]) is a column named after the field or its @Column; the id is the field named
 * "id" or "_id", filled by SQLite when it is an int or long.
 */
public class TableInfo {
    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

    public final String tableName;
    /** Column name to field, in declaration order. */
    public final Map<String, Field> columns;
    public final Field idField;
    public final String idColumn;
    public final boolean autoIncrement;

    private TableInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null && table.name().length() > 0 ? table.name()
                : type.getName().replace('.', '_');

        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        Collections.reverse(hierarchy);

        Map<String, Field> map = new LinkedHashMap<String, Field>();
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !isSupported(f.getType()))
                    continue;
                Column column = f.getAnnotation(Column.class);
                String name = column != null && column.column().length() > 0 ? column.column() : f.getName();
                f.setAccessible(true);
                map.put(name, f);
            }
        }
        columns = Collections.unmodifiableMap(map);
        idColumn = map.containsKey("id") ? "id" : map.containsKey("_id") ? "_id" : null;
        idField = idColumn == null ? null : map.get(idColumn);
        Class<?> t = idField == null ? null : idField.getType();
        autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    private static boolean isSupported(Class<?> t) {
        return t.isPrimitive() || t == String.class || t == Integer.class || t == Long.class
                || t == Short.class || t == Byte.class || t == Boolean.class || t == Double.class
                || t == Float.class || t == Character.class || t == byte[].class
                || Date.class.isAssignableFrom(t);
    }

    public static String sqlType(Class<?> t) {
        if (t == double.class || t == Double.class || t == float.class || t == Float.class)
            return "REAL";
        if (t == String.class || t == char.class || t == Character.class)
            return "TEXT";
        if (t == byte[].class)
            return "BLOB";
        return "INTEGER";
    }

    /** A field value as SQLite stores it (boolean as 1/0, Date as milliseconds). */
    public static Object toDbValue(Object value) {
        if (value instanceof Boolean)
            return ((Boolean) value) ? 1 : 0;
        if (value instanceof Date)
            return ((Date) value).getTime();
        if (value instanceof Character)
            return value.toString();
        return value;
    }

    /** True when the entity already holds an id that SQLite gave it. */
    public boolean hasAutoId(Object entity) {
        if (!autoIncrement)
            return false;
        try {
            Object v = idField.get(entity);
            return v != null && ((Number) v).longValue() != 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
