// Stand-in for Minecraft's Language: every assets/*/lang/en_us.json on the class path, read once.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Reads en_us.json files straight from the class path, both directories and jars, once for all
 * later calls, and the first file holding a key wins. Minecraft's Language instead comes from
 * resource packs in the chosen language and is reloaded when those change.
 */
final class Language {
    private static final Pattern EN_US = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Map<String, String> entries;

    private Language() {
    }

    /** The text for the key, or the key itself when no file has it. */
    static synchronized String get(String key) {
        if (entries == null) {
            entries = load();
        }
        return entries.getOrDefault(key, key);
    }

    /** The first entry of the class path with a key wins. */
    private static Map<String, String> load() {
        Map<String, String> found = new HashMap<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) {
                continue;
            }
            Path path = Paths.get(entry);
            try {
                if (Files.isDirectory(path)) {
                    Path assets = path.resolve("assets");
                    if (!Files.isDirectory(assets)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(assets, 3)) {
                        for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                            String relative = path.relativize(file).toString().replace(File.separatorChar, '/');
                            if (EN_US.matcher(relative).matches()) {
                                try (InputStream in = Files.newInputStream(file)) {
                                    read(in, found);
                                }
                            }
                        }
                    }
                } else if (Files.isRegularFile(path) && entry.endsWith(".jar")) {
                    try (JarFile jar = new JarFile(path.toFile())) {
                        for (JarEntry file : Collections.list(jar.entries())) {
                            if (EN_US.matcher(file.getName()).matches()) {
                                try (InputStream in = jar.getInputStream(file)) {
                                    read(in, found);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read the language files in " + entry, e);
            }
        }
        return found;
    }

    private static void read(InputStream in, Map<String, String> into) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<?, ?> map = new Gson().fromJson(reader, Map.class);
            if (map != null) {
                map.forEach((k, v) -> into.putIfAbsent(String.valueOf(k), String.valueOf(v)));
            }
        }
    }
}
