/*
 * Intercepts the drop key pressed with the configured modifier (Shift or Control) and replaces the
 * game's own drop. In a container screen it throws the hovered slot's whole stack, and a second
 * press on the same slot within 350 ms throws every stack with the same item and display name.
 * With no screen open and hotbar dropping enabled, it does the same for the held stack: either all
 * matching stacks at once, or, in double-press mode, the held stack first and the rest on a quick
 * second press. The lastDrop fields carry the first press's time, item, name and slot to the
 * second press, and resetLastDrop clears them after each bulk drop and before each new first
 * press. Stacks that are unstackable or damageable are never thrown.
 */
package com.example.quickdrop.mixin.v26_1;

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

/**
 * Handles the modified drop key in container screens and for the hotbar.
 */
@Mixin(KeyboardHandler.class)
public class KeyboardHandlerMixin {

    /**
     * Time of the last single drop in milliseconds; a repeat press less than 350 ms later counts
     * as a double press. Zero means nothing is pending.
     */
    @Unique private long lastDropTime = 0;
    /**
     * Item and display name of the last single drop; bulk drops match stacks on both, so a renamed
     * stack of the same item is kept.
     */
    @Unique private Item lastDropItem = null;
    @Unique private String lastDropItemName = null;
    /**
     * Hovered slot of the last container drop, compared by identity, so the second press must land
     * on the same slot object.
     */
    @Unique private Slot lastDropSlot = null;
    /**
     * Index returned by dropSingleSlot, skipped by bulkDropFromInventory because that slot was
     * already thrown; -1 skips nothing.
     */
    @Unique private int lastDropInvSlotId = -1;
    /**
     * Inventory menu index (36 to 44) of the last hotbar drop, set and checked only by the
     * double-press hotbar path.
     */
    @Unique private int lastDropHotbarSlot = -1;

    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long windowPointer, int action, KeyEvent event, CallbackInfo ci) {
        // Only the initial press (GLFW_PRESS) counts, so releases and key repeats never
        // retrigger drops.
        if (action != GLFW.GLFW_PRESS) return;

        Minecraft client = Minecraft.getInstance();

        if (client.screen instanceof AbstractContainerScreen<?> containerScreen) {
            // Looking the raw key code up as a KEYSYM key gives a Key comparable by equals with
            // the drop binding's bound key.
            InputConstants.Key pressedKey = InputConstants.Type.KEYSYM.getOrCreate(event.key());
            InputConstants.Key dropKey = ((KeyMappingAccessor) client.options.keyDrop).getKey();

            if (pressedKey.equals(dropKey) && hasRequiredModifier(event.modifiers())) {
                AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
                Slot hoveredSlot = accessor.getHoveredSlot();

                // With nothing hovered the event is not cancelled, so the game handles the key as
                // usual.
                if (hoveredSlot == null) {
                    return;
                }

                // Cancelling at HEAD stops the rest of keyPress for this press, so the game's own
                // drop does not also run.
                ci.cancel();

                long currentTime = System.currentTimeMillis();

                // Example: first press at 1000 ms and second at 1200 ms on the same slot gives 200
                // < 350, so all matching stacks are thrown; a second press at 1400 ms would be a
                // fresh single drop. After the reset a third quick press starts over.
                if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && hoveredSlot == lastDropSlot) {
                    bulkDrop(client, containerScreen, lastDropItem, lastDropItemName);
                    resetLastDrop();
                    return;
                }

                // Any press that is not a double press drops the earlier record, even when the
                // hovered slot is empty or holds a protected stack.
                resetLastDrop();

                if (hoveredSlot.hasItem()) {
                    ItemStack stack = hoveredSlot.getItem();

                    if (isToolOrArmor(stack)) {
                        return;
                    }

                    Item itemToDrop = stack.getItem();
                    // Item and name are read before the throw, since the slot may be empty
                    // afterwards.
                    String nameToDrop = stack.getHoverName().getString();

                    int invSlotId = dropSingleSlot(client, containerScreen, hoveredSlot);

                    lastDropTime = currentTime;
                    lastDropItem = itemToDrop;
                    lastDropItemName = nameToDrop;
                    lastDropSlot = hoveredSlot;
                    lastDropInvSlotId = invSlotId;
                }
            }
        } else if (client.screen == null && client.player != null && client.gameMode != null && QuickDropConfig.INSTANCE.enableHotbarDrop) {
            InputConstants.Key pressedKey = InputConstants.Type.KEYSYM.getOrCreate(event.key());
            InputConstants.Key dropKey = ((KeyMappingAccessor) client.options.keyDrop).getKey();

            if (pressedKey.equals(dropKey) && hasRequiredModifier(event.modifiers())) {
                ci.cancel();
                // Empties any click count already queued on the drop binding so it is not
                // processed later as an ordinary drop.
                while (client.options.keyDrop.consumeClick()) {}

                ItemStack mainHandStack = client.player.getMainHandItem();
                boolean isHandEmpty = mainHandStack.isEmpty();

                int selectedSlotIndex = ((InventoryAccessor) client.player.getInventory()).getSelected();
                // Hotbar slots sit at 36 to 44 in the player's inventory menu; selected index 3
                // gives slot 39.
                int slotId = 36 + selectedSlotIndex;

                long currentTime = System.currentTimeMillis();

                // Double-press mode: the first press throws only the held stack, and a second
                // press within 350 ms on the same hotbar slot throws all matching stacks.
                if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                    if (currentTime - lastDropTime < 350
                            && lastDropItem != null
                            && lastDropItemName != null
                            && slotId == lastDropHotbarSlot) {
                        // lastDropInvSlotId is still -1 on this path, so no inventory slot is
                        // skipped.
                        bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                        resetLastDrop();
                        return;
                    }

                    resetLastDrop();

                    if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                        Item currentItem = mainHandStack.getItem();
                        String currentName = mainHandStack.getHoverName().getString();
                        dropInHandSingle(client, selectedSlotIndex, slotId);
                        lastDropTime = currentTime;
                        lastDropItem = currentItem;
                        lastDropItemName = currentName;
                        lastDropHotbarSlot = slotId;
                    }
                } else if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                    resetLastDrop();
                    bulkDropFromInventory(client, mainHandStack.getItem(), mainHandStack.getHoverName().getString());
                }
            }
        }
    }

    /**
     * Throws the whole stack in the hovered slot and returns the index to remember: the inventory
     * menu index in creative when the slot maps, -1 when it does not, and otherwise the slot's
     * index in the open menu.
     */
    @Unique
    private static int dropSingleSlot(Minecraft client, AbstractContainerScreen<?> screen, Slot hoveredSlot) {
        if (client.gameMode == null || client.player == null || hoveredSlot == null) {
            return -1;
        }

        // Copied because the slot is emptied before the stack is sent.
        ItemStack stack = hoveredSlot.getItem().copy();

        // In creative, the mapped inventory slot and the screen slot are cleared locally, the
        // server is told that inventory slot is empty, and the copy is sent with slot -1, which
        // the server treats as dropping that stack.
        if (client.player.isCreative() &&
                (screen instanceof CreativeModeInventoryScreen || screen instanceof InventoryScreen)) {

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
        }

        if (screen.getMenu() != null) {
            // THROW with button 1 throws the entire stack in the slot; button 0 would throw one
            // item.
            client.gameMode.handleContainerInput(
                screen.getMenu().containerId,
                hoveredSlot.index,
                1,
                ContainerInput.THROW,
                client.player
            );
        }

        return hoveredSlot.index;
    }

    /**
     * Throws the entire held stack. In creative it clears both the menu slot and the inventory's
     * selected entry, then sends the empty slot and a -1 drop of the copy; otherwise drop(true)
     * asks for a full-stack drop.
     */
    @Unique
    private static void dropInHandSingle(Minecraft client, int selectedSlotIndex, int slotId) {
        if (client.player == null || client.gameMode == null) {
            return;
        }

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

    /**
     * On the creative screen it uses the inventory route, then clears screen slots whose mapped
     * inventory slot is now empty so the screen shows the change. On other screens it throws every
     * matching stack in the open menu, container and player slots alike.
     */
    @Unique
    private void bulkDrop(Minecraft client, AbstractContainerScreen<?> containerScreen, Item targetItem, String targetName) {
        if (client.player == null || client.gameMode == null) return;

        if (containerScreen instanceof CreativeModeInventoryScreen) {
            bulkDropFromInventory(client, targetItem, targetName);

            for (Slot s : containerScreen.getMenu().slots) {
                Slot mapped = getInventorySlot(s, client);
                if (mapped != null && !mapped.hasItem()) {
                    s.set(ItemStack.EMPTY);
                }
            }
        } else {
            if (containerScreen.getMenu() == null) return;

            List<Slot> toDrop = new ArrayList<>();

            // Matches need the same Item, the same display name string and a stack that is not
            // protected.
            for (Slot slot : containerScreen.getMenu().slots) {
                if (slot.hasItem()) {
                    ItemStack stack = slot.getItem();
                    if (stack.getItem() == targetItem &&
                            stack.getHoverName().getString().equals(targetName) &&
                            !isToolOrArmor(stack)) {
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

    /**
     * Throws every matching stack in inventory menu slots 9 to 44, the main inventory and hotbar,
     * leaving crafting, armor and offhand slots alone.
     */
    @Unique
    private void bulkDropFromInventory(Minecraft client, Item targetItem, String targetName) {
        if (client.player == null || client.gameMode == null) return;

        List<Slot> toDrop = new ArrayList<>();

        for (Slot slot : client.player.inventoryMenu.slots) {
            // Skips the slot the first press already threw, so it is not thrown twice.
            if (slot.index >= 9 && slot.index <= 44 && slot.index != lastDropInvSlotId) {
                if (slot.hasItem()) {
                    ItemStack stack = slot.getItem();
                    if (stack.getItem() == targetItem &&
                            stack.getHoverName().getString().equals(targetName) &&
                            !isToolOrArmor(stack)) {
                        toDrop.add(slot);
                    }
                }
            }
        }

        for (Slot slot : toDrop) {
            // Each slot is emptied locally before its full-stack THROW is sent.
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
     * Maps a screen slot to the player's inventory menu slot, or returns null when neither rule
     * applies.
     */
    @Unique
    private static Slot getInventorySlot(Slot screenSlot, Minecraft client) {
        if (screenSlot == null || client.player == null) {
            return null;
        }

        // A slot wrapping another slot is resolved by reflection; the result is accepted only if
        // its index is within the inventory menu's slot count.
        Slot target = getTargetSlot(screenSlot);
        if (target != null && target.index >= 0 && target.index < client.player.inventoryMenu.slots.size()) {
            return target;
        }

        // Otherwise player hotbar slots 0 to 8 map to 36 to 44, e.g. container slot 4 gives menu
        // slot 40.
        if (screenSlot.container == client.player.getInventory()) {
            int cs = screenSlot.getContainerSlot();
            if (cs >= 0 && cs < 9) {
                return client.player.inventoryMenu.slots.get(36 + cs);
            }
        }

        return null;
    }

    /**
     * Walks the slot's class and its superclasses and returns the first non-null value of a
     * Slot-typed field; any reflection failure returns null.
     */
    @Unique
    private static Slot getTargetSlot(Slot slot) {
        if (slot == null) return null;

        try {
            Class<?> clazz = slot.getClass();

            while (clazz != null && clazz != Object.class) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (Slot.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object obj = field.get(slot);
                        if (obj instanceof Slot) {
                            return (Slot) obj;
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
        }
        return null;
    }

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
     * Treats a non-empty stack as protected when it cannot stack past one or has durability: a
     * stack with max size 1 returns true, a 64-stack without durability false, and an empty stack
     * false.
     */
    @Unique
    private boolean isToolOrArmor(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (stack.getMaxStackSize() <= 1) {
            return true;
        }

        if (stack.getMaxDamage() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Checks if the required modifier key is held alongside the drop key.
     * @param modifiers the modifier bitfield from KeyEvent.modifiers()
     * @return true if the correct modifier based on config is active
     */
    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        // Only the configured modifier's bit is tested and other bits are ignored, so Ctrl+Shift
        // passes with either setting.
        if (QuickDropConfig.INSTANCE.useShift) {
            return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        } else {
            return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        }
    }
}
