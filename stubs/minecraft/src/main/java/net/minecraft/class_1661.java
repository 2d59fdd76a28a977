// Stand-in for Minecraft's player Inventory (class_1661 in intermediary names): 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
package net.minecraft;

public class class_1661 extends SimpleContainer {
    private int field_7545;

    public class_1661() {
        super(41);
    }

    /** The selected hotbar index, 0 to 8. */
    public int selected() {
        return field_7545;
    }
}
