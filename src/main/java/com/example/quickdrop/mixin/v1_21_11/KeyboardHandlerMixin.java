/*
 * Intercepts presses of the key bound to client.field_1690.field_1869 while the configured
 * modifier is held, and replaces the default handling with single and bulk slot actions. With a
 * class_465 screen open, a first press runs dropSingleSlot on the hovered slot and records its
 * item, display name and slot in the lastDrop fields. A second press on the same slot within 350
 * ms then runs bulkDrop on every slot holding that item and name. With no screen and
 * enableHotbarDrop on, the selected hotbar slot goes through the same pair logic, or is
 * bulk-handled at once when hotbarRequireDoubleClick is off.
 */
package com.example.quickdrop.mixin.v1_21_11;

import com.example.quickdrop.QuickDropConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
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
     * A lastDropTime of 0 makes the elapsed time huge, so no press can count as the second of a
     * pair.
     */
    @Unique private long lastDropTime = 0;
    @Unique private class_1792 lastDropItem = null;
    @Unique private String lastDropItemName = null;
    /**
     * Compared by reference, so the second press must land on the very same slot object as the
     * first.
     */
    @Unique private class_1735 lastDropSlot = null;
    /**
     * Skipped by bulkDropFromInventory; -1 never falls in its 9 to 44 range, so then nothing is
     * skipped.
     */
    @Unique private int lastDropInvSlotId = -1;
    /**
     * Holds 36 plus the selected index from the first hotbar press; a second hotbar press must
     * match it.
     */
    @Unique private int lastDropHotbarSlot = -1;

    /**
     * Returns that come before ci.cancel() let the original handler run; returns after it swallow
     * the press.
     */
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long windowPointer, int action, class_11908 event, CallbackInfo ci) {
        // Only GLFW_PRESS is handled; releases and repeats pass straight through.
        if (action != GLFW.GLFW_PRESS) return;
        class_310 client = class_310.method_1551();

        if (client.field_1755 instanceof class_465<?> containerScreen) {
            class_3675.class_306 pressed = class_3675.class_307.field_1668.method_1447(event.comp_4795());
            class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();
            if (pressed.equals(dropKey) && hasRequiredModifier(event.comp_4797())) {
                AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
                class_1735 hoveredSlot = accessor.getHoveredSlot();
                // With no hovered slot, the method returns before cancelling, so the key keeps its
                // default behaviour.
                if (hoveredSlot == null) return;
                // Cancelled before the empty and tool checks below, so a press on an empty slot or
                // a tool is still swallowed.
                ci.cancel();

                long currentTime = System.currentTimeMillis();
                // Example: a first press at t=1000 on slot S and a second at t=1300 on S gives 300
                // < 350, so bulkDrop runs; a second press at t=1400 gives 400 and starts a new
                // pair instead.
                if ((currentTime - lastDropTime) < 350 && lastDropItem != null && lastDropItemName != null && hoveredSlot == lastDropSlot) {
                    bulkDrop(client, containerScreen, lastDropItem, lastDropItemName);
                    // Cleared after the bulk action, so a third quick press starts a new pair
                    // rather than repeating the bulk action.
                    resetLastDrop();
                } else {
                    // Cleared before the checks, so a rejected press leaves no pending pair
                    // behind.
                    resetLastDrop();
                    if (!hoveredSlot.method_7681()) return;

                    class_1799 hoveredStack = hoveredSlot.method_7677();
                    if (isToolOrArmor(hoveredStack)) return;

                    class_1792 itemToDrop = hoveredStack.method_7909();
                    // Bulk matching needs both the item and this name, so stacks of the same item
                    // with a different display name are left alone.
                    String nameToDrop = hoveredStack.method_7964().getString();

                    // Kept so bulkDropFromInventory skips the slot this press already handled.
                    int invSlotId = dropSingleSlot(client, containerScreen, hoveredSlot);

                    lastDropTime = currentTime;
                    lastDropItem = itemToDrop;
                    lastDropItemName = nameToDrop;
                    lastDropSlot = hoveredSlot;
                    lastDropInvSlotId = invSlotId;
                }
            }
        } else if (client.field_1755 == null && client.field_1724 != null && client.field_1761 != null && QuickDropConfig.INSTANCE.enableHotbarDrop) {
            class_3675.class_306 pressed = class_3675.class_307.field_1668.method_1447(event.comp_4795());
            class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();
            if (pressed.equals(dropKey) && hasRequiredModifier(event.comp_4797())) {
                ci.cancel();
                while (client.field_1690.field_1869.method_1436()) {}

                class_1799 mainHandStack = client.field_1724.method_6047();
                boolean isHandEmpty = mainHandStack.method_7960();

                int selectedSlotIndex = ((InventoryAccessor) client.field_1724.method_31548()).getSelected();
                // Hotbar index 0 to 8 maps to slot ids 36 to 44 in field_7498.field_7761; for
                // example, selected index 2 gives 38.
                int slotId = 36 + selectedSlotIndex;
                long currentTime = System.currentTimeMillis();

                if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                    if ((currentTime - lastDropTime) < 350 && lastDropItem != null && lastDropItemName != null && slotId == lastDropHotbarSlot) {
                        bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                        resetLastDrop();
                    } else {
                        resetLastDrop();
                        // An empty hand or a tool ends the press here, but it has already been
                        // cancelled.
                        if (isHandEmpty || isToolOrArmor(mainHandStack)) return;

                        class_1792 currentItem = mainHandStack.method_7909();
                        String currentName = mainHandStack.method_7964().getString();

                        dropInHandSingle(client, selectedSlotIndex, slotId);

                        lastDropTime = currentTime;
                        lastDropItem = currentItem;
                        lastDropItemName = currentName;
                        lastDropHotbarSlot = slotId;
                    }
                } else {
                    // The checks run before the reset, and the reset sets lastDropInvSlotId to -1,
                    // so the bulk pass skips no slot, including the hand slot.
                    if (isHandEmpty || isToolOrArmor(mainHandStack)) return;
                    resetLastDrop();
                    bulkDropFromInventory(client, mainHandStack.method_7909(), mainHandStack.method_7964().getString());
                }
            }
        }
    }

    /**
     * Returns the player-menu slot id when the method_68878 branch maps one, -1 when it cannot map
     * one, and otherwise the hovered slot's own index, even if no click was sent.
     */
    @Unique
    private static int dropSingleSlot(class_310 client, class_465<?> screen, class_1735 hoveredSlot) {
        if (client.field_1761 == null || client.field_1724 == null || hoveredSlot == null) return -1;

        // Copied first because the slot may be cleared below, before the stack is sent.
        class_1799 stack = hoveredSlot.method_7677().method_7972();

        // On this branch both the mapped and the hovered slot are cleared locally, then
        // method_2909 sends an empty stack for the mapped id and the copied stack with -1.
        if (client.field_1724.method_68878() && (screen instanceof class_481 || screen instanceof class_490)) {
            class_1735 invSlot = getInventorySlot(hoveredSlot, client);
            if (invSlot != null) {
                invSlot.method_7673(class_1799.field_8037);
                hoveredSlot.method_7673(class_1799.field_8037);
                client.field_1761.method_2909(class_1799.field_8037, invSlot.field_7874);
                client.field_1761.method_2909(stack, -1);
                return invSlot.field_7874;
            } else {
                // Without a mapped slot, only the copy is sent; the hovered slot is not cleared,
                // and -1 means bulk later skips nothing.
                client.field_1761.method_2909(stack, -1);
                return -1;
            }
        } else if (screen.method_17577() != null) {
            // Sends a click of type class_1713.field_7795 with button 1 for the hovered index,
            // using the screen's field_7763.
            client.field_1761.method_2906(screen.method_17577().field_7763, hoveredSlot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
        return hoveredSlot.field_7874;
    }

    @Unique
    private static void dropInHandSingle(class_310 client, int selectedSlotIndex, int slotId) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        if (client.field_1724.method_68878()) {
            // Needs field_7761 to hold at least slotId + 1 entries, or get throws.
            class_1735 slot = client.field_1724.field_7498.field_7761.get(slotId);
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677().method_7972();
                slot.method_7673(class_1799.field_8037);
                client.field_1724.method_31548().method_5447(selectedSlotIndex, class_1799.field_8037);
                client.field_1761.method_2909(class_1799.field_8037, slotId);
                client.field_1761.method_2909(stack, -1);
            }
        } else {
            client.field_1724.method_7290(true);
        }
    }

    @Unique
    private void bulkDrop(class_310 client, class_465<?> containerScreen, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        if (containerScreen instanceof class_481) {
            bulkDropFromInventory(client, targetItem, targetName);

            for (class_1735 s : containerScreen.method_17577().field_7761) {
                class_1735 mapped = getInventorySlot(s, client);
                if (mapped != null && !mapped.method_7681()) {
                    s.method_7673(class_1799.field_8037);
                }
            }
        } else {
            if (containerScreen.method_17577() == null) return;
            // Matching slots are collected before any click is sent, so each slot is judged by its
            // contents before the clicks.
            List<class_1735> toDrop = new ArrayList<>();
            for (class_1735 slot : containerScreen.method_17577().field_7761) {
                if (slot.method_7681()) {
                    class_1799 stack = slot.method_7677();
                    if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName) && !isToolOrArmor(stack)) {
                        toDrop.add(slot);
                    }
                }
            }
            for (class_1735 slot : toDrop) {
                client.field_1761.method_2906(containerScreen.method_17577().field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
            }
        }
    }

    @Unique
    private void bulkDropFromInventory(class_310 client, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        List<class_1735> toDrop = new ArrayList<>();
        for (class_1735 slot : client.field_1724.field_7498.field_7761) {
            if (slot.field_7874 >= 9 && slot.field_7874 <= 44) {
                if (slot.field_7874 == lastDropInvSlotId) continue; // Skip the single dropped item
                if (slot.method_7681()) {
                    class_1799 stack = slot.method_7677();
                    if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName) && !isToolOrArmor(stack)) {
                        toDrop.add(slot);
                    }
                }
            }
        }
        for (class_1735 slot : toDrop) {
            // Each slot is cleared locally before its click of type field_7795 is sent with
            // field_7498's field_7763.
            slot.method_7673(class_1799.field_8037);
            client.field_1761.method_2906(client.field_1724.field_7498.field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
    }

    @Unique
    private static class_1735 getInventorySlot(class_1735 screenSlot, class_310 client) {
        if (screenSlot == null || client.field_1724 == null) return null;
        class_1735 target = getTargetSlot(screenSlot);
        if (target != null && target.field_7874 >= 0 && target.field_7874 < client.field_1724.field_7498.field_7761.size()) {
            return target;
        }
        if (screenSlot.field_7871 == client.field_1724.method_31548()) {
            int cs = screenSlot.method_34266();
            if (cs >= 0 && cs < 9) return client.field_1724.field_7498.field_7761.get(36 + cs);
        }
        return null;
    }

    @Unique
    private static class_1735 getTargetSlot(class_1735 slot) {
        if (slot == null) return null;

        try {
            Class<?> clazz = slot.getClass();
            while (clazz != null && clazz != Object.class) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (class_1735.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Object obj = field.get(slot);
                        if (obj instanceof class_1735) {
                            return (class_1735) obj;
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            return null;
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

    @Unique
    private boolean isToolOrArmor(class_1799 stack) {
        // An empty stack never counts, so callers check emptiness separately.
        if (stack.method_7960()) return false;
        // A non-empty stack counts when method_7914() is at most 1 or method_7936() is positive;
        // callers skip such stacks.
        if (stack.method_7914() <= 1) return true;
        if (stack.method_7936() > 0) return true;
        return false;
    }

    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        // The check is on a single bit, so extra modifiers are allowed; for example, Ctrl+Shift
        // passes in either mode.
        return QuickDropConfig.INSTANCE.useShift ? (modifiers & GLFW.GLFW_MOD_SHIFT) != 0 : (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
    }
}
