/*
 * Reads kill-quest settings from a configuration section: a required count per entity type, a
 * donate flag, potion effect types and an item material. The constructor fixes every value, and
 * the getters expose them.
 */
package me.fendatro.quest.struct;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffectType;

public class KillsSection {

    /**
     * Keeps entity types in the order their keys appear under type, each mapped to the int stored
     * at that key.
     */
    private final Map<EntityType, Integer> entityTypeMap = new LinkedHashMap<>();
    private final boolean donate;
    private final List<PotionEffectType> potionTypeList = new LinkedList<>();
    private final Material itemType;

    public KillsSection(ConfigurationSection section) {
        ConfigurationSection type = section.getConfigurationSection("type");
        // Each key must be an exact EntityType constant name, or valueOf throws
        // IllegalArgumentException and construction fails.
        type.getKeys(false).forEach(x -> entityTypeMap.put(EntityType.valueOf(x), type.getInt(x)));

        this.donate = section.getBoolean("donate");

        // Names pass through a Set first, so duplicate potion names collapse into one entry, but
        // the list order then follows the set rather than the configuration.
        potionTypeList.addAll(section.getStringList("potions").stream().map(PotionEffectType::getByName).collect(Collectors.toSet()));
        // With no item key the lookup uses AIR.
        this.itemType = Material.matchMaterial(section.getString("item", "AIR"));
    }

    public Map<EntityType, Integer> getEntityTypeMap() {
        return entityTypeMap;
    }

    public boolean isDonate() {
        return donate;
    }

    public List<PotionEffectType> getPotionTypeList() {
        return potionTypeList;
    }

    public Material getItemType() {
        return itemType;
    }
}
