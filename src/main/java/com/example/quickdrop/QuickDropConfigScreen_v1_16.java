/*
 * Extends class_437 to show three toggle buttons for the useShift, enableHotbarDrop and
 * hotbarRequireDoubleClick flags of QuickDropConfig.INSTANCE, plus a Done button. method_25426
 * lays them out and registers them through method_25411. Each toggle lambda flips one flag and
 * then relabels itself through the matching text helper. Flag changes stay in memory until the
 * Done lambda or method_25419 calls QuickDropConfig.save(); both then hand parent to method_1507
 * on field_22787.
 */
package com.example.quickdrop;

import net.minecraft.class_2561;
import net.minecraft.class_2588;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;

// 1.16.x screen: no GuiGraphics (uses poseStack), addButton (not addRenderableWidget), TranslatableComponent
public class QuickDropConfigScreen_v1_16 extends class_437 {
    /**
     * Kept only so that both exit paths can pass it back to method_1507.
     */
    private final class_437 parent;

    public QuickDropConfigScreen_v1_16(class_437 parent) {
        super(new class_2588("screen.quickdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The buttons form a 200-wide centred column. With field_22789 = 320 and field_22790 =
        // 240, x is 160 - 100 = 60 and y is 40, so the rows sit at y 64, 88, 112 and 150.
        int x = (this.field_22789 / 2) - 100;
        int y = this.field_22790 / 6;

        // use_shift toggle button
        this.method_25411(new class_4185(x, y + 24, 200, 20, getModifierKeyButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.useShift = !QuickDropConfig.INSTANCE.useShift;
            // The label is rebuilt after the flip because the helper reads
            // QuickDropConfig.INSTANCE at call time; rebuilding it first would show the old state.
            button.method_25355(getModifierKeyButtonText());
        }));

        // enable_hotbar_drop toggle button
        this.method_25411(new class_4185(x, y + 48, 200, 20, getHotbarButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.enableHotbarDrop = !QuickDropConfig.INSTANCE.enableHotbarDrop;
            button.method_25355(getHotbarButtonText());
        }));

        // hotbar_double_click toggle button
        this.method_25411(new class_4185(x, y + 72, 200, 20, getHotbarDoubleClickButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = !QuickDropConfig.INSTANCE.hotbarRequireDoubleClick;
            button.method_25355(getHotbarDoubleClickButtonText());
        }));

        // Done button
        this.method_25411(new class_4185(x, y + 110, 200, 20, new class_2588("gui.done"), (button) -> {
            QuickDropConfig.save();
            // When field_22787 is null the config is still saved, but no method_1507 call happens.
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
        }));
    }

    @Override
    public void method_25394(class_4587 poseStack, int mouseX, int mouseY, float partialTick) {
        this.method_25420(poseStack);
        super.method_25394(poseStack, mouseX, mouseY, partialTick);
        // The title is drawn after the super call, at the same base y the layout uses, with colour
        // 0xFFFFFF.
        this.method_27534(poseStack, this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 6, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        QuickDropConfig.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private class_2561 getModifierKeyButtonText() {
        // The key name is nested as the format argument of the outer key. With useShift false, the
        // label is option.quickdrop.use_shift filled with option.quickdrop.key.ctrl. The array is
        // built explicitly here.
        class_2561 keyNameComp = new class_2588(QuickDropConfig.INSTANCE.useShift ? "option.quickdrop.key.shift" : "option.quickdrop.key.ctrl");
        return new class_2588("option.quickdrop.use_shift", new Object[]{keyNameComp});
    }

    private class_2561 getHotbarButtonText() {
        class_2561 stateComp = new class_2588(QuickDropConfig.INSTANCE.enableHotbarDrop ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return new class_2588("option.quickdrop.enable_hotbar_drop", new Object[]{stateComp});
    }

    private class_2561 getHotbarDoubleClickButtonText() {
        class_2561 stateComp = new class_2588(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return new class_2588("option.quickdrop.hotbar_double_click", new Object[]{stateComp});
    }
}
