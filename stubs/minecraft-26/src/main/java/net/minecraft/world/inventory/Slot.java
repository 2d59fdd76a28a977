// Stand-in for Minecraft's Slot (class_1735 in intermediary names): one entry of a container, as a menu shows it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    /** The slot's index in its menu, set when the menu adds it. */
    public int index;
    private final int containerSlot;

    public Slot(Container container, int containerSlot) {
        this.container = container;
        this.containerSlot = containerSlot;
    }

    public int getContainerSlot() {
        return containerSlot;
    }

    public ItemStack getItem() {
        return container.getItem(containerSlot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(containerSlot, stack);
    }
}
