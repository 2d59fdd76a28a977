/*
 * Implements Fabric's ModInitializer: onInitialize logs one line through java.util.logging and
 * then loads QuickDropConfig.
 */
package com.example.quickdrop;

import java.util.logging.Logger;

import net.fabricmc.api.ModInitializer;

public class QuickDrop implements ModInitializer {
    public static final String MOD_ID = "quickdrop";
    public static final Logger LOGGER = Logger.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Quick Drop Mod has been initialized.");
        QuickDropConfig.load();
    }
}
