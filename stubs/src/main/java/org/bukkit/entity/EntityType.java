package org.bukkit.entity;

/** Stand-in for Bukkit's EntityType: a few of its names. */
public enum EntityType {
    ZOMBIE, SKELETON, SPIDER, PLAYER
}
