package org.bukkit.entity;

/** Stand-in for Bukkit's HumanEntity: what can close its open menu. */
public interface HumanEntity {
    void closeInventory();
}
