package me.whiteakyloff.commons.sql.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import me.whiteakyloff.api.sql.query.QuerySymbol;

/**
 * Stand-in for AkyloffAPI's MysqlQuery: builds a SELECT, UPDATE or INSERT; toString() is the SQL.
 * Each value stands inside double quotes as it is given: the callers escape it.
 */
@RequiredArgsConstructor
public class MysqlQuery {
    private final String verb;
    private final String table;
    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<String> conditions = new ArrayList<>();
    private boolean limit;

    public static MysqlQuery selectFrom(String table) {
        return new MysqlQuery("SELECT", table);
    }

    public static MysqlQuery update(String table) {
        return new MysqlQuery("UPDATE", table);
    }

    public static MysqlQuery insertTo(String table) {
        return new MysqlQuery("INSERT", table);
    }

    /** Conditions are joined with AND. */
    public MysqlQuery where(String column, QuerySymbol symbol, Object value) {
        this.conditions.add(column + " " + symbol.getSql() + " " + quote(value));
        return this;
    }

    public MysqlQuery set(String column, Object value) {
        this.values.put(column, quote(value));
        return this;
    }

    /** At most one row. */
    public MysqlQuery limit() {
        this.limit = true;
        return this;
    }

    private static String quote(Object value) {
        return "\"" + value + "\"";
    }

    @Override
    public String toString() {
        final String where = this.conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", this.conditions);
        final String sql = switch (this.verb) {
            case "SELECT" -> "SELECT * FROM " + this.table + where;
            case "UPDATE" -> "UPDATE " + this.table + " SET " + this.values.entrySet().stream()
                    .map(value -> value.getKey() + " = " + value.getValue())
                    .collect(Collectors.joining(", ")) + where;
            default -> "INSERT INTO " + this.table + " (" + String.join(", ", this.values.keySet())
                    + ") VALUES (" + String.join(", ", this.values.values()) + ")";
        };
        return this.limit ? sql + " LIMIT 1" : sql;
    }
}
