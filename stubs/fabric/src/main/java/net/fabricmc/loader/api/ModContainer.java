// Stand-in for Fabric Loader's ModContainer, reduced to the metadata the mod reads.
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
