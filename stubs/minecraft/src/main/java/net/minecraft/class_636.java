// Stand-in for Minecraft's MultiPlayerGameMode / ClientPlayerInteractionManager (class_636 in intermediary names),
// with the server's side: its own copy of the player's inventory, and what has been thrown.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_636 {
    private final class_746 player;
    private final class_1661 serverInventory = new class_1661();
    private final class_1723 serverMenu = new class_1723(serverInventory);
    private final List<class_1799> thrown = new ArrayList<>();

    public class_636(class_746 player) {
        this.player = player;
    }

    /** Puts a copy of the stack at the inventory index, on the server and on the client. */
    public void give(int inventoryIndex, class_1799 stack) {
        serverInventory.method_5447(inventoryIndex, stack.method_7972());
        player.field_7514.method_5447(inventoryIndex, stack.method_7972());
    }

    /** Everything thrown so far, in order. */
    public List<class_1799> thrown() {
        return List.copyOf(thrown);
    }

    /** Slot click. THROW: button 1 the whole stack, button 0 one item, from the server's slot. */
    public void method_2906(int containerId, int slotId, int button, class_1713 type, class_1657 player) {
        if (containerId != player.field_7498.field_7763) return;
        if (slotId < 0 || slotId >= serverMenu.field_7761.size()) return;
        if (type == class_1713.field_7795) {
            class_1735 slot = serverMenu.field_7761.get(slotId);
            class_1799 stack = slot.method_7677();
            class_1799 taken = stack.split(button == 1 ? stack.getCount() : 1);
            if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
            if (!taken.method_7960()) thrown.add(taken);
        }
        syncSlot(slotId);
    }

    /** Creative item add: slot -1 throws the stack, otherwise the inventory-menu slot is set to it. */
    public void method_2909(class_1799 stack, int slotId) {
        if (slotId == -1) {
            if (!stack.method_7960()) thrown.add(stack.method_7972());
            return;
        }
        if (slotId < 0 || slotId >= serverMenu.field_7761.size()) return;
        serverMenu.field_7761.get(slotId).method_7673(stack.method_7972());
        syncSlot(slotId);
    }

    /** The player's drop of the selected hotbar entry: the whole stack (all) or one item. */
    boolean dropSelected(boolean all) {
        int selected = player.field_7514.selected();
        class_1799 stack = serverInventory.getItem(selected);
        class_1799 taken = stack.split(all ? stack.getCount() : 1);
        if (stack.method_7960()) serverInventory.method_5447(selected, class_1799.field_8037);
        player.field_7514.method_5447(selected, serverInventory.getItem(selected).method_7972());
        if (taken.method_7960()) return false;
        thrown.add(taken);
        return true;
    }

    private void syncSlot(int slotId) {
        player.field_7498.field_7761.get(slotId).method_7673(serverMenu.field_7761.get(slotId).method_7677().method_7972());
    }
}
