package me.whiteakyloff.api.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/** Stand-in for AkyloffAPI's GItem: a menu item and what a click on it runs. */
@Getter
@RequiredArgsConstructor
public class GItem {
    private final ItemStack itemStack;
    private final ClickHandler handler;

    public GItem(ItemStack itemStack) {
        this(itemStack, null);
    }

    public interface ClickHandler {
        void onClick(Player clicker, ClickType clickType, int slot);
    }
}
