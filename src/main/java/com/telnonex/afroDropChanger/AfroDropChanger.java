package com.telnonex.afroDropChanger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.logging.Level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * AfroDropChanger is a Spigot plugin that changes drops of mobs or blocks based on a configuration file.
 */
public final class AfroDropChanger extends JavaPlugin implements Listener, CommandExecutor {

  private FileConfiguration config;
  private Random random = new Random();
  private Economy economy;
  // MiniMessage tags for the ampersand codes 0-9, a-f, k-o and r.
  private static final String[] LEGACY_TAGS = ("black dark_blue dark_green dark_aqua dark_red dark_purple gold gray dark_gray"
          + " blue green aqua red light_purple yellow white obf b st u i reset").split(" ");

  /**
   * Called when the plugin is enabled. Initializes the plugin and registers events.
   */
  @Override
  public void onEnable() {
    // This writes the bundled config only when no file exists yet, and it keeps any edits an admin
    // has made.
    saveDefaultConfig();
    config = getConfig();
    getServer().getPluginManager().registerEvents(this, this);
    // The command must be declared in plugin.yml, or getCommand has nothing to return.
    getCommand("afrodropchanger").setExecutor(this); // Register the command executor
    if (!setupEconomy()) {
      getLogger().log(Level.WARNING, "Economy rewards will be disabled.");
    }
    getLogger().info("AfroDropChanger plugin enabled!");
  }

  /**
   * Called when the plugin is disabled. Prints a message to the console.
   */
  @Override
  public void onDisable() {
    getLogger().info("AfroDropChanger plugin disabled!");
  }

  /**
   * Sets up the economy provider using Vault.
   * @return true if the economy was set up successfully, false otherwise
   */
  private boolean setupEconomy() {
    if (getServer().getPluginManager().getPlugin("Vault") == null) {
      getLogger().log(Level.WARNING, "Vault not found!");
      return false;
    }
    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
    if (rsp == null) {
      getLogger().log(Level.WARNING, "Economy Provider not found!");
      return false;
    }
    economy = rsp.getProvider();
    // Without a provider, economy stays null, and every money reward is skipped.
    return economy != null;
  }

