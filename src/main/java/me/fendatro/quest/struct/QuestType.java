/*
 * Lists the quest kinds; QuestConfig.parse maps the configured type string onto these names.
 */
package me.fendatro.quest.struct;

public enum QuestType {
    ITEMS,
    KILLS,
    FINISHED,
    BREAK_BLOCK
}
