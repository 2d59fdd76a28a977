// Stand-in for Fabric Loader's FabricLoader: the side, the game's version, the config directory and
// the entrypoints that every fabric.mod.json on the class path lists.
// Settings: -Dfabric.gameVersion=<version> (no "minecraft" container when unset),
// -Dfabric.side=server (the client otherwise), -Dfabric.gameDir=<dir> (the working directory otherwise).
package net.fabricmc.loader.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private List<Map<String, Object>> mods;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return "server".equalsIgnoreCase(System.getProperty("fabric.side")) ? EnvType.SERVER : EnvType.CLIENT;
    }

    public Optional<ModContainer> getModContainer(String id) {
        String version = null;
        if (id.equals("minecraft")) {
            version = System.getProperty("fabric.gameVersion");
        } else {
            for (Map<String, Object> mod : getMods()) {
                // If two fabric.mod.json files give the same id, the later one's version wins
                // here; Fabric Loader does not load both.
                if (id.equals(mod.get("id"))) version = String.valueOf(mod.get("version"));
            }
        }
        if (version == null) return Optional.empty();
        String friendly = version;
        return Optional.of(() -> () -> () -> friendly);
    }

    public Path getConfigDir() {
        Path dir = Paths.get(System.getProperty("fabric.gameDir", "")).toAbsolutePath().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates, in order, every class that a fabric.mod.json lists under the key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Map<String, Object> mod : getMods()) {
            Object entrypoints = mod.get("entrypoints");
            if (!(entrypoints instanceof Map)) continue;
            Object list = ((Map<?, ?>) entrypoints).get(key);
            if (!(list instanceof List)) continue;
            for (Object entry : (List<?>) list) {
                // An object entry's "adapter" is ignored here, and the value must name a class
                // with a no-argument constructor. Fabric Loader also accepts "Class::member"
                // references and uses the named adapter.
                String name = entry instanceof Map ? String.valueOf(((Map<?, ?>) entry).get("value")) : String.valueOf(entry);
                try {
                    result.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Could not create entrypoint " + name, e);
                }
            }
        }
        return result;
    }

    /** The parsed fabric.mod.json of every mod on the class path. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> getMods() {
        if (mods == null) {
            List<Map<String, Object>> found = new ArrayList<>();
            try {
                Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
                for (URL url : Collections.list(urls)) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(new Gson().fromJson(reader, Map.class));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = found;
        }
        return mods;
    }
}
