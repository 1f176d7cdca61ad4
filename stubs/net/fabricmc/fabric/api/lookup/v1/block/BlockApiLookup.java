// Stand-in for Fabric API's BlockApiLookup: providers asked in order, the first answer wins; not Fabric API's code.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class BlockApiLookup<A, C> {
    private final List<BlockApiProvider<A, C>> providers = new ArrayList<>();

    public void registerFallback(BlockApiProvider<A, C> provider) {
        providers.add(provider);
    }

    /**
     * Unlike Fabric API, asks fallbacks only and never loads a null state or block entity.
     */
    public A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context) {
        for (BlockApiProvider<A, C> provider : providers) {
            A api = provider.find(world, pos, state, blockEntity, context);
            if (api != null) return api;
        }
        return null;
    }

    public interface BlockApiProvider<A, C> {
        A find(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity, C context);
    }
}
