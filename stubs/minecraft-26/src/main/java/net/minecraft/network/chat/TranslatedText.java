// Stand-in for Minecraft's translatable text contents: a key looked up in the language, each %s filled by the next argument.
package net.minecraft.network.chat;

/**
 * Fills only plain %s in order; Minecraft's translatable text also handles numbered %1$s and the
 * %% escape.
 */
final class TranslatedText implements Component {
    private final String key;
    private final Object[] args;

    TranslatedText(String key, Object[] args) {
        this.key = key;
        this.args = args.clone();
    }

    @Override
    public String getString() {
        String format = Language.get(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int from = 0;
        int at;
        while ((at = format.indexOf("%s", from)) >= 0) {
            out.append(format, from, at);
            if (next < args.length) {
                Object arg = args[next++];
                out.append(arg instanceof Component text ? text.getString() : String.valueOf(arg));
            } else {
                out.append("%s");
            }
            from = at + 2;
        }
        out.append(format.substring(from));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
