// Stand-in for Minecraft's ItemStack (class_1799 in intermediary names).
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private String customName;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Gives the stack a custom name; returns this stack. */
    public class_1799 named(String customName) {
        this.customName = customName;
        return this;
    }

    public int getCount() {
        return count;
    }

    public class_1792 method_7909() {
        return item;
    }

    /** Hover name: the custom name if set, else the item's name. */
    public class_2561 method_7964() {
        if (customName != null) return class_2561.literal(customName);
        return class_2561.literal(item == null ? "Air" : item.getName());
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.customName = customName;
        return copy;
    }

    public int method_7914() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    public int method_7936() {
        return item == null ? 0 : item.getMaxDamage();
    }

    /** Takes up to amount items off this stack and returns them as a new stack. */
    public class_1799 split(int amount) {
        if (method_7960()) return field_8037;
        int taken = Math.min(amount, count);
        class_1799 part = method_7972();
        part.count = taken;
        count -= taken;
        return part;
    }

    @Override
    public String toString() {
        if (method_7960()) return "Empty";
        return count + " " + item.getName() + (customName == null ? "" : " \"" + customName + "\"");
    }
}
