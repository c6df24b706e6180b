package org.bukkit.event.inventory;

/** Stand-in for Bukkit's ClickType: how a menu slot was clicked. */
public enum ClickType {
    LEFT
}
