/*
 * Holds three boolean settings in one shared INSTANCE and moves them to and from
 * quickdrop.properties in the loader's config directory, under the keys use_shift,
 * enable_hotbar_drop and hotbar_double_click. load overwrites every field of INSTANCE from the
 * file, and save writes all three back. Neither throws on an I/O failure; each only logs a
 * warning.
 */
package com.example.quickdrop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The three flags, kept in quickdrop.properties in the config directory.
 */
public class QuickDropConfig {
    public static final QuickDropConfig INSTANCE = new QuickDropConfig();

    /** Shift instead of Ctrl as the modifier. */
    public boolean useShift = false;
    /** Hotbar dropping with no screen open is opt-in. */
    public boolean enableHotbarDrop = false;
    public boolean hotbarRequireDoubleClick = true;

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("quickdrop.properties");
    }

    /**
     * A missing file or key keeps the default.
     */
    public static void load() {
        // A fresh object carries the field initializers' values, so the defaults are written in
        // one place, on the fields.
        QuickDropConfig defaults = new QuickDropConfig();
        Properties props = new Properties();
        Path file = file();
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                QuickDrop.LOGGER.warning("Could not read " + file + ": " + e);
            }
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a present key
        // holding anything else, such as "yes" or "1", gives false rather than the default.
        INSTANCE.useShift = Boolean.parseBoolean(props.getProperty("use_shift", String.valueOf(defaults.useShift)));
        INSTANCE.enableHotbarDrop = Boolean.parseBoolean(props.getProperty("enable_hotbar_drop", String.valueOf(defaults.enableHotbarDrop)));
        INSTANCE.hotbarRequireDoubleClick = Boolean.parseBoolean(props.getProperty("hotbar_double_click", String.valueOf(defaults.hotbarRequireDoubleClick)));
    }

    public static void save() {
        Properties props = new Properties();
        props.setProperty("use_shift", String.valueOf(INSTANCE.useShift));
        props.setProperty("enable_hotbar_drop", String.valueOf(INSTANCE.enableHotbarDrop));
        props.setProperty("hotbar_double_click", String.valueOf(INSTANCE.hotbarRequireDoubleClick));
        Path file = file();
        // Creates the file or truncates an existing one. store also writes a "#QuickDrop" line and
        // a timestamp comment above the keys.
        try (OutputStream out = Files.newOutputStream(file)) {
            props.store(out, "QuickDrop");
        } catch (IOException e) {
            QuickDrop.LOGGER.warning("Could not write " + file + ": " + e);
        }
    }
}
