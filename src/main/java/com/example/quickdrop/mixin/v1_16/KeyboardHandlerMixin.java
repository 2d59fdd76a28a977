/*
 * Intercepts key presses so that the drop key, with the configured modifier held, drops stacks by
 * this code's own rules instead of the vanilla handler's, both in a class_465 screen and, with no
 * screen open, from the hotbar. onKeyPress decides whether to act. It then routes a first press to
 * dropSingleSlot or dropInHandSingle, and a quick second press to bulkDrop or
 * bulkDropFromInventory. The lastDrop fields carry state between presses: a first press records
 * what it dropped, and a second press within 350 ms on the same slot uses that record to drop
 * every other matching stack. Stacks that isToolOrArmor flags are skipped by every drop path.
 */
package com.example.quickdrop.mixin.v1_16;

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
     * State of the last single drop, kept between presses to detect a double press. resetLastDrop
     * returns every field to its empty value of 0, null or -1.
     */
    @Unique
    private long lastDropTime = 0;
    @Unique
    private class_1792 lastDropItem = null;
    @Unique
    private String lastDropItemName = null;
    /**
     * The container path matches the second press by slot object identity, so only the same
     * class_1735 instance counts.
     */
    @Unique
    private class_1735 lastDropSlot = null;
    /**
     * Menu id of the inventory slot emptied by the first container press. bulkDropFromInventory
     * skips it so that slot is not clicked again.
     */
    @Unique
    private int lastDropInvSlotId = -1;
    /**
     * The hotbar path matches the second press by menu id, 36 to 44, instead of by slot object.
     */
    @Unique
    private int lastDropHotbarSlot = -1;

    @Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
    private void onKeyPress(long windowPointer, int key, int scanCode, int action, int modifiers, CallbackInfo ci) {
        // Only the initial press is handled; GLFW repeat and release events pass straight to the
        // vanilla handler.
        if (action != GLFW.GLFW_PRESS) return;

        class_310 client = class_310.method_1551();
        if (client.field_1755 instanceof class_465) {
            class_465<?> containerScreen = (class_465<?>) client.field_1755;

            // The raw key code is turned into a keyboard key so it can be compared with the drop
            // binding's key through equals.
            class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(key);
            class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();

            if (pressedKey.equals(dropKey) && hasRequiredModifier(modifiers)) {
                AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
                class_1735 hoveredSlot = accessor.getHoveredSlot();

                // Returning before the cancel leaves the press to vanilla handling when the cursor
                // is over no slot.
                if (hoveredSlot == null) {
                    return;
                }

                // From here on the press is cancelled, so a press on a tool, armor or empty slot
                // is swallowed and drops nothing.
                ci.cancel();
                long currentTime = System.currentTimeMillis();

                // A second press on the same slot within 350 ms drops every matching stack
                if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && hoveredSlot == lastDropSlot) {
                    // Example: a first press at 1000 ms and a second at 1300 ms give 300 < 350 and
                    // reach here. A second press at 1400 ms gives 400, so it falls through to a
                    // fresh single drop.
                    bulkDrop(client, containerScreen, lastDropItem, lastDropItemName);
                    resetLastDrop();
                    return;
                }

                // Any press that is not a valid second press starts over, so stale state from an
                // older press or another slot cannot trigger a bulk drop later.
                resetLastDrop();

                if (hoveredSlot.method_7681()) {
                    class_1799 stack = hoveredSlot.method_7677();

                    if (isToolOrArmor(stack)) {
                        return;
                    }

                    class_1792 itemToDrop = stack.method_7909();
                    String nameToDrop = stack.method_7964().getString();

                    // Only this slot's stack is dropped here; the returned id is kept so the later
                    // bulk drop skips that slot.
                    int invSlotId = dropSingleSlot(client, containerScreen, hoveredSlot);

                    lastDropTime = currentTime;
                    lastDropItem = itemToDrop;
                    lastDropItemName = nameToDrop;
                    lastDropSlot = hoveredSlot;
                    lastDropInvSlotId = invSlotId;
                }
            }
        }
        else if (client.field_1755 == null && client.field_1724 != null && client.field_1761 != null && QuickDropConfig.INSTANCE.enableHotbarDrop) {
            class_3675.class_306 pressedKey = class_3675.class_307.field_1668.method_1447(key);
            class_3675.class_306 dropKey = ((KeyMappingAccessor) client.field_1690.field_1869).getKey();

            if (pressedKey.equals(dropKey) && hasRequiredModifier(modifiers)) {
                ci.cancel();

                // Consume queued presses so the vanilla drop doesn't fire as well
                while (client.field_1690.field_1869.method_1436()) {
                }

                class_1799 mainHandStack = client.field_1724.method_6047();
                boolean isHandEmpty = mainHandStack.method_7960();

                // The selected index runs 0 to 8, so slotId ranges 36 to 44; index 2 gives 38.
                int selectedSlotIndex = ((InventoryAccessor) client.field_1724.field_7514).getSelected();
                // Hotbar slots start at id 36 in the player's inventory menu
                int slotId = 36 + selectedSlotIndex;
                long currentTime = System.currentTimeMillis();

                // With double press required, the first press drops only the held stack, and a
                // second press within 350 ms on the same hotbar slot drops all matching stacks.
                if (QuickDropConfig.INSTANCE.hotbarRequireDoubleClick) {
                    if (currentTime - lastDropTime < 350 && lastDropItem != null && lastDropItemName != null && slotId == lastDropHotbarSlot) {
                        // lastDropInvSlotId stays -1 on this path, because the first press reset
                        // it and never set it, so the scan skips no slot.
                        bulkDropFromInventory(client, lastDropItem, lastDropItemName);
                        resetLastDrop();
                        return;
                    }

                    resetLastDrop();

                    // An empty hand, or a tool or armor item, leaves the press cancelled with no
                    // drop and nothing recorded.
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
                else {
                    // Without double press, one press drops every matching stack at once.
                    // resetLastDrop first sets lastDropInvSlotId to -1, so the held slot (36 to
                    // 44) is included in the scan of 9 to 44.
                    if (!isHandEmpty && !isToolOrArmor(mainHandStack)) {
                        resetLastDrop();
                        bulkDropFromInventory(client, mainHandStack.method_7909(), mainHandStack.method_7964().getString());
                    }
                }
            }
        }
    }

    /**
     * Drops the hovered stack. Returns the player's menu id of the emptied slot in the creative
     * branch, the screen slot id in the other branch, and -1 when no id is known or a precondition
     * fails.
     */
    @Unique
    private static int dropSingleSlot(class_310 client, class_465<?> screen, class_1735 hoveredSlot) {
        if (client.field_1761 == null || client.field_1724 == null || hoveredSlot == null) return -1;

        // The copy is taken before the slots are emptied below, so the stack sent afterwards still
        // holds the items.
        class_1799 stack = hoveredSlot.method_7677().method_7972();

        // For a creative player in a class_481 or class_490 screen, both slots are cleared on the
        // client and the change is sent through method_2909 calls instead of a container click.
        if (client.field_1724.method_7337() && (screen instanceof class_481 || screen instanceof class_490)) {
            class_1735 invSlot = getInventorySlot(hoveredSlot, client);

            if (invSlot != null) {
                invSlot.method_7673(class_1799.field_8037);
                hoveredSlot.method_7673(class_1799.field_8037);

                client.field_1761.method_2909(class_1799.field_8037, invSlot.field_7874);
                client.field_1761.method_2909(stack, -1);

                return invSlot.field_7874;
            } else {
                // Without a mapped inventory slot, only the copy is sent and nothing is cleared;
                // returning -1 means the bulk scan skips no slot.
                client.field_1761.method_2909(stack, -1);
                return -1;
            }
        } else {
            // Other screens use a method_2906 click with button 1 and class_1713.field_7795 on the
            // screen's menu. The id is returned even when the menu is null and no click is made.
            if (screen.method_17577() != null) {
                client.field_1761.method_2906(screen.method_17577().field_7763, hoveredSlot.field_7874, 1, class_1713.field_7795, client.field_1724);
            }
            return hoveredSlot.field_7874;
        }
    }

    /**
     * Drops the selected hotbar stack; slotId must equal 36 plus selectedSlotIndex so that both
     * refer to the same item.
     */
    @Unique
    private static void dropInHandSingle(class_310 client, int selectedSlotIndex, int slotId) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        // For a creative player, the stack is cleared in both the menu slot and the inventory
        // entry, then a copy is sent with slot -1; any other player goes through
        // method_7290(true).
        if (client.field_1724.method_7337()) {
            class_1735 slot = client.field_1724.field_7498.field_7761.get(slotId);
            if (slot.method_7681()) {
                class_1799 stack = slot.method_7677().method_7972();
                slot.method_7673(class_1799.field_8037);
                client.field_1724.field_7514.method_5447(selectedSlotIndex, class_1799.field_8037);

                client.field_1761.method_2909(class_1799.field_8037, slotId);
                client.field_1761.method_2909(stack, -1);
            }
        } else {
            client.field_1724.method_7290(true);
        }
    }

    /**
     * Drops every stack whose item is identical to targetItem and whose displayed name equals
     * targetName, skipping tools and armor.
     */
    @Unique
    private void bulkDrop(class_310 client, class_465<?> containerScreen, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        // class_481 screens go through the player's own menu. Afterwards, each screen slot whose
        // mapped inventory slot now reports method_7681 false is set to field_8037, so the screen
        // matches.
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

            // Matching slots are collected before any click, so every test reads the stacks as
            // they were before the bulk drop began.
            List<class_1735> toDrop = new ArrayList<>();
            for (class_1735 slot : containerScreen.method_17577().field_7761) {
                if (slot.method_7681()) {
                    class_1799 stack = slot.method_7677();
                    if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName)) {
                        if (!isToolOrArmor(stack)) toDrop.add(slot);
                    }
                }
            }

            for (class_1735 slot : toDrop) {
                client.field_1761.method_2906(
                        containerScreen.method_17577().field_7763,
                        slot.field_7874,
                        1,
                        class_1713.field_7795,
                        client.field_1724
                );
            }
        }
    }

    /**
     * Scans the player's own menu and drops every stack matching by item and displayed name,
     * except tools, armor and the slot in lastDropInvSlotId.
     */
    @Unique
    private void bulkDropFromInventory(class_310 client, class_1792 targetItem, String targetName) {
        if (client.field_1724 == null || client.field_1761 == null) return;

        List<class_1735> toDrop = new ArrayList<>();
        for (class_1735 slot : client.field_1724.field_7498.field_7761) {
            // Ids below 9 are never touched. With lastDropInvSlotId at 40, for example, slots 9 to
            // 39 and 41 to 44 are scanned.
            if (slot.field_7874 >= 9 && slot.field_7874 <= 44) {

                if (slot.field_7874 == lastDropInvSlotId) continue;

                if (slot.method_7681()) {
                    class_1799 stack = slot.method_7677();
                    if (stack.method_7909() == targetItem && stack.method_7964().getString().equals(targetName)) {
                        if (!isToolOrArmor(stack)) toDrop.add(slot);
                    }
                }
            }
        }

        for (class_1735 slot : toDrop) {
            // Each slot is set to field_8037 on the client before its click is sent for the
            // player's menu.
            slot.method_7673(class_1799.field_8037);
            client.field_1761.method_2906(
                    client.field_1724.field_7498.field_7763, slot.field_7874, 1, class_1713.field_7795, client.field_1724
            );
        }
    }

    /**
     * Maps a screen slot to a slot of the player's own menu, or returns null when no mapping is
     * found.
     */
    @Unique
    private static class_1735 getInventorySlot(class_1735 screenSlot, class_310 client) {
        if (screenSlot == null || client.field_1724 == null) return null;
        class_1735 target = getTargetSlot(screenSlot);
        // A slot found by getTargetSlot is accepted only if its id is a valid index into the
        // player's menu slot list.
        if (target != null && target.field_7874 >= 0 && target.field_7874 < client.field_1724.field_7498.field_7761.size()) return target;
        // Fall back to mapping a player hotbar slot by its container index
        if (screenSlot.field_7871 == client.field_1724.field_7514) {
            try {
                int cs = -1;
                // Tries getContainerSlot, then the slot's index field field_7875, by reflection;
                // any failure falls through to null.
                try { cs = (Integer) screenSlot.getClass().getMethod("getContainerSlot").invoke(screenSlot); } catch (Exception e) { Field index = class_1735.class.getDeclaredField("field_7875"); index.setAccessible(true); cs = index.getInt(screenSlot); }
                // Container index 4, for example, maps to menu slot 40; any index outside 0 to 8
                // gives null.
                if (cs >= 0 && cs < 9) return client.field_1724.field_7498.field_7761.get(36 + cs);
            } catch (Exception e) {}
        }
        return null;
    }

    // Returns the first slot held in a field of the given slot, e.g. the slot a wrapper delegates to
    @Unique
    private static class_1735 getTargetSlot(class_1735 slot) {
        if (slot == null) return null;
        try {
            Class<?> clazz = slot.getClass();
            // Walks from the slot's own class up through its superclasses, so inherited fields
            // count. It stops at the first such field holding a non-null class_1735; a field
            // holding null is passed over, and any reflection error yields null.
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
        } catch (Exception e) {}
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
     * A stack counts as a tool or armor when method_7914 is at most 1 or method_7936 is above 0. A
     * stack with values 64 and 0 is droppable, and an empty stack returns false.
     */
    @Unique
    private boolean isToolOrArmor(class_1799 stack) {
        if (stack.method_7960()) return false;
        if (stack.method_7914() <= 1) return true;
        if (stack.method_7936() > 0) return true;
        return false;
    }

    /**
     * With useShift set, only the Shift bit counts, otherwise only the Control bit; modifiers
     * carrying both bits pass either way.
     */
    @Unique
    private static boolean hasRequiredModifier(int modifiers) {
        if (QuickDropConfig.INSTANCE.useShift) return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
        else return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
    }
}
