// Stand-in for the event of closing an inventory.
package org.bukkit.event.inventory;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public record InventoryCloseEvent(Inventory getInventory, CommandSender getPlayer) {
}
