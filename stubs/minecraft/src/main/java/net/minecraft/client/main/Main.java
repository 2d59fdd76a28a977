// Stand-in for Minecraft's start (net.minecraft.client.main.Main): one short example doing the host's part.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

/**
 * Unlike Minecraft's Main, it ignores its arguments and launches no game, running one scripted
 * survival session instead: it fills inventory slots, presses Q and Ctrl+Q over hovered slots and
 * with no screen open, and turns on the hotbar toggle in the screen from ModMenu.openConfigScreen.
 * It prints each throw, what is left in the inventory, and the saved quickdrop.properties lines
 * that do not start with #.
 */
public class Main {
    private static final int KEY_Q = 81;
    private static final int MOD_CONTROL = 2;

    public static void main(String[] args) throws Exception {
        System.out.println("Minecraft " + class_310.version());
        class_310 mc = class_310.startGame(false);
        class_1792 stone = new class_1792("Stone", 64, 0);
        mc.field_1761.give(0, new class_1799(stone, 16));
        mc.field_1761.give(12, new class_1799(stone, 32));
        mc.field_1761.give(20, new class_1799(stone, 8));
        mc.field_1761.give(21, new class_1799(stone, 8).named("Keep"));
        mc.field_1761.give(22, new class_1799(new class_1792("Iron Pickaxe", 1, 250), 1));

        mc.openInventory();
        class_465<?> inventory = (class_465<?>) mc.field_1755;
        inventory.hover(36);
        press(mc, "Ctrl+Q over hotbar 0", MOD_CONTROL);
        press(mc, "Ctrl+Q again", MOD_CONTROL);
        inventory.hover(21);
        press(mc, "Q over slot 21", 0);
        left(mc);

        class_437 config = ModMenu.openConfigScreen();
        System.out.println("Config screen: " + (config == null ? null : config.getClass().getName()));
        System.out.println("Drawn: " + mc.renderScreen());
        // Turns hotbar drop on; a saved config from an earlier run may already have it on.
        if (config.buttons().get(1).getMessage().getString().endsWith("OFF")) config.buttons().get(1).press();
        System.out.println("After the hotbar toggle: " + mc.renderScreen());
        config.buttons().get(3).press();
        System.out.println("After Done: " + (mc.field_1755 == null ? null : mc.field_1755.getClass().getSimpleName()));

        mc.method_1507(null);
        mc.field_1761.give(0, new class_1799(stone, 20));
        mc.field_1761.give(30, new class_1799(stone, 5));
        press(mc, "Ctrl+Q in hand, no screen", MOD_CONTROL);
        press(mc, "Ctrl+Q again", MOD_CONTROL);
        left(mc);

        Path saved = FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties");
        System.out.println("Saved " + saved.getFileName() + ":");
        for (String line : Files.readAllLines(saved)) {
            if (!line.startsWith("#")) System.out.println("  " + line);
        }
    }

    private static void press(class_310 mc, String what, int modifiers) {
        int before = mc.field_1761.thrown().size();
        mc.keyboard.press(KEY_Q, modifiers);
        List<class_1799> thrown = mc.field_1761.thrown();
        System.out.println(what + ": threw " + thrown.subList(before, thrown.size()));
    }

    private static void left(class_310 mc) {
        StringBuilder out = new StringBuilder("Left:");
        for (int i = 0; i < mc.field_1724.field_7514.size(); i++) {
            class_1799 stack = mc.field_1724.field_7514.getItem(i);
            if (!stack.method_7960()) out.append(" [").append(i).append("] ").append(stack);
        }
        System.out.println(out);
    }
}
