// Stand-in for Fabric Loader's Version, reduced to its display form.
package net.fabricmc.loader.api;

public interface Version {
    String getFriendlyString();
}
