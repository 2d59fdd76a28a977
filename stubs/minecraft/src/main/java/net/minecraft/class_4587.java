// Stand-in for Minecraft's PoseStack / MatrixStack (class_4587 in intermediary names): the draw object before 1.20; records the text drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4587 {
    private final List<String> drawn = new ArrayList<>();

    void addText(String text) {
        drawn.add(text);
    }

    /** The text drawn so far, in order. */
    public List<String> drawn() {
        return List.copyOf(drawn);
    }
}
