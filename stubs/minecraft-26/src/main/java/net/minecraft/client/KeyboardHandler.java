// Stand-in for Minecraft's KeyboardHandler (class_309 in intermediary names): key events from the window.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** GLFW's part: one key event with the action (1 press, 0 release, 2 repeat). */
    public void key(int key, int action, int modifiers) {
        keyPress(0L, action, new KeyEvent(key, 0, modifiers));
    }

    /** GLFW's part: presses and releases the key, then runs a client tick. */
    public void press(int key, int modifiers) {
        key(key, 1, modifiers);
        key(key, 0, modifiers);
        minecraft.tick();
    }

    /** Action 1 is a press, 0 a release. A screen gets the press; with none, the drop key queues a click. */
    public void keyPress(long window, int action, KeyEvent event) {
        if (action != 1) {
            return;
        }
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(event);
        } else if (minecraft.options.keyDrop.matches(event)) {
            minecraft.options.keyDrop.click();
        }
    }
}
