// Stand-in for Minecraft's Screen (class_437 in intermediary names): a title, a size, widgets, and the hooks
// the client calls (set-up, render, key press, close).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;
    protected Font font;
    private final List<Object> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by the client when the screen is set: fields, a cleared widget list, then init(). */
    public final void setUp(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.font = minecraft.font;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** The buttons added, in order. */
    public List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        for (Object widget : widgets) {
            if (widget instanceof Button button) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    /** Draws every widget; the background draws nothing. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : buttons()) {
            button.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** A key press while the screen is open; Escape (256) closes it. True when handled. */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 256) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
