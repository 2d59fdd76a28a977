// Stand-in for Minecraft's InventoryMenu: the player's inventory menu, laid out as vanilla.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    /**
     * 0 craft result, 1-4 crafting grid, 5-8 armour (inventory 39 down to 36), 9-35 inventory 9-35,
     * 36-44 hotbar (inventory 0-8), 45 offhand (inventory 40).
     */
    public InventoryMenu(Inventory inventory) {
        super(0);
        addSlot(new Slot(new SimpleContainer(1), 0));
        SimpleContainer craftSlots = new SimpleContainer(4);
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(craftSlots, i));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(inventory, 39 - i));
        }
        for (int i = 9; i < 36; i++) {
            addSlot(new Slot(inventory, i));
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i));
        }
        addSlot(new Slot(inventory, 40));
    }
}
