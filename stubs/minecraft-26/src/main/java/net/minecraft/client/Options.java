// Stand-in for Minecraft's Options: the key mappings.
package net.minecraft.client;

public class Options {
    /** The drop key, Q (GLFW 81) by default. */
    public final KeyMapping keyDrop = new KeyMapping(81);
}
