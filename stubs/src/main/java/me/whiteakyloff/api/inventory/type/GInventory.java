package me.whiteakyloff.api.inventory.type;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import lombok.Setter;
import me.whiteakyloff.api.inventory.GItem;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;

/** Stand-in for AkyloffAPI's GInventory: one player's chest menu; opening and closing it run its actions, a click runs the slot's GItem. */
@Setter
public class GInventory extends Inventory {
    private final Player player;
    private final Map<Integer, GItem> items = new ConcurrentHashMap<>();
    private Consumer<Player> openAction;
    private Consumer<Player> closeAction;

    public GInventory(Player player, String title, int size) {
        super(title, size);
        this.player = player;
    }

    public void setItem(int slot, GItem item) {
        this.items.put(slot, item);
        setItem(slot, item.getItemStack());
    }

    public void open() {
        this.player.openInventory(this);
        if (this.openAction != null) {
            this.openAction.accept(this.player);
        }
    }

    @Override
    public void onClose(Player player) {
        if (this.closeAction != null) {
            this.closeAction.accept(player);
        }
    }

    @Override
    public void onClick(Player player, ClickType clickType, int slot) {
        final GItem item = this.items.get(slot);
        if (item != null && item.getHandler() != null) {
            item.getHandler().onClick(player, clickType, slot);
        }
    }
}
