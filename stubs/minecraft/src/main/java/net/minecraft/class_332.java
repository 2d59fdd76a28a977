// Stand-in for Minecraft's GuiGraphics / DrawContext from 1.20 (class_332 in intermediary names): records the text drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final List<String> drawn = new ArrayList<>();

    /** Centered text. The colour is ARGB, as from 1.21.6: text whose alpha byte is 0 is not drawn. */
    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        if ((color >>> 24) != 0) drawn.add(text.getString());
    }

    /** The text drawn so far, in order. */
    public List<String> drawn() {
        return List.copyOf(drawn);
    }
}
