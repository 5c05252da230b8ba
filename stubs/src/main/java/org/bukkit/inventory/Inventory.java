// Stand-in for an inventory: its holder, its title and its slots, null where empty.
package org.bukkit.inventory;

import java.util.*;

public record Inventory(InventoryHolder getHolder, String title, ItemStack[] slots) {

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    public void addItem(ItemStack item) {
        int slot = Arrays.asList(slots).indexOf(null);
        if (slot >= 0) {
            slots[slot] = item;
        }
    }

    @Override
    public String toString() {
        return title + " (" + slots.length + " slots, " + Arrays.stream(slots).filter(Objects::nonNull).count() + " items)";
    }
}
