/*
 * Round-trips QuickDropConfig through the real quickdrop.properties in the stub loader's config
 * directory. Both tests write that one file and the static INSTANCE, so they affect each other and
 * any other test in the same JVM.
 */
package com.example.quickdrop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class QuickDropConfigTest {
    /**
     * Built the same way as QuickDropConfig's private file(), so it is the path that load and save
     * use.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties");

    @Test
    void saveThenLoadKeepsTheFlags() throws Exception {
        QuickDropConfig.INSTANCE.useShift = true;
        QuickDropConfig.INSTANCE.enableHotbarDrop = true;
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = false;
        QuickDropConfig.save();
        assertTrue(Files.readString(file).contains("use_shift=true"));

        // The fields are set to the opposites of what was saved, so the asserts below can pass
        // only if load read the file.
        QuickDropConfig.INSTANCE.useShift = false;
        QuickDropConfig.INSTANCE.enableHotbarDrop = false;
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = true;
        QuickDropConfig.load();
        assertTrue(QuickDropConfig.INSTANCE.useShift);
        assertTrue(QuickDropConfig.INSTANCE.enableHotbarDrop);
        assertFalse(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick);
    }

    @Test
    void aMissingFileOrKeyKeepsTheDefaults() throws Exception {
        // With no file, props stays empty and every field falls back. Non-default values are set
        // first so the reset shows.
        Files.deleteIfExists(file);
        QuickDropConfig.INSTANCE.useShift = true;
        QuickDropConfig.INSTANCE.enableHotbarDrop = true;
        QuickDropConfig.INSTANCE.hotbarRequireDoubleClick = false;
        QuickDropConfig.load();
        assertFalse(QuickDropConfig.INSTANCE.useShift);
        assertFalse(QuickDropConfig.INSTANCE.enableHotbarDrop);
        assertTrue(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick);

        // Only one key is present: it is read, and the two absent keys take their defaults.
        Files.writeString(file, "enable_hotbar_drop=true\n");
        QuickDropConfig.load();
        assertEquals(true, QuickDropConfig.INSTANCE.enableHotbarDrop);
        assertFalse(QuickDropConfig.INSTANCE.useShift);
        assertTrue(QuickDropConfig.INSTANCE.hotbarRequireDoubleClick);
        Files.delete(file);
    }
}
