// Stand-in for a Paper server with Vault: runs the plug-in, fed by console lines, and prints every effect.
package org.bukkit;

import java.io.File;
import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  public final List<String> out = new ArrayList<>();
  public final World world = new World(this);
  private final PluginManager pluginManager = new PluginManager();
  private final ServicesManager servicesManager = new ServicesManager();
  private final Map<String, Player> players = new HashMap<>();
  public final Map<String, Command> commands = new HashMap<>();
  private final CommandSender console = message -> print("[console] " + plain(message));

  @SuppressWarnings("unchecked")
  public Server(File folder, boolean vault) throws Exception {
    if (vault) {
      Map<String, Double> balances = new HashMap<>();
      pluginManager.plugins.put("Vault", new JavaPlugin());
      // depositPlayer here only prints the running total and returns nothing, whereas Vault's
      // returns an EconomyResponse.
      servicesManager.providers.put(Economy.class, (Economy) (player, amount) -> print(player.name + " balance: " + balances.merge(player.name, amount, Double::sum)));
    }
    Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    String name = (String) yml.get("name");
    JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this, name, new File(folder, "plugins/" + name));
    ((Map<String, ?>) yml.get("commands")).keySet().forEach(command -> commands.put(command, new Command()));
    pluginManager.plugins.put(name, plugin);
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), !Arrays.asList(args).contains("no-vault"));
    Scanner in = new Scanner(System.in);
    for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
      if (!line.isEmpty()) server.console(line);
    }
    server.stop();
  }

  public static String plain(Component component) { return PlainTextComponentSerializer.plainText().serialize(component); }
  public PluginManager getPluginManager() { return pluginManager; }
  public ServicesManager getServicesManager() { return servicesManager; }
  public Player player(String name) { return players.computeIfAbsent(name, n -> new Player(this, n)); }
  public void stop() { pluginManager.plugins.values().forEach(JavaPlugin::onDisable); }

  public void print(String line) {
    out.add(line);
    System.out.println(line);
  }

  public void console(String line) {
    String[] w = line.trim().split("\\s+");
    try {
      switch (w[0]) {
        case "break" -> {
          BlockBreakEvent event = new BlockBreakEvent(new Block(Material.valueOf(w[2]), world, new Location(1, 64, 1)), player(w[1]));
          pluginManager.callEvent(event);
          print(w[2] + " keeps vanilla drops: " + event.dropItems);
        }
        case "kill" -> {
          LivingEntity mob = new LivingEntity(EntityType.valueOf(w[1]), world, new Location(5, 64, 5));
          mob.killer = w.length > 2 ? player(w[2]) : null;
          List<ItemStack> drops = new ArrayList<>();
          for (int i = 3; i < w.length; i++) drops.add(new ItemStack(Material.valueOf(w[i])));
          pluginManager.callEvent(new EntityDeathEvent(mob, drops));
          if (mob.customName != null) print(w[1] + " is named " + plain(mob.customName) + (mob.customNameVisible ? ", shown" : ""));
          print(w[1] + " vanilla drops: " + drops);
        }
        case "op" -> player(w[1]).op = true;
        case "as" -> command(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
        default -> command(console, w);
      }
    } catch (RuntimeException e) {
      print("Error: " + e);
    }
  }

  private void command(CommandSender sender, String[] w) {
    Command command = commands.get(w[0].toLowerCase());
    // The executor's return value is ignored, whereas Paper sends the command's usage text when it
    // returns false.
    if (command == null) print("Unknown command: " + w[0]);
    else command.executor.onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
  }
}
