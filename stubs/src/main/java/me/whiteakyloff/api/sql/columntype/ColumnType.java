package me.whiteakyloff.api.sql.columntype;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** Stand-in for AkyloffAPI's column types, each with its SQL type. */
@Getter
@RequiredArgsConstructor
public enum ColumnType {
    TEXT("TEXT"), VARCHAR_16("VARCHAR(16)");

    private final String sql;
}
