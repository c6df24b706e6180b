package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: a player, an entity or the console. */
public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String permission);
}
