/*
 * Intercepts key presses at the head of class_309.method_1466 and replaces the default handling
 * with its own drops. It acts only when the pressed key equals the key stored in
 * client.field_1690.field_1869 and the configured Shift or Control modifier is held. With a
 * class_465 screen open it acts on the slot from getHoveredSlot; with no screen open it acts on
 * the selected hotbar slot, gated by QuickDropConfig. A first press drops one slot and records it
 * in the @Unique lastDrop fields. A second press on the same slot within 350 ms uses those fields
 * to drop every stack with the same item and display name, skipping stacks that isToolOrArmor
 * flags.
 */
package com.example.quickdrop.mixin.v1_17;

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
     * Memory of the last single drop, shared by both branches; lastDropSlot and lastDropInvSlotId
     * are set only by the screen branch, lastDropHotbarSlot only by the hotbar branch.
     */
    @Unique private long lastDropTime = 0;
    @Unique private class_1792 lastDropItem = null;
    @Unique private String lastDropItemName = null;
    @Unique private class_1735 lastDropSlot = null;
    @Unique private int lastDropInvSlotId = -1;
    @Unique private int lastDropHotbarSlot = -1;

    /**
     * Runs before method_1466's own body; a return before ci.cancel() lets that body run, while
     * any return after it stops the press there.
     */
    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long windowPointer, int key, int scanCode, int action, int modifiers, CallbackInfo ci) {
        // Only a press counts; any other action value is left to vanilla.
        if (action != GLFW.GLFW_PRESS) return;

        class_310 client = class_310.method_1551();

        if (client.field_1755 instanceof class_465) {
            class_465<?> containerScreen = (class_465<?>) client.field_1755;

            // The raw key code is converted with method_1447 so it can be compared by equals with
            // the class_306 value read through KeyMappingAccessor.
            class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(key);
            class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();

            if (!pressedKey.equals(dropKey)) return;
            if (!hasRequiredModifier(modifiers)) return;

            AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
            class_1735 hoveredSlot = accessor.getHoveredSlot();

            // With no slot from getHoveredSlot the method returns before cancelling, so the press
            // reaches method_1466 unchanged.
            if (hoveredSlot == null) return;

            ci.cancel();

            // Example: a single drop at 1000 ms stores lastDropTime 1000; a press at 1300 gives
            // 300 < 350 and bulk-drops, a press at 1400 gives 400 and drops singly again.
            long currentTime = System.currentTimeMillis();

            // A second press on the same slot within 350 ms drops every matching stack
            if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && hoveredSlot == lastDropSlot) {
                // hoveredSlot == lastDropSlot compares object identity, so the second press must
                // be on the very slot instance recorded by the first.
                bulkDrop(client, containerScreen, lastDropItem, lastDropItemName);
                // Clearing after a bulk drop makes a third quick press start a new single drop
                // rather than repeat the bulk one.
                resetLastDrop();
            } else {
                resetLastDrop();

                if (hoveredSlot.method_7681()) {
                    class_1799 stack = hoveredSlot.method_7677();
                    // The press is already cancelled, so a flagged stack is neither dropped nor
                    // passed on to method_1466.
                    if (isToolOrArmor(stack)) return;

                    // Item and name are read before dropSingleSlot, which may set the slot to
                    // class_1799.field_8037.
                    class_1792 itemToDrop = stack.method_7909();
                    String nameToDrop = stack.method_7964().getString();
                    int invSlotId = dropSingleSlot(client, containerScreen, hoveredSlot);

                    lastDropTime = currentTime;
                    lastDropItem = itemToDrop;
                    lastDropItemName = nameToDrop;
                    lastDropSlot = hoveredSlot;
                    // The returned id is stored so bulkDropFromInventory skips this slot later; -1
                    // skips nothing.
                    lastDropInvSlotId = invSlotId;
                }
            }

        } else if (client.field_1755 == null && client.field_1724 != null && client.field_1761 != null) {
            // Reached only with field_1755 null and both field_1724 and field_1761 present.
            if (!QuickDropConfig.INSTANCE.enableHotbarDrop) return;

            class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(key);
            class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();

            if (!pressedKey.equals(dropKey)) return;
            if (!hasRequiredModifier(modifiers)) return;

            ci.cancel();

            // Consume pending drop key presses so vanilla does not also drop
            while (client.field_1690.field_1869.method_1436()) {}

            class_1799 mainHandStack = client.field_1724.method_6047();
            boolean isHandEmpty = mainHandStack.method_7960();

            int selectedSlotIndex = ((InventoryAccessor) client.field_1724.method_31548()).getSelected();
            // Example: selected index 0 gives slot 36 and index 8 gives 44.
            int slotId = 36 + selectedSlotIndex;

            long currentTime = System.currentTimeMillis();

            // In this mode the first press drops from the hand and records slotId; a second press
            // within 350 ms on the same slotId bulk-drops.
            if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && slotId == lastDropHotbarSlot) {
                    bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                    resetLastDrop();
                } else {
                    resetLastDrop();
                    // An empty hand or a flagged stack records nothing, so the next press cannot
                    // count as a second press.
                    if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                        class_1792 currentItem = mainHandStack.method_7909();
                        String currentName = mainHandStack.method_7964().getString();

                        dropInHandSingle(client, selectedSlotIndex, slotId);

                        lastDropTime = currentTime;
                        lastDropItem = currentItem;
                        lastDropItemName = currentName;
                        lastDropHotbarSlot = slotId;
                    }
                }
            } else {
                // Each press bulk-drops at once; resetLastDrop runs first, so lastDropInvSlotId is
                // -1 and the held slot is included.
                if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                    resetLastDrop();
                    bulkDropFromInventory(client, mainHandStack.method_7909(), mainHandStack.method_7964().getString());
                }
            }
        }
    }

    /**
     * Tests a single GLFW modifier bit chosen by config; other bits are ignored, so modifiers
     * holding both Shift and Control pass in either mode.
     */
    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        if (QuickDropConfig.INSTANCE.useShift) {
            return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        } else {
            return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        }
    }

    @Unique
    private void bulkDrop(class_310 client, class_465<?> containerScreen, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        if (containerScreen instanceof class_481) {
            bulkDropFromInventory(client, targetItem, targetName);

            // Clear creative screen slots whose backing inventory slot is now empty
            for (class_1735 s : containerScreen.method_17577().field_7761) {
                // Slots that getInventorySlot cannot map come back null and are left unchanged.
                class_1735 mapped = getInventorySlot(s, client);
                if (mapped != null && !mapped.method_7681()) {
                    s.method_7673(class_1799.field_8037);
                }
            }
            return;
        }

        if (containerScreen.method_17577() == null) return;

        // Matching slots are collected first, so each is clicked once and chosen from the contents
        // as they were before any click was sent.
        List<class_1735> toDrop = new ArrayList<>();
        for (class_1735 slot : containerScreen.method_17577().field_7761) {
            if (!slot.method_7681()) continue;

            class_1799 stack = slot.method_7677();
            // A match needs the same item object (==) and an equal display name string, so a
            // renamed stack of the same item is not dropped.
            if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName)) {
                if (!isToolOrArmor(stack)) {
                    toDrop.add(slot);
                }
            }
        }

        for (class_1735 slot : toDrop) {
            client.field_1761.method_2906(containerScreen.method_17577().field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
    }

    /**
     * Always works on field_1724.field_7498 regardless of the open screen, so it serves both the
     * class_481 path and the hotbar branch.
     */
    @Unique
    private void bulkDropFromInventory(class_310 client, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        List<class_1735> toDrop = new ArrayList<>();

        for (class_1735 slot : client.field_1724.field_7498.field_7761) {
            // Main inventory and hotbar slots only
            if (slot.field_7874 < 9 || slot.field_7874 > 44) continue;

            if (slot.field_7874 == lastDropInvSlotId) continue;

            if (!slot.method_7681()) continue;

            class_1799 stack = slot.method_7677();
            if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName)) {
                if (!isToolOrArmor(stack)) toDrop.add(slot);
            }
        }

        for (class_1735 slot : toDrop) {
            // The slot is set to class_1799.field_8037 locally before its click is sent.
            slot.method_7673(class_1799.field_8037);

            client.field_1761.method_2906(client.field_1724.field_7498.field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724);
        }
    }

    @Unique
    private static int dropSingleSlot(class_310 client, class_465<?> screen, class_1735 hoveredSlot) {
        if (client.field_1761 == null || client.field_1724 == null || hoveredSlot == null) return -1;

        // A copy is taken because the slot may be cleared below while the copy is still sent with
        // slot -1.
        class_1799 stack = hoveredSlot.method_7677().method_7972();

        // When method_7337 holds on a class_481 or class_490 screen, drops go through method_2909:
        // first the mapped slot is cleared, then the copy is sent with slot -1.
        if (client.field_1724.method_7337() && (screen instanceof class_481 || screen instanceof class_490)) {
            class_1735 invSlot = getInventorySlot(hoveredSlot, client);

            if (invSlot != null) {
                invSlot.method_7673(class_1799.field_8037);
                hoveredSlot.method_7673(class_1799.field_8037);

                client.field_1761.method_2909(class_1799.field_8037, invSlot.field_7874);
                client.field_1761.method_2909(stack, -1);
                return invSlot.field_7874;
            } else {
                // With no mapped slot, only the copy is sent and the hovered slot keeps its stack
                // locally.
                client.field_1761.method_2909(stack, -1);
                return -1;
            }
        } else {
            if (screen.method_17577() != null) {
                client.field_1761.method_2906(screen.method_17577().field_7763, hoveredSlot.field_7874, 1, class_1713.field_7795, client.field_1724);
            }
            // The id is returned even when method_17577 is null and no click was sent.
            return hoveredSlot.field_7874;
        }
    }

    @Unique
    private static void dropInHandSingle(class_310 client, int selectedSlotIndex, int slotId) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        // When method_7337 holds, the stack is copied and cleared in both the menu slot and
        // inventory index selectedSlotIndex before the method_2909 calls; otherwise
        // method_7290(true) is used.
        if (client.field_1724.method_7337()) {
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
    private static class_1735 getInventorySlot(class_1735 screenSlot, class_310 client) {
        if (screenSlot == null || client.field_1724 == null) return null;

        class_1735 target = getTargetSlot(screenSlot);
        if (target != null && target.field_7874 >= 0 && target.field_7874 < client.field_1724.field_7498.field_7761.size()) {
            return target;
        }

        // Hotbar slots map to player screen slots 36..44
        if (screenSlot.field_7871 == client.field_1724.method_31548()) {
            // Example: method_34266 returning 2 maps to slot 38; 9 or more gives null.
            int cs = screenSlot.method_34266();
            if (cs >= 0 && cs < 9) {
                return client.field_1724.field_7498.field_7761.get(36 + cs);
            }
        }
        return null;
    }

    /** Finds a wrapped slot by reflecting over slot-typed fields of the given slot's class hierarchy. */
    @Unique
    private static class_1735 getTargetSlot(class_1735 slot) {
        if (slot == null) return null;
        try {
            Class<?> clazz = slot.getClass();
            // Subclass fields are searched before superclass fields, null values are skipped, and
            // any reflective exception or a hierarchy with no slot-typed field yields null.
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
        } catch (Exception e) { return null; }
        return null;
    }

    @Unique
    private void resetLastDrop() {
        // lastDropTime 0 and null lastDropItem make the next press fail every double-press test.
        lastDropTime = 0;
        lastDropItem = null;
        lastDropItemName = null;
        lastDropSlot = null;
        lastDropInvSlotId = -1;
        lastDropHotbarSlot = -1;
    }

    @Unique
    private boolean isToolOrArmor(class_1799 stack) {
        // Empty stacks are never flagged; for example, a stack with method_7914 of 64 and
        // method_7936 of 0 can be dropped, but one with method_7914 of 1 cannot.
        if (stack.method_7960()) return false;
        if (stack.method_7914() <= 1) return true;
        if (stack.method_7936() > 0) return true;
        return false;
    }
}
