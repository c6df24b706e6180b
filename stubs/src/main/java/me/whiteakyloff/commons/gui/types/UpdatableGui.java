package me.whiteakyloff.commons.gui.types;

import lombok.RequiredArgsConstructor;
import lombok.Setter;
import me.whiteakyloff.api.inventory.type.GInventory;
import org.bukkit.entity.Player;

/** Stand-in for AkyloffAPI's UpdatableGui: a player's menu whose items are placed when it opens and again on update() while it is open. */
@RequiredArgsConstructor
public abstract class UpdatableGui<T extends GInventory> {
    protected final Player player;
    protected T inventory;
    @Setter
    private boolean opened;

    protected abstract void createInventory();

    protected abstract void setStaticItems();

    protected abstract void setDynamicItems();

    public void open() {
        setStaticItems();
        setDynamicItems();
        this.inventory.open();
    }

    public void update() {
        if (this.opened) {
            setStaticItems();
            setDynamicItems();
        }
    }
}
