// Stand-in for item types: a few.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT
}
