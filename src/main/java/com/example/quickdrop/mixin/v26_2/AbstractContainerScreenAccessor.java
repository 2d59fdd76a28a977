/*
 * Gives the drop handler read access to the container screen's hoveredSlot field and a direct call
 * into its slotClicked method, through the interface cast onto AbstractContainerScreen.
 */
package com.example.quickdrop.mixin.v26_2;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accesses protected container screen fields and methods.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    /**
     * Returns null when the cursor is over no slot, which the key handler uses to let the key pass
     * through.
     */
    @Accessor("hoveredSlot")
    Slot getHoveredSlot();

    @Invoker("slotClicked")
    void invokeSlotClicked(Slot slot, int slotId, int button, ContainerInput clickType);
}
