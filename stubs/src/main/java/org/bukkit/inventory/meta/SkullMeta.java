package org.bukkit.inventory.meta;

import lombok.Data;

/** Stand-in for Bukkit's SkullMeta: the name of the player whose head it is. */
@Data
public class SkullMeta implements ItemMeta {
    private String owner;
}
