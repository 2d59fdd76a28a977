// Stand-in for Minecraft 26.x's ContainerInput, the kind of a container click (class_1713 plays this part in 1.x).
package net.minecraft.world.inventory;

public enum ContainerInput {
    THROW
}
