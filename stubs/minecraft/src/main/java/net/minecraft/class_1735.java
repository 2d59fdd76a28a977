// Stand-in for Minecraft's Slot (class_1735 in intermediary names). Holds no Slot-typed field.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    /** Index in its container; 1.16 has no getter for it, method_34266 comes in 1.17. */
    private final int field_7875;
    /** Index in its menu, set when the menu adds it. */
    public int field_7874;

    public class_1735(class_1263 container, int containerSlot) {
        this.field_7871 = container;
        this.field_7875 = containerSlot;
    }

    public class_1799 method_7677() {
        return field_7871.getItem(field_7875);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(field_7875, stack);
    }

    public int method_34266() {
        return field_7875;
    }
}
