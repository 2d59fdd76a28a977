// Stand-in for Mod Menu's ModMenuApi, as built for Minecraft 1.x (intermediary names).
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
