package net.drameto.fast_inventory.fabric;

import net.fabricmc.api.ModInitializer;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.network.FastInventoryNetwork;

/**
 * The mod's Fabric entrypoint: loads the config and registers the scroll-transfer receiver.
 */
public final class FastInventoryFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // The config is loaded before the receiver is registered, so no scroll is handled before
        // the settings are read.
        FastInventoryConfig.load();
        FastInventoryNetwork.register();
    }
}
