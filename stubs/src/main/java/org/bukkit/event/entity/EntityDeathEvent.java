package org.bukkit.event.entity;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.LivingEntity;

/** Stand-in for Bukkit's EntityDeathEvent. */
@Getter
@RequiredArgsConstructor
public class EntityDeathEvent {
    /**
     * Unlike Bukkit's event, this stub carries no drops or dropped experience.
     */
    private final LivingEntity entity;
}
