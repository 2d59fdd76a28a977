/*
 * Intercepts raw key presses to add a modifier-held drop shortcut. In a container screen it throws
 * the whole hovered stack. A second press on the same slot within 350 ms throws every other stack
 * with the same item and display name. With no screen open it does the same for the held hotbar
 * stack, either on a double press or at once, depending on config. The lastDrop fields carry state
 * from one press to the next, and resetLastDrop clears them. Creative mode sends creative slot
 * updates instead of THROW container inputs.
 */
package com.example.quickdrop.mixin.v26_2;

import com.example.quickdrop.QuickDropConfig;
import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public class KeyboardHandlerMixin {
    /**
     * Milliseconds of the last single drop; 0 after a reset, so the 350 ms window can never match.
     */
    @Unique
    private long lastDropTime = 0;
    @Unique
    private Item lastDropItem = null;
    /**
     * Matching compares this name as well as the Item, so a renamed stack of the same item is not
     * grouped with plain ones.
     */
    @Unique
    private String lastDropItemName = null;
    /**
     * Compared by reference with the hovered slot, so the second press must land on the same Slot
     * object.
     */
    @Unique
    private Slot lastDropSlot = null;
    /**
     * In creative, the player-inventory-menu index of the stack already thrown, which
     * bulkDropFromInventory skips; -1 means nothing is skipped.
     */
    @Unique
    private int lastDropInvSlotId = -1;
    /**
     * Menu slot id (36 to 44) of the last hotbar drop, used only by the in-world double-press
     * check.
     */
    @Unique
    private int lastDropHotbarSlot = -1;

    /**
     * Runs before vanilla handling; cancelling here keeps vanilla from also acting on the press.
     */
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long windowPointer, int action, KeyEvent event, CallbackInfo ci) {
        // Key repeats and releases are ignored, so holding the key cannot trigger the double-press
        // path.
        if (action != GLFW.GLFW_PRESS) return;
        Minecraft client = Minecraft.getInstance();

        if (client.gui.screen() instanceof AbstractContainerScreen containerScreen) {
            // Compares against the drop mapping's bound key, so a rebound drop key still works;
            // modifiers are checked separately.
            InputConstants.Key pressedKey = InputConstants.Type.KEYSYM.getOrCreate(event.key());
            InputConstants.Key dropKey = ((KeyMappingAccessor) client.options.keyDrop).getKey();
            if (!pressedKey.equals(dropKey)) return;

            if (!hasRequiredModifier(event.modifiers())) return;

            AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
            Slot hoveredSlot = accessor.getHoveredSlot();
            if (hoveredSlot == null) return;

            // The press is consumed from here on, even if the slot turns out to be empty or a tool
            // and nothing is thrown.
            ci.cancel();

            // A second press on the same slot within 350 ms drops all matching stacks
            long currentTime = System.currentTimeMillis();
            // Example: a first press at t=1000 stores 1000; a press at 1300 over the same slot
            // gives 300 < 350 and bulk-drops using the stored item and name, since that slot is
            // now empty. A press at 1400 is treated as a new single drop.
            if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && hoveredSlot == lastDropSlot) {
                bulkDrop(client, containerScreen, lastDropItem, lastDropItemName);
                resetLastDrop();
                return;
            }

            // Cleared before the early returns below, so a press on an empty or tool slot also
            // cancels any pending double press.
            resetLastDrop();

            if (!hoveredSlot.hasItem()) return;
            ItemStack stack = hoveredSlot.getItem();
            if (isToolOrArmor(stack)) return;

            Item itemToDrop = stack.getItem();
            String nameToDrop = stack.getHoverName().getString();

            // Gives the inventory-menu index in creative (or -1), otherwise the hovered slot's
            // menu index.
            int invSlotId = dropSingleSlot(client, containerScreen, hoveredSlot);

            lastDropTime = currentTime;
            lastDropItem = itemToDrop;
            lastDropItemName = nameToDrop;
            lastDropSlot = hoveredSlot;
            lastDropInvSlotId = invSlotId;

        } else if (client.gui.screen() == null && client.player != null && client.gameMode != null) {
            if (!QuickDropConfig.INSTANCE.enableHotbarDrop) return;

            InputConstants.Key pressedKey = InputConstants.Type.KEYSYM.getOrCreate(event.key());
            InputConstants.Key dropKey = ((KeyMappingAccessor) client.options.keyDrop).getKey();
            if (!pressedKey.equals(dropKey)) return;

            if (!hasRequiredModifier(event.modifiers())) return;

            ci.cancel();
            // Drains clicks already queued on the drop mapping so they are not handled later as
            // ordinary drops.
            while (client.options.keyDrop.consumeClick()) {
            }

            ItemStack mainHandStack = client.player.getMainHandItem();
            boolean isHandEmpty = mainHandStack.isEmpty();
            int selectedSlotIndex = ((InventoryAccessor) client.player.getInventory()).getSelected();
            // Hotbar slots start at index 36 in the player's inventory menu
            int slotId = 36 + selectedSlotIndex;
            long currentTime = System.currentTimeMillis();

            if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                // The check uses the selected hotbar position, not the stack, so switching slots
                // between presses starts over.
                if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && slotId == lastDropHotbarSlot) {
                    bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                    resetLastDrop();
                    return;
                }

                resetLastDrop();

                if (isHandEmpty) return;
                if (isToolOrArmor(mainHandStack)) return;

                Item currentItem = mainHandStack.getItem();
                String currentName = mainHandStack.getHoverName().getString();

                dropInHandSingle(client, selectedSlotIndex, slotId);

                lastDropTime = currentTime;
                lastDropItem = currentItem;
                lastDropItemName = currentName;
                lastDropHotbarSlot = slotId;

            } else {
                // Without double press, one press throws every matching stack, the held one
                // included, because resetLastDrop leaves lastDropInvSlotId at -1.
                if (isHandEmpty) return;
                if (isToolOrArmor(mainHandStack)) return;

                resetLastDrop();
                bulkDropFromInventory(client, mainHandStack.getItem(), mainHandStack.getHoverName().getString());
            }
        }
    }

    /**
     * Tests only one modifier bit, so extra modifiers are allowed: Ctrl+Shift passes in either
     * setting.
     */
    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        if (QuickDropConfig.INSTANCE.useShift) {
            return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        } else {
            return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        }
    }

    /**
     * Throws the hovered stack and returns the index to exclude from a later bulk drop. In
     * creative inventory screens it clears the client slots, then sends an empty stack for the
     * inventory slot and the copied stack at slot -1, which the creative protocol treats as a
     * drop. The copy is taken first because the slots are emptied before it is sent.
     */
    @Unique
    private static int dropSingleSlot(Minecraft client, AbstractContainerScreen containerScreen, Slot hoveredSlot) {
        if (client.gameMode == null || client.player == null || hoveredSlot == null) return -1;

        ItemStack stack = hoveredSlot.getItem().copy();

        if (client.player.isCreative() && (containerScreen instanceof CreativeModeInventoryScreen || containerScreen instanceof InventoryScreen)) {
            Slot invSlot = getInventorySlot(hoveredSlot, client);
            if (invSlot != null) {
                invSlot.set(ItemStack.EMPTY);
                hoveredSlot.set(ItemStack.EMPTY);
                client.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, invSlot.index);
                client.gameMode.handleCreativeModeItemAdd(stack, -1);
                return invSlot.index;
            } else {
                client.gameMode.handleCreativeModeItemAdd(stack, -1);
                return -1;
            }
        } else {
            if (containerScreen.getMenu() != null) {
                // THROW with button 1 throws the whole stack rather than one item.
                client.gameMode.handleContainerInput(containerScreen.getMenu().containerId, hoveredSlot.index, 1, ContainerInput.THROW, client.player);
            }
            return hoveredSlot.index;
        }
    }

    /**
     * Creative clears both the menu slot and the inventory entry before sending the updates;
     * survival uses the player's full-stack drop.
     */
    @Unique
    private static void dropInHandSingle(Minecraft client, int selectedSlotIndex, int slotId) {
        if (client.player == null || client.gameMode == null) return;

        if (client.player.isCreative()) {
            Slot slot = client.player.inventoryMenu.slots.get(slotId);
            if (slot.hasItem()) {
                ItemStack stack = slot.getItem().copy();
                slot.set(ItemStack.EMPTY);
                client.player.getInventory().setItem(selectedSlotIndex, ItemStack.EMPTY);

                client.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, slotId);
                client.gameMode.handleCreativeModeItemAdd(stack, -1);
            }
        } else {
            client.player.drop(true);
        }
    }

    @Unique
    private void bulkDrop(Minecraft client, AbstractContainerScreen containerScreen, Item targetItem, String targetName) {
        if (client.player == null || client.gameMode == null) return;

        // The creative screen's slots are rebuilt from the player's inventory menu; after throwing
        // there, displayed slots whose mapped inventory slot is now empty are cleared to match.
        if (containerScreen instanceof CreativeModeInventoryScreen) {
            bulkDropFromInventory(client, targetItem, targetName);
            for (Slot s : containerScreen.getMenu().slots) {
                Slot mapped = getInventorySlot(s, client);
                if (mapped != null && !mapped.hasItem()) s.set(ItemStack.EMPTY);
            }
        } else {
            if (containerScreen.getMenu() == null) return;
            // Slots are collected first and thrown afterwards, so the throws never run while the
            // menu's slots are being scanned.
            List<Slot> toDrop = new ArrayList<>();
            for (Slot slot : containerScreen.getMenu().slots) {
                if (slot.hasItem()) {
                    ItemStack stack = slot.getItem();
                    if (stack.getItem() == targetItem && stack.getHoverName().getString().equals(targetName)) {
                        if (isToolOrArmor(stack)) continue;
                        toDrop.add(slot);
                    }
                }
            }
            for (Slot slot : toDrop) {
                client.gameMode.handleContainerInput(
                    containerScreen.getMenu().containerId,
                    slot.index,
                    1,
                    ContainerInput.THROW,
                    client.player
                );
            }
        }
    }

    @Unique
    private void bulkDropFromInventory(Minecraft client, Item targetItem, String targetName) {
        if (client.player == null || client.gameMode == null) return;
        List<Slot> toDrop = new ArrayList<>();
        for (Slot slot : client.player.inventoryMenu.slots) {
            // Range 9 to 44 covers the inventory menu up to the end of the hotbar (36 to 44);
            // anything outside it, and the slot thrown by the first press, is not scanned.
            if (slot.index >= 9 && slot.index <= 44 && slot.index != lastDropInvSlotId) {
                if (slot.hasItem()) {
                    ItemStack stack = slot.getItem();
                    if (stack.getItem() == targetItem && stack.getHoverName().getString().equals(targetName)) {
                        if (isToolOrArmor(stack)) continue;
                        toDrop.add(slot);
                    }
                }
            }
        }
        for (Slot slot : toDrop) {
            slot.set(ItemStack.EMPTY);
            client.gameMode.handleContainerInput(
                client.player.inventoryMenu.containerId,
                slot.index,
                1,
                ContainerInput.THROW,
                client.player
            );
        }
    }

    /**
     * Maps a screen slot to the player inventory menu. It first tries a slot wrapped inside it,
     * checking only that the index is in range. Failing that, a hotbar slot of the player's own
     * Inventory maps to 36 plus its container slot, e.g. container slot 4 gives 40. Anything else
     * gives null.
     */
    @Unique
    private static Slot getInventorySlot(Slot screenSlot, Minecraft client) {
        if (screenSlot == null || client.player == null) return null;
        Slot target = getTargetSlot(screenSlot);
        if (target != null && target.index >= 0 && target.index < client.player.inventoryMenu.slots.size())
            return target;
        if (screenSlot.container == client.player.getInventory()) {
            int cs = screenSlot.getContainerSlot();
            if (cs >= 0 && cs < 9)
                return client.player.inventoryMenu.slots.get(36 + cs);
        }
        return null;
    }

    /**
     * Looks for a wrapped Slot held in a field of the given slot (e.g. slot wrappers in
     * the creative screen) and returns it, or null if there is none.
     */
    @Unique
    private static Slot getTargetSlot(Slot slot) {
        if (slot == null) return null;
        try {
            // Walks from the concrete class up through its superclasses and returns the first
            // Slot-typed field holding a Slot; any reflection failure yields null.
            for (Class<?> clazz = slot.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (Slot.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object obj = field.get(slot);
                        if (obj instanceof Slot) return (Slot) obj;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Must clear every field together, or a stale slot id or hotbar id could match a later press.
     */
    @Unique
    private void resetLastDrop() {
        lastDropTime = 0;
        lastDropItem = null;
        lastDropItemName = null;
        lastDropSlot = null;
        lastDropInvSlotId = -1;
        lastDropHotbarSlot = -1;
    }

    /**
     * Treats any item with a max stack size of 1 or any damageable item as protected, so all
     * unstackable items are skipped, not only tools and armor; empty stacks are not protected.
     */
    @Unique
    private boolean isToolOrArmor(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.getMaxStackSize() <= 1) return true;
        if (stack.getMaxDamage() > 0) return true;
        return false;
    }
}
