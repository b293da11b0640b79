// Stand-in for Paper's EntityType.
package org.bukkit.entity;

public enum EntityType { ZOMBIE, PLAYER }
