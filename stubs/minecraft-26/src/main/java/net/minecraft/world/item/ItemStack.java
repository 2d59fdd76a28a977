// Stand-in for Minecraft's ItemStack (class_1799 in intermediary names): an item, a count and an optional custom name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private String customName;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Sets the custom name and returns this stack. */
    public ItemStack named(String customName) {
        this.customName = customName;
        return this;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /** The custom name if there is one, else the item's name. */
    public Component getHoverName() {
        if (customName != null) {
            return Component.literal(customName);
        }
        return Component.literal(item == null ? "" : item.name());
    }

    public int getMaxStackSize() {
        return item == null ? 64 : item.maxStackSize();
    }

    public int getMaxDamage() {
        return item == null ? 0 : item.maxDamage();
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        return new ItemStack(item, count).named(customName);
    }

    /** Takes up to amount items off this stack and returns them as a new stack. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, isEmpty() ? 0 : count);
        if (taken <= 0) {
            return EMPTY;
        }
        ItemStack part = new ItemStack(item, taken).named(customName);
        count -= taken;
        return part;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "empty";
        }
        return count + " " + item.name() + (customName == null ? "" : " \"" + customName + "\"");
    }
}
