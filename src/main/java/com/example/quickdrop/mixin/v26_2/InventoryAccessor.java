/*
 * Exposes the player inventory's selected hotbar index, used to locate the held slot.
 */
package com.example.quickdrop.mixin.v26_2;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Inventory.class)
public interface InventoryAccessor {
    @Accessor("selected")
    int getSelected();
}
