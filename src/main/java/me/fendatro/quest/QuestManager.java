/*
 * Holds the quest definitions read from the plugin config and the per-player progress cached from
 * the quest_players MySQL table. loadQuests turns each top-level config key into a category with
 * an ordered index-to-name map and a name-to-config map. Menus and progress use those indexes to
 * tell earlier, current and later quests apart. getPlayer loads a player's row for one category on
 * first use and caches it, setPlayer writes it back by update or insert, and unload saves and then
 * evicts it. It also tracks open quest menus so they can all be closed together.
 */
package me.fendatro.quest;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.sql.ResultSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.fendatro.quest.database.QuestPlayer;
import me.fendatro.quest.struct.QuestConfig;
import me.fendatro.quest.util.GsonUtil;
import me.whiteakyloff.api.sql.columntype.ColumnType;
import me.whiteakyloff.api.sql.query.QuerySymbol;
import me.whiteakyloff.commons.sql.MySqlDatabase;
import me.whiteakyloff.commons.sql.query.MysqlQuery;
import me.whiteakyloff.commons.sql.table.TableColumn;
import me.whiteakyloff.commons.sql.table.TableConstructor;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

public class QuestManager {

    private final QuestPlugin questPlugin;

    /**
     * Per category: quest index to quest name, in config order; the inverse view answers
     * questIndexOf.
     */
    private final Map<String, BiMap<Integer, String>> questsName = new LinkedHashMap<>();
    /**
     * Per category: quest name to parsed config, kept in insertion order so getFirstQuest returns
     * the first declared quest.
     */
    private final Map<String, Map<String, QuestConfig>> questsConfig = new LinkedHashMap<>();

    private final MySqlDatabase mySqlDatabase = new MySqlDatabase("quest");

    /**
     * Per category id, then player name: cached progress. Filled on join, saved and removed on
     * quit. Join, quit and kill tasks reach it off the main thread, so its maps are concurrent.
     */
    private final Map<String, Map<String, QuestPlayer>> playerMap = new ConcurrentHashMap<>();
    /**
     * Open menus by viewer, maintained by QuestInventory's open and close hooks.
     */
    protected final Map<Player, QuestInventory> inventoryMap = new LinkedHashMap<>();

    public QuestManager(final QuestPlugin questPlugin) {
        this.questPlugin = questPlugin;

        // Creates the progress table, with one row per category and player; data holds the
        // serialized current quest.
        new TableConstructor("quest_players",
                new TableColumn("id_name", ColumnType.TEXT),
                new TableColumn("player_name", ColumnType.VARCHAR_16),
                new TableColumn("quest_name", ColumnType.TEXT),
                new TableColumn("data", ColumnType.TEXT).setDefaultValue(""))
                .create(this.mySqlDatabase);
    }

    public void loadQuests() {
        // Both maps are rebuilt from scratch, so a category or quest removed from the config
        // disappears.
        this.questsName.clear();
        this.questsConfig.clear();

        final var config = this.questPlugin.getConfig();

        config.getKeys(false).forEach(idName -> {
            final var questSection = config.getConfigurationSection(idName + ".quests");

            // Categories whose quests section has no keys get no entries, so getCategories leaves
            // them out.
            questSection.getKeys(false).forEach(questName -> {

                if (!this.questsName.containsKey(idName)) {
                    this.questsName.put(idName, HashBiMap.create());
                }

                final BiMap<Integer, String> bimap = this.questsName.get(idName);
                // The index is the map size before insertion, so quests a, b and c, in that order,
                // get 0, 1 and 2.
                bimap.put(bimap.size(), questName);

                Map<String, QuestConfig> questsConfig;

                if (!this.questsConfig.containsKey(idName)) {
                    this.questsConfig.put(idName, questsConfig = new LinkedHashMap<>());
                } else {
                    questsConfig = this.questsConfig.get(idName);
                }

                questsConfig.put(questName, QuestConfig.parse(questSection.getConfigurationSection(questName)));
            });
        });
    }

    public Integer questIndexOf(final String id,
                                final String questName) {

        // Returns null for a null argument, an unknown category, or a quest name that is not in
        // that category.
        if (id == null ||
            questName == null ||
            !this.questsName.containsKey(id)) {

            return null;
        }

        return this.questsName
                .get(id)
                .inverse()
                .get(questName);
    }

    public QuestConfig getQuest(final String id,
                                final int index) {
        // An index past the last quest maps to a null name, which the overload below reports and
        // answers with null.
        return getQuest(id, this.questsName.get(id).get(index));
    }

    public QuestConfig getQuest(final String id,
                                final String questName) {
        if (!this.questsConfig.containsKey(id)) {
            this.questPlugin.getLogger().warning("Quest config: " + id + " not found!");
            return null;
        }

        if (questName == null ||
                !this.questsConfig.get(id).containsKey(questName)) {
            this.questPlugin.getLogger().warning("Quest: " + questName + " not found!");
            return null;
        }

        return this.questsConfig.get(id).get(questName);
    }

