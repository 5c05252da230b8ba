// Stand-in for sounds: those that SkyTrash plays.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_CHEST_CLOSE
}
