/*
 * Matches the 26.1 screen: the same three QuickDropConfig toggles and Done button, the same
 * layout, and the same centred title. The difference is that both exit paths return to parent
 * through Minecraft.setScreenAndShow. That method is the one MinecraftVersion.detect looks for to
 * report V26_2. Done and onClose each save before switching, and each toggle lambda flips one flag
 * and then relabels its own button.
 */
package com.example.quickdrop;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// 26.2 screen: setScreenAndShow replaces setScreen
public class QuickDropConfigScreen_v26_2 extends Screen {
    /**
     * Handed to setScreenAndShow on both exit paths.
     */
    private final Screen parent;

    public QuickDropConfigScreen_v26_2(Screen parent) {
        super(Component.translatable("screen.quickdrop.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Odd sizes round down: width 1001 gives 500 - 100 = 400. A height of 300 gives y = 50, so
        // the rows sit at 74, 98, 122 and 160.
        int x = (this.width / 2) - 100;
        int y = this.height / 6;

        this.addRenderableWidget(Button.builder(getModifierKeyButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.useShift = !QuickDropConfig.INSTANCE.useShift;
            // The helper runs after the flip, so the label matches the new value of useShift.
            button.setMessage(getModifierKeyButtonText());
        }).bounds(x, y + 24, 200, 20).build());

        this.addRenderableWidget(Button.builder(getHotbarButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.enableHotbarDrop = !QuickDropConfig.INSTANCE.enableHotbarDrop;
            button.setMessage(getHotbarButtonText());
        }).bounds(x, y + 48, 200, 20).build());

        this.addRenderableWidget(Button.builder(getHotbarDoubleClickButtonText(), (button) -> {
            QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = !QuickDropConfig.INSTANCE.hotbarRequireDoubleClick;
            button.setMessage(getHotbarDoubleClickButtonText());
        }).bounds(x, y + 72, 200, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), (button) -> {
            QuickDropConfig.save();
            if (this.minecraft != null) {
                // The config is saved even when minecraft is null; only the switch back to parent
                // is skipped.
                this.minecraft.setScreenAndShow(parent);
            }
        }).bounds(x, y + 110, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        // The colour -1 has all 32 bits set. The title is drawn after the super call.
        guiGraphics.centeredText(this.font, this.title, this.width / 2, this.height / 6, -1);
    }

    @Override
    public void onClose() {
        QuickDropConfig.save();
        if (this.minecraft != null) {
            // Closing this way also saves, so flips are persisted whichever exit runs.
            this.minecraft.setScreenAndShow(parent);
        }
    }

    private Component getModifierKeyButtonText() {
        Component keyNameComp = Component.translatable(QuickDropConfig.INSTANCE.useShift ? "option.quickdrop.key.shift" : "option.quickdrop.key.ctrl");
        // Nests the chosen key-name text as the format argument of option.quickdrop.use_shift.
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
