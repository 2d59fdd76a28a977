/*
 * Drives a test game with key presses over hovered inventory slots and checks the list of stacks
 * that the game mode reports as thrown, for the 1.x families. QuickDropConfig.INSTANCE is static
 * and shared with the code under test, so @BeforeEach restores its defaults and starts a fresh
 * survival game. PACKAGE takes the mixin package and screen suffix from fabric.gameVersion, so the
 * run must use one of the four mapped versions.
 */
package com.example.quickdrop.game1x;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.quickdrop.QuickDropConfig;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs in each 1.x game version, through that version's mixin package and config screen.
 */
class QuickDropGameTest {
    private static final int Q = 81, ESCAPE = 256, SHIFT = 1, CTRL = 2;
    private static final class_1792 STONE = new class_1792("Stone", 64, 0);
    private static final class_1792 DIRT = new class_1792("Dirt", 64, 0);
    private static final class_1792 SWORD = new class_1792("Iron Sword", 1, 250);
    private static final String VERSION = System.getProperty("fabric.gameVersion");
    /**
     * One package serves several versions; for example, 1.18.2 runs against v1_17.
     */
    private static final String PACKAGE = Map.of("1.16.5", "v1_16", "1.18.2", "v1_17", "1.21.8", "v1_21_8", "1.21.11", "v1_21_11").get(VERSION);

    private class_310 client;

    @BeforeEach
    void startGame() {
        QuickDropConfig.INSTANCE.useShift = false;
        QuickDropConfig.INSTANCE.enableHotbarDrop = false;
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = true;
        client = class_310.startGame(false);
    }

    /**
     * Takes an inventory index, while pressOver takes a menu slot. Index 0 is later hovered as
     * slot 36 and index 1 as 37, while indices 12 and 22 keep their numbers.
     */
    private void give(int index, class_1792 item, int count) {
        client.field_1761.give(index, new class_1799(item, count));
    }

    private List<String> thrown() {
        return client.field_1761.thrown().stream().map(Object::toString).collect(Collectors.toList());
    }

    private void pressOver(int slotId, int modifiers) {
        ((class_465<?>) client.field_1755).hover(slotId);
        client.keyboard.press(Q, modifiers);
    }

    @Test
    void theVersionsMixinsApply() throws Exception {
        // An accessor mixin adds its interface to the target class, so isInstance holds only if
        // this version's package was applied to these objects.
        assertTrue(Class.forName("com.example.quickdrop.mixin." + PACKAGE + ".KeyMappingAccessor").isInstance(client.field_1690.field_1869));
        assertTrue(Class.forName("com.example.quickdrop.mixin." + PACKAGE + ".InventoryAccessor").isInstance(client.field_1724.method_31548()));
    }

    @Test
    void ctrlDropThrowsTheStackThenEveryMatchingOne() {
        give(0, STONE, 16);
        give(12, STONE, 32);
        give(20, STONE, 8);
        client.field_1761.give(21, new class_1799(STONE, 8).named("Keep"));
        give(22, SWORD, 1);
        give(1, DIRT, 10);
        client.openInventory();

        // The first Ctrl press over slot 36 throws its whole 16 Stone. The second press throws the
        // other plain Stone stacks, 32 and 8, but not the one named "Keep" and no Dirt.
        pressOver(36, CTRL);
        client.keyboard.press(Q, CTRL);
        assertEquals(List.of("16 Stone", "32 Stone", "8 Stone"), thrown());

        // A press with no modifier is vanilla and throws a single Dirt.
        pressOver(37, 0);
        assertEquals("1 Dirt", thrown().get(3));
        pressOver(22, CTRL);
        // The named stack, skipped in bulk, is still thrown whole when it is hovered itself.
        pressOver(21, CTRL);
        assertEquals(List.of("16 Stone", "32 Stone", "8 Stone", "1 Dirt", "8 Stone \"Keep\""), thrown());
    }

    @Test
    void theDoublePressRules() throws Exception {
        give(0, STONE, 16);
        give(1, STONE, 16);
        give(12, STONE, 32);
        client.openInventory();

        // Release and repeat are left alone, and so is an empty slot.
        ((class_465<?>) client.field_1755).hover(36);
        client.keyboard.key(Q, 0, CTRL);
        client.keyboard.key(Q, 2, CTRL);
        pressOver(9, CTRL);
        assertEquals(List.of(), thrown());

        // Another slot within the window, then the same slot past it, start over.
        pressOver(36, CTRL);
        pressOver(37, CTRL);
        Thread.sleep(700);
        pressOver(37, CTRL);
        // The presses over 36 and 37 each throw one 16 Stone. The late press over 37 finds the
        // slot empty and adds nothing.
        assertEquals(List.of("16 Stone", "16 Stone"), thrown());

        // With Shift chosen, Ctrl is plain vanilla.
        QuickDropConfig.INSTANCE.useShift = true;
        pressOver(12, CTRL);
        pressOver(12, SHIFT);
        // With Shift chosen, Ctrl over slot 12 throws one Stone, and Shift then throws the
        // remaining 31.
        assertEquals(List.of("16 Stone", "16 Stone", "1 Stone", "31 Stone"), thrown());
    }

