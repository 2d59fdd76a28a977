// Stand-in for Minecraft's Font: passed to draw calls, draws nothing itself.
package net.minecraft.client.gui;

public class Font {
}
