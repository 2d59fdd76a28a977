/*
 * Decides, when the Mixin config loads, which client mixins to add for the running Minecraft
 * version. getMixins parses the version of the "minecraft" mod container into major, minor and
 * patch and turns that into a subpackage prefix. If no prefix results, it falls back to substring
 * matching, then returns four mixin class names under that prefix. The other hooks approve every
 * mixin and leave the refmap unset.
 */
package com.example.quickdrop.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class QuickDropMixinPlugin implements IMixinConfigPlugin {
    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Only client side
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) {
            // Returning null adds no mixins, so a server environment gets none of the four.
            return null;
        }

        List<String> mixins = new ArrayList<>();
        String mcVersion = FabricLoader.getInstance().getModContainer("minecraft")
                .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("");

        System.out.println("[QuickDrop] Detected Minecraft Version: '" + mcVersion + "'");

        // Parse version string
        int major = 0, minor = 0, patch = 0;
        // Numbers read before a failed parse are kept. "1.21-pre1" is cut to "1.21", giving major
        // 1, minor 21 and patch 0.
        try {
            String clean = mcVersion.split("[\\-+_]")[0];
            String[] parts = clean.split("\\.");
            if (parts.length > 0) major = Integer.parseInt(parts[0]);
            if (parts.length > 1) minor = Integer.parseInt(parts[1]);
            if (parts.length > 2) patch = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            // Keep defaults
        }

        String prefix = null;

        // Use version parsing for reliable detection
        if (major >= 26) {
            // Major 26 with minor 0 or 1 maps to v26_1. Minor 2 and up, or any major above 26,
            // maps to v26_2.
            if (major <= 26 && minor < 2) {
                prefix = "v26_1";
            } else {
                prefix = "v26_2";
            }
        } else if (major == 1) {
            if (minor == 21) {
                if (patch >= 9) {
                    prefix = "v1_21_11";  // 1.21.9 and later
                } else {
                    prefix = "v1_21_8";   // 1.21.8 and earlier
                }
            } else if (minor >= 17 && minor <= 20) {
                prefix = "v1_17";
            } else if (minor == 16) {
                prefix = "v1_16";
            }
        }

        // Fallback to string matching if version parsing failed
        if (prefix == null) {
            // This runs when parsing gave no prefix: for example "1.15.2" (minor 15) or an empty
            // string (major 0), neither of which matches here either. "1.21.11" is tested before
            // "1.21" because the shorter text appears in every 1.21.x string.
            if (mcVersion.contains("26.2")) {
                prefix = "v26_2";
            } else if (mcVersion.contains("26.1")) {
                prefix = "v26_1";
            } else if (mcVersion.contains("1.21.11") || mcVersion.contains("1.21.10") || mcVersion.contains("1.21.9")) {
                prefix = "v1_21_11";
            } else if (mcVersion.contains("1.21")) {
                prefix = "v1_21_8";
            } else if (mcVersion.contains("1.20") || mcVersion.contains("1.19") || mcVersion.contains("1.18") || mcVersion.contains("1.17")) {
                prefix = "v1_17";
            } else if (mcVersion.contains("1.16")) {
                prefix = "v1_16";
            }
        }

        if (prefix != null) {
            // The names are relative to the mixin package, so prefix "v1_17" yields
            // "v1_17.KeyboardHandlerMixin" and so on. Each prefix maps to four classes with these
            // same simple names.
            mixins.add(prefix + ".KeyboardHandlerMixin");
            mixins.add(prefix + ".KeyMappingAccessor");
            mixins.add(prefix + ".AbstractContainerScreenAccessor");
            mixins.add(prefix + ".InventoryAccessor");
            System.out.println("[QuickDrop] Successfully loaded mixins for: " + prefix);
        } else {
            System.out.println("[QuickDrop] Warning: Unsupported Minecraft version: " + mcVersion);
        }

        // An unsupported client version returns an empty list here, not null.
        return mixins;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
