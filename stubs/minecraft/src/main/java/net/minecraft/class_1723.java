// Stand-in for Minecraft's InventoryMenu / PlayerScreenHandler (class_1723 in intermediary names), laid out as vanilla.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        addSlot(new class_1735(new SimpleContainer(1), 0));          // 0: craft result
        SimpleContainer craft = new SimpleContainer(4);
        for (int i = 0; i < 4; i++) addSlot(new class_1735(craft, i)); // 1-4: crafting grid
        for (int i = 0; i < 4; i++) addSlot(new class_1735(inventory, 39 - i)); // 5-8: armour, head first
        for (int i = 9; i < 36; i++) addSlot(new class_1735(inventory, i)); // 9-35: main inventory
        for (int i = 0; i < 9; i++) addSlot(new class_1735(inventory, i)); // 36-44: hotbar
        addSlot(new class_1735(inventory, 40));                       // 45: offhand
    }
}
