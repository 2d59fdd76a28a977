// Stand-in for Minecraft's literal text contents: the text as given.
package net.minecraft.network.chat;

final class LiteralText implements Component {
    private final String text;

    LiteralText(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
