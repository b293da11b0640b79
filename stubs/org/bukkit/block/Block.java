// Stand-in for Paper's Block.
package org.bukkit.block;

import org.bukkit.*;

public record Block(Material getType, World getWorld, Location getLocation) {}