  /**
   * Handles the block break event, applies dropped items based on the configuration.
   * @param event the block break event
   */
  @EventHandler
  public void onBlockBreak(BlockBreakEvent event) {
    Material block = event.getBlock().getType();
    Player player = event.getPlayer();

    // Every entry whose material matches applies, so two entries for one block both roll their
    // drops. "drops.blocks" must exist, and each material must be an exact Material constant name,
    // since valueOf is case-sensitive.
    config.getConfigurationSection("drops.blocks").getKeys(false).forEach(key -> {
      if (Material.valueOf(config.getString("drops.blocks." + key + ".material")).equals(block)) {
        // Only the vanilla item drops are suppressed. The configured items are spawned separately
        // below, so they still appear.
        if (config.getBoolean("drops.blocks." + key + ".cancel_default_drop", false)) {
          event.setDropItems(false);
        }
        config.getConfigurationSection("drops.blocks." + key + ".drops").getKeys(false).forEach(dropKey -> {
          // nextDouble is in [0, 1), so a chance of 0.25 drops about one break in four. A chance
          // of 1.0 or more always drops, and a missing chance reads as 0 and never drops.
          if (random.nextDouble() < config.getDouble("drops.blocks." + key + ".drops." + dropKey + ".chance")) {
            ItemStack item = createItem(config.getConfigurationSection("drops.blocks." + key + ".drops." + dropKey + ".item"));
            event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), item);

            if (config.getConfigurationSection("drops.blocks." + key + ".drops." + dropKey).contains("message")) {
              player.sendMessage(getFormattedMessage(config.getString("drops.blocks." + key + ".drops." + dropKey + ".message")));
            }
            if (config.getConfigurationSection("drops.blocks." + key + ".drops." + dropKey).contains("experience")) {
              int experience = config.getInt("drops.blocks." + key + ".drops." + dropKey + ".experience");
              player.giveExp(experience);
            }
            // Money is skipped when no economy provider was found at startup.
            if (config.getConfigurationSection("drops.blocks." + key + ".drops." + dropKey).contains("money") && economy != null) {
              double money = config.getDouble("drops.blocks." + key + ".drops." + dropKey + ".money");
              economy.depositPlayer(player, money);
            }
          }
        });
      }
    });
  }

  /**
   * Handles the entity death event, applies dropped items based on the configuration.
   * @param event the entity death event
   */
  @EventHandler
  public void onEntityDeath(EntityDeathEvent event) {
    LivingEntity entity = event.getEntity();
    // Only kills credited to a player are handled, because messages, experience and money all go
    // to the killer.
    if (entity.getKiller() == null) return;

    Player player = entity.getKiller();
    EntityType entityType = entity.getType();

    // Like block entries, every matching mob entry applies, and "drops.mobs" must exist.
    config.getConfigurationSection("drops.mobs").getKeys(false).forEach(key -> {
      if (EntityType.valueOf(config.getString("drops.mobs." + key + ".mob")).equals(entityType)) {
        if (config.getBoolean("drops.mobs." + key + ".cancel_default_drop", false)) {
          // This clears only the vanilla drop list. Custom items are spawned directly into the
          // world and are unaffected.
          event.getDrops().clear();
        }
        if (config.getConfigurationSection("drops.mobs." + key).contains("mob_name")) {
          Component name = MiniMessage.miniMessage().deserialize(config.getString("drops.mobs." + key + ".mob_name"));
          entity.customName(name);
          entity.setCustomNameVisible(true);
        }
        config.getConfigurationSection("drops.mobs." + key + ".drops").getKeys(false).forEach(dropKey -> {
          if (random.nextDouble() < config.getDouble("drops.mobs." + key + ".drops." + dropKey + ".chance")) {
            ItemStack item = createItem(config.getConfigurationSection("drops.mobs." + key + ".drops." + dropKey + ".item"));
            entity.getWorld().dropItemNaturally(entity.getLocation(), item);

            if (config.getConfigurationSection("drops.mobs." + key + ".drops." + dropKey).contains("message")) {
              player.sendMessage(getFormattedMessage(config.getString("drops.mobs." + key + ".drops." + dropKey + ".message")));
            }
            if (config.getConfigurationSection("drops.mobs." + key + ".drops." + dropKey).contains("experience")) {
              int experience = config.getInt("drops.mobs." + key + ".drops." + dropKey + ".experience");
              player.giveExp(experience);
            }
            if (config.getConfigurationSection("drops.mobs." + key + ".drops." + dropKey).contains("money") && economy != null) {
              double money = config.getDouble("drops.mobs." + key + ".drops." + dropKey + ".money");
              economy.depositPlayer(player, money);
            }
          }
        });
      }
    });
  }

  /**
   * Creates an ItemStack based on the given configuration section.
   * @param itemConfig the configuration section for the item
   * @return the created ItemStack
   */
  private ItemStack createItem(ConfigurationSection itemConfig) {
    Material material = Material.valueOf(itemConfig.getString("material"));
    ItemStack item = new ItemStack(material);
    ItemMeta meta = item.getItemMeta();

    MiniMessage miniMessage = MiniMessage.miniMessage();

    if (itemConfig.contains("name")) {
      Component name = miniMessage.deserialize(itemConfig.getString("name"));
      meta.displayName(name);
    }

    if (itemConfig.contains("lore")) {
      List<Component> lore = new ArrayList<>();
      for (String line : itemConfig.getStringList("lore")) {
        lore.add(miniMessage.deserialize(line));
      }
      meta.lore(lore);
    }

    // The meta is applied before the enchantments. Setting it afterwards would replace the item's
    // meta and discard them.
    item.setItemMeta(meta);

    if (itemConfig.contains("enchants")) {
      itemConfig.getStringList("enchants").forEach(enchant -> {
        // Each entry has the form "NAME:LEVEL", so "NAME:3" gives level 3. addUnsafeEnchantment
        // accepts levels above the vanilla cap and items the enchantment does not normally fit.
        String[] parts = enchant.split(":");
        Enchantment enchantment = Enchantment.getByName(parts[0]);
        int level = Integer.parseInt(parts[1]);
        item.addUnsafeEnchantment(enchantment, level);
      });
    }

    return item;
  }

  /**
   * Handles the plugin command: reloads the configuration, or shows plugin information.
   * @param sender the command sender
   * @param command the command that was executed
   * @param label the alias of the command used
   * @param args the arguments passed to the command
   * @return true
   */
  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Non-player senders such as the console may always reload. Players need the permission or op.
    boolean reload = false;
    // Matching is case-insensitive, so "RELOAD" also reloads. Any other argument count or word
    // shows the info text.
    if (args.length == 1 && Objects.equals(args[0].toLowerCase(), "reload")) {
      reload = true;
      if (sender instanceof Player p) {

        if (!(p.hasPermission("afrodropchanger.reload") || p.isOp())) reload = false;

      }
    }

    if (reload) {
      reloadConfig();
      // The cached config must be refreshed, because reloadConfig replaces the object that
      // getConfig returns.
      config = getConfig();
      sender.sendMessage(getFormattedMessage(config.getString("reload")));
      return true;
    }

    sender.sendMessage(
            MiniMessage.miniMessage().deserialize(
                    "<dark_gray>» <white>Plugin name: <#b56bff>AfroDropChanger <newline>" +
                            "<dark_gray>» <white>Author: <#b56bff>Kestrelwood <newline>" +
                            "<dark_gray>» <white>Version: <#b56bff>1.1 <newline>" +
                            "<dark_gray>» <white>Docs: <#b56bff>https://docs.example/plugin-docs <newline>" +
                            "<dark_gray>» <white>Contact discord: <#b56bff>kestrelwood"));
    return true;
  }

  /**
   * Formats the given message with the configured prefix.
   * @param message the message
   * @return the formatted component
   */
  private Component getFormattedMessage(String message) {
    // The config is re-read on every call, so the prefix always follows the last loaded file.
    config = getConfig();
    Component prefix = MiniMessage.miniMessage().deserialize(
            legacyToTags(config.getString("prefix", "<gradient:#ae00f2:#be5cff:#ae00f2><bold>AfroDropChanger<reset>"))
    );
    // The prefix is parsed on its own and inserted as a component, so tags left open in the prefix
    // do not style the message.
    message = "<prefix> " + message;
    return MiniMessage.miniMessage().deserialize(
            legacyToTags(message),
            Placeholder.component("prefix", prefix)
    );
  }

  /** Turns ampersand codes such as "&c" into tags, as MiniMessage reads no legacy codes. */
  private static String legacyToTags(String text) {
    return Pattern.compile("(?i)&([0-9a-fk-or])").matcher(text)
            .replaceAll(code -> "<" + LEGACY_TAGS["0123456789abcdefklmnor".indexOf(code.group(1).toLowerCase())] + ">");
  }
}
