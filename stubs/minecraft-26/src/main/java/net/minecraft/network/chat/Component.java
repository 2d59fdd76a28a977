// Stand-in for Minecraft's Component (class_2561 in intermediary names): a piece of text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return new LiteralText(text);
    }

    static Component translatable(String key) {
        return new TranslatedText(key, new Object[0]);
    }

    static Component translatable(String key, Object... args) {
        return new TranslatedText(key, args);
    }
}
