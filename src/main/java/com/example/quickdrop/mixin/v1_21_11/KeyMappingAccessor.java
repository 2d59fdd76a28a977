/*
 * Exposes class_304's bound key field_1655 through a mixin accessor, so the key handler can
 * compare a pressed key against the mapping's key.
 */
package com.example.quickdrop.mixin.v1_21_11;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyMappingAccessor {
    @Accessor("field_1655")
    class_3675.class_306 getKey();
}
