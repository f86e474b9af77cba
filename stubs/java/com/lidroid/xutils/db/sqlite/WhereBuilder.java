package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's WhereBuilder: a WHERE clause whose values are SQL parameters.
 */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        if (clause.length() > 0 && conj != null)
            clause.append(' ').append(conj).append(' ');
        clause.append('"').append(columnName).append('"');
        if (value == null) {
            clause.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            // Each value becomes a '?' parameter kept in args. xUtils writes values into the
            // clause text.
            clause.append(' ').append(op).append(" ?");
            args.add(TableInfo.toDbValue(value));
        }
        return this;
    }

    public Object[] getArgs() {
        return args.toArray();
    }

    @Override
    public String toString() {
        return clause.toString();
    }
}
