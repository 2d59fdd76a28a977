// Stand-in for a plain container of a fixed number of stacks (the crafting grid and its result).
package net.minecraft;

import java.util.Arrays;

public class SimpleContainer implements class_1263 {
    private final class_1799[] items;

    public SimpleContainer(int size) {
        items = new class_1799[size];
        Arrays.fill(items, class_1799.field_8037);
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public class_1799 getItem(int index) {
        return items[index];
    }

    @Override
    public void method_5447(int index, class_1799 stack) {
        items[index] = stack == null ? class_1799.field_8037 : stack;
    }
}
