// Stand-in for Minecraft's LocalPlayer / ClientPlayerEntity (class_746 in intermediary names).
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client, boolean creative) {
        super(creative);
        this.client = client;
    }

    /** Drops the selected stack (all) or one item of it; true if anything was thrown. */
    public boolean method_7290(boolean all) {
        return client.field_1761.dropSelected(all);
    }
}
