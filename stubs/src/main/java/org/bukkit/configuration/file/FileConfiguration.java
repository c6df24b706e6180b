package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration, on SnakeYAML: load(File) refills this same object. */
public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration() {
        super("", new LinkedHashMap<>());
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // Unlike Bukkit, which throws InvalidConfigurationException, a file whose top level is
            // not a map fails here with ClassCastException.
            final Map<String, Object> loaded = new Yaml().load(reader);
            this.values.clear();
            if (loaded != null) {
                this.values.putAll(loaded);
            }
        }
    }
}
