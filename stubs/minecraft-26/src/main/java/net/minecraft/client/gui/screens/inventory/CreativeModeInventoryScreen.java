// Stand-in for Minecraft's CreativeModeInventoryScreen (class_481 in intermediary names): the creative
// inventory, whose menu wraps each slot of the player's inventory menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.WrapperMenu> {
    public CreativeModeInventoryScreen(Player player) {
        super(new WrapperMenu(player), Component.translatable("container.creative"));
    }

    /** Slot i wraps slot i of the player's inventory menu. */
    public static class WrapperMenu extends AbstractContainerMenu {
        public WrapperMenu(Player player) {
            super(0);
            for (Slot slot : player.inventoryMenu.slots) {
                addSlot(new WrappedSlot(slot));
            }
        }
    }

    /** Holds the wrapped slot and hands get, has and set to it. */
    public static class WrappedSlot extends Slot {
        private final Slot target;

        public WrappedSlot(Slot target) {
            super(target.container, target.getContainerSlot());
            this.target = target;
        }

        @Override
        public ItemStack getItem() {
            return target.getItem();
        }

        @Override
        public boolean hasItem() {
            return target.hasItem();
        }

        @Override
        public void set(ItemStack stack) {
            target.set(stack);
        }
    }
}