    public QuestConfig getFirstQuest(final String id) {
        // Returns null when the category is unknown or has no quests.
        return this.questsConfig.containsKey(id) && this.questsConfig.get(id).size() > 0 ?
                this.questsConfig.get(id).values().iterator().next() : null;
    }

    public Set<String> getCategories() {
        // Live key view of the definitions, so it follows later reloads.
        return this.questsName.keySet();
    }

    public void openInventory(final String id,
                              final Player player) {
        // Loads or reuses the player's cached progress for this category before building the menu.
        new QuestInventory(this, player, getPlayer(id, player.getName())).open();
    }

    public void closeAll() {
        // Iterates a copy because each close fires the menu's close hook, which removes that
        // viewer from inventoryMap.
        new HashSet<>(this.inventoryMap.keySet()).forEach(HumanEntity::closeInventory);
    }

    public List<QuestPlayer> getPlayer(final String playerName) {
        // Covers only categories that already have a cache map; for each one, a player not yet
        // cached is loaded from the database as a side effect.
        return this.playerMap.keySet()
                .stream()
                .map(id -> getPlayer(id, playerName))
                .collect(Collectors.toList());
    }

    public QuestPlayer getPlayer(final String id,
                                 final String playerName) {
        // Unknown categories give null and leave the cache untouched.
        if (!this.questsName.containsKey(id)) {
            return null;
        }

        if(!this.playerMap.containsKey(id)) {
            // putIfAbsent keeps any map another thread created between the check and this call.
            this.playerMap.putIfAbsent(id, new ConcurrentHashMap<>());
        }

        final Map<String, QuestPlayer> playerMap = this.playerMap.get(id);
        if (playerMap.containsKey(playerName)) {
            return playerMap.get(playerName);
        }

        // On a cache miss, reads at most one row for this category and player. With no row, a
        // fresh QuestPlayer for the pair is built instead, and this method writes nothing to the
        // table.
        final QuestPlayer questPlayer = (QuestPlayer) this.mySqlDatabase.executeQuery(MysqlQuery
                .selectFrom("quest_players")
                .where("id_name", QuerySymbol.EQUALLY, id)
                .where("player_name", QuerySymbol.EQUALLY, playerName)
                .limit(), resultSet -> {

            if (((ResultSet) resultSet).next()) {
                return new QuestPlayer(((ResultSet) resultSet).getString("id_name"),
                                       ((ResultSet) resultSet).getString("player_name"),
                                       ((ResultSet) resultSet).getString("quest_name"),
                                       ((ResultSet) resultSet).getString("data"));
            }

            return new QuestPlayer(id, playerName);
        });

        // Another thread may have loaded the player meanwhile; its entry is kept.
        final QuestPlayer loaded = playerMap.putIfAbsent(questPlayer.getPlayerName(), questPlayer);
        return loaded != null ? loaded : questPlayer;
    }

    public void setPlayer(final QuestPlayer questPlayer) {
        // Null players and players whose canSave is false are skipped.
        if (questPlayer == null ||
            !questPlayer.canSave()) {

            return;
        }

        final var quest = questPlayer.getQuest();
        // The current quest is stored as escaped JSON in the data column.
        final var data = GsonUtil.escapeJSON(GsonUtil.toJson(quest));

        // Either path, update or fallback insert, writes quest_name and data under the same
        // id_name and player_name pair.
        this.mySqlDatabase.executeUpdate(MysqlQuery.update("quest_players")
                .set("quest_name", quest.getQuestName())
                .set("data", data)
                .where("id_name", QuerySymbol.EQUALLY, questPlayer.getId())
                .where("player_name", QuerySymbol.EQUALLY, questPlayer.getPlayerName())
                .toString(), resultSet ->

                                                 {
                                                     // Если записи ещё нет, вставляем новую
                                                     if (!((ResultSet) resultSet).next()) {
                                                         this.mySqlDatabase.execute(MysqlQuery.insertTo("quest_players")
                                                                 .set("id_name", questPlayer.getId())
                                                                 .set("player_name", questPlayer.getPlayerName())
                                                                 .set("quest_name", quest.getQuestName())
                                                                 .set("data", data));
                                                     }

                                                     return void.class;
                                                 });
    }

    public void unload(final String playerName) {
        // Saves and evicts the player from every category that has a cache map.
        this.playerMap.keySet().forEach(id -> unload(id, playerName));
    }

    public void unload(final String id,
                       final String playerName) {
        if (this.playerMap.containsKey(id) && this.playerMap.get(id).containsKey(playerName)) {

            final Map<String, QuestPlayer> playerMap = this.playerMap.get(id);

            // Saving comes before removal so the cached progress is written; reversing the order
            // would drop it unsaved.
            setPlayer(playerMap.get(playerName));
            playerMap.remove(playerName);
        }
    }

    public boolean existPlayer(final String id,
                               final String playerName) {
        // Checks the cache only, never the database.
        return this.playerMap.containsKey(id) && this.playerMap.get(id).containsKey(playerName);
    }
}
