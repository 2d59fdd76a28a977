// Stand-in for Minecraft's Item (class_1792 in intermediary names).
package net.minecraft;

public class class_1792 {
    private final String name;
    private final int maxStackSize;
    private final int maxDamage;

    /**
     * Minecraft's Item takes a settings object instead of these values.
     */
    public class_1792(String name, int maxStackSize, int maxDamage) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    public String getName() {
        return name;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
