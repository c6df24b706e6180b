package me.whiteakyloff.api.utils.messaging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.whiteakyloff.api.AkyloffAPI;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for AkyloffAPI's Lang: sends the text that the calling plug-in's messages.yml holds for a key, {0}, {1}... filled from the arguments. */
public final class Lang {
    private static final Map<JavaPlugin, FileConfiguration> MESSAGES = new ConcurrentHashMap<>();

    public static void sendMessage(CommandSender sender, String key, Object... args) {
        final var plugin = JavaPlugin.getProvidingPlugin(
                StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
        String text = MESSAGES.computeIfAbsent(plugin, owner -> AkyloffAPI.getConfigAPI().loadConfig(owner, "messages.yml"))
                .getString(key, key);
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        sender.sendMessage(text);
    }
}
