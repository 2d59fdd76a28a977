// Stand-in for Minecraft's InputConstants (class_3675 in intermediary names): keys by type and code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class InputConstants {
    private InputConstants() {
    }

    /** A key of one input type; equal when type and code are equal. */
    public static final class Key {
        private final Type type;
        private final int code;

        private Key(Type type, int code) {
            this.type = type;
            this.code = code;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key other && other.type == type && other.code == code;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, code);
        }

        @Override
        public String toString() {
            return type + " " + code;
        }
    }

    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** The key for a code, made once and then reused. */
        public synchronized Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(this, c));
        }
    }
}
