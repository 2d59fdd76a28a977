// Stand-in for Mod Menu's ConfigScreenFactory, as built for Minecraft 1.x (typed on class_437, the Screen).
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
