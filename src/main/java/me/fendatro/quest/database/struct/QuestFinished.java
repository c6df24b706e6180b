/*
 * Marks a player who has run out of quests of a type by storing the index of the last one, under
 * the fixed name "_FINISHED" that Quest.parse recognises.
 */
package me.fendatro.quest.database.struct;

import me.fendatro.quest.database.Quest;
import me.fendatro.quest.struct.QuestType;
import me.fendatro.quest.util.GsonUtil;

public class QuestFinished extends Quest {
    private final int finishedId;

    public QuestFinished(String json) {
        // The JSON is read into a temporary instance only to copy its finishedId.
        this(GsonUtil.parseString(json, QuestFinished.class).getFinishedId());
    }

    public QuestFinished(int finishedId) {
        super(QuestType.FINISHED);
        this.finishedId = finishedId;
        this.setQuestName("_FINISHED");
    }

    public int getFinishedId() {
        return finishedId;
    }
}
