// Stand-in for Minecraft's survival InventoryScreen (class_490 in intermediary names).
package net.minecraft;

public class class_490 extends class_465<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, class_2561.literal("Inventory"));
    }
}
