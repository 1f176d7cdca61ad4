// Stand-in for Fabric API's Transaction: what a storage changes under it lasts only when it is committed before it closes; not Fabric API's code.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;

public final class Transaction implements AutoCloseable {
    private final List<Runnable> rollbacks = new ArrayList<>();
    private boolean committed;

    /**
     * Opens even while another transaction is open; Fabric API throws an IllegalStateException
     * then.
     */
    public static Transaction openOuter() {
        return new Transaction();
    }

    /** A storage calls this with what undoes its change, run when the transaction closes uncommitted. */
    public void addRollback(Runnable rollback) {
        rollbacks.add(0, rollback);
    }

    public void commit() {
        committed = true;
    }

    @Override
    public void close() {
        if (!committed) rollbacks.forEach(Runnable::run);
        rollbacks.clear();
    }
}
