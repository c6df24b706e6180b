package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Stand-in for Bukkit's ItemStack; the name, lore, enchantments, flags and colour that the host keeps in its meta are kept here, and its meta holds only a head's owner. */
@Data
public class ItemStack {
    private Material type;
    private int amount;
    private short durability;
    private String name;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = new LinkedHashSet<>();
    private Color color;
    private ItemMeta itemMeta = new SkullMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
