package me.whiteakyloff.api.utils.bukkit;

import org.bukkit.Bukkit;

/** Stand-in for AkyloffAPI's BukkitUtil: runs a task off the main thread on the host's scheduler. */
public final class BukkitUtil {
    public static void runTaskAsync(Runnable task) {
        Bukkit.getServer().runTaskAsynchronously(task);
    }
}
