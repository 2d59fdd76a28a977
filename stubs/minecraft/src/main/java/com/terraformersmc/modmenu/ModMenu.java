// Stand-in for Mod Menu's host part: opens a mod's config screen from its modmenu entrypoints.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModMenu {
    private ModMenu() {
    }

    /**
     * Tries each modmenu entrypoint in order (one built for another game fails to link and is skipped);
     * the first screen made is set on the client and returned; null when none.
     */
    public static class_437 openConfigScreen() {
        class_310 client = class_310.method_1551();
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            class_437 screen;
            try {
                screen = api.getModConfigScreenFactory().create(client.field_1755);
            } catch (LinkageError e) {
                continue;
            }
            if (screen != null) {
                client.method_1507(screen);
                return screen;
            }
        }
        return null;
    }
}
