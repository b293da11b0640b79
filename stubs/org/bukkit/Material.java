// Stand-in for Paper's Material.
package org.bukkit;

public enum Material { STONE, DIRT, DIAMOND_ORE, DIAMOND, GOLD_INGOT, ROTTEN_FLESH }
