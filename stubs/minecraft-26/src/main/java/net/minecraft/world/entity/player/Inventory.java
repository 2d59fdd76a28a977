// Stand-in for Minecraft's Inventory (class_1661 in intermediary names): 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    private int selected;

    public Inventory() {
        super(41);
    }

    /** The selected hotbar entry, 0 to 8. */
    public int selectedHotbar() {
        return selected;
    }
}
