package me.whiteakyloff.api.commands;

import org.bukkit.command.CommandSender;

/** Stand-in for AkyloffAPI's CommandIssuer: runs a registered command with the words after its name. */
public interface CommandIssuer {
    void execute(CommandSender sender, String label, String[] args);
}
