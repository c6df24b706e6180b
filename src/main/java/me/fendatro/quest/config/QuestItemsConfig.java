/*
 * Declares a class with no fields and no methods.
 */
package me.fendatro.quest.config;

public class QuestItemsConfig {
}
