/*
 * Adds an accessor that reads the selected hotbar index (field_7545) from the class_1661
 * inventory.
 */
package com.example.quickdrop.mixin.v1_21_8;

import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1661.class)
public interface InventoryAccessor {
    @Accessor("field_7545")
    int getSelected();
}
