package me.whiteakyloff.commons.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import me.whiteakyloff.commons.sql.query.MysqlQuery;

/**
 * Stand-in for AkyloffAPI's MySqlDatabase: SQL over JDBC on the database of that name on the MariaDB
 * server that the environment names (MYSQL_HOST, MYSQL_PORT, MYSQL_USER, MYSQL_PASSWORD; by default
 * this machine and the account quest/quest). Each call takes its own connection, so a handler may
 * use the database again.
 */
@RequiredArgsConstructor
public class MySqlDatabase {
    private final String name;

    /** Is handed the java.sql.ResultSet. */
    public interface ResultHandler {
        Object handle(Object resultSet) throws SQLException;
    }

    private Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mariadb://" + setting("MYSQL_HOST", "localhost") + ":"
                + setting("MYSQL_PORT", "3306") + "/" + this.name, setting("MYSQL_USER", "quest"), setting("MYSQL_PASSWORD", "quest"));
    }

    private static String setting(String name, String defaultValue) {
        return System.getenv().getOrDefault(name, defaultValue);
    }

    /** Returns what the handler returns for the query's rows. */
    public Object executeQuery(MysqlQuery query, ResultHandler handler) {
        return executeQuery(query.toString(), handler);
    }

    /** Returns what the handler returns for the rows of the query, run with the values for its ? marks. */
    @SneakyThrows
    public Object executeQuery(String sql, ResultHandler handler, Object... values) {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, values);
             ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        }
    }

    /** Runs the update; the handler gets a result with one row when it matched a row, none otherwise. */
    @SneakyThrows
    public Object executeUpdate(String sql, ResultHandler handler) {
        try (Connection connection = connect(); PreparedStatement matched = connection.prepareStatement("SELECT 1 FROM DUAL WHERE ? > 0")) {
            matched.setInt(1, connection.createStatement().executeUpdate(sql));
            try (ResultSet resultSet = matched.executeQuery()) {
                return handler.handle(resultSet);
            }
        }
    }

    public void execute(MysqlQuery query) {
        execute(query.toString());
    }

    /** Runs the statement with the values for its ? marks. */
    @SneakyThrows
    public void execute(String sql, Object... values) {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, values)) {
            statement.execute();
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object... values) throws SQLException {
        final PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }
}
