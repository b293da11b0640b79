/*
 * Runs the plug-in end to end on the org.bukkit.Server test harness. Each test writes CONFIG into
 * a temporary server folder, boots the server, feeds it console lines and compares what it
 * printed. run returns only the lines printed for one console line, so earlier output stays out of
 * later assertions.
 */
package com.telnonex.afroDropChanger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AfroDropChangerTest {
  /**
   * The zombie reuses the &sure drop through *sure, so blocks and mobs share DROP; the chance-0
   * entry adds no expected line.
   */
  static final String CONFIG = """
      prefix: "<red>P"
      reload: "<b>Done"
      drops:
        blocks:
          stone:
            material: STONE
            cancel_default_drop: true
            drops:
              sure: &sure {chance: 1, message: got, experience: 5, money: 2.5,
                item: {material: DIAMOND, name: "<red>Gem", lore: [old], enchants: ["SHARPNESS:3"]}}
              never: {chance: 0, item: {material: DIRT}}
        mobs:
          zombie: {mob: ZOMBIE, cancel_default_drop: true, mob_name: "<red>Bob", drops: {sure: *sure}}
      """;
  /**
   * %1$s fills both x and z, because the harness breaks blocks at 1,64,1 and kills mobs at 5,64,5.
   */
  static final String DROP = "dropped DIAMOND named Gem lore [old] enchants {SHARPNESS=3} at Location[x=%1$s.0, y=64.0, z=%1$s.0]\n"
      + "[to A] P got\nA experience: 5\n";
  static final String FILE = "plugins/AfroDropChanger/config.yml";
  @TempDir Path dir;

  /**
   * Writing CONFIG before boot makes saveDefaultConfig keep it rather than copy the bundled
   * default.
   */
  Server start(boolean vault) throws Exception {
    Files.createDirectories(dir.resolve(FILE).getParent());
    Files.writeString(dir.resolve(FILE), CONFIG);
    return new Server(dir.toFile(), vault);
  }

  static String run(Server server, String line) {
    int from = server.out.size();
    server.console(line);
    return String.join("\n", server.out.subList(from, server.out.size()));
  }

  @Test
  void startAndStop() throws Exception {
    new Server(dir.toFile(), true);
    // With no config file present, the bundled config.yml must be copied byte for byte.
    assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(dir.resolve(FILE)));
    Server server = start(false);
    assertEquals("[AfroDropChanger] WARNING: Vault not found!", server.out.get(0));
    // Without Vault, no balance line follows the experience line.
    assertEquals(DROP.formatted(1) + "STONE keeps vanilla drops: false", run(server, "break A STONE"));
    server.stop();
    assertEquals("[AfroDropChanger] INFO: AfroDropChanger plugin disabled!", server.out.get(7));
  }

  @Test
  void blockDrops() throws Exception {
    Server server = start(true);
    assertEquals(DROP.formatted(1) + "A balance: 2.5\nSTONE keeps vanilla drops: false", run(server, "break A STONE"));
    // No block entry has material DIRT, so vanilla drops stay on.
    assertEquals("DIRT keeps vanilla drops: true", run(server, "break A DIRT"));
  }

  @Test
  void mobDrops() throws Exception {
    Server server = start(true);
    // A is the killer and ROTTEN_FLESH is the vanilla drop, which cancel_default_drop is expected
    // to empty.
    assertEquals(DROP.formatted(5) + "A balance: 2.5\nZOMBIE is named Bob, shown\nZOMBIE vanilla drops: []",
        run(server, "kill ZOMBIE A ROTTEN_FLESH"));
    assertEquals("ZOMBIE vanilla drops: []", run(server, "kill ZOMBIE"));
  }

  @Test
  void reload() throws Exception {
    Server server = start(true);
    Files.writeString(dir.resolve(FILE), CONFIG.replace("STONE", "DIRT"));
    // A has neither op nor the permission, so the reply is the info text and the rewritten config
    // is not loaded yet.
    assertTrue(run(server, "as A afrodropchanger reload").startsWith("[to A] » Plugin name"));
    assertEquals("DIRT keeps vanilla drops: true", run(server, "break A DIRT"));
    assertEquals("[console] P Done", run(server, "afrodropchanger reload"));
    // After the console reload, STONE is no longer configured.
    assertEquals("STONE keeps vanilla drops: true", run(server, "break A STONE"));
    server.console("op A");
    assertEquals("[to A] P Done", run(server, "as A afrodropchanger RELOAD"));
    server.player("B").permissions.add("afrodropchanger.reload");
    assertEquals("[to B] P Done", run(server, "as B afrodropchanger reload"));
  }

  @Test
  void info() throws Exception {
    Server server = start(true);
    // A missing, unknown or extra argument gets the info reply.
    for (String line : new String[] {"afrodropchanger", "afrodropchanger foo", "afrodropchanger reload now"}) {
      assertTrue(run(server, line).matches("(?s)\\[console] » Plugin name: AfroDropChanger .*Version: 1\\.1 .*"));
    }
  }
}
