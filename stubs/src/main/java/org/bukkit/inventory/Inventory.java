package org.bukkit.inventory;

import java.util.HashMap;
import java.util.LinkedHashMap;

import lombok.Getter;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

/**
 * Stand-in for Bukkit's Inventory: a title and its slots; a stack of no items counts as an empty
 * slot. onClose and onClick take the place of the host's inventory events for menus built on it.
 */
@Getter
public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(String title, int size) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public ItemStack getItem(int slot) {
        final ItemStack item = this.contents[slot];
        return item == null || item.getAmount() <= 0 ? null : item;
    }

    public void setItem(int slot, ItemStack item) {
        this.contents[slot] = item;
    }

    public void clear(int slot) {
        this.contents[slot] = null;
    }

    /** The stacks of that material, by slot in slot order. */
    public HashMap<Integer, ItemStack> all(Material material) {
        final var found = new LinkedHashMap<Integer, ItemStack>();
        for (int slot = 0; slot < this.contents.length; slot++) {
            final ItemStack item = getItem(slot);
            if (item != null && item.getType() == material) {
                found.put(slot, item);
            }
        }
        return found;
    }

    /** Puts the stack into the first empty slot. */
    public void addItem(ItemStack item) {
        for (int slot = 0; slot < this.contents.length; slot++) {
            if (getItem(slot) == null) {
                setItem(slot, item);
                return;
            }
        }
    }

    public void onClose(Player player) {
    }

    public void onClick(Player player, ClickType clickType, int slot) {
    }
}
