// Stand-in for Minecraft's start (net.minecraft.client.main.Main): one short example that plays the host's part.
// Run it with the Fabric stand-in's agent, -Dfabric.gameVersion=26.1 or 26.2, and the mod on the class path.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.ModMenu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's Main, which parses launch arguments and starts the game, this stub ignores
 * its arguments and runs a fixed script. It stocks the inventory, presses Q and Ctrl+Q over
 * hovered slots, opens the mod's config screen through ModMenu and presses its buttons. It then
 * drops an item with no screen open and prints the saved settings.
 */
public final class Main {
    private static final int KEY_Q = 81;
    private static final int MOD_CONTROL = 2;

    public static void main(String[] args) throws IOException {
        Minecraft client = Minecraft.startGame(false);
        Item stone = new Item("Stone", 64, 0);
        client.gameMode.give(0, new ItemStack(stone, 16));
        client.gameMode.give(12, new ItemStack(stone, 32));
        client.gameMode.give(20, new ItemStack(stone, 8));
        client.gameMode.give(21, new ItemStack(stone, 8).named("Keep"));
        client.gameMode.give(22, new ItemStack(new Item("Iron Pickaxe", 1, 250), 1));
        client.openInventory();
        AbstractContainerScreen<?> inventory = (AbstractContainerScreen<?>) client.screen;

        inventory.hover(36);
        press(client, MOD_CONTROL, "Ctrl+Q over hotbar 0");
        press(client, MOD_CONTROL, "Ctrl+Q again at once");
        inventory.hover(21);
        press(client, 0, "Q over \"Keep\"");
        System.out.println("Left: " + contents(client.player.getInventory()));

        Screen config = ModMenu.openConfigScreen();
        System.out.println("Config screen: " + config.getClass().getName());
        System.out.println("Drawn: " + client.renderScreen());
        // Turns hotbar drop on; a saved config from an earlier run may already have it on.
        if (config.buttons().get(1).getMessage().getString().endsWith("OFF")) config.buttons().get(1).press();
        System.out.println("After the hotbar toggle: " + client.renderScreen());
        config.buttons().get(3).press();
        System.out.println("Done returns to: " + client.screen.getClass().getSimpleName());

        client.setScreen(null);
        client.gameMode.give(0, new ItemStack(stone, 16));
        press(client, MOD_CONTROL, "Ctrl+Q with no screen");
        System.out.println("Left: " + contents(client.player.getInventory()));

        Path saved = FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties");
        System.out.println("Saved " + saved.getFileName() + ":");
        for (String line : Files.readAllLines(saved)) {
            if (!line.startsWith("#")) {
                System.out.println("  " + line);
            }
        }
    }

    private static void press(Minecraft client, int modifiers, String what) {
        int before = client.gameMode.thrown().size();
        client.keyboardHandler.press(KEY_Q, modifiers);
        List<ItemStack> thrown = client.gameMode.thrown();
        System.out.println(what + ": threw " + thrown.subList(before, thrown.size()));
    }

    private static List<String> contents(Inventory inventory) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) {
                entries.add(i + ": " + inventory.getItem(i));
            }
        }
        return entries;
    }
}
