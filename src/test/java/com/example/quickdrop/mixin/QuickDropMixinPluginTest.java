/*
 * Asks QuickDropMixinPlugin for its mixin list under various game versions, setting
 * fabric.gameVersion, which the stub FabricLoader reads, before creating each plugin. After every
 * test, restore sets the property back and clears fabric.side, because the tests share the JVM's
 * system properties.
 */
package com.example.quickdrop.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class QuickDropMixinPluginTest {
    private final String gameVersion = System.getProperty("fabric.gameVersion");

    @AfterEach
    void restore() {
        System.setProperty("fabric.gameVersion", gameVersion);
        System.clearProperty("fabric.side");
    }

    private List<String> mixinsFor(String version) {
        if (version == null) System.clearProperty("fabric.gameVersion");
        else System.setProperty("fabric.gameVersion", version);
        return new QuickDropMixinPlugin().getMixins();
    }

    @Test
    void eachVersionGetsItsOnePackage() {
        // Versions between the listed ones share a package: 1.20.4 gets v1_17, 1.21.9 gets
        // v1_21_11 and 27.0 gets v26_2. The prerelease 1.21.8-rc1 still gets v1_21_8.
        Map<String, String> expected = Map.of(
                "1.16.5", "v1_16", "1.18.2", "v1_17", "1.20.4", "v1_17", "1.21.8-rc1", "v1_21_8",
                "1.21.9", "v1_21_11", "1.21.11", "v1_21_11", "26.1", "v26_1", "26.2", "v26_2", "27.0", "v26_2");
        // All four names must come back, in this order.
        expected.forEach((version, prefix) -> assertEquals(List.of(prefix + ".KeyboardHandlerMixin",
                prefix + ".KeyMappingAccessor", prefix + ".AbstractContainerScreenAccessor",
                prefix + ".InventoryAccessor"), mixinsFor(version), version));
    }

    @Test
    void anUnknownOrMissingVersionGetsNoMixinsAndAWarning() {
        // The warning is printed to System.out, so output is redirected to capture it. Only the
        // text for 1.15.2 is checked.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertEquals(List.of(), mixinsFor("1.15.2"));
            assertEquals(List.of(), mixinsFor(null));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Warning: Unsupported Minecraft version: 1.15.2"), printed.toString());
    }

    @Test
    void offTheClientNothingIsAdded() {
        System.setProperty("fabric.side", "server");
        // Off the client the result is null, not the empty list that an unknown version gives.
        assertNull(mixinsFor("1.21.8"));
    }
}
