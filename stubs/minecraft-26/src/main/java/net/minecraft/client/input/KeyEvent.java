// Stand-in for Minecraft's KeyEvent (class_11908 in intermediary names): a key press as GLFW reports it.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
