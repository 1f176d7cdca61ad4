// Stand-in for the Fabric loader (FabricLoader): the game's config folder, which the host sets; not the loader's code.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader instance = new FabricLoader();

    private Path configDir = Path.of("config");

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }

    public void setConfigDir(Path configDir) {
        this.configDir = configDir;
    }
}
