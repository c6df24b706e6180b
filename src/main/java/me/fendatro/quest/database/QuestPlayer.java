/*
 * Holds one player's position in one quest line, where id is the type key passed to QuestAPI and
 * QuestManager. The position is a Quest that is either parsed from a stored name and JSON or, when
 * absent, chosen by setNextQuest. setNextQuest steps to the following index and ends with a
 * QuestFinished marker when none is left. Each setQuest path that assigns a quest ends in save,
 * which passes this object to QuestAPI.savePlayer, and canSave tells whether there is anything to
 * write.
 */
package me.fendatro.quest.database;

import me.fendatro.quest.QuestAPI;
import me.fendatro.quest.QuestManager;
import me.fendatro.quest.database.struct.QuestFinished;
import me.fendatro.quest.struct.QuestConfig;
import me.fendatro.quest.struct.QuestType;

public class QuestPlayer {
    private final String id;
    private final String playerName;
    private Quest quest;
    private boolean isLoaded;

    public QuestPlayer(String id, String playerName) {
        this(id, playerName, null);
    }

    /**
     * Marks the player loaded even when parsing returned null and a first quest was picked
     * instead.
     */
    public QuestPlayer(String id, String playerName, String name, String json) {
        this(id, playerName, Quest.parse(id, name, json));
        this.isLoaded = true;
    }

    public QuestPlayer(String id, String playerName, Quest quest) {
        this.id = id;
        this.playerName = playerName;
        this.quest = quest;
        // With no quest given, one is selected and saved immediately.
        if (quest == null)
            this.setNextQuest();
    }

    public void setQuest(String questName) {
        this.setQuest(QuestAPI.getQuest(this.id, questName));
    }

    public void setQuest(QuestConfig questConfig) {
        // A name missing from the config yields null here, which leaves the current quest in place
        // and skips saving.
        if (questConfig == null) return;

        final Quest quest = Quest.newInstance(questConfig.getType());
        quest.setQuestName(questConfig.getId());
        quest.setQuestConfig(questConfig);
        this.setQuest(quest);
    }

    public void setQuest(Quest quest) {
        this.quest = quest;
        this.save();
    }

    public void setNextQuest() {
        final QuestManager questManager = QuestAPI.getManager();
        // currentId is null with no quest, the stored finishedId for a finished marker, and
        // otherwise the current quest's index. For example, at index 2 the next lookup is index 3,
        // and if that returns null the player becomes QuestFinished(2).
        final Integer currentId = this.quest == null ? null : (this.quest.getQuestType() == QuestType.FINISHED ? ((QuestFinished) this.quest).getFinishedId() : questManager.questIndexOf(this.id, this.quest.getQuestName()));
        final QuestConfig nextQuest = currentId == null ? questManager.getFirstQuest(this.id) : questManager.getQuest(this.id, currentId + 1);
        if (nextQuest == null)
            this.setQuest(new QuestFinished(currentId == null ? 0 : currentId));
        else
            this.setQuest(nextQuest);
    }

    public int getCurrentId() {
        // Returns 0 with no quest; a finished marker reports finishedId + 1, so finishing after
        // index 2 reports 3.
        return this.quest == null ? 0 : this.quest.getQuestType() == QuestType.FINISHED ? ((QuestFinished) this.quest).getFinishedId() + 1 : QuestAPI.getManager().questIndexOf(this.id, this.quest.getQuestName());
    }

    public void save() {
        QuestAPI.savePlayer(this);
    }

    public boolean canSave() {
        // Needs a player name plus either a quest or a completed load.
        return (this.quest != null || this.isLoaded) && this.playerName != null;
    }

    public String getId() {
        return id;
    }
    public String getPlayerName() {
        return playerName;
    }
    public Quest getQuest() {
        return quest;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.isLoaded = loaded;
    }
}
