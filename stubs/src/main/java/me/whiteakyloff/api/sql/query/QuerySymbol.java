package me.whiteakyloff.api.sql.query;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** Stand-in for AkyloffAPI's comparison symbols in a WHERE clause. */
@Getter
@RequiredArgsConstructor
public enum QuerySymbol {
    EQUALLY("=");

    private final String sql;
}
