/*
 * Adds an accessor that reads the key currently bound to a class_304 mapping, stored in
 * field_1655.
 */
package com.example.quickdrop.mixin.v1_21_8;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyMappingAccessor {
    @Accessor("field_1655")
    class_3675.class_306 getKey();
}
