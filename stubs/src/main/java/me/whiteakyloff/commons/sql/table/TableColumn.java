package me.whiteakyloff.commons.sql.table;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import me.whiteakyloff.api.sql.columntype.ColumnType;

/** Stand-in for AkyloffAPI's TableColumn: a name, a type and maybe a default value. */
@Getter
@RequiredArgsConstructor
public class TableColumn {
    private final String name;
    private final ColumnType type;
    private Object defaultValue;

    public TableColumn setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }
}
