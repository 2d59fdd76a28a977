// Stand-in for Minecraft's CreativeModeInventoryScreen (class_481 in intermediary names), on its inventory tab.
package net.minecraft;

public class class_481 extends class_465<class_481.class_483> {
    public class_481(class_1657 player) {
        super(new class_483(player.field_7498), class_2561.literal("Inventory"));
    }

    /** The creative menu: wrapper index i wraps inventory-menu slot i. */
    public static class class_483 extends class_1703 {
        public class_483(class_1723 inventoryMenu) {
            super(0);
            for (class_1735 slot : inventoryMenu.field_7761) addSlot(new class_484(slot));
        }
    }

    /** A slot that shows another slot. */
    public static class class_484 extends class_1735 {
        final class_1735 target;

        public class_484(class_1735 target) {
            super(target.field_7871, target.method_34266());
            this.target = target;
        }

        @Override
        public class_1799 method_7677() {
            return target.method_7677();
        }

        @Override
        public boolean method_7681() {
            return target.method_7681();
        }

        @Override
        public void method_7673(class_1799 stack) {
            target.method_7673(stack);
        }
    }
}
