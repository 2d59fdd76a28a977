/*
 * Gives Mod Menu a config screen factory that chooses the screen class each time it runs, based on
 * the Minecraft version. The version string is read from the metadata of the "minecraft" mod
 * container and matched by prefix to one class name. That class is loaded by name, built through a
 * public one-argument constructor with the parent screen, and cast to Screen.
 */
package com.example.quickdrop.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;

@Environment(EnvType.CLIENT)
public class QuickDropModMenu_v26_1 implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return (parent) -> {
            String mcVersion = FabricLoader.getInstance().getModContainer("minecraft").map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("");
            String targetClass;

            // The first matching prefix wins, so "26.2" and "26.1" are tried before the 1.x lines.
            // A string like "1.19.4" matches none and gets the v1_16 screen.
            if (mcVersion.startsWith("26.2"))
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v26_2";
            else if (mcVersion.startsWith("26.1"))
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v26_1";
            else if (mcVersion.startsWith("1.21.11"))
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_21_11";
            else if (mcVersion.startsWith("1.21.8"))
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_21_8";
            else if (mcVersion.startsWith("1.17"))
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_17";
            else
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_16";

            try {
                Class<?> clazz = Class.forName(targetClass);
                for (java.lang.reflect.Constructor<?> constructor : clazz.getConstructors()) {
                    if (constructor.getParameterCount() == 1) {
                        return (Screen) constructor.newInstance(parent);
                    }
                }
                // This null is reached when the class has no public one-argument constructor. Any
                // exception from loading, construction or the Screen cast is printed and also
                // gives null.
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        };
    }
}
