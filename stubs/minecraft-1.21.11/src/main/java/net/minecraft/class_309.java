// Stand-in for Minecraft's KeyboardHandler / Keyboard from 1.21.9 (class_309 in intermediary names); goes ahead of stub-minecraft.
package net.minecraft;

public class class_309 {
    public class_309() {
    }

    /** Key event from GLFW. */
    public void method_1466(long window, int action, class_11908 event) {
        class_310.method_1551().handleKey(event.comp_4795(), action);
    }

    /** GLFW's part: one key event with the action (1 press, 0 release, 2 repeat). */
    public void key(int key, int action, int modifiers) {
        method_1466(0L, action, new class_11908(key, 0, modifiers));
    }

    /** GLFW's part: press and release the key, then one client tick. */
    public void press(int key, int modifiers) {
        key(key, 1, modifiers);
        key(key, 0, modifiers);
        class_310.method_1551().tick();
    }
}
