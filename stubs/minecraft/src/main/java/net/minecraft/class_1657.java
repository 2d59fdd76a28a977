// Stand-in for Minecraft's Player (class_1657 in intermediary names).
package net.minecraft;

public class class_1657 {
    public final class_1661 field_7514 = new class_1661();
    public final class_1723 field_7498 = new class_1723(field_7514);
    private final boolean creative;

    protected class_1657(boolean creative) {
        this.creative = creative;
    }

    public class_1661 method_31548() {
        return field_7514;
    }

    /** Main-hand stack: the selected hotbar entry. */
    public class_1799 method_6047() {
        return field_7514.getItem(field_7514.selected());
    }

    public boolean method_7337() {
        return creative;
    }

    public boolean method_68878() {
        return creative;
    }
}
