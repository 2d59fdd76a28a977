/*
 * Intercepts key presses so that the drop key, held with the configured modifier, drops items in
 * one of two places: from the hovered slot of an open container screen, or from the selected
 * hotbar slot when no screen is open. A first press drops one stack and records its item, display
 * name, slot and time in the instance fields. A second press on the same slot within 350 ms then
 * drops every other stack with the same item and name. When the player's method_7337 is true,
 * slots are cleared locally and pushed with method_2909; otherwise drops go through method_2906
 * slot clicks.
 */
package com.example.quickdrop.mixin.v1_21_8;

import com.example.quickdrop.QuickDropConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_309;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public class KeyboardHandlerMixin {
    
    /**
     * These fields carry state from one key press to the next on this handler instance. A time of
     * 0, null values and -1 indexes mean no first press is pending.
     */
    @Unique
    private long lastDropTime = 0;
    @Unique
    private class_1792 lastDropItem = null;
    @Unique
    private String lastDropItemName = null;
    @Unique
    private class_1735 lastDropSlot = null;
    /**
     * Index in the player's menu of the slot already dropped by the first press;
     * bulkDropFromInventory skips it.
     */
    @Unique
    private int lastDropInvSlotId = -1;
    @Unique
    private int lastDropHotbarSlot = -1;

    /**
     * Runs at the start of the handler, so ci.cancel() stops the rest of method_1466 from running.
     */
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true) // obfuscated method for keyPress
    private void onKeyPress(long windowPointer, int key, int scanCode, int action, int modifiers, CallbackInfo ci) {
        // Key repeats and releases are ignored, so holding the key never counts as a double press.
        if (action != GLFW.GLFW_PRESS) return; // Only on press
        
        class_310 client = class_310.method_1551();
        if (!(client.field_1755 instanceof class_465<?> containerScreen)) {
            // Only with no screen open and both the player and field_1761 present does the hotbar
            // path run; other non-container screens are left alone.
            if (client.field_1755 == null && client.field_1724 != null && client.field_1761 != null) {
                if (!QuickDropConfig.INSTANCE.enableHotbarDrop) return;
                class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(key);
                class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();
                // Turns the raw GLFW key code into a key object and compares it with the key bound
                // to the drop mapping.
                if (!pressedKey.equals(dropKey)) return;
                if (!hasRequiredModifier(modifiers)) return;
                // Cancelling comes only after every check passes, so other keys and unmodified
                // presses keep their default handling.
                ci.cancel();
                
                // Calls method_1436 until it returns false, so no queued press of the drop mapping
                // is left after this handler has dealt with it.
                while (client.field_1690.field_1869.method_1436()) {}
                
                class_1799 mainHandStack = client.field_1724.method_6047();
                boolean isHandEmpty = mainHandStack.method_7960();
                int selectedSlotIndex = ((InventoryAccessor) client.field_1724.method_31548()).getSelected();
                // Hotbar entries sit at menu slots 36 to 44, so selected index 2 gives slotId 38.
                int slotId = 36 + selectedSlotIndex;
                
                long currentTime = System.currentTimeMillis();
                if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                    // For example, a first drop at 1000 ms and a press at 1300 ms gives 300 < 350.
                    // This counts as a double press, but only if it lands on the same hotbar slot.
                    if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null) {
                        if (slotId == lastDropHotbarSlot) {
                            bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                            resetLastDrop();
                            return;
                        }
                    }
                    
                    // Clearing first drops any state left by the container path, such as
                    // lastDropSlot, before a new first press is recorded.
                    resetLastDrop();
                    // Empty hands and tools or armor drop nothing and set up no double press.
                    if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                        class_1792 currentItem = mainHandStack.method_7909();
                        String currentName = mainHandStack.method_7964().getString();
                        dropInHandSingle(client, selectedSlotIndex, slotId);
                        lastDropTime = currentTime;
                        lastDropItem = currentItem;
                        lastDropItemName = currentName;
                        lastDropHotbarSlot = slotId;
                    }
                } else {
                    // Without double-press mode, one press drops every matching stack, the held
                    // one included. lastDropInvSlotId is -1 after the reset, so no slot is
                    // skipped.
                    if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                        resetLastDrop();
                        bulkDropFromInventory(client, mainHandStack.method_7909(), mainHandStack.method_7964().getString());
                    }
                }
                return;
            }
            return;
        }
        
        class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(key);
        class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();
        
        if (pressedKey.equals(dropKey)) {
            if (!hasRequiredModifier(modifiers)) return;

            AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
            class_1735 hoveredSlot = accessor.getHoveredSlot();

            // With no hovered slot the press is not cancelled, and the default behaviour runs.
            if (hoveredSlot != null) {
                ci.cancel(); // Cancel default drop logic
                
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null) {
                    // The slot object is compared by identity, so the second press must hover the
                    // very same slot.
                    if (hoveredSlot == lastDropSlot) {
                        bulkDrop(client, containerScreen, lastDropItem, lastDropItemName);
                        resetLastDrop();
                        return;
                    }
                }
                
                // Reset if too slow or new item
                resetLastDrop();
                
                if (hoveredSlot.method_7681()) {
                    class_1799 stack = hoveredSlot.method_7677();
                    // Tools and armor return after the reset, so nothing is dropped or recorded.
                    if (isToolOrArmor(stack)) return;
                    class_1792 itemToDrop = stack.method_7909();
                    // Item and name are read before the drop, because the drop may empty the slot.
                    String nameToDrop = stack.method_7964().getString();
                    
                    int invSlotId = dropSingleSlot(client, containerScreen, hoveredSlot);
                    lastDropTime = currentTime;
                    lastDropItem = itemToDrop;
                    lastDropItemName = nameToDrop;
                    lastDropSlot = hoveredSlot;
                    lastDropInvSlotId = invSlotId;
                }
            }
        }
    }
    
    @Unique
    private static int dropSingleSlot(class_310 client, class_465<?> screen, class_1735 hoveredSlot) {
        // Returns -1 when nothing was dropped through a known inventory slot.
        if (client.field_1761 == null || client.field_1724 == null || hoveredSlot == null) return -1;

        // The copy is taken before any slot is cleared; it is the stack sent out at index -1.
        class_1799 stackToDrop = hoveredSlot.method_7677().method_7972();

        // For class_481 and class_490 screens, the hovered slot is mapped to the player's own menu
        // slot. Both are then emptied locally and on the server side with method_2909.
        if (client.field_1724.method_7337() && (screen instanceof class_481 || screen instanceof class_490)) {
            class_1735 invSlot = getInventorySlot(hoveredSlot, client);
            if (invSlot != null) {
                invSlot.method_7673(class_1799.field_8037);
                hoveredSlot.method_7673(class_1799.field_8037);
                client.field_1761.method_2909(class_1799.field_8037, invSlot.field_7874);
                client.field_1761.method_2909(stackToDrop, -1);
                return invSlot.field_7874;
            } else {
                client.field_1761.method_2909(stackToDrop, -1);
                return -1;
            }
        } else {
            // Otherwise drop the hovered slot through a slot click on the menu
            if (screen.method_17577() != null) {
                // Clicks the hovered slot with button 1 and click type field_7795 on the screen's
                // menu.
                client.field_1761.method_2906(screen.method_17577().field_7763, hoveredSlot.field_7874, 1, class_1713.field_7795, client.field_1724);
            }
            // The hovered slot's index is returned even when the menu is null and no click was
            // sent.
            return hoveredSlot.field_7874;
        }
    }

    @Unique
    private static void dropInHandSingle(class_310 client, int selectedSlotIndex, int slotId) {
        if (client.field_1724 == null || client.field_1761 == null) return;
        // The slot is read straight from the menu's slot list at slotId, so its list position must
        // match the index passed to method_2909.
        if (client.field_1724.method_7337()) {
            class_1735 slot = client.field_1724.field_7498.field_7761.get(slotId);
            if (slot.method_7681()) {
                class_1799 stackToDrop = slot.method_7677().method_7972();
                slot.method_7673(class_1799.field_8037);
                client.field_1724.method_31548().method_5447(selectedSlotIndex, class_1799.field_8037);
                client.field_1761.method_2909(class_1799.field_8037, slotId);
                client.field_1761.method_2909(stackToDrop, -1);
            }
        } else {
            // In the other case, method_7290(true) handles the held stack.
            client.field_1724.method_7290(true);
        }
    }

    @Unique
    private void bulkDrop(class_310 client, class_465<?> containerScreen, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;
        
        // For class_481, the drop runs on the player's own menu. Screen slots whose mapped
        // inventory slot is now empty are then cleared, so the screen's copies match.
        if (containerScreen instanceof class_481) {
            bulkDropFromInventory(client, targetItem, targetName);
            for (class_1735 s : containerScreen.method_17577().field_7761) {
                class_1735 mapped = getInventorySlot(s, client);
                if (mapped != null && !mapped.method_7681()) s.method_7673(class_1799.field_8037);
            }
            return;
        }

        if (containerScreen.method_17577() == null) return;
        // Matching slots are gathered before any click, so each match is judged on the state
        // before the drops.
        List<class_1735> toDrop = new ArrayList<>();
        for (class_1735 slot : containerScreen.method_17577().field_7761) {
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677();
                // A match needs the same item object and an equal display name, so renamed stacks
                // of the same item are kept.
                if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName)) {
                    if (!isToolOrArmor(stack)) toDrop.add(slot);
                }
            }
        }
        for (class_1735 slot : toDrop) {
            client.field_1761.method_2906(containerScreen.method_17577().field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
    }

    @Unique
    private void bulkDropFromInventory(class_310 client, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;
        List<class_1735> toDrop = new ArrayList<>();
        for (class_1735 slot : client.field_1724.field_7498.field_7761) {
            // Only menu indexes 9 to 44 are scanned, the range holding the hotbar entries at 36 to
            // 44. The slot dropped by the first press is skipped.
            if (slot.field_7874 >= 9 && slot.field_7874 <= 44 && slot.field_7874 != lastDropInvSlotId && slot.method_7681()) {
                class_1799 stack = slot.method_7677();
                if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName)) {
                    if (!isToolOrArmor(stack)) toDrop.add(slot);
                }
            }
        }
        for (class_1735 slot : toDrop) {
            // Each slot is emptied locally before its click is sent on the player's own menu.
            slot.method_7673(class_1799.field_8037);
            client.field_1761.method_2906(client.field_1724.field_7498.field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
    }

    @Unique
    private static class_1735 getInventorySlot(class_1735 screenSlot, class_310 client) {
        if (screenSlot == null || client.field_1724 == null) return null;
        class_1735 targetSlot = getTargetSlot(screenSlot);
        // A wrapped slot is used only if its index fits inside the player's menu slot list.
        if (targetSlot != null && targetSlot.field_7874 >= 0 && targetSlot.field_7874 < client.field_1724.field_7498.field_7761.size()) return targetSlot;
        if (screenSlot.field_7871 == client.field_1724.method_31548()) {
            int cs = screenSlot.method_34266();
            // A slot backed by the player's inventory with method_34266 between 0 and 8 maps to
            // menu slot 36 plus that value; for example, 4 maps to 40.
            if (cs >= 0 && cs < 9) return client.field_1724.field_7498.field_7761.get(36 + cs);
        }
        return null;
    }

    @Unique
    private static class_1735 getTargetSlot(class_1735 slot) {
        if (slot == null) return null;
        try {
            // Look for a wrapped slot held in any Slot-typed field of the class hierarchy
            Class<?> clazz = slot.getClass();
            // Walks from the slot's class up to, but not including, Object. It returns the first
            // non-null value of any field typed as class_1735.
            while (clazz != null && clazz != Object.class) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (class_1735.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object obj = field.get(slot);
                        if (obj instanceof class_1735) return (class_1735) obj;
                    }
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception ignored) {}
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

    @Unique
    private boolean isToolOrArmor(class_1799 stack) {
        // An empty stack is never treated as a tool or armor.
        if (stack.method_7960()) return false;
        // A stack whose method_7914 is at most 1, or whose method_7936 is positive, counts as a
        // tool or armor and is never dropped here.
        if (stack.method_7914() <= 1) return true;
        if (stack.method_7936() > 0) return true;
        return false;
    }

    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        // The useShift setting picks which bit must be set. For example, Shift+Control passes
        // under either setting, while Shift alone passes only when useShift is true.
        if (QuickDropConfig.INSTANCE.useShift) return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
    }
}
