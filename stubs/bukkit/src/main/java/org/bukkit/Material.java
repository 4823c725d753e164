// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { AIR, CAVE_AIR, STONE, DIRT, OAK_LOG }
