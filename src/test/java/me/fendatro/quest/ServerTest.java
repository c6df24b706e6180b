package me.fendatro.quest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;

import me.fendatro.quest.database.QuestPlayer;
import me.whiteakyloff.commons.sql.MySqlDatabase;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.ServerConsole;

/**
 * Starts the stand-in server with the plug-in from the test class path, on a new server folder and
 * the MariaDB database that the README sets up; test players' names start with "Test".
 */
abstract class ServerTest {
    private static final MySqlDatabase DATABASE = new MySqlDatabase("quest");
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @TempDir
    File serverFolder;
    ServerConsole console;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(this.printed, true, StandardCharsets.UTF_8));
        this.console = new ServerConsole(getClass().getClassLoader(), this.serverFolder);
        DATABASE.execute("DELETE FROM quest_players WHERE player_name LIKE ?", "Test%");
    }

    @AfterEach
    void stop() {
        this.console.stop();
        System.setOut(this.stdout);
    }

    void restart() throws Exception {
        this.console.stop();
        this.console = new ServerConsole(getClass().getClassLoader(), this.serverFolder);
    }

    /** Types the lines into the console; returns all that was printed since the last call. */
    String run(String... lines) {
        for (final String line : lines) {
            this.console.handle(line);
        }
        final String text = this.printed.toString(StandardCharsets.UTF_8);
        this.printed.reset();
        return text;
    }

    Inventory menu(String playerName) {
        return this.console.getPlayer(playerName).getOpenInventory();
    }

    void editConfig(String text, String replacement) throws IOException {
        final Path config = this.serverFolder.toPath().resolve("plugins/Quest/config.yml");
        Files.writeString(config, Files.readString(config).replace(text, replacement));
    }

    static QuestPlayer player(String id, String playerName) {
        return QuestAPI.getManager().getPlayer(id, playerName);
    }

    /** The saved quest name and data, or null with no row. */
    static String saved(String id, String playerName) {
        return (String) DATABASE.executeQuery("SELECT quest_name, data FROM quest_players WHERE id_name = ? AND player_name = ?", resultSet ->
                ((ResultSet) resultSet).next() ? ((ResultSet) resultSet).getString("quest_name") + " " + ((ResultSet) resultSet).getString("data") : null,
                id, playerName);
    }
}
