/*
 * Exposes the private field_2787 slot of class_465 through a mixin accessor; the key handler reads
 * it as the hovered slot.
 */
package com.example.quickdrop.mixin.v1_21_11;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    @Accessor("field_2787")
    class_1735 getHoveredSlot();
}
