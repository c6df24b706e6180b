package me.whiteakyloff.api.utils.bukkit;

import java.util.List;
import java.util.Map;

import me.whiteakyloff.api.inventory.GItem;
import me.whiteakyloff.api.inventory.type.GInventory;

/** Stand-in for AkyloffAPI's InventoryUtil. */
public final class InventoryUtil {
    /** Each character of the layout but spaces is a slot, left to right and top to bottom; it gets the item mapped to it. */
    public static void setItemsByLayout(GInventory inventory, Map<Character, GItem> items, List<String> layout) {
        final String slots = String.join("", layout).replace(" ", "");
        for (int slot = 0; slot < slots.length(); slot++) {
            final GItem item = items.get(slots.charAt(slot));
            if (item != null) {
                inventory.setItem(slot, item);
            }
        }
    }
}
