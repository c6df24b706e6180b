package org.bukkit.inventory.meta;

/** Stand-in for Bukkit's ItemMeta: the stand-in ItemStack keeps name, lore and the rest itself, so meta holds only what a head adds. */
public interface ItemMeta {
}
