/*
 * Mixin accessor that exposes class_465's field_2787 as a class_1735, read by
 * KeyboardHandlerMixin.
 */
package com.example.quickdrop.mixin.v1_17;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("field_2787")
    class_1735 getHoveredSlot();
}
