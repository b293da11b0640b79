// Stand-in for Paper's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
  private Server server;
  private File configFile;
  private Logger logger;
  private FileConfiguration config;

  public void init(Server server, String name, File dataFolder) {
    this.server = server;
    configFile = new File(dataFolder, "config.yml");
    logger = new Logger(name, null) {
      @Override
      public void log(LogRecord record) { server.print("[" + name + "] " + record.getLevel() + ": " + record.getMessage()); }
    };
  }

  public void onEnable() {}
  public void onDisable() {}
  public Server getServer() { return server; }
  public Logger getLogger() { return logger; }
  public Command getCommand(String name) { return server.commands.get(name); }

  public void saveDefaultConfig() {
    if (configFile.exists()) return;
    configFile.getParentFile().mkdirs();
    try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
      Files.copy(in, configFile.toPath());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public FileConfiguration getConfig() {
    if (config == null) reloadConfig();
    return config;
  }

  /**
   * Loads the file alone, whereas Paper also sets the jar's config.yml as defaults, so a missing
   * key here gives null or the caller's default.
   */
  public void reloadConfig() {
    try (Reader in = Files.newBufferedReader(configFile.toPath())) {
      config = new FileConfiguration(new Yaml().load(in));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
