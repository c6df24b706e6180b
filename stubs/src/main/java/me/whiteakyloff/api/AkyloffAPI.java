package me.whiteakyloff.api;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.SneakyThrows;
import me.whiteakyloff.api.commands.CommandIssuer;
import me.whiteakyloff.api.inventory.type.GInventory;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the AkyloffAPI library's entry point and its config, command, placeholder and menu services. */
public final class AkyloffAPI {
    @Getter
    private static final ConfigAPI configAPI = new ConfigAPI();
    @Getter
    private static final CommandsAPI commandsAPI = new CommandsAPI();
    @Getter
    private static final PlaceholderAPI placeholderAPI = new PlaceholderAPI();
    @Getter
    private static final InventoryAPI inventoryAPI = new InventoryAPI();

    public static class ConfigAPI {
        private final Map<File, FileConfiguration> configs = new ConcurrentHashMap<>();

        /** Saves the plug-in's own copy of the file into its data folder when it is missing there, then loads it. */
        @SneakyThrows
        public FileConfiguration loadConfig(JavaPlugin plugin, String name) {
            final File file = new File(plugin.getDataFolder(), name);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (InputStream in = plugin.getClass().getClassLoader().getResourceAsStream(name)) {
                    Files.copy(in, file.toPath());
                }
            }
            return reloadConfig(plugin, name);
        }

        /** Reads the file again into the object that loadConfig returned. */
        @SneakyThrows
        public FileConfiguration reloadConfig(JavaPlugin plugin, String name) {
            final File file = new File(plugin.getDataFolder(), name);
            final FileConfiguration config = this.configs.computeIfAbsent(file, key -> new FileConfiguration());
            config.load(file);
            return config;
        }
    }

    public static class CommandsAPI {
        public void register(JavaPlugin plugin, String name, CommandIssuer issuer) {
            plugin.getServer().getCommands().put(name, (sender, args) -> issuer.execute(sender, name, args));
        }
    }

    public static class PlaceholderAPI {
        /** Fills %player% with the player's name. */
        public String applyAll(Player player, String text) {
            return text.replace("%player%", player.getName());
        }
    }

    public static class InventoryAPI {
        public GInventory createInventory(Player player, String title, int rows) {
            return new GInventory(player, title, rows * 9);
        }
    }
}
