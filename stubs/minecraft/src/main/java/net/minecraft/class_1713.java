// Stand-in for Minecraft's ClickType / SlotActionType (class_1713 in intermediary names).
package net.minecraft;

public enum class_1713 {
    /** THROW. */
    field_7795
}
