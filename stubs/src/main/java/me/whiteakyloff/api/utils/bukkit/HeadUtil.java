package me.whiteakyloff.api.utils.bukkit;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Stand-in for AkyloffAPI's HeadUtil: a player head stack; with no skin service here the owner's skin is not set. */
public final class HeadUtil {
    public static ItemStack getHead(String owner) {
        final ItemStack head = new ItemStack(Material.SKULL_ITEM, 1);
        head.setDurability((short) 3);
        return head;
    }
}
