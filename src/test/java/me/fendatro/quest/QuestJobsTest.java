/*
 * Drives the plug-in end to end through console lines, one test per job a player or the console
 * performs: server start, join and quit, the /quest command and its menu, items and kills quests,
 * the last quest, shutdown, the QuestAPI calls and a config reload. Each test gets a fresh server
 * folder and a database with the Test players' rows deleted. It types lines with run() and checks
 * three things: the text printed since the previous run() call, the player's open inventory
 * through menu(), and the stored row through saved(), which joins quest_name and data with a
 * space. run() empties the captured output on every call, so an assertion sees only what the lines
 * of that same call printed.
 */
package me.fendatro.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.fendatro.quest.database.QuestPlayer;
import me.fendatro.quest.database.struct.QuestItems;
import me.fendatro.quest.struct.QuestType;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

/** One test a job, as a player or the console types it. */
class QuestJobsTest extends ServerTest {

    @Test
    void startWritesConfigParsesQuestsRegistersAndPrintsBanner() {
        // Start must have copied config.yml into the new server folder. The categories must come
        // back as daily then pvp; List.copyOf keeps the iteration order of getCategories, so this
        // also pins that order.
        assertTrue(new File(this.serverFolder, "plugins/Quest/config.yml").isFile());
        assertEquals(List.of("daily", "pvp"), List.copyOf(QuestAPI.getManager().getCategories()));
        // With no lines, run() types nothing and returns what start printed, which must include
        // the console banner.
        assertTrue(run().contains("[CONSOLE] §r[Quest] "));
        // A console sender gets the usage reply instead of a menu, even for an existing category.
        assertTrue(run("console quest daily").contains("[CONSOLE] Использование: /quest"));
    }

    @Test
    void joinLoadsEveryCategoryAndSavesEachFirstQuest() {
        run("join TestSteve");
        // Joining alone saves one row per category, each naming that category's first quest: stone
        // for daily, duel for pvp.
        assertTrue(saved("daily", "TestSteve").startsWith("stone "));
        assertTrue(saved("pvp", "TestSteve").startsWith("duel "));
        assertTrue(QuestAPI.getManager().existPlayer("pvp", "TestSteve"));
    }

    @Test
    void questCommandOpensTheCategoryMenu() {
        run("join TestSteve", "cmd TestSteve /quest daily");
        final Inventory menu = menu("TestSteve");
        // A 27-slot chest titled from the daily category's title in config.yml; the reload test
        // edits that same line.
        assertEquals("Ежедневные квесты", menu.getTitle());
        assertEquals(27, menu.getContents().length);
        assertEquals("§7Квесты игрока TestSteve", menu.getItem(0).getName());
        assertEquals(Map.of(Enchantment.DURABILITY, 1), menu.getItem(4).getEnchantments());
        // Slot 10 holds the current quest, stone, with one progress line per required item, each
        // starting at 0.
        assertEquals(List.of("§7Камень: 0/10", "§7Земля: 0/5"), menu.getItem(10).getLore());
        // Slot 11 holds the next quest, drawn with durability 14, and slot 12 a later one with the
        // locked lore. Slot 13 is empty because daily has three quests.
        assertEquals(14, menu.getItem(11).getDurability());
        assertEquals(List.of("§cСначала выполните предыдущие квесты"), menu.getItem(12).getLore());
        assertNull(menu.getItem(13));
    }

    @Test
    void questCommandAnswersErrors() {
        run("join TestSteve");
        // /quest with no category and /quest with an unknown one give the same reply.
        assertTrue(run("cmd TestSteve /quest").contains("[TestSteve] Такой категории квестов нет"));
        assertTrue(run("cmd TestSteve /quest weekly").contains("[TestSteve] Такой категории квестов нет"));
        QuestAPI.unloadPlayer("daily", "TestSteve");
        // With only the daily data unloaded, /quest says the quests are still loading and opens
        // nothing.
        assertTrue(run("cmd TestSteve /quest daily").contains("[TestSteve] Ваши квесты ещё загружаются"));
        assertNull(menu("TestSteve"));
        // No explicit load comes between these two commands, so the refused command must have
        // brought the daily data back.
        run("cmd TestSteve /quest daily");
        assertNotNull(menu("TestSteve"));
    }

    @Test
    void itemsHandInCompletesTheQuestAndRedrawsTheMenu() {
        run("join TestSteve", "give TestSteve STONE 10", "give TestSteve DIRT 5", "cmd TestSteve /quest daily");
        // With 10 STONE and 5 DIRT in the inventory, a click on the locked next quest is still
        // refused.
        assertTrue(run("click TestSteve 11").contains("[TestSteve] Сначала выполните предыдущие квесты"));
        final String completed = run("click TestSteve 10");
        // Completing the quest issues its reward as a console /give and sends the completion
        // message.
        assertTrue(completed.contains("CONSOLE issued server command: /give TestSteve DIAMOND 1"));
        assertTrue(completed.contains("[TestSteve] Квест выполнен!"));
        // The done quest's slot becomes a head owned by MHF_Question, and slot 11 now shows
        // hunter's DIAMOND_SWORD, so the menu is redrawn after completion.
        assertEquals(Material.SKULL_ITEM, menu("TestSteve").getItem(10).getType());
        assertEquals("MHF_Question", ((SkullMeta) menu("TestSteve").getItem(10).getItemMeta()).getOwner());
        assertEquals(Material.DIAMOND_SWORD, menu("TestSteve").getItem(11).getType());
        assertTrue(saved("daily", "TestSteve").startsWith("hunter "));
        // A second click on the done quest only reports that its reward was already taken.
        assertTrue(run("click TestSteve 10").contains("[TestSteve] Награда за этот квест уже получена"));
    }

