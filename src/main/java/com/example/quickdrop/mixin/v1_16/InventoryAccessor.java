/*
 * Mixin accessor that reads class_1661's field_7545, which the key handler uses as the selected
 * hotbar index.
 */
package com.example.quickdrop.mixin.v1_16;

import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1661.class)
public interface InventoryAccessor {
    @Accessor("field_7545")
    int getSelected();
}
