package me.whiteakyloff.commons.sql.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.whiteakyloff.commons.sql.MySqlDatabase;

/** Stand-in for AkyloffAPI's TableConstructor: creates the table when it is not there yet. */
public class TableConstructor {
    private final String name;
    private final TableColumn[] columns;

    public TableConstructor(String name, TableColumn... columns) {
        this.name = name;
        this.columns = columns;
    }

    public void create(MySqlDatabase database) {
        final List<Object> defaults = new ArrayList<>();
        final String columns = Arrays.stream(this.columns).map(column -> {
            final String sql = column.getName() + " " + column.getType().getSql();
            if (column.getDefaultValue() == null) {
                return sql;
            }
            defaults.add(column.getDefaultValue());
            return sql + " DEFAULT ?";
        }).collect(Collectors.joining(", "));
        database.execute("CREATE TABLE IF NOT EXISTS " + this.name + " (" + columns + ")", defaults.toArray());
    }
}
