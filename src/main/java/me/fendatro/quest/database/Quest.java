/*
 * Base type for a player's progress in one quest, with ITEMS, KILLS and FINISHED subtypes. parse
 * rebuilds a stored record from JSON. The name "_FINISHED" yields a QuestFinished. Any other name
 * is looked up in the configuration for the given type, and the JSON is read into the class that
 * matches that config's type, after which the name and the config are attached. newInstance
 * creates empty progress when a quest is freshly assigned.
 */
package me.fendatro.quest.database;

import com.google.gson.annotations.Expose;

import me.fendatro.quest.QuestAPI;
import me.fendatro.quest.database.struct.QuestFinished;
import me.fendatro.quest.database.struct.QuestItems;
import me.fendatro.quest.database.struct.QuestKills;
import me.fendatro.quest.struct.QuestConfig;
import me.fendatro.quest.struct.QuestType;
import me.fendatro.quest.util.GsonUtil;

import org.bukkit.entity.Player;

public class Quest {
    @Expose(deserialize = false, serialize = false) private String questName;
    @Expose(deserialize = false, serialize = false) private final QuestType questType;
    @Expose(deserialize = false, serialize = false) private QuestConfig questConfig;

    protected Quest(QuestType questType) {
        this(null, questType);
    }

    protected Quest(String questName, QuestType questType) {
        this.questName = questName;
        this.questType = questType;
    }

    /**
     * Only ITEMS and KILLS can be created empty; FINISHED falls to the default branch and throws,
     * so finished markers are built through the QuestFinished constructors instead.
     */
    protected static Quest newInstance(QuestType type) {
        switch (type) {
            case ITEMS:
                return new QuestItems();
            case KILLS:
                return new QuestKills();
            default:
                throw new RuntimeException("Unknown questType: " + type);
        }
    }

    /**
     * Returns null when either the name or the JSON is missing, which lets QuestPlayer fall back
     * to picking the next quest.
     */
    public static Quest parse(String type, String questName, String json) {
        if (questName == null) return null;
        if (json == null) return null;

        // "_FINISHED" marks a player who has completed every quest of this type
        if (questName.equals("_FINISHED")) return new QuestFinished(json);

        // An unknown quest name throws instead of returning null, since the stored record matches
        // no config.
        final QuestConfig questConfig = QuestAPI.getQuest(type, questName);
        if (questConfig == null) throw new RuntimeException("QuestConfig not found! (" + questName + ")");

        final Quest quest;
        // The class is chosen from the config's type, not from the stored data, so the JSON must
        // fit the shape of the quest as it is currently configured.
        switch (questConfig.getType()) {
            case ITEMS:
                quest = GsonUtil.parseString(json, QuestItems.class);
                break;
            case KILLS:
                quest = GsonUtil.parseString(json, QuestKills.class);
                break;
            default:
                throw new RuntimeException("QuestType: " + questName + " not found! (" + questName + ")");
        }
        // The name comes from the config id, and the config reference is what the check and
        // replacePlaceholder methods of the subclasses read their targets from.
        quest.setQuestName(questConfig.getId());
        quest.setQuestConfig(questConfig);
        return quest;
    }

    /**
     * ITEMS and KILLS override this; QuestFinished does not, so calling check on a finished marker
     * throws.
     */
    public boolean check(Player bukkitPlayer) {
        throw new RuntimeException("Method check not released!");
    }

    public String replacePlaceholder(String string) {
        return string;
    }

    public String getQuestName() {
        return questName;
    }
    public QuestType getQuestType() {
        return questType;
    }
    public QuestConfig getQuestConfig() {
        return questConfig;
    }

    public void setQuestName(String name) {
        this.questName = name;
    }
    public void setQuestConfig(QuestConfig questConfig) {
        this.questConfig = questConfig;
    }
}
