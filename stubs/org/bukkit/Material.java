// Stand-in for Paper's Material.
package org.bukkit;

public enum Material { STONE, DIRT, COAL_ORE, COAL, DIAMOND_ORE, DIAMOND, GOLD_INGOT, ROTTEN_FLESH, BONE }
