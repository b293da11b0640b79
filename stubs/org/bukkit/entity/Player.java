// Stand-in for Paper's Player: prints its messages and experience.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import net.kyori.adventure.text.Component;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
  public final String name;
  public final Set<String> permissions = new HashSet<>();
  public boolean op;
  private final Server server;

  public Player(Server server, String name) { super(EntityType.PLAYER, server.world, null); this.server = server; this.name = name; }
  public void sendMessage(Component message) { server.print("[to " + name + "] " + Server.plain(message)); }
  public void giveExp(int amount) { server.print(name + " experience: " + amount); }
  /**
   * Checks only the set and ignores op, whereas Paper gives ops unregistered permissions by
   * default.
   */
  public boolean hasPermission(String permission) { return permissions.contains(permission); }
  public boolean isOp() { return op; }
}
