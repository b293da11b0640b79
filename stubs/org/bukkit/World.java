// Stand-in for Paper's World: prints each item dropped into it.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
  private final Server server;

  public World(Server server) { this.server = server; }
  public void dropItemNaturally(Location location, ItemStack item) { server.print("dropped " + item + " at " + location); }
}
