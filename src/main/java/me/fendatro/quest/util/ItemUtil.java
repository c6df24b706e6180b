/*
 * Builds and edits ItemStacks from configuration sections, and counts or removes items of one
 * material in an inventory. createItemStack and setAttributes both use setAttributesItem to apply
 * enchantments, flags, amount, color, name and lore. setAttributes also reads an id entry as a
 * numeric material id, a player head, or a material name with an optional durability suffix.
 */
package me.fendatro.quest.util;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import me.whiteakyloff.api.AkyloffAPI;
import me.whiteakyloff.api.utils.bukkit.HeadUtil;
import me.whiteakyloff.api.utils.bukkit.ItemBuilder;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtil {

  /**
   * Placeholders in the id string are applied for the player before the builder parses it; the key
   * subsection must exist, or attributes is null.
   */
  public static ItemBuilder createItemStack(Player player, ConfigurationSection section, String key) {
    final ConfigurationSection attributes = section.getConfigurationSection(key);
    final ItemBuilder itemBuilder = ItemBuilder.builder(AkyloffAPI.getPlaceholderAPI().applyAll(player, attributes.getString("id")));
    setAttributesItem(player, attributes, itemBuilder);
    return itemBuilder;
  }

  /**
   * Enchantments are written as NAME:level, so sharpness:3 gives SHARPNESS at level 3, and an
   * entry without a level throws ArrayIndexOutOfBoundsException. Flags are matched to ItemFlag
   * names after uppercasing.
   */
  private static void setAttributesItem(Player player, ConfigurationSection attributes, ItemBuilder itemBuilder) {
    final List<String> enchantments = attributes.getStringList("enchantments");
    final List<String> itemFlags = attributes.getStringList("flags");

    if (enchantments != null) {
      enchantments.forEach(x -> itemBuilder.addEnchantment(Enchantment.getByName(x.split(":")[0].toUpperCase()), Integer.parseInt(x.split(":")[1])));
    }
    if (itemFlags != null) {
      itemFlags.forEach(x -> itemBuilder.addFlag(ItemFlag.valueOf(x.toUpperCase())));
    }
    // Amount is applied only when positive, so zero or a missing value keeps the builder's amount.
    if (attributes.getInt("amount") > 0) itemBuilder.setAmount(attributes.getInt("amount"));
    if (attributes.getColor("color") != null) itemBuilder.setColor(attributes.getColor("color"));
    if (attributes.getString("name") != null) itemBuilder.setName(AkyloffAPI.getPlaceholderAPI().applyAll(player, attributes.getString("name")));
    // Lore lines are left unchanged when player is null.
    if (attributes.contains("lore")) {
      itemBuilder.setLore(attributes.getStringList("lore")
          .stream().map(x -> (player == null ? x : AkyloffAPI.getPlaceholderAPI().applyAll(player, x)))
          .collect(Collectors.toList()));
    }
  }

  /**
   * Sums the amounts of all stacks of the material, so stacks of 64 and 10 give 74; the
   * AtomicInteger lets the lambda add to the total.
   */
  public static int getCount(Inventory inventory, Material material) {
    AtomicInteger count = new AtomicInteger();

    inventory.all(material)
      .forEach((slot, item) -> count.addAndGet(item.getAmount()));

    return count.get();
  }

  /**
   * Takes up to count items of the type in the order inventory.all yields them and returns how
   * many were taken. Stacks smaller than the remaining count are cleared, and the stack covering
   * the rest gets a reduced amount. For example, stacks of 64 and 10 with count 70 clear the 64,
   * set the 10 to 4 and return 70. A stack exactly equal to the remaining count is set to amount
   * zero rather than cleared.
   */
  public static int removeItems(Inventory inventory, Material type, int count) {
    int removed = 0;

    for (Map.Entry<Integer, ? extends ItemStack> entry : inventory.all(type).entrySet()) {
      ItemStack item = entry.getValue();
      int amount = item.getAmount();

      if (count - amount <= 0) {
        item.setAmount(amount - count);
        removed += count;
        break;
      }
      removed += amount;
      count = count - amount;
      inventory.clear(entry.getKey());
    }
    return removed;
  }

  /**
   * Applies the shared attributes through a builder around the given stack, then continues with
   * the built result, so the id handling below acts on that result.
   */
  public static ItemStack setAttributes(Player player, ConfigurationSection section, ItemStack itemStack, String key) {
    final ConfigurationSection attributes = section.getConfigurationSection(key);

    ItemBuilder itemBuilder = ItemBuilder.builder(itemStack);
    setAttributesItem(player, attributes, itemBuilder);
    itemStack = itemBuilder.build();

    if (attributes.contains("id")) {
      String input = attributes.getString("id");
      // The id is name or name:suffix; a numeric name is looked up as a material id, HEAD needs an
      // owner suffix, and any other name is matched after uppercasing and turning spaces into
      // underscores. An unknown material leaves the type unchanged.
      String[] args = input.split(":");
      String name = args[0];
      String meta = args.length > 1 ? args[1] : null;

      if (StringUtils.isNumeric(name)) {
        final Material material = ItemBuilder.getMaterialById(Integer.parseInt(name));

        if (material != null) itemStack.setType(material);
      } else {
        name = name.toUpperCase().replace(" ", "_");

        if (name.equals("HEAD")) {
          Preconditions.checkArgument(meta != null, "Skull owner is null: " + input);
          final ItemStack head = HeadUtil.getHead(meta);

          if (head != null) {
            // Copies type, durability and skull owner from the looked-up head onto this stack; a
            // null head leaves the stack unchanged.
            itemStack.setType(head.getType());
            itemStack.setDurability(head.getDurability());
            final SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            skullMeta.setOwner(((SkullMeta) head.getItemMeta()).getOwner());
            itemStack.setItemMeta(skullMeta);
          }
        } else {
          final Material material = Material.getMaterial(name);
          if (material != null) itemStack.setType(material);
        }
      }
      // A numeric suffix becomes the durability, also after HEAD where it overrides the head's
      // own; non-numeric suffixes such as a skull owner set no durability.
      if (meta != null) try {
        itemStack.setDurability(Short.parseShort(meta));
      } catch (NumberFormatException ignored) {}
    }
    return itemStack;
  }
}
