/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Objects;

/** A chest-like inventory: a title and numbered slots. */
public class Inventory {
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        if (size <= 0 || size % 9 != 0)
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** Puts each item in the first empty slot; what does not fit comes back by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Only empty slots are filled, unlike Bukkit, which first tops up similar stacks and
            // splits items by maximum stack size.
            int slot = firstEmpty();
            if (slot < 0)
                left.put(i, items[i]);
            else
                contents[slot] = items[i];
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            boolean removed = false;
            for (int slot = 0; slot < contents.length && !removed; slot++) {
                // The whole first similar slot is cleared whatever its amount, whereas Bukkit
                // removes only the requested amount, possibly from several stacks.
                if (contents[slot] != null && contents[slot].isSimilar(items[i])) {
                    contents[slot] = null;
                    removed = true;
                }
            }
            if (!removed)
                left.put(i, items[i]);
        }
        return left;
    }

    public boolean contains(ItemStack item) {
        for (ItemStack stack : contents) {
            if (stack != null && Objects.equals(stack, item))
                return true;
        }
        return false;
    }

    public int firstEmpty() {
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] == null)
                return slot;
        }
        return -1;
    }

    public void clear() {
        for (int slot = 0; slot < contents.length; slot++)
            contents[slot] = null;
    }
}
