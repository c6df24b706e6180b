/*
 * Builds a kills-quest configuration by handing every setting to QuestConfig and also keeping its
 * own reference to the material-to-count map.
 */
package me.fendatro.quest.config;

import java.util.List;
import java.util.Map;

import me.fendatro.quest.struct.Actions;
import me.fendatro.quest.struct.QuestConfig;
import me.fendatro.quest.struct.QuestType;

import org.bukkit.Material;

public class QuestKillsConfig extends QuestConfig {
    private final Map<Material, Integer> items;

    public QuestKillsConfig(String id, QuestType type, Material material, String name, List<String> lore, Actions actions, Map<Material, Integer> items) {
        // The last parent parameter is given null here.
        super(id, type, material, name, lore, actions, items, null);
        this.items = items;
    }
}
