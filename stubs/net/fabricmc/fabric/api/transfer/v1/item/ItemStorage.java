// Stand-in for Fabric API's ItemStorage; not Fabric API's code.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.class_2350;

public final class ItemStorage {
    /** Where mods register the item storage of their blocks, by side (null for no side). */
    public static final BlockApiLookup<Storage<ItemVariant>, class_2350> SIDED = new BlockApiLookup<>();

    private ItemStorage() {
    }
}
