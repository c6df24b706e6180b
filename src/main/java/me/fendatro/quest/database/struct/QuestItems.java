/*
 * Tracks how many of each required material a player has handed in for an ITEMS quest. check
 * compares the config's required counts with what was already delivered, takes missing items from
 * the player's inventory and records them, and succeeds only when each target is met.
 * replacePlaceholder writes current and target counts into text.
 */
package me.fendatro.quest.database.struct;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.fendatro.quest.database.Quest;
import me.fendatro.quest.struct.QuestType;
import me.fendatro.quest.util.ItemUtil;
import me.whiteakyloff.api.utils.messaging.Lang;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class QuestItems extends Quest {
    /**
     * Counters are created on the first addItem for a material and kept in the order they were
     * first added.
     */
    private final Map<Material, AtomicInteger> currentItems = new LinkedHashMap<>();

    public QuestItems() {
        super(QuestType.ITEMS);
    }

    public void addItem(Material type, int count) {
        if (!this.currentItems.containsKey(type))
            this.currentItems.put(type, new AtomicInteger());
        this.currentItems.get(type).addAndGet(count);
    }

    public int getCount(Material type) {
        final AtomicInteger counter = this.currentItems.get(type);
        return counter == null ? 0 : counter.get();
    }

    @Override
    public boolean check(Player bukkitPlayer) {
        boolean existAllItems = true;
        int take = 0;
        for (final Map.Entry<Material, Integer> entry : this.getQuestConfig().getItems().entrySet()) {
            final Material key = entry.getKey();
            // need is what remains after earlier hand-ins: 10 required with 4 delivered gives 6.
            int need = entry.getValue() - this.getCount(key);

            if (need > 0) {
                final Inventory inventory = bukkitPlayer.getInventory();
                int count = ItemUtil.getCount(inventory, key);

                // At most need is taken: with 9 held and a need of 6, 6 are removed and 3 stay
                // with the player.
                if (count > need) count = need;
                if (count == 0) existAllItems = false;
                else {
                    ItemUtil.removeItems(inventory, key, count);
                    this.addItem(key, count);

                    // A partial hand-in, such as 2 held against a need of 6, still removes and
                    // records the 2 but fails the check, so progress carries over to the next
                    // call.
                    if (existAllItems && entry.getValue() > this.getCount(key)) existAllItems = false;
                    take += count;
                }
            }
        }

        // Messages go out only on failure, and take is the total removed across all materials
        // during this call.
        if (!existAllItems) {
            if (take > 0) Lang.sendMessage(bukkitPlayer, "QUEST_TAKED_ITEMS", take);
            else Lang.sendMessage(bukkitPlayer, "QUEST_NO_ITEMS", take);
        }
        return existAllItems;
    }

    @Override
    public String replacePlaceholder(String string) {
        // Placeholders use the material name in braces, for example {DIAMOND} for the amount
        // delivered and {DIAMOND_max} for the target.
        for (final Map.Entry<Material, Integer> entry : this.getQuestConfig().getItems().entrySet()) {
            final Material material = entry.getKey();
            string = string
                    .replace("{" + material + "}", this.getCount(material) + "")
                    .replace("{" + material + "_max}", entry.getValue().toString());
        }
        return string;
    }
}
