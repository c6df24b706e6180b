package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for Bukkit's PlayerInventory: 36 slots; the first is the main hand. */
public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super("Inventory", 36);
    }

    /** An empty hand holds AIR, never null. */
    public ItemStack getItemInMainHand() {
        final ItemStack item = getItem(0);
        return item == null ? new ItemStack(Material.AIR, 1) : item;
    }
}
