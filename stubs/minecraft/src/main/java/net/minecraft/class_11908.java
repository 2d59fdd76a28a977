// Stand-in for Minecraft's KeyEvent of 1.21.9 and later (class_11908 in intermediary names): key, scancode, modifiers.
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
