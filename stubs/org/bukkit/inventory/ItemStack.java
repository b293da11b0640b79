// Stand-in for Paper's ItemStack: prints as its type, name, lore and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) { this.type = type; }
  public void setItemMeta(ItemMeta meta) { this.meta = meta; }
  public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

  /**
   * Returns the live meta, whereas Paper returns a copy that takes effect only through
   * setItemMeta.
   */
  public ItemMeta getItemMeta() { return meta; }

  @Override
  public String toString() {
    return type + (meta.displayName == null ? "" : " named " + Server.plain(meta.displayName))
        + (meta.lore == null ? "" : " lore " + meta.lore.stream().map(Server::plain).toList())
        + (enchantments.isEmpty() ? "" : " enchants " + enchantments);
  }
}
