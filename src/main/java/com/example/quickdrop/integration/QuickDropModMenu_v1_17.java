/*
 * Supplies Mod Menu with a factory that always builds the v1_17 config screen directly, passing in
 * the parent screen, with no version check.
 */
package com.example.quickdrop.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class QuickDropModMenu_v1_17 implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return (parent) -> new com.example.quickdrop.QuickDropConfigScreen_v1_17(parent);
    }
}
