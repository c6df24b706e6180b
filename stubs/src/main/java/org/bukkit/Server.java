package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Phaser;
import java.util.function.BiConsumer;

import lombok.Getter;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for Bukkit's Server and its scheduler: the console sender, the command map, the plug-in
 * manager, and async tasks that the stand-in console waits for before it reads its next line.
 */
public class Server {
    @Getter
    private final PluginManager pluginManager = new PluginManager();
    @Getter
    private final Map<String, BiConsumer<CommandSender, String[]>> commands = new ConcurrentHashMap<>();
    private final Phaser asyncTasks = new Phaser(1);
    @Getter
    private final CommandSender consoleSender = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Runs the line's command as the sender; a command that nothing registered is only reported. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println(sender.getName() + " issued server command: /" + commandLine.trim());
        final String[] words = commandLine.trim().split("\\s+");
        final var command = this.commands.get(words[0].toLowerCase());
        if (command == null) {
            System.out.println("Unknown command: " + words[0]);
            return false;
        }
        command.accept(sender, Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    public void runTaskAsynchronously(Runnable task) {
        this.asyncTasks.register();
        new Thread(() -> {
            try {
                task.run();
            } finally {
                this.asyncTasks.arriveAndDeregister();
            }
        }).start();
    }

    /** Returns once every async task, and every task those started, has finished. */
    public void awaitAsyncTasks() {
        this.asyncTasks.arriveAndAwaitAdvance();
    }
}
