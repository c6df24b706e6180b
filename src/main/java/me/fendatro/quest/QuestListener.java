/*
 * Hooks player join, quit and entity death to the quest cache, running the work of each as an
 * async task so database access stays off the event thread. Join loads a player's progress in
 * every category, and quit saves and drops it. A kill by a player is credited to each of that
 * player's cached categories whose current quest counts kills.
 */
package me.fendatro.quest;

import me.fendatro.quest.database.struct.QuestKills;
import me.fendatro.quest.struct.QuestType;
import me.whiteakyloff.api.utils.bukkit.BukkitUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuestListener implements Listener {

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        BukkitUtil.runTaskAsync(() ->
                QuestAPI.loadPlayer(event.getPlayer().getName()));
    }

    @EventHandler
    public void onPlayerQuit(final PlayerQuitEvent event) {
        BukkitUtil.runTaskAsync(() ->
                QuestAPI.unloadPlayer(event.getPlayer().getName()));
    }

    @EventHandler
    public void onEntityKill(final EntityDeathEvent event) {
        final var entity = event.getEntity();
        // Only deaths with a player killer count toward quests.
        if (entity.getKiller() == null) {
            return;
        }

        final var player = entity.getKiller();

        BukkitUtil.runTaskAsync(() ->
                QuestAPI.getManager()
                        .getPlayer(player.getName())
                        .forEach(questPlayer -> {

                            final var quest = questPlayer.getQuest();

                            if (quest != null &&
                                quest.getQuestType() == QuestType.KILLS) {

                                ((QuestKills) quest).addKill(player, entity);
                            }
                        }));
    }
}
