/*
 * Holds two lists of console commands, read from the default and donate keys of a configuration
 * section, and runs one of the two lists for a player.
 */
package me.fendatro.quest.struct;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Actions {

    private final List<String> main;
    private final List<String> donate;

    public Actions(ConfigurationSection section) {
        this.main = section.getStringList("default");
        this.donate = section.getStringList("donate");
    }

    /**
     * Players with the quest.donate permission get only the donate list, and all others only the
     * default list; each entry runs as the console with every {player} replaced by the player's
     * name.
     */
    public void execute(Player player) {
        (player.hasPermission("quest.donate") ? donate : main).forEach(action -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), action.replace("{player}", player.getName())));
    }

    public List<String> getMain() {
        return this.main;
    }

    public List<String> getDonate() {
        return this.donate;
    }
}
