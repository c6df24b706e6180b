/*
 * Describes one quest built from a configuration section: its id, quest type, display material,
 * name and lore, actions, required items and optional kill settings. parse reads the section once
 * into the final fields, and getItem turns the stored material, name and lore into a single
 * display ItemStack.
 */
package me.fendatro.quest.struct;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.whiteakyloff.api.utils.bukkit.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class QuestConfig {

    private final String id;
    private final QuestType type;
    private final Material material;
    private final String name;
    private final List<String> lore;
    private final Actions actions;
    private final Map<Material, Integer> items;
    private final KillsSection killsSection;

    /**
     * Builds a stack of one item from the material and sets name and lore only when they are
     * non-null. It throws a RuntimeException naming the quest id when the material is null, which
     * parse stores when the material string matches no Material.
     */
    public ItemStack getItem() {

        if(this.material == null)
            throw new RuntimeException("Quest material is null! (" + this.id + ")");

        final ItemBuilder itemBuilder = ItemBuilder.builder(this.material);

        itemBuilder.setAmount(1);

        if(this.name != null)
            itemBuilder.setName(this.name);

        if(this.lore != null)
            itemBuilder.setLore(this.lore);

        return itemBuilder.build();
    }

    /**
     * Returns null for a null section. The quest id is the section's own key name, type must be an
     * exact QuestType constant name, and material falls back to BEDROCK when absent.
     */
    public static QuestConfig parse(ConfigurationSection section) {

        if(section == null)
            return null;

        // Without an items subsection this stays null rather than empty, so getItems returns null.
        final Map<Material, Integer> items;

        if(section.isConfigurationSection("items")) {
            items = new LinkedHashMap<>();
            // Keys are resolved with matchMaterial, and counts are read by full path from the
            // parent section; names that resolve to the same material, such as stone and STONE,
            // leave only the last count.
            section.getConfigurationSection("items").getKeys(false)
                    .forEach(name -> items.put(Material.matchMaterial(name), section.getInt("items." + name)));
        } else items = null;

        // A KillsSection is created only when a kills subsection exists; otherwise the field is
        // null.
        return new QuestConfig(
                section.getName(),
                QuestType.valueOf(section.getString("type")),
                Material.matchMaterial(section.getString("material", "BEDROCK")),
                section.getString("name"),
                section.getStringList("lore"),
                new Actions(section.getConfigurationSection("actions")),
                items,
                section.isConfigurationSection("kills") ? new KillsSection(section.getConfigurationSection("kills")) : null
        );
    }

    public String getId() {
        return this.id;
    }

    public QuestType getType() {
        return this.type;
    }

    public Material getMaterial() {
        return this.material;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getLore() {
        return this.lore;
    }

    public Actions getActions() {
        return this.actions;
    }

    public Map<Material, Integer> getItems() {
        return this.items;
    }

    public KillsSection getKillsSection() {
        return this.killsSection;
    }

    protected QuestConfig(String id, QuestType type, Material material, String name, List<String> lore, Actions actions, Map<Material, Integer> items, KillsSection killsSection) {
        this.id = id;
        this.type = type;
        this.material = material;
        this.name = name;
        this.lore = lore;
        this.actions = actions;
        this.items = items;
        this.killsSection = killsSection;
    }
}
