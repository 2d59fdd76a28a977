// Stand-in for Minecraft's KeyMapping / KeyBinding (class_304 in intermediary names).
package net.minecraft;

public class class_304 {
    private class_3675.class_306 field_1655;
    private int clicks;

    public class_304(int keyCode) {
        this.field_1655 = class_3675.class_307.field_1668.method_1447(keyCode);
    }

    /** Whether the keyboard key with this GLFW code is the bound key. */
    public boolean matches(int keyCode) {
        return field_1655.equals(class_3675.class_307.field_1668.method_1447(keyCode));
    }

    /** Queues one click, as a press of the bound key does. */
    public void click() {
        clicks++;
    }

    /** Consumes one queued click; false when none is left. */
    public boolean method_1436() {
        if (clicks <= 0) return false;
        clicks--;
        return true;
    }
}
