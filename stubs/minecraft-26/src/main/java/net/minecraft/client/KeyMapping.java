// Stand-in for Minecraft's KeyMapping (class_304 in intermediary names): a bound key and its queued clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;

public class KeyMapping {
    private final String name;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode) {
        this.name = name;
        this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
    }

    /** Binds the mapping to another key. */
    public void bind(InputConstants.Key key) {
        this.key = key;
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

    @Override
    public String toString() {
        return name + " (" + key + ")";
    }
}
