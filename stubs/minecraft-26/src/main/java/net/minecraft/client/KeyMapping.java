// Stand-in for Minecraft's KeyMapping (class_304 in intermediary names): a bound key and its queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(int keyCode) {
        this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** Whether the event's key is the bound key. */
    public boolean matches(KeyEvent event) {
        return key.equals(InputConstants.Type.KEYSYM.getOrCreate(event.key()));
    }

    /** Queues one click, as a press of the bound key does. */
    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
