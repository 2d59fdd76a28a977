// Stand-in for Minecraft's Font / TextRenderer (class_327 in intermediary names).
package net.minecraft;

public class class_327 {
}
