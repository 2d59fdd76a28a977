/*
 * Exposes class_1661's int field_7545 through a mixin accessor; the key handler reads it as the
 * selected hotbar index.
 */
package com.example.quickdrop.mixin.v1_21_11;

import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1661.class)
public interface InventoryAccessor {
    @Accessor("field_7545")
    int getSelected();
}
