package org.bukkit.enchantments;

import java.util.Arrays;

/** Stand-in for Bukkit's Enchantment: a few of its names. */
public enum Enchantment {
    DAMAGE_ALL, DURABILITY, LOOT_BONUS_MOBS;

    public static Enchantment getByName(String name) {
        return Arrays.stream(values()).filter(enchantment -> enchantment.name().equals(name)).findFirst().orElse(null);
    }
}
