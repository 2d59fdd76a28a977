/*
 * Exposes the container screen's hovered slot, or null when none, so drop-key handling can act on
 * the slot under the cursor.
 */
package com.example.quickdrop.mixin.v26_1;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for AbstractContainerScreen's hoveredSlot field.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

    @Accessor("hoveredSlot")
    Slot getHoveredSlot();
}
