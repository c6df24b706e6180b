/*
 * Plugin entry point that wires the quest system into the server and exposes a static instance for
 * code without a reference. onLoad stores that instance, loads config.yml and builds the manager
 * with its quest definitions. onEnable registers the event listener and the quest command, and
 * onDisable closes every open quest menu.
 */
package me.fendatro.quest;

import me.fendatro.quest.commands.QuestCommand;
import me.whiteakyloff.api.AkyloffAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class QuestPlugin extends JavaPlugin {

    private FileConfiguration config;
    private static QuestPlugin plugin;
    private QuestManager questManager;

    @Override
    public void onLoad() {
        // Set first, since QuestInventory and QuestAPI reach the plugin through getPlugin.
        plugin = this;

        this.config = AkyloffAPI.getConfigAPI().loadConfig(this, "config.yml");

        // The config must be loaded before this step, because loadQuests reads getConfig.
        this.questManager = new QuestManager(this);
        this.questManager.loadQuests();
    }

    @Override
    public void onEnable() {

        this.getServer()
                .getPluginManager()
                .registerEvents(new QuestListener(), this);

        AkyloffAPI.getCommandsAPI()
                .register(this, "quest", new QuestCommand(this.questManager));

        var pluginTitle = JavaPlugin.getProvidingPlugin(this.getClass()).getName();
        Bukkit.getConsoleSender().sendMessage("\u00a7r[" + pluginTitle + "] \u00a7rСлито \u00a7eлучшим майнкрафт форумом \u00a77- \u00a7ahttps://forum.example/\u00a7r");
    }

    @Override
    public void onDisable() {
        this.questManager.closeAll();
    }

    @Override
    public void reloadConfig() {
        AkyloffAPI.getConfigAPI().reloadConfig(this, "config.yml");
    }

    @Override
    public FileConfiguration getConfig() {
        return this.config;
    }

    public static QuestPlugin getPlugin() {
        return plugin;
    }

    public QuestManager getQuestManager() {
        return this.questManager;
    }
}
