// Stand-in for Fabric API's Storage; not Fabric API's code.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

public interface Storage<T> {
    /** Returns how much was taken in, at most maxAmount. */
    long insert(T resource, long maxAmount, Transaction transaction);

    /** Returns how much was taken out, at most maxAmount. */
    long extract(T resource, long maxAmount, Transaction transaction);
}
