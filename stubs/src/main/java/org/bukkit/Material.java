package org.bukkit;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** Stand-in for Bukkit's Material: the materials that the shipped config and the tests use, with their legacy numeric ids. */
@Getter
@RequiredArgsConstructor
public enum Material {
    AIR(0), STONE(1), DIRT(3), BEDROCK(7), PAPER(339), GOLD_INGOT(266), DIAMOND_SWORD(276), STAINED_GLASS_PANE(160),
    SKULL_ITEM(397), NETHER_STAR(399), LEATHER_CHESTPLATE(299);

    private final int id;

    public static Material getMaterial(String name) {
        return Arrays.stream(values()).filter(material -> material.name().equals(name)).findFirst().orElse(null);
    }

    /** Like getMaterial, but ignoring case and reading spaces as underscores. */
    public static Material matchMaterial(String name) {
        return getMaterial(name.toUpperCase().replace(' ', '_'));
    }
}
