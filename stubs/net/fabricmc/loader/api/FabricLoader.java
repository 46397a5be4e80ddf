// Stand-in for Fabric Loader's FabricLoader: the mods are those whose fabric.mod.json is on the class path.
package net.fabricmc.loader.api;

public interface FabricLoader {
    static FabricLoader getInstance() { return standin.Launcher.MODS::containsKey; }

    boolean isModLoaded(String modId);
}