    @Test
    void creativeThrowsThroughCreativePackets() {
        client = class_310.startGame(true);
        give(0, STONE, 16);
        give(12, STONE, 32);
        client.openInventory();

        pressOver(36, CTRL);
        client.keyboard.press(Q, CTRL);
        assertEquals(List.of("16 Stone", "32 Stone"), thrown());
        // Besides appearing in the thrown list, the stack must be gone from menu slot 12.
        assertTrue(client.field_1724.field_7498.field_7761.get(12).method_7677().method_7960());

        // In the survival inventory screen too, the hotbar slot is cleared as its stack is thrown.
        give(0, STONE, 16);
        client.method_1507(new class_490(client.field_1724));
        pressOver(36, CTRL);
        assertEquals(List.of("16 Stone", "32 Stone", "16 Stone"), thrown());
        assertTrue(client.field_1724.field_7498.field_7761.get(36).method_7677().method_7960());
    }

    @Test
    void hotbarDropIsOptInAndFollowsTheDoublePressSetting() {
        give(0, STONE, 16);
        give(12, STONE, 32);
        give(20, STONE, 8);
        // With hotbar drop off and no screen, Ctrl is vanilla: one Stone leaves index 0, which
        // keeps 15.
        client.keyboard.press(Q, CTRL);
        assertEquals(List.of("1 Stone"), thrown());

        QuickDropConfig.INSTANCE.enableHotbarDrop = true;
        client.keyboard.press(Q, CTRL);
        client.keyboard.press(Q, CTRL);
        // Once enabled, the first press throws the 15 left at index 0, and the second throws the
        // matching 32 and 8.
        assertEquals(List.of("1 Stone", "15 Stone", "32 Stone", "8 Stone"), thrown());

        // A screen drop left behind does not keep its slot out of one-press bulk drops.
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = false;
        give(0, DIRT, 5);
        client.openInventory();
        pressOver(36, CTRL);
        client.keyboard.press(ESCAPE, 0);
        give(0, DIRT, 5);
        give(30, DIRT, 7);
        // With double press off, one press throws both Dirt stacks. The list shows the 7 at index
        // 30 ahead of the refilled 5 at index 0, after the 5 thrown from the screen.
        client.keyboard.press(Q, CTRL);
        assertEquals(List.of("1 Stone", "15 Stone", "32 Stone", "8 Stone", "5 Dirt", "7 Dirt", "5 Dirt"), thrown());
    }

    @Test
    void theConfigScreenOpensFromModMenuTogglesAndSaves() throws Exception {
        client.openInventory();
        class_437 parent = client.field_1755;
        class_437 screen = (class_437) Class.forName("com.terraformersmc.modmenu.ModMenu").getMethod("openConfigScreen").invoke(null);
        assertEquals("com.example.quickdrop.QuickDropConfigScreen_" + PACKAGE, screen.getClass().getName());
        assertSame(screen, client.field_1755);
        // renderScreen returns the text on screen, and the defaults read Ctrl, OFF and ON.
        assertTrue(client.renderScreen().containsAll(List.of("Quick Drop Settings", "Modifier Key: Ctrl", "Hotbar Drop: OFF", "Hotbar Double Press: ON", "Done")));

        // Buttons are indexed in the order the screen adds them: 0 modifier, 1 hotbar drop, 2
        // double press, 3 Done.
        screen.buttons().get(0).press();
        assertTrue(QuickDropConfig.INSTANCE.useShift);
        assertEquals("Modifier Key: Shift", screen.buttons().get(0).getMessage().getString());
        screen.buttons().get(3).press();
        assertSame(parent, client.field_1755);
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties"));
        assertTrue(saved.contains("use_shift=true"), saved);

        Class.forName("com.terraformersmc.modmenu.ModMenu").getMethod("openConfigScreen").invoke(null);
        client.field_1755.buttons().get(1).press();
        // Escape closes without Done, and the file still has to hold the toggled flag, so closing
        // saves too.
        client.keyboard.press(ESCAPE, 0);
        assertSame(parent, client.field_1755);
        saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties"));
        assertTrue(saved.contains("enable_hotbar_drop=true"), saved);
    }
}
