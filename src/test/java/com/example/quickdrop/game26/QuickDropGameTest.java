/*
 * Makes the same checks as the 1.x game test, but against the 26.x families under mapped class
 * names: key presses over hovered slots, then the list of stacks the game mode reports as thrown.
 * Each test starts from default flags and a new survival game, because QuickDropConfig.INSTANCE is
 * static and several tests change it. PACKAGE picks the mixin package and screen class suffix from
 * fabric.gameVersion, which must be 26.1 or 26.2.
 */
package com.example.quickdrop.game26;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.quickdrop.QuickDropConfig;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs in each 26.x game version, through that version's mixin package and config screen.
 */
class QuickDropGameTest {
    private static final int Q = 81, ESCAPE = 256, SHIFT = 1, CTRL = 2;
    private static final Item STONE = new Item("Stone", 64, 0);
    private static final Item DIRT = new Item("Dirt", 64, 0);
    private static final Item SWORD = new Item("Iron Sword", 1, 250);
    private static final String VERSION = System.getProperty("fabric.gameVersion");
    private static final String PACKAGE = Map.of("26.1", "v26_1", "26.2", "v26_2").get(VERSION);

    private Minecraft client;

    @BeforeEach
    void startGame() {
        QuickDropConfig.INSTANCE.useShift = false;
        QuickDropConfig.INSTANCE.enableHotbarDrop = false;
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = true;
        client = Minecraft.startGame(false);
    }

    /**
     * The index is an inventory index; index 0 shows up as menu slot 36 and index 1 as 37.
     */
    private void give(int index, Item item, int count) {
        client.gameMode.give(index, new ItemStack(item, count));
    }

    private List<String> thrown() {
        return client.gameMode.thrown().stream().map(Object::toString).collect(Collectors.toList());
    }

    private void pressOver(int slotId, int modifiers) {
        ((AbstractContainerScreen<?>) client.screen).hover(slotId);
        client.keyboardHandler.press(Q, modifiers);
    }

    @Test
    void theVersionsMixinsApply() throws Exception {
        // The named accessor interfaces are present on these objects only if this version's mixins
        // were applied.
        assertTrue(Class.forName("com.example.quickdrop.mixin." + PACKAGE + ".KeyMappingAccessor").isInstance(client.options.keyDrop));
        assertTrue(Class.forName("com.example.quickdrop.mixin." + PACKAGE + ".InventoryAccessor").isInstance(client.player.getInventory()));
    }

    @Test
    void ctrlDropThrowsTheStackThenEveryMatchingOne() {
        give(0, STONE, 16);
        give(12, STONE, 32);
        give(20, STONE, 8);
        client.gameMode.give(21, new ItemStack(STONE, 8).named("Keep"));
        give(22, SWORD, 1);
        give(1, DIRT, 10);
        client.openInventory();

        // One Ctrl press throws the hovered 16 Stone. A second press then throws the other plain
        // Stone stacks, 32 and 8, leaving the "Keep" stack, the sword and the Dirt.
        pressOver(36, CTRL);
        client.keyboardHandler.press(Q, CTRL);
        assertEquals(List.of("16 Stone", "32 Stone", "8 Stone"), thrown());

        // Without a modifier, the press is vanilla and throws just one Dirt.
        pressOver(37, 0);
        assertEquals("1 Dirt", thrown().get(3));
        pressOver(22, CTRL);
        // Hovered itself, the named stack is thrown whole.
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
        ((AbstractContainerScreen<?>) client.screen).hover(36);
        client.keyboardHandler.key(Q, 0, CTRL);
        client.keyboardHandler.key(Q, 2, CTRL);
        pressOver(9, CTRL);
        assertEquals(List.of(), thrown());

        // Another slot within the window, then the same slot past it, start over.
        pressOver(36, CTRL);
        pressOver(37, CTRL);
        Thread.sleep(700);
        pressOver(37, CTRL);
        // Slots 36 and 37 each lose 16 Stone to a first press. After the wait, slot 37 is empty,
        // so its press adds nothing.
        assertEquals(List.of("16 Stone", "16 Stone"), thrown());

        // With Shift chosen, Ctrl is plain vanilla.
        QuickDropConfig.INSTANCE.useShift = true;
        pressOver(12, CTRL);
        pressOver(12, SHIFT);
        // Once useShift is set, Ctrl throws one Stone from slot 12 and Shift throws the other 31.
        assertEquals(List.of("16 Stone", "16 Stone", "1 Stone", "31 Stone"), thrown());
    }

