// Stand-in for Paper's Enchantment.
package org.bukkit.enchantments;

public enum Enchantment {
  SHARPNESS, UNBREAKING, FORTUNE, SILK_TOUCH, MENDING;

  public static Enchantment getByName(String name) {
    try {
      return valueOf(name);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
