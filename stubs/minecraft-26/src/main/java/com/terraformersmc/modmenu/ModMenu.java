// Stand-in for Mod Menu itself (the host): opens a mod's config screen from its "modmenu" entrypoints.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu {
    private ModMenu() {
    }

    /**
     * Asks each entrypoint in order for a screen over the current one, skipping any whose classes do not link
     * in this game; sets the first screen made and returns it (null when none).
     */
    public static Screen openConfigScreen() {
        Minecraft client = Minecraft.getInstance();
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            Screen screen;
            try {
                screen = api.getModConfigScreenFactory().create(client.screen);
            } catch (LinkageError e) {
                continue;
            }
            if (screen != null) {
                client.setScreen(screen);
                return screen;
            }
        }
        return null;
    }
}
