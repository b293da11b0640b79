// Stand-in for Paper's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.List;
import net.kyori.adventure.text.Component;

/**
 * Paper's ItemMeta is an interface read through getter methods; this stub is a class exposing
 * public fields.
 */
public class ItemMeta {
  public Component displayName;
  public List<Component> lore;

  public void displayName(Component name) { displayName = name; }
  public void lore(List<Component> lines) { lore = lines; }
}
