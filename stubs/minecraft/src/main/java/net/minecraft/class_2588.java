// Stand-in for Minecraft's translatable text (class_2588 in intermediary names).
package net.minecraft;

public class class_2588 implements class_2561 {
    private final String key;
    private final Object[] args;

    public class_2588(String key) {
        this(key, new Object[0]);
    }

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    /** The translation of the key, each %s filled by the next argument. */
    @Override
    public String getString() {
        String pattern = Language.translate(key);
        StringBuilder out = new StringBuilder();
        int from = 0;
        int next = 0;
        int at;
        while ((at = pattern.indexOf("%s", from)) >= 0 && next < args.length) {
            Object arg = args[next++];
            out.append(pattern, from, at).append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
            from = at + 2;
        }
        return out.append(pattern.substring(from)).toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
