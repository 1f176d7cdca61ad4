// Stand-in for Fabric API's SingleSlotStorage; not Fabric API's code.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;

public interface SingleSlotStorage<T> extends Storage<T> {
    T getResource();

    long getAmount();

    long getCapacity();
}
