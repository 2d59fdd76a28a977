// Stand-in for Minecraft's AbstractContainerScreen / HandledScreen (class_465 in intermediary names).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T menu;
    /** The slot under the mouse, or null. */
    protected class_1735 field_2787;

    protected class_465(T menu, class_2561 title) {
        super(title);
        this.menu = menu;
    }

    public T method_17577() {
        return menu;
    }

    /** Moves the mouse over the menu slot with that index; -1 over no slot. */
    public void hover(int slotId) {
        field_2787 = slotId == -1 ? null : menu.field_7761.get(slotId);
    }

    /** Slot click: sent through the game mode with the menu's container id. */
    public void slotClicked(class_1735 slot, int slotId, int button, class_1713 type) {
        field_22787.field_1761.method_2906(menu.field_7763, slotId, button, type, field_22787.field_1724);
    }
}
