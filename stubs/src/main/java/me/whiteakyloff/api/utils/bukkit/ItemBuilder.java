package me.whiteakyloff.api.utils.bukkit;

import java.util.Arrays;
import java.util.List;

import lombok.RequiredArgsConstructor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

/** Stand-in for AkyloffAPI's ItemBuilder: sets up an ItemStack, new or given. */
@RequiredArgsConstructor(staticName = "builder")
public class ItemBuilder {
    private final ItemStack item;

    public static ItemBuilder builder(Material material) {
        return builder(new ItemStack(material, 1));
    }

    /** An id is a material name or a legacy numeric id, either with ":data" after it. */
    public static ItemBuilder builder(String id) {
        final String[] parts = id.split(":");
        final Material material = parts[0].matches("\\d+")
                ? getMaterialById(Integer.parseInt(parts[0])) : Material.matchMaterial(parts[0]);
        if (material == null) {
            throw new IllegalArgumentException("Unknown item id: " + id);
        }
        final ItemBuilder builder = builder(material);
        if (parts.length > 1) {
            builder.item.setDurability(Short.parseShort(parts[1]));
        }
        return builder;
    }

    public static Material getMaterialById(int id) {
        return Arrays.stream(Material.values()).filter(material -> material.getId() == id).findFirst().orElse(null);
    }

    public ItemBuilder setAmount(int amount) {
        this.item.setAmount(amount);
        return this;
    }

    public ItemBuilder setName(String name) {
        this.item.setName(name);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        this.item.setLore(lore);
        return this;
    }

    public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
        this.item.getEnchantments().put(enchantment, level);
        return this;
    }

    public ItemBuilder addFlag(ItemFlag flag) {
        this.item.getFlags().add(flag);
        return this;
    }

    public ItemBuilder setColor(Color color) {
        this.item.setColor(color);
        return this;
    }

    public ItemStack build() {
        return this.item;
    }
}
