/*
 * Static entry points that forward every call to the QuestManager owned by the plugin's static
 * instance, so callers can load, look up, save and drop cached player progress without holding a
 * manager reference. Calls made before the plugin's load step has stored that instance have no
 * manager to reach.
 */
package me.fendatro.quest;

import me.fendatro.quest.database.QuestPlayer;
import me.fendatro.quest.struct.QuestConfig;

public class QuestAPI {

    /**
     * Warms the cache for every category that has quests; the returned players are discarded.
     */
    public static void loadPlayer(final String playerName) {
        getManager().getCategories()
                .forEach(id -> getManager().getPlayer(id, playerName));
    }

    public static void loadPlayer(final String id, final String playerName) {
        getManager().getPlayer(id, playerName);
    }

    public static QuestConfig getQuest(final String id, final String questName) {
        return getManager().getQuest(id, questName);
    }

    public static void unloadPlayer(final String playerName) {
        getManager().unload(playerName);
    }

    public static void unloadPlayer(final String id, final String playerName) {
        getManager().unload(id, playerName);
    }

    public static void savePlayer(final QuestPlayer questPlayer) {
        getManager().setPlayer(questPlayer);
    }

    public static QuestManager getManager() {
        return getPlugin().
                getQuestManager();
    }

    public static QuestPlugin getPlugin() {
        return QuestPlugin.getPlugin();
    }
}
