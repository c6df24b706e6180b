package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerQuitEvent. */
@Getter
@RequiredArgsConstructor
public class PlayerQuitEvent {
    /**
     * Unlike Bukkit's event, this stub has no quit message.
     */
    private final Player player;
}
