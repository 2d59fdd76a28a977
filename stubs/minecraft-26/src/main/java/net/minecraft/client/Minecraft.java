// Stand-in for Minecraft's Minecraft (class_310 in intermediary names): the client, its screen, player,
// game mode, options and keyboard.
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public Screen screen;
    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public MultiPlayerGameMode gameMode;
    public LocalPlayer player;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Makes a new client (the one getInstance() returns from now on), its player in survival or creative, no screen. */
    public static Minecraft startGame(boolean creative) {
        Minecraft client = new Minecraft();
        client.gameMode = new MultiPlayerGameMode(client);
        client.player = new LocalPlayer(client, creative);
        instance = client;
        return client;
    }

    /** Sets the current screen; a screen is set up at 320 x 240 and its init runs. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.setUp(this, 320, 240);
        }
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    /** Opens the player's inventory: the creative one in creative. */
    public void openInventory() {
        setScreen(player.isCreative() ? new CreativeModeInventoryScreen(player) : new InventoryScreen(player));
    }

    /** With no screen open, each queued click of the drop key drops one item. */
    public void tick() {
        if (screen == null && player != null) {
            while (options.keyDrop.consumeClick()) {
                player.drop(false);
            }
        }
    }

    /** Renders the current screen and returns the text drawn, in order. */
    public List<String> renderScreen() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) {
            screen.extractRenderState(graphics, 0, 0, 0f);
        }
        return graphics.drawnText();
    }
}
