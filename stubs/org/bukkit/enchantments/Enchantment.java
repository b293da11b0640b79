// Stand-in for Paper's Enchantment.
package org.bukkit.enchantments;

public enum Enchantment {
  SHARPNESS, MENDING;

  public static Enchantment getByName(String name) { return valueOf(name); }
}
