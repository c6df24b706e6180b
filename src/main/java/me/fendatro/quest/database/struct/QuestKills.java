/*
 * Counts qualifying kills per entity type for a KILLS quest. addKill tests each kill against the
 * config's kill section before adding one: the target type, its cap, the required held item, the
 * potion effects the victim must carry, and a permission rule for player victims. check passes
 * once each type's count reaches its target, and replacePlaceholder writes the counts into text.
 */
package me.fendatro.quest.database.struct;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.fendatro.quest.database.Quest;
import me.fendatro.quest.struct.KillsSection;
import me.fendatro.quest.struct.QuestType;
import me.whiteakyloff.api.utils.messaging.Lang;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class QuestKills extends Quest {
    private final Map<EntityType, AtomicInteger> killMap = new LinkedHashMap<>();

    public QuestKills() {
        super(QuestType.KILLS);
    }

    public void addKill(Player player, LivingEntity entity) {
        final EntityType entityType = entity.getType();
        final KillsSection killsSection = this.getQuestConfig().getKillsSection();

        if (!killsSection.getEntityTypeMap().containsKey(entityType)) return;
        // Counting stops at the target: with a target of 5, a sixth kill of that type is ignored.
        if (this.getCount(entityType) >= killsSection.getEntityTypeMap().get(entityType)) return;
        // AIR means no held-item rule; otherwise the killer's main hand must hold exactly that
        // material.
        if (killsSection.getItemType() != Material.AIR && player.getInventory().getItemInMainHand().getType() != killsSection.getItemType())
            return;

        // The victim must carry every listed effect, and null entries in the list are skipped
        // instead of rejecting the kill.
        for (final PotionEffectType potionEffectType : killsSection.getPotionTypeList())
            if (potionEffectType == null) continue;
            else if (!entity.hasPotionEffect(potionEffectType)) return;

        // With the donate flag set, player victims count only if they have the quest.donate
        // permission, while non-player victims are unaffected.
        if (killsSection.isDonate() && (entity instanceof Player) && !entity.hasPermission("quest.donate")) return;
        if (!this.killMap.containsKey(entityType)) this.killMap.put(entityType, new AtomicInteger());
        this.killMap.get(entityType).addAndGet(1);
    }

    public int getCount(EntityType type) {
        final AtomicInteger counter = this.killMap.get(type);
        return counter == null ? 0 : counter.get();
    }

    @Override
    public boolean check(Player bukkitPlayer) {
        // Stops at the first type below its target and sends one message, which does not say which
        // type is short.
        for (final Map.Entry<EntityType, Integer> entry : this.getQuestConfig().getKillsSection().getEntityTypeMap().entrySet())
            if (entry.getValue() > this.getCount(entry.getKey())) {
                Lang.sendMessage(bukkitPlayer, "QUEST_ENTITY_NOT_ALL_KILLED");
                return false;
            }
        return true;
    }

    @Override
    public String replacePlaceholder(String string) {
        // Same placeholder form as for items, using the entity type name, for example {ZOMBIE} and
        // {ZOMBIE_max}.
        for (final Map.Entry<EntityType, Integer> entry : this.getQuestConfig().getKillsSection().getEntityTypeMap().entrySet()) {
            final EntityType entityType = entry.getKey();
            string = string
                    .replace("{" + entityType + "}", this.getCount(entityType) + "")
                    .replace("{" + entityType + "_max}", entry.getValue().toString());
        }
        return string;
    }
}
