// Stand-in for Minecraft's Screen (class_437 in intermediary names).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** What the client does when it sets this screen. */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        buttons.clear();
        method_25426();
    }

    /** Init hook. */
    protected void method_25426() {
    }

    /** Render before 1.20: draws each widget's message. */
    public void method_25394(class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        for (class_4185 b : buttons) {
            method_27534(poseStack, field_22793, b.getMessage(), b.x + b.width / 2, b.y + (b.height - 8) / 2, 0xFFFFFF);
        }
    }

    /** Render from 1.20: draws each widget's message. */
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (class_4185 b : buttons) {
            guiGraphics.method_27534(field_22793, b.getMessage(), b.x + b.width / 2, b.y + (b.height - 8) / 2, 0xFFFFFFFF);
        }
    }

    /** Background; draws nothing here. */
    public void method_25420(class_4587 poseStack) {
    }

    /** Centered text before 1.20. */
    public void method_27534(class_4587 poseStack, class_327 font, class_2561 text, int x, int y, int color) {
        poseStack.addText(text.getString());
    }

    /** Close hook (Escape). */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Add button (1.16). */
    protected <T extends class_4185> T method_25411(T button) {
        buttons.add(button);
        return button;
    }

    /** Add widget (1.17 and later). */
    protected <T extends class_4185> T method_37063(T widget) {
        buttons.add(widget);
        return widget;
    }

    /** The widgets added since the last init, in order. */
    public List<class_4185> buttons() {
        return List.copyOf(buttons);
    }
}
