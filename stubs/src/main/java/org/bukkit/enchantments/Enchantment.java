package org.bukkit.enchantments;

import java.util.Arrays;

/** Stand-in for Bukkit's Enchantment: a few of its names. */
public enum Enchantment {
    DAMAGE_ALL, DURABILITY;

    public static Enchantment getByName(String name) {
        return Arrays.stream(values()).filter(enchantment -> enchantment.name().equals(name)).findFirst().orElse(null);
    }
}
