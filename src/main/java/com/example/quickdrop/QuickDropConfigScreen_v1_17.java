/*
 * Gives the same three QuickDropConfig toggles and Done button as the 1.16 variant, but builds
 * text through class_2561.method_43471 and method_43469 and registers buttons through
 * method_37063. Each toggle lambda flips one flag on QuickDropConfig.INSTANCE and relabels its
 * button from the new value. Both the Done lambda and method_25419 save the config before handing
 * parent to method_1507 on field_22787. In method_25394 the title is drawn before the super call
 * rather than after it.
 */
package com.example.quickdrop;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

// 1.17.x - 1.19.x screen: addRenderableWidget + drawCenteredString present; GuiGraphics not yet introduced
public class QuickDropConfigScreen_v1_17 extends class_437 {
    /**
     * Returned to on both exit paths.
     */
    private final class_437 parent;

    public QuickDropConfigScreen_v1_17(class_437 parent) {
        super(class_2561.method_43471("screen.quickdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Integer division rounds the centre down. With field_22789 = 427, x is 213 - 100 = 113;
        // with field_22790 = 240, y is 40 and the rows sit at 64, 88, 112 and 150.
        int x = (this.field_22789 / 2) - 100;
        int y = this.field_22790 / 6;

        // use_shift toggle button
        this.method_37063(new class_4185(x, y + 24, 200, 20, getModifierKeyButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.useShift = !QuickDropConfig.INSTANCE.useShift;
            // Relabel after the flip so the text shows the new state; the helper reads the flag at
            // call time.
            button.method_25355(getModifierKeyButtonText());
        }));

        // enable_hotbar_drop toggle button
        this.method_37063(new class_4185(x, y + 48, 200, 20, getHotbarButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.enableHotbarDrop = !QuickDropConfig.INSTANCE.enableHotbarDrop;
            button.method_25355(getHotbarButtonText());
        }));

        // hotbar_double_click toggle button
        this.method_37063(new class_4185(x, y + 72, 200, 20, getHotbarDoubleClickButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = !QuickDropConfig.INSTANCE.hotbarRequireDoubleClick;
            button.method_25355(getHotbarDoubleClickButtonText());
        }));

        // Done button
        this.method_37063(new class_4185(x, y + 110, 200, 20, class_2561.method_43471("gui.done"), (button) -> {
            QuickDropConfig.save();
            // When field_22787 is null the config is still saved, but nothing is passed to
            // method_1507.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
        }));
    }

    @Override
    public void method_25394(class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        this.method_25420(poseStack);
        // Drawn before the super call here, the reverse of the 1.16 variant's order.
        this.method_27534(poseStack, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 6, 0xFFFFFF);
        super.method_25394(poseStack, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25419() {
        // This path saves too, so flags flipped before closing are persisted whichever exit is
        // taken.
        QuickDropConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private class_2561 getModifierKeyButtonText() {
        class_2561 keyNameComp = class_2561.method_43471(QuickDropConfig.INSTANCE.useShift ? "option.quickdrop.key.shift" : "option.quickdrop.key.ctrl");
        // method_43469 takes the nested key-name text as a trailing argument, with no explicit
        // Object array.
        return class_2561.method_43469("option.quickdrop.use_shift", keyNameComp);
    }

    private class_2561 getHotbarButtonText() {
        class_2561 stateComp = class_2561.method_43471(QuickDropConfig.INSTANCE.enableHotbarDrop ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return class_2561.method_43469("option.quickdrop.enable_hotbar_drop", stateComp);
    }

    private class_2561 getHotbarDoubleClickButtonText() {
        class_2561 stateComp = class_2561.method_43471(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return class_2561.method_43469("option.quickdrop.hotbar_double_click", stateComp);
    }
}
