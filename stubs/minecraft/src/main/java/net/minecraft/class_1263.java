// Stand-in for Minecraft's Container / Inventory interface (class_1263 in intermediary names).
package net.minecraft;

public interface class_1263 {
    int size();

    class_1799 getItem(int index);

    void method_5447(int index, class_1799 stack);
}
