package com.example.quickdrop.mixin.v26_1;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for KeyMapping's key field.
 * Needed to check if a pressed key matches the drop key binding.
 */
@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {

    /**
     * The currently bound drop key, so a rebound drop key is still recognised on press.
     */
    @Accessor("key")
    InputConstants.Key getKey();
}
