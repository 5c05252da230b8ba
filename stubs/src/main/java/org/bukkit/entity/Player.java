// Stand-in for a player: it prints what the player sees and hears.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final Inventory crafting = Bukkit.createInventory(null, 5, "Crafting");
    private Inventory open = crafting;

    public record InventoryView(Inventory getTopInventory) {
    }

    // The stand-in server has no world.
    public record Location() {
    }

    public Player(String name, List<String> permissions) {
        super(name, permissions);
    }

    public InventoryView getOpenInventory() {
        return new InventoryView(open);
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println(name + " opens " + inventory);
    }

    // Shows what the closed inventory holds after the close event.
    public void closeInventory() {
        Inventory closed = open;
        open = crafting;
        Server.call(new InventoryCloseEvent(closed, this));
        System.out.println(name + " closes " + closed);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println(name + " hears " + sound + " at volume " + volume + ", pitch " + pitch);
    }
}
