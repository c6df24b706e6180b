package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerJoinEvent. */
@Getter
@RequiredArgsConstructor
public class PlayerJoinEvent {
    /**
     * Unlike Bukkit's event, this stub has no join message.
     */
    private final Player player;
}
