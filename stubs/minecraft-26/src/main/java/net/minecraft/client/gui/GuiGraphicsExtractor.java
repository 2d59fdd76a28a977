// Stand-in for Minecraft 26.x's GuiGraphicsExtractor: the draw object of a render pass; it records the text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        drawn.add(text.getString());
    }

    /** The text drawn so far, in order. */
    public List<String> drawnText() {
        return List.copyOf(drawn);
    }
}
