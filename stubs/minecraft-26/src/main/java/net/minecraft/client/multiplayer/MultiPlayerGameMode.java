// Stand-in for Minecraft's MultiPlayerGameMode: sends the player's actions to a server, which keeps its own
// copy of the player's inventory, throws from it and syncs the client.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final Inventory serverInventory = new Inventory();
    private final InventoryMenu serverMenu = new InventoryMenu(serverInventory);
    private final List<ItemStack> thrown = new ArrayList<>();

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Puts a copy of the stack in the inventory entry, on the server and on the client. */
    public void give(int inventoryIndex, ItemStack stack) {
        serverInventory.setItem(inventoryIndex, stack.copy());
        minecraft.player.getInventory().setItem(inventoryIndex, stack.copy());
    }

    /** Everything thrown so far, in order. */
    public List<ItemStack> thrown() {
        return List.copyOf(thrown);
    }

    /** A THROW click throws the slot's whole stack (button 1) or one item (button 0). */
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, Player player) {
        if (containerId != openMenuId() || slotId < 0 || slotId >= serverMenu.slots.size()) {
            return;
        }
        if (input == ContainerInput.THROW && (button == 0 || button == 1)) {
            ItemStack held = serverMenu.slots.get(slotId).getItem();
            ItemStack taken = held.split(button == 1 ? held.getCount() : 1);
            if (!taken.isEmpty()) {
                thrown.add(taken);
            }
        }
        syncSlot(slotId);
    }

    /** Slot -1 throws the stack; any other slot of the inventory menu is set to it. */
    public void handleCreativeModeItemAdd(ItemStack stack, int slotId) {
        if (slotId == -1) {
            if (!stack.isEmpty()) {
                thrown.add(stack.copy());
            }
        } else if (slotId >= 0 && slotId < serverMenu.slots.size()) {
            serverMenu.slots.get(slotId).set(stack.copy());
            syncSlot(slotId);
        }
    }

    /** The player's drop: the whole stack (all) or one item of the hotbar entry; true when something was thrown. */
    public boolean dropFromHotbar(int hotbarIndex, boolean all) {
        ItemStack held = serverInventory.getItem(hotbarIndex);
        ItemStack taken = held.split(all ? held.getCount() : 1);
        if (!taken.isEmpty()) {
            thrown.add(taken);
        }
        minecraft.player.getInventory().setItem(hotbarIndex, serverInventory.getItem(hotbarIndex).copy());
        return !taken.isEmpty();
    }

    private int openMenuId() {
        if (minecraft.screen instanceof AbstractContainerScreen<?> screen) {
            return screen.getMenu().containerId;
        }
        return minecraft.player.inventoryMenu.containerId;
    }

    private void syncSlot(int slotId) {
        Slot serverSlot = serverMenu.slots.get(slotId);
        minecraft.player.inventoryMenu.slots.get(slotId).set(serverSlot.getItem().copy());
    }
}
