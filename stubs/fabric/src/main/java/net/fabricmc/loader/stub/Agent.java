// Stand-in for Fabric Loader's launcher (Knot): a Java agent that reads each fabric.mod.json on the
// class path, starts Mixin with their mixin configs, weaves application classes as they load and
// runs the "main" entrypoints.
package net.fabricmc.loader.stub;

import java.lang.instrument.Instrumentation;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (Map<String, Object> mod : FabricLoader.getInstance().getMods()) {
            Object mixins = mod.get("mixins");
            if (!(mixins instanceof List)) continue;
            for (Object entry : (List<?>) mixins) {
                Mixins.addConfiguration(entry instanceof Map ? String.valueOf(((Map<?, ?>) entry).get("config")) : String.valueOf(entry));
            }
        }
        StubMixinService service = (StubMixinService) MixinService.getService();
        service.gotoDefaultPhase();
        inst.addTransformer(new MixinClassTransformer(service.createTransformer()));

        for (ModInitializer initializer : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
        }
    }
}
