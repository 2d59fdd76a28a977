// Stand-in for Minecraft's Options / GameOptions (class_315 in intermediary names).
package net.minecraft;

public class class_315 {
    /** The drop key, bound to Q (GLFW 81). */
    public final class_304 field_1869 = new class_304(81);
}
