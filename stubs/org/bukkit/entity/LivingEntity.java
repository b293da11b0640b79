// Stand-in for Paper's LivingEntity.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.World;

public class LivingEntity {
  public Player killer;
  public Component customName;
  public boolean customNameVisible;
  private final EntityType type;
  private final World world;
  private final Location location;

  public LivingEntity(EntityType type, World world, Location location) { this.type = type; this.world = world; this.location = location; }
  public Player getKiller() { return killer; }
  public EntityType getType() { return type; }
  public World getWorld() { return world; }
  /**
   * Returns the stored Location itself, whereas Paper hands back a new copy.
   */
  public Location getLocation() { return location; }
  public void customName(Component name) { customName = name; }
  public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
