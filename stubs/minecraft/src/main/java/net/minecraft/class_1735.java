// Stand-in for Minecraft's Slot (class_1735 in intermediary names). Holds no Slot-typed field.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int containerSlot;
    /** Index in its menu, set when the menu adds it. */
    public int field_7874;

    public class_1735(class_1263 container, int containerSlot) {
        this.field_7871 = container;
        this.containerSlot = containerSlot;
    }

    public class_1799 method_7677() {
        return field_7871.getItem(containerSlot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(containerSlot, stack);
    }

    public int method_34266() {
        return containerSlot;
    }
}
