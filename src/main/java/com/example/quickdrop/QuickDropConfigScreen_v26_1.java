/*
 * Shows the QuickDropConfig toggles on a Screen subclass: three buttons that flip useShift,
 * enableHotbarDrop and hotbarRequireDoubleClick, and a Done button. init builds each one with
 * Button.builder, places it with bounds, and registers it through addRenderableWidget. Each toggle
 * relabels itself after its flip by calling the matching text helper. Done and onClose both call
 * QuickDropConfig.save() and then return to parent through Minecraft.setScreen. The title is drawn
 * through GuiGraphicsExtractor.centeredText in extractRenderState.
 */
package com.example.quickdrop;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// 26.1 screen: GuiGraphicsExtractor.centeredText, Button.builder, Screen, Minecraft.setScreen
public class QuickDropConfigScreen_v26_1 extends Screen {
    /**
     * The screen to return to. It is only stored here and is used on both exit paths.
     */
    private final Screen parent;

    public QuickDropConfigScreen_v26_1(Screen parent) {
        super(Component.translatable("screen.quickdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // With width 854 and height 480, x is 427 - 100 = 327 and y is 80, giving rows at 104,
        // 128, 152 and 190.
        int x = (this.width / 2) - 100;
        int y = this.height / 6;

        // use_shift toggle button
        this.addRenderableWidget(Button.builder(getModifierKeyButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.useShift = !QuickDropConfig.INSTANCE.useShift;
            // setMessage receives text built after the flip, so the button shows the updated flag.
            button.setMessage(getModifierKeyButtonText());
        }).bounds(x, y + 24, 200, 20).build());

        // enable_hotbar_drop toggle button
        this.addRenderableWidget(Button.builder(getHotbarButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.enableHotbarDrop = !QuickDropConfig.INSTANCE.enableHotbarDrop;
            button.setMessage(getHotbarButtonText());
        }).bounds(x, y + 48, 200, 20).build());

        // hotbar_double_click toggle button
        this.addRenderableWidget(Button.builder(getHotbarDoubleClickButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = !QuickDropConfig.INSTANCE.hotbarRequireDoubleClick;
            button.setMessage(getHotbarDoubleClickButtonText());
        }).bounds(x, y + 72, 200, 20).build());

        // Done button
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), (button) -> {
            QuickDropConfig.save();
            // When minecraft is null the config is saved but the screen is not switched.
            if (this.minecraft != null) {
                this.minecraft.setScreen(parent);
            }
        }).bounds(x, y + 110, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        // -1 has every bit set, the same int value as 0xFFFFFFFF. The title is drawn after the
        // super call, at the same base y as the button column.
        guiGraphics.centeredText(this.font, this.title, this.width / 2, this.height / 6, -1);
    }

    @Override
    public void onClose() {
        // This path saves the same way Done does, so flags changed before any close are persisted.
        QuickDropConfig.save();
        if (this.minecraft != null) {
            this.minecraft.setScreen(parent);
        }
    }

    private Component getModifierKeyButtonText() {
        Component keyNameComp = Component.translatable(QuickDropConfig.INSTANCE.useShift ? "option.quickdrop.key.shift" : "option.quickdrop.key.ctrl");
        // The key-name text is nested as the argument of option.quickdrop.use_shift. With useShift
        // true, it is filled with option.quickdrop.key.shift.
        return Component.translatable("option.quickdrop.use_shift", keyNameComp);
    }

    private Component getHotbarButtonText() {
        Component stateComp = Component.translatable(QuickDropConfig.INSTANCE.enableHotbarDrop ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return Component.translatable("option.quickdrop.enable_hotbar_drop", stateComp);
    }

    private Component getHotbarDoubleClickButtonText() {
        Component stateComp = Component.translatable(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick ? "option.quickdrop.state.on" : "option.quickdrop.state.off");
        return Component.translatable("option.quickdrop.hotbar_double_click", stateComp);
    }
}
