package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffectType;

/** Stand-in for Bukkit's LivingEntity: its type, the potion effects and permissions it has, and the player who killed it. */
@Getter
@RequiredArgsConstructor
public class LivingEntity implements CommandSender {
    private final EntityType type;
    private final Set<PotionEffectType> potionEffects = new HashSet<>();
    private final Set<String> permissions = new HashSet<>();
    @Setter
    private Player killer;

    public boolean hasPotionEffect(PotionEffectType type) {
        return this.potionEffects.contains(type);
    }

    @Override
    public boolean hasPermission(String permission) {
        return this.permissions.contains(permission);
    }

    @Override
    public String getName() {
        return this.type.name();
    }

    /** What the entity is sent is printed. */
    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message);
    }
}
