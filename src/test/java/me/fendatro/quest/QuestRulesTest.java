/*
 * Checks the rules that the jobs in QuestJobsTest depend on. It covers how an items quest accepts
 * partial hand-ins, which kills count, and how a finished player takes up a quest added to
 * config.yml later. It also checks that kill counts and the finished state survive an unload and
 * load. The last two tests call ItemUtil directly on inventories and stacks they build themselves,
 * without a joined player.
 */
package me.fendatro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import me.fendatro.quest.database.QuestPlayer;
import me.fendatro.quest.database.struct.QuestFinished;
import me.fendatro.quest.database.struct.QuestKills;
import me.fendatro.quest.struct.QuestType;
import me.fendatro.quest.util.ItemUtil;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class QuestRulesTest extends ServerTest {

    @Test
    void itemsHandInKeepsPartialProgressAndTakesNoMoreThanNeeded() {
        run("join TestSteve", "cmd TestSteve /quest daily");
        // With no STONE or DIRT at all, the click is refused.
        assertTrue(run("click TestSteve 10").contains("[TestSteve] У вас нет нужных предметов"));
        assertTrue(run("give TestSteve STONE 4", "click TestSteve 10").contains("[TestSteve] Принято предметов: 4"));
        // 4 STONE and then 3 STONE are accepted, so 7 of the 10 are counted.
        assertTrue(run("give TestSteve STONE 3", "click TestSteve 10").contains("[TestSteve] Принято предметов: 3"));
        // With 64 more STONE and 5 DIRT, this click completes stone.
        run("give TestSteve STONE 64", "give TestSteve DIRT 5", "click TestSteve 10");
        assertEquals("hunter", player("daily", "TestSteve").getQuest().getQuestName());
        // Only the 3 STONE still missing (10 − 4 − 3) are taken from the last 64, leaving 61.
        assertEquals(61, ItemUtil.getCount(this.console.getPlayer("TestSteve").getInventory(), Material.STONE));
    }

    @Test
    void killsCountOnlyUnderTheQuestRules() {
        run("join TestSteve", "join TestAlex", "hold TestSteve STONE");
        player("daily", "TestSteve").setQuest("hunter");
        final QuestKills hunter = (QuestKills) player("daily", "TestSteve").getQuest();
        // Three kills happen here: a ZOMBIE while holding STONE, a ZOMBIE under WEAKNESS while
        // holding the sword, and a SPIDER under SPEED.
        run("kill TestSteve ZOMBIE SPEED", "hold TestSteve DIAMOND_SWORD", "kill TestSteve ZOMBIE WEAKNESS", "kill TestSteve SPIDER SPEED");
        // None of those three kills count.
        assertEquals(0, hunter.getCount(EntityType.ZOMBIE) + hunter.getCount(EntityType.SPIDER));
        run("kill TestSteve ZOMBIE SPEED", "kill TestSteve ZOMBIE SPEED", "kill TestSteve ZOMBIE SPEED");
        // Three valid ZOMBIE kills yield 2, so the count stops at 2; in QuestJobsTest two ZOMBIE
        // kills and one SKELETON kill completed hunter.
        assertEquals(2, hunter.getCount(EntityType.ZOMBIE));

        final QuestKills duel = (QuestKills) player("pvp", "TestSteve").getQuest();
        run("kill TestSteve TestAlex");
        // Killing a player counts toward duel only once the victim has quest.donate: 0 without the
        // permission, 1 with it.
        assertEquals(0, duel.getCount(EntityType.PLAYER));
        run("perm TestAlex quest.donate", "kill TestSteve TestAlex");
        assertEquals(1, duel.getCount(EntityType.PLAYER));
    }

    @Test
    void finishedPlayerMovesOnToAQuestAddedLater() throws Exception {
        run("join TestSteve");
        final QuestPlayer steve = player("daily", "TestSteve");
        steve.setNextQuest();
        steve.setNextQuest();
        // Two steps go from stone through hunter to gold.
        assertEquals("gold", steve.getQuest().getQuestName());
        steve.setNextQuest();
        // The third step passes the last quest. The finished marker keeps 2, gold's zero-based
        // position among three quests, while getCurrentId moves to 3.
        assertEquals(2, ((QuestFinished) steve.getQuest()).getFinishedId());
        assertEquals(3, steve.getCurrentId());

        run("quit TestSteve");
        // The edit inserts a fourth daily quest, paper, just before the pvp: key, so it lands at
        // the end of the daily list.
        editConfig("\npvp:", "\n    paper:\n      type: ITEMS\n      material: PAPER\n      items:\n        PAPER: 1\n      actions: {}\npvp:");
        // restart() rereads config.yml on the same folder; it does not clear the database, so the
        // finished row remains.
        restart();
        run("join TestSteve", "give TestSteve PAPER 1", "cmd TestSteve /quest daily");
        // The new quest fills slot 13, which is empty when daily has three quests.
        assertEquals(Material.PAPER, menu("TestSteve").getItem(13).getType());
        assertTrue(run("click TestSteve 13").contains("[TestSteve] Квест выполнен!"));
        // The marker moves from 2 to 3, so a finished player resumes at the first quest after the
        // one it finished.
        assertEquals(3, ((QuestFinished) player("daily", "TestSteve").getQuest()).getFinishedId());
    }

    @Test
    void killsAndFinishedProgressSurviveSaveAndLoad() {
        run("join TestSteve", "hold TestSteve DIAMOND_SWORD");
        player("daily", "TestSteve").setQuest("hunter");
        // One step is enough to finish pvp, which leaves currentId at 1.
        player("pvp", "TestSteve").setNextQuest();
        run("kill TestSteve ZOMBIE SPEED");
        QuestAPI.unloadPlayer("TestSteve");
        // No savePlayer is called, so unloadPlayer must save before dropping the data.
        QuestAPI.loadPlayer("TestSteve");
        assertEquals(1, ((QuestKills) player("daily", "TestSteve").getQuest()).getCount(EntityType.ZOMBIE));
        assertEquals(QuestType.FINISHED, player("pvp", "TestSteve").getQuest().getQuestType());
        assertEquals(1, player("pvp", "TestSteve").getCurrentId());
    }

    @Test
    void removeItemsTakesAcrossStacksAndReportsAShortfall() {
        final Inventory inventory = new PlayerInventory();
        inventory.addItem(new ItemStack(Material.STONE, 64));
        inventory.addItem(new ItemStack(Material.STONE, 10));
        // 70 is taken as all 64 from slot 0 and 6 from slot 1, so slot 0 becomes null and slot 1
        // keeps 4.
        assertEquals(70, ItemUtil.removeItems(inventory, Material.STONE, 70));
        assertNull(inventory.getItem(0));
        assertEquals(4, inventory.getItem(1).getAmount());
        // Asking for 10 when 4 remain takes those 4 and returns 4; the result is what was taken,
        // not what was asked.
        assertEquals(4, ItemUtil.removeItems(inventory, Material.STONE, 10));
    }

    @Test
    void setAttributesRetypesByNumericIdHeadOwnerOrSpacedNameAndKeepsLoreItDoesNotName() {
        final ConfigurationSection looks = new ConfigurationSection("quest", Map.of(
                "numeric", Map.of("id", "160:14"), "head", Map.of("id", "HEAD:TestSteve"), "named", Map.of("id", "diamond sword")));
        final ItemStack stone = new ItemStack(Material.STONE, 1);
        stone.setLore(List.of("§7Камень: 0/10"));
        final ItemStack numeric = ItemUtil.setAttributes(null, looks, stone, "numeric");
        // 160:14 becomes a STAINED_GLASS_PANE with durability 14.
        assertEquals(Material.STAINED_GLASS_PANE + ":14", numeric.getType() + ":" + numeric.getDurability());
        // The entry names no lore, so the existing lore stays.
        assertEquals(List.of("§7Камень: 0/10"), numeric.getLore());
        final ItemStack head = ItemUtil.setAttributes(null, looks, new ItemStack(Material.STONE, 1), "head");
        // HEAD: yields a SKULL_ITEM with durability 3.
        assertEquals(Material.SKULL_ITEM + ":3", head.getType() + ":" + head.getDurability());
        assertEquals(Material.DIAMOND_SWORD, ItemUtil.setAttributes(null, looks, new ItemStack(Material.STONE, 1), "named").getType());
    }
}
