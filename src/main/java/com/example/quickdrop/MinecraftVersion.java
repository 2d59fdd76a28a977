/*
 * Works out which game version is running by probing the classpath by reflection, newest version
 * first, and returns on the first probe that succeeds. CURRENT holds that result and is computed
 * once, when the enum class initializes. Probe order decides the result: a runtime that has both
 * GuiGraphics and KeyEvent is reported as V1_21_11 only because the KeyEvent check runs first.
 * V1_16_ONLY is the fallback when every probe fails.
 */
package com.example.quickdrop;

import java.lang.reflect.Method;

public enum MinecraftVersion {
    V1_16_ONLY,
    V1_17_TO_1_19,
    V1_20_TO_1_21_8,
    V1_21_11,
    V26_1,
    V26_2;

    public static final MinecraftVersion CURRENT = detect();

    private static MinecraftVersion detect() {
        // 26.2: Minecraft.setScreenAndShow(Screen)
        try {
            Class<?> mcClass = Class.forName("net.minecraft.client.Minecraft");
            Class<?> screenClass = Class.forName("net.minecraft.client.gui.screens.Screen");
            // getMethod finds only public methods, including inherited ones. A missing method
            // throws NoSuchMethodException, and the catch turns that into "try the next probe".
            mcClass.getMethod("setScreenAndShow", screenClass);
            return V26_2;
        } catch (Exception ignored) {}

        // 26.1: ContainerInput
        try {
            Class.forName("net.minecraft.world.inventory.ContainerInput");
            return V26_1;
        } catch (Exception ignored) {}
        
        // 1.21.11 : KeyEvent
        try {
            Class.forName("net.minecraft.client.input.KeyEvent");
            return V1_21_11;
        } catch (Exception ignored) {}
        
        // 1.20 - 1.21.8 : GuiGraphics
        try {
            Class.forName("net.minecraft.client.gui.GuiGraphics");
            return V1_20_TO_1_21_8;
        } catch (Exception ignored) {}

        // 1.17 - 1.19 : addRenderableWidget
        boolean hasAddRenderableWidget = false;
        try {
            Class<?> screenClass = Class.forName("net.minecraft.client.gui.screens.Screen");
            // getDeclaredMethods sees only methods declared on Screen itself, not inherited ones,
            // and it matches by name alone, whatever the parameters. A missing Screen class also
            // lands in the catch, which leaves the flag false.
            for (Method m : screenClass.getDeclaredMethods()) {
                if (m.getName().equals("addRenderableWidget")) {
                    hasAddRenderableWidget = true;
                    break;
                }
            }
        } catch (Exception ignored) {}

        if (hasAddRenderableWidget) {
            return V1_17_TO_1_19;
        }

        // 1.16
        return V1_16_ONLY;
    }
}
