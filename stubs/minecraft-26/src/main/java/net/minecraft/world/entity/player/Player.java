// Stand-in for Minecraft's Player: an inventory, its inventory menu and the creative flag.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    private final boolean creative;

    public Player(boolean creative) {
        this.creative = creative;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The stack in the selected hotbar entry. */
    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selectedHotbar());
    }

    public boolean isCreative() {
        return creative;
    }
}
