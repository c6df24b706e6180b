package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.Color;

/** Stand-in for Bukkit's ConfigurationSection: a view on one map of a YAML tree, read by dotted paths. */
@RequiredArgsConstructor
public class ConfigurationSection {
    /** The last part of the section's path. */
    @Getter
    private final String name;
    protected final Map<String, Object> values;

    public Object get(String path) {
        Object value = this.values;
        for (final String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** The keys of this section in file order; deep keys are not listed. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(this.values.keySet());
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof Map;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        final Object value = get(path);
        return value instanceof Map
                ? new ConfigurationSection(path.substring(path.lastIndexOf('.') + 1), (Map<String, Object>) value)
                : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        final Object value = get(path);
        return value == null ? def : value.toString();
    }

    public List<String> getStringList(String path) {
        final Object value = get(path);
        return value instanceof List
                ? ((List<?>) value).stream().map(String::valueOf).collect(Collectors.toList())
                : new ArrayList<>();
    }

    public int getInt(String path) {
        final Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** A colour is a section with RED, GREEN and BLUE parts. */
    public Color getColor(String path) {
        final ConfigurationSection color = getConfigurationSection(path);
        return color == null ? null : Color.fromRGB(color.getInt("RED"), color.getInt("GREEN"), color.getInt("BLUE"));
    }
}
