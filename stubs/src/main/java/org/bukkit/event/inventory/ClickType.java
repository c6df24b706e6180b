package org.bukkit.event.inventory;

/** Stand-in for Bukkit's ClickType: the mouse button of a menu click. */
public enum ClickType {
    LEFT, RIGHT
}
