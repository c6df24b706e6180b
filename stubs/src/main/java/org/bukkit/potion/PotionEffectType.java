package org.bukkit.potion;

import java.util.Arrays;

/** Stand-in for Bukkit's PotionEffectType: a few of its names. */
public enum PotionEffectType {
    SPEED, WEAKNESS;

    public static PotionEffectType getByName(String name) {
        return Arrays.stream(values()).filter(type -> type.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
