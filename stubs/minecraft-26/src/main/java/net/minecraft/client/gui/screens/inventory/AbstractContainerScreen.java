// Stand-in for Minecraft's AbstractContainerScreen (class_465 in intermediary names): a screen over a menu,
// with the slot under the pointer.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    /** Puts the pointer over the menu slot with that index, or over no slot for -1. */
    public void hover(int slotId) {
        hoveredSlot = slotId == -1 ? null : menu.slots.get(slotId);
    }

    /** The drop key over a slot throws one item of it. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (super.keyPressed(event)) {
            return true;
        }
        if (hoveredSlot != null && minecraft.options.keyDrop.matches(event)) {
            slotClicked(hoveredSlot, hoveredSlot.index, 0, ContainerInput.THROW);
            return true;
        }
        return false;
    }

    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        if (slot != null) {
            slotId = slot.index;
        }
        minecraft.gameMode.handleContainerInput(menu.containerId, slotId, button, input, minecraft.player);
    }
}
