package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's JavaPlugin and its loader: load() reads plugin.yml through a class loader,
 * creates the main class it names and gives it its name and data folder.
 */
@Getter
public abstract class JavaPlugin {
    /** Newest first, so a plug-in loaded again is found before the instance it replaced. */
    private static final List<JavaPlugin> PLUGINS = new CopyOnWriteArrayList<>();

    private String name;
    private File dataFolder;
    private Logger logger;

    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        final Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        final var plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        plugin.logger = Logger.getLogger(plugin.name);
        PLUGINS.add(0, plugin);
        System.out.println("Loading " + plugin.name + " v" + description.get("version"));
        return plugin;
    }

    /** The plug-in whose class loader loaded the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        return PLUGINS.stream()
                .filter(plugin -> plugin.getClass().getClassLoader() == clazz.getClassLoader())
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(clazz + " is not from a plug-in"));
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public abstract FileConfiguration getConfig();

    public abstract void reloadConfig();

    public Server getServer() {
        return Bukkit.getServer();
    }
}
