/*
 * Exposes the player inventory's selected hotbar index, which drop handling maps to inventory menu
 * slot 36 plus that index.
 */
package com.example.quickdrop.mixin.v26_1;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for Inventory's selected field.
 */
@Mixin(Inventory.class)
public interface InventoryAccessor {

    @Accessor("selected")
    int getSelected();
}
