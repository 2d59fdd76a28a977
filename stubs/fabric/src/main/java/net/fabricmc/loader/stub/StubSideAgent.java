// Stand-in for the side detection of Fabric Loader's Mixin service: tells Mixin whether the client
// or the server runs (MixinServiceAbstract asks its platform agents for the side).
package net.fabricmc.loader.stub;

import java.util.Collection;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class StubSideAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return FabricLoader.getInstance().getEnvironmentType().name();
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return null;
    }
}
