/*
 * Mixin accessor that exposes class_1661's int field_7545, which KeyboardHandlerMixin adds to 36.
 */
package com.example.quickdrop.mixin.v1_17;

import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1661.class)
public interface InventoryAccessor {
    @Accessor("field_7545")
    int getSelected();
}
