/*
 * Adds an accessor that reads the hovered-slot field (field_2787) of the class_465 screen, which
 * the key handler uses.
 */
package com.example.quickdrop.mixin.v1_21_8;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("field_2787")
    class_1735 getHoveredSlot();
}
