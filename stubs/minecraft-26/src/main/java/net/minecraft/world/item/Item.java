// Stand-in for Minecraft's Item (class_1792 in intermediary names): a name, a max stack size and a max damage.
package net.minecraft.world.item;

public class Item {
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;

    /** A max damage above 0 makes the item damageable (a tool or armour). */
    public Item(String name, int maxStackSize, int maxDamage) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    public String name() {
        return name;
    }

    public int maxStackSize() {
        return maxStackSize;
    }

    public int maxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
