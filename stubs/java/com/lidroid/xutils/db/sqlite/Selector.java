package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

/**
 * Stand-in for xUtils 2's Selector: a SELECT over an entity's table.
 */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private final StringBuilder orderBy = new StringBuilder();
    private int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (where == null)
            return where(columnName, op, value);
        where.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0)
            orderBy.append(", ");
        orderBy.append('"').append(columnName).append('"').append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** Values for the '?' in toString(), in order. */
    public String[] getArgs() {
        if (where == null)
            return new String[0];
        Object[] values = where.getArgs();
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    @Override
    public String toString() {
        // The WHERE part holds '?' placeholders whose values come from getArgs(). xUtils writes
        // the values into the SQL text.
        StringBuilder sql = new StringBuilder("SELECT * FROM \"")
                .append(TableInfo.get(entityType).tableName).append('"');
        if (where != null && where.toString().length() > 0)
            sql.append(" WHERE ").append(where.toString());
        if (orderBy.length() > 0)
            sql.append(" ORDER BY ").append(orderBy);
        if (limit > 0)
            sql.append(" LIMIT ").append(limit);
        return sql.toString();
    }
}
