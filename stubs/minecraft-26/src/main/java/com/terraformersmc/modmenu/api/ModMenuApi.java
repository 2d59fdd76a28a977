// Stand-in for Mod Menu's ModMenuApi as built for Minecraft 26.x: the "modmenu" entrypoint of a mod.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** By default a factory that makes no screen. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
