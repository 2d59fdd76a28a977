// Stand-in for Minecraft's LocalPlayer: the client's player; dropping asks the server.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, boolean creative) {
        super(creative);
        this.minecraft = minecraft;
    }

    /** Throws the held stack (all) or one item of it; true when something was thrown. */
    public boolean drop(boolean all) {
        return minecraft.gameMode.dropFromHotbar(getInventory().selectedHotbar(), all);
    }
}