    @Test
    void creativeThrowsThroughCreativePackets() {
        // Replaces the survival game from @BeforeEach with a creative one.
        client = Minecraft.startGame(true);
        give(0, STONE, 16);
        give(12, STONE, 32);
        client.openInventory();

        pressOver(36, CTRL);
        client.keyboardHandler.press(Q, CTRL);
        assertEquals(List.of("16 Stone", "32 Stone"), thrown());
        // The thrown list alone is not enough; menu slot 12 must also end up empty.
        assertTrue(client.player.inventoryMenu.slots.get(12).getItem().isEmpty());
    }

    @Test
    void hotbarDropIsOptInAndFollowsTheDoublePressSetting() {
        give(0, STONE, 16);
        give(12, STONE, 32);
        give(20, STONE, 8);
        // Hotbar drop is still off, so Ctrl with no screen throws one Stone, as vanilla does.
        client.keyboardHandler.press(Q, CTRL);
        assertEquals(List.of("1 Stone"), thrown());

        QuickDropConfig.INSTANCE.enableHotbarDrop = true;
        client.keyboardHandler.press(Q, CTRL);
        client.keyboardHandler.press(Q, CTRL);
        // After opting in, the first press throws the remaining 15 at index 0, and the next throws
        // the 32 and 8.
        assertEquals(List.of("1 Stone", "15 Stone", "32 Stone", "8 Stone"), thrown());

        // A screen drop left behind does not keep its slot out of one-press bulk drops.
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = false;
        give(0, DIRT, 5);
        client.openInventory();
        pressOver(36, CTRL);
        client.keyboardHandler.press(ESCAPE, 0);
        give(0, DIRT, 5);
        give(30, DIRT, 7);
        client.keyboardHandler.press(Q, CTRL);
        // The first 5 Dirt comes from the screen press. The single hotbar press then throws the 7
        // at index 30 and the refilled 5 at index 0.
        assertEquals(List.of("1 Stone", "15 Stone", "32 Stone", "8 Stone", "5 Dirt", "7 Dirt", "5 Dirt"), thrown());
    }

    @Test
    void theConfigScreenOpensFromModMenuTogglesAndSaves() throws Exception {
        client.openInventory();
        Screen parent = client.screen;
        Screen screen = (Screen) Class.forName("com.terraformersmc.modmenu.ModMenu").getMethod("openConfigScreen").invoke(null);
        assertEquals("com.example.quickdrop.QuickDropConfigScreen_" + PACKAGE, screen.getClass().getName());
        assertSame(screen, client.screen);
        // These strings are the defaults as shown: Ctrl, OFF and ON.
        assertTrue(client.renderScreen().containsAll(List.of("Quick Drop Settings", "Modifier Key: Ctrl", "Hotbar Drop: OFF", "Hotbar Double Press: ON", "Done")));

        // Index 0 is the modifier toggle and index 3 is Done, following the order the screen adds
        // its buttons.
        screen.buttons().get(0).press();
        assertTrue(QuickDropConfig.INSTANCE.useShift);
        assertEquals("Modifier Key: Shift", screen.buttons().get(0).getMessage().getString());
        screen.buttons().get(3).press();
        assertSame(parent, client.screen);
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties"));
        assertTrue(saved.contains("use_shift=true"), saved);

        Class.forName("com.terraformersmc.modmenu.ModMenu").getMethod("openConfigScreen").invoke(null);
        client.screen.buttons().get(1).press();
        // Closing with Escape must also save, since the toggle from button 1 has to reach the
        // file.
        client.keyboardHandler.press(ESCAPE, 0);
        assertSame(parent, client.screen);
        saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties"));
        assertTrue(saved.contains("enable_hotbar_drop=true"), saved);
    }
}
