/*
 * Shows the same three QuickDropConfig toggles and Done button, built through the
 * class_4185.method_46430 chain instead of a constructor. Each toggle lambda flips one flag on
 * QuickDropConfig.INSTANCE and relabels its button from the new value. The Done lambda and
 * method_25419 both save the config and, when field_22787 is non-null, pass parent to method_1507.
 * Rendering takes a class_332 argument and draws the title through it after the super call.
 */
package com.example.quickdrop;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Config screen for 1.21.11.
 */
public class QuickDropConfigScreen_v1_21_11 extends class_437 {
    /**
     * Handed back to method_1507 when either exit path runs.
     */
    private final class_437 parent;

    public QuickDropConfigScreen_v1_21_11(class_437 parent) {
        super(class_2561.method_43471("screen.quickdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // With field_22789 = 640 and field_22790 = 360, x is 320 - 100 = 220 and y is 60, so the
        // rows land at 84, 108, 132 and 170.
        int x = (this.field_22789 / 2) - 100;
        int y = this.field_22790 / 6;

        // method_46430 takes the label and the lambda, method_46434 sets x, y, width 200 and
        // height 20, and method_46431 produces the instance that method_37063 registers.
        this.method_37063(class_4185.method_46430(
            getModifierKeyButtonText(),
            button -> {
                QuickDropConfig.INSTANCE.useShift = !QuickDropConfig.INSTANCE.useShift;
                // Reads the flag again after the flip, so the new label matches the new value.
                button.method_25355(getModifierKeyButtonText());
            })
            .method_46434(x, y + 24, 200, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(
            getHotbarButtonText(),
            button -> {
                QuickDropConfig.INSTANCE.enableHotbarDrop = !QuickDropConfig.INSTANCE.enableHotbarDrop;
                button.method_25355(getHotbarButtonText());
            })
            .method_46434(x, y + 48, 200, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(
            getHotbarDoubleClickButtonText(),
            button -> {
                QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = !QuickDropConfig.INSTANCE.hotbarRequireDoubleClick;
                button.method_25355(getHotbarDoubleClickButtonText());
            })
            .method_46434(x, y + 72, 200, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.done"),
            button -> {
                QuickDropConfig.save();
                // A null field_22787 skips the method_1507 call, but the save above has already
                // run.
                if (this.field_22787 != null) this.field_22787.method_1507(parent);
            })
            .method_46434(x, y + 110, 200, 20)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The super call runs first, so the title text is drawn after it.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        // The colour is full ARGB here, so the alpha byte must be set, as in the 26.x screens.
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 6, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        QuickDropConfig.save();
        // Saves on this exit as well, so flag changes are not lost when the Done button is
        // bypassed.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    private class_2561 getModifierKeyButtonText() {
        class_2561 key = class_2561.method_43471(QuickDropConfig.INSTANCE.useShift ? "option.quickdrop.key.shift" : "option.quickdrop.key.ctrl");
        // The key name becomes the format argument of option.quickdrop.use_shift. For example,
        // useShift true yields that key filled with option.quickdrop.key.shift.
        return class_2561.method_43469("option.quickdrop.use_shift", key);
    }

    private class_2561 getHotbarButtonText() {
        class_2561 state = class_2561.method_43471(QuickDropConfig.INSTANCE.enableHotbarDrop ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return class_2561.method_43469("option.quickdrop.enable_hotbar_drop", state);
    }

    private class_2561 getHotbarDoubleClickButtonText() {
        class_2561 state = class_2561.method_43471(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return class_2561.method_43469("option.quickdrop.hotbar_double_click", state);
    }
}
