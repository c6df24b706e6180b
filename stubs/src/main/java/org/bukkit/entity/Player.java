package org.bukkit.entity;

import lombok.Getter;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's Player: a named living entity with an inventory and at most one open menu. */
@Getter
public class Player extends LivingEntity implements HumanEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public Player(String name) {
        super(EntityType.PLAYER);
        this.name = name;
    }

    public Player getPlayer() {
        return this;
    }

    /** A menu that is open already closes first. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        this.openInventory = inventory;
    }

    @Override
    public void closeInventory() {
        final Inventory closed = this.openInventory;
        this.openInventory = null;
        if (closed != null) {
            closed.onClose(this);
        }
    }
}
