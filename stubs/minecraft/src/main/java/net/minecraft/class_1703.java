// Stand-in for Minecraft's AbstractContainerMenu / ScreenHandler (class_1703 in intermediary names).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;

    protected class_1703(int containerId) {
        this.field_7763 = containerId;
    }

    /**
     * Unlike Minecraft's, tracks no stack copies per slot.
     */
    protected class_1735 addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }
}
