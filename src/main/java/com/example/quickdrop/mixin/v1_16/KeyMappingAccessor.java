/*
 * Mixin accessor that reads the class_3675.class_306 key bound to a class_304, so it can be
 * compared with a pressed key.
 */
package com.example.quickdrop.mixin.v1_16;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyMappingAccessor {
    @Accessor("field_1655")
    class_3675.class_306 getKey();
}
