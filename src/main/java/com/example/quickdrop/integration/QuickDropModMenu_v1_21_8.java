/*
 * Gives Mod Menu a config screen factory that turns the running Minecraft version into numbers and
 * picks a screen class by range. The friendly version string is cut at the first '-', '+' or '_'
 * and split on dots into major, minor and patch. The chosen class is loaded by name and built
 * through its first public one-argument constructor with the parent screen.
 */
package com.example.quickdrop.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class QuickDropModMenu_v1_21_8 implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return (parent) -> {
            String mcVersion = FabricLoader.getInstance().getModContainer("minecraft").map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("");
            // Parse version string
            int major = 0, minor = 0, patch = 0;
            // Parsing stops at the first part that is not a number but keeps what it already read.
            // An empty string leaves all three at 0, while "1.21.x" keeps major 1 and minor 21
            // with patch 0.
            try {
                String clean = mcVersion.split("[\\-+_]")[0];
                String[] parts = clean.split("\\.");
                if (parts.length > 0) major = Integer.parseInt(parts[0]);
                if (parts.length > 1) minor = Integer.parseInt(parts[1]);
                if (parts.length > 2) patch = Integer.parseInt(parts[2]);
            } catch (Exception e) {
                // Keep defaults
            }
            String targetClass;
            // Determine which config screen to use based on version
            if (major >= 26) {
                // With major 26, minor 0 or 1 gives v26_1 and anything higher gives v26_2; any
                // major above 26 also gives v26_2.
                if (major <= 26 && minor < 2) {
                    targetClass = "com.example.quickdrop.QuickDropConfigScreen_v26_1";
                } else {
                    targetClass = "com.example.quickdrop.QuickDropConfigScreen_v26_2";
                }
            } else if (major == 1) {
                if (minor == 21) {
                    // A patch of 10 or more, as in "1.21.10", gives v1_21_11, while "1.21.9" has
                    // patch 9 and gives v1_21_8.
                    if (patch >= 10) targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_21_11";
                    else targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_21_8";
                }
                else targetClass = ((minor >= 17 && minor <= 20) ? "com.example.quickdrop.QuickDropConfigScreen_v1_17" : "com.example.quickdrop.QuickDropConfigScreen_v1_16");
            } else {
                // Majors 2 to 25 land here, and so does a parse that failed at the first part and
                // left major at 0.
                targetClass = "com.example.quickdrop.QuickDropConfigScreen_v1_21_8";
            }

            try {
                Class<?> clazz = Class.forName(targetClass);
                for (java.lang.reflect.Constructor<?> constructor : clazz.getConstructors()) {
                    if (constructor.getParameterCount() == 1) {
                        return (net.minecraft.class_437) constructor.newInstance(parent);
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        };
    }
}
