/*
 * Handles the quest command for players: the first argument names a quest type, which counts as
 * known only if it has a first quest configured. A player whose data for that type is not yet
 * present gets a message and a load request. Otherwise the quest inventory for that type opens,
 * and senders that are not players get a usage message.
 */
package me.fendatro.quest.commands;

import lombok.RequiredArgsConstructor;

import me.fendatro.quest.QuestAPI;
import me.fendatro.quest.QuestManager;
import me.whiteakyloff.api.commands.CommandIssuer;
import me.whiteakyloff.api.utils.messaging.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@RequiredArgsConstructor
public class QuestCommand implements CommandIssuer {
    private final QuestManager questManager;

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            // A missing argument becomes the empty string, so the single check below covers both
            // the no-argument case and the unknown-type case.
            final String typeName = args.length > 0 ? args[0] : "";
            if (typeName.isEmpty() || questManager.getFirstQuest(typeName) == null) {
                Lang.sendMessage(sender, "QUEST_UNKNOWN_TYPE");
            } else if (!questManager.existPlayer(typeName, sender.getName())) {
                Lang.sendMessage(sender, "QUEST_PLAYER_NOT_LOADED");
                // This call does not open the inventory.
                QuestAPI.loadPlayer(typeName, sender.getName());
            } else {
                this.questManager.openInventory(typeName, ((Player) sender).getPlayer());
            }
        } else Lang.sendMessage(sender, "QUEST_USE");
    }
}
