/*
 * Mixin accessor that exposes class_304's field_1655 so KeyboardHandlerMixin can compare it with
 * presses.
 */
package com.example.quickdrop.mixin.v1_17;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyMappingAccessor {
    @Accessor("field_1655")
    class_3675.class_306 getKey();
}