    @Test
    void killsCountTowardTheKillsQuestAndTheClickChecksThem() {
        run("join TestSteve", "hold TestSteve DIAMOND_SWORD", "cmd TestSteve /quest daily");
        // setQuest jumps straight to hunter without finishing stone.
        player("daily", "TestSteve").setQuest("hunter");
        run("kill TestSteve ZOMBIE SPEED", "kill TestSteve SKELETON SPEED");
        // One ZOMBIE and one SKELETON kill under SPEED are not enough yet.
        assertTrue(run("click TestSteve 11").contains("[TestSteve] Убиты ещё не все нужные мобы"));
        // After a second ZOMBIE kill, and with quest.donate granted, the click completes hunter,
        // gives 6 GOLD_INGOT and moves the player to gold.
        final String completed = run("kill TestSteve ZOMBIE SPEED", "perm TestSteve quest.donate", "click TestSteve 11");
        assertTrue(completed.contains("CONSOLE issued server command: /give TestSteve GOLD_INGOT 6"));
        assertEquals("gold", player("daily", "TestSteve").getQuest().getQuestName());
    }

    @Test
    void lastQuestLeavesThePlayerFinished() {
        run("join TestSteve", "give TestSteve GOLD_INGOT 3");
        player("daily", "TestSteve").setQuest("gold");
        // gold is the last daily quest; the 3 GOLD_INGOT complete it from slot 12.
        run("cmd TestSteve /quest daily", "click TestSteve 12");
        for (int slot = 10; slot <= 12; slot++) {
            assertEquals(List.of("§aВыполнено"), menu("TestSteve").getItem(slot).getLore());
        }
        // A player past the last quest is saved under the quest name _FINISHED.
        assertTrue(saved("daily", "TestSteve").startsWith("_FINISHED "));
    }

    @Test
    void quitSavesProgressAndJoiningAgainRestoresIt() {
        // Four STONE are handed in, then the player quits; quit unloads the daily data after
        // saving it.
        run("join TestSteve", "give TestSteve STONE 4", "cmd TestSteve /quest daily", "click TestSteve 10", "quit TestSteve");
        assertFalse(QuestAPI.getManager().existPlayer("daily", "TestSteve"));
        assertTrue(saved("daily", "TestSteve").contains("\"STONE\": 4"));
        run("join TestSteve", "cmd TestSteve /quest daily");
        // After rejoining, the line reads 4/10 again, so the partial count is read back from the
        // row.
        assertEquals("§7Камень: 4/10", menu("TestSteve").getItem(10).getLore().get(0));
    }

    @Test
    void stopClosesOpenMenusThroughTheirCloseActions() {
        run("join TestSteve", "cmd TestSteve /quest daily");
        // The Player is taken before stop so that the same object can be checked afterwards.
        final Player steve = this.console.getPlayer("TestSteve");
        // Stopping must close the open menu and leave the manager's inventoryMap empty.
        this.console.stop();
        assertNull(steve.getOpenInventory());
        assertTrue(QuestAPI.getManager().inventoryMap.isEmpty());
    }

    @Test
    void questApiLoadsUnloadsSavesAndFindsQuests() {
        run("join TestSteve");
        // unloadPlayer with only a name drops every category.
        QuestAPI.unloadPlayer("TestSteve");
        assertFalse(QuestAPI.getManager().existPlayer("daily", "TestSteve") || QuestAPI.getManager().existPlayer("pvp", "TestSteve"));
        // loadPlayer with a category loads that category alone.
        QuestAPI.loadPlayer("pvp", "TestSteve");
        assertTrue(QuestAPI.getManager().existPlayer("pvp", "TestSteve"));
        assertFalse(QuestAPI.getManager().existPlayer("daily", "TestSteve"));
        QuestAPI.loadPlayer("TestSteve");
        final QuestPlayer steve = player("daily", "TestSteve");
        ((QuestItems) steve.getQuest()).addItem(Material.DIRT, 2);
        // savePlayer writes in-memory progress to the row; here that is 2 DIRT added directly to
        // the quest without a click.
        QuestAPI.savePlayer(steve);
        assertTrue(saved("daily", "TestSteve").contains("\"DIRT\": 2"));
        // getQuest finds a quest by category and name; hunter is a KILLS quest.
        assertEquals(QuestType.KILLS, QuestAPI.getQuest("daily", "hunter").getType());
    }

    @Test
    void reloadConfigRereadsTheFileIntoTheSameObject() throws Exception {
        // The object is taken before the edit to prove that reloadConfig refills it instead of
        // replacing it.
        final FileConfiguration config = QuestAPI.getPlugin().getConfig();
        editConfig("title: 'Ежедневные квесты'", "title: 'Новые квесты'");
        QuestAPI.getPlugin().reloadConfig();
        assertSame(config, QuestAPI.getPlugin().getConfig());
        run("join TestSteve", "cmd TestSteve /quest daily");
        // A menu opened after the reload shows the edited title.
        assertEquals("Новые квесты", menu("TestSteve").getTitle());
    }
}
