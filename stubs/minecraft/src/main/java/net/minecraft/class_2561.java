// Stand-in for Minecraft's Text / Component (class_2561 in intermediary names).
package net.minecraft;

public interface class_2561 {
    String getString();

    /** Translatable text. */
    static class_2561 method_43471(String key) {
        return new class_2588(key);
    }

    /** Translatable text whose %s are filled by the arguments. */
    static class_2561 method_43469(String key, Object... args) {
        return new class_2588(key, args);
    }

    /** Literal text. */
    static class_2561 literal(String text) {
        return new Literal(text);
    }

    /** Plain text shown as is. */
    record Literal(String text) implements class_2561 {
        @Override
        public String getString() {
            return text;
        }
    }
}
