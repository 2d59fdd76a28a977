// Stand-in for Minecraft's Minecraft / MinecraftClient (class_310 in intermediary names).
package net.minecraft;

import java.util.List;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public final class_309 keyboard = new class_309();

    private class_310(boolean creative) {
        field_1724 = new class_746(this, creative);
        field_1761 = new class_636(field_1724);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Makes a new client (the new singleton): an empty inventory, hotbar 0 selected, no screen. */
    public static class_310 startGame(boolean creative) {
        instance = new class_310(creative);
        return instance;
    }

    /** The game version, e.g. 1.16.5; empty when unset. */
    public static String version() {
        return System.getProperty("fabric.gameVersion", "");
    }

    /** Sets the screen; a screen is initialised at 320 x 240. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 320, 240);
    }

    /** Opens the player's inventory: the creative screen in creative, else the survival one. */
    public void openInventory() {
        method_1507(field_1724.method_7337() ? new class_481(field_1724) : new class_490(field_1724));
    }

    /** One render pass of the current screen; returns the text drawn, in order. */
    public List<String> renderScreen() {
        if (field_1755 == null) return List.of();
        if (usesPoseStack()) {
            class_4587 poseStack = new class_4587();
            field_1755.method_25394(poseStack, 0, 0, 0f);
            return poseStack.drawn();
        }
        class_332 guiGraphics = new class_332();
        field_1755.method_25394(guiGraphics, 0, 0, 0f);
        return guiGraphics.drawn();
    }

    /** Before 1.20 screens render with a PoseStack; from 1.20 with GuiGraphics. */
    private static boolean usesPoseStack() {
        String[] parts = version().split("[.\\-+_ ]");
        try {
            return parts.length > 1 && Integer.parseInt(parts[0]) == 1 && Integer.parseInt(parts[1]) < 20;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The keyboard handler's own body (both class_309 forms): what vanilla does with a key. */
    public void handleKey(int key, int action) {
        if (action != 1) return;
        class_304 drop = field_1690.field_1869;
        if (field_1755 != null) {
            if (key == 256) {
                field_1755.method_25419();
            } else if (drop.matches(key) && field_1755 instanceof class_465<?> screen && screen.field_2787 != null) {
                class_1735 hovered = screen.field_2787;
                screen.slotClicked(hovered, hovered.field_7874, 0, class_1713.field_7795);
            }
        } else if (drop.matches(key)) {
            drop.click();
        }
    }

    /** Client tick: with no screen open, each queued drop-key click drops one item. */
    public void tick() {
        if (field_1755 != null || field_1724 == null) return;
        while (field_1690.field_1869.method_1436()) {
            field_1724.method_7290(false);
        }
    }
}
