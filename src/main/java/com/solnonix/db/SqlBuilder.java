/*
 * Builds a CREATE TABLE IF NOT EXISTS statement from parallel arrays of column names and types.
 */
package com.solnonix.db;

public class SqlBuilder {
    public static String buildCreateTable(String table, String[] columns, String[] types) {
        // A null table or array, arrays of unequal length, or empty arrays give null rather than
        // an exception.
        if (table == null
                || columns == null
                || types == null
                || types.length != columns.length
                || types.length == 0) return null;
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        // Example: table t with {a, b} and {TEXT, INTEGER} gives "CREATE TABLE IF NOT EXISTS t (a
        // TEXT, b INTEGER);". Names are added unquoted.
        for (int i = 0, len = columns.length ; i < len; i ++) {
            if (i > 0) sql.append(", ");
            sql.append(columns[i]).append(' ')
                .append(types[i]);
        }
        sql.append(");");
        return sql.toString();
    }
}
