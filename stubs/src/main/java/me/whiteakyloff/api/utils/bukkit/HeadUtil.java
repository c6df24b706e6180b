package me.whiteakyloff.api.utils.bukkit;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/** Stand-in for AkyloffAPI's HeadUtil: a player head stack with its owner; with no skin service here, no skin is fetched. */
public final class HeadUtil {
    public static ItemStack getHead(String owner) {
        final ItemStack head = new ItemStack(Material.SKULL_ITEM, 1);
        head.setDurability((short) 3);
        ((SkullMeta) head.getItemMeta()).setOwner(owner);
        return head;
    }
}
