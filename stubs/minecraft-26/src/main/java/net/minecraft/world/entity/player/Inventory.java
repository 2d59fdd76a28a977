// Stand-in for Minecraft's Inventory (class_1661 in intermediary names): 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SIZE = 41;

    private final ItemStack[] items = new ItemStack[SIZE];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** The selected hotbar entry, 0 to 8. */
    public int selectedHotbar() {
        return selected;
    }

    /** Selects a hotbar entry, 0 to 8. */
    public void selectHotbar(int index) {
        if (index < 0 || index > 8) {
            throw new IllegalArgumentException("Not a hotbar index: " + index);
        }
        selected = index;
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        items[index] = stack == null ? ItemStack.EMPTY : stack;
    }
}
