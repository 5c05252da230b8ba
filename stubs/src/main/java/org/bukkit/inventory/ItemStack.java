// Stand-in for a stack of items: only its type.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material getType) {
}
