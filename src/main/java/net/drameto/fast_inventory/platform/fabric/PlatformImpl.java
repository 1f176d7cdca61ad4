/*
 * Bridges the mod's platform hooks to Fabric. The config folder comes from the Fabric loader, and
 * permission to act on a block is asked through the block-use event. Another mod's item storage is
 * found through the Transfer API and adapted to SlotHandler. The adapter turns slot-indexed insert
 * and extract calls into operations on one slot of a SlottedStorage. Each call opens its own outer
 * transaction and commits it only when not simulating.
 */
package net.drameto.fast_inventory.platform.fabric;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.drameto.fast_inventory.transfer.SlotHandler;

/**
 * The Fabric side of {@link net.drameto.fast_inventory.platform.Platform}.
 */
public final class PlatformImpl {
    private PlatformImpl() {}

    public static Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }

    /**
     * Asks the same event as a block use with that hand, so a protection mod that refuses the use
     * refuses the transfer too.
     */
    public static boolean isInteractionAllowed(class_3222 player, class_1937 level, class_3965 hit, class_1268 hand) {
        // Any result except field_5814, the value the tests' listener returns to refuse, counts as
        // allowed, including a pass. The event takes hand before hit, the reverse of this method's
        // parameters.
        return UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit) != class_1269.field_5814;
    }

    /**
     * The item storage another mod registered for this block entity, when it has slots.
     */
    public static Optional<SlotHandler> findModdedHandler(class_1937 level, class_2586 blockEntity) {
        // The storage is looked up with a null side. Only a SlottedStorage is wrapped, so a
        // storage without numbered slots gives empty, as does no storage at all.
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(
                level, blockEntity.method_11016(), blockEntity.method_11010(), blockEntity, null);
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            return Optional.of(new SlottedStorageHandler(slotted));
        }
        return Optional.empty();
    }

    /**
     * Each call runs in its own transaction, committed unless {@code simulate}.
     */
    private record SlottedStorageHandler(SlottedStorage<ItemVariant> storage) implements SlotHandler {

        @Override
        public int getSlots() {
            return storage.getSlotCount();
        }

        @Override
        public class_1799 getStackInSlot(int slot) {
            SingleSlotStorage<ItemVariant> view = storage.getSlot(slot);
            // A blank resource means an empty slot, whatever its amount. Otherwise the stack is
            // built at the slot's whole amount.
            if (view.getResource().isBlank()) return class_1799.field_8037;
            return view.getResource().toStack((int) view.getAmount());
        }

        @Override
        public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
            if (stack.method_7960()) return class_1799.field_8037;
            long inserted;
            // Closing the transaction without commit aborts it and rolls the slot back, which is
            // how simulate leaves the storage unchanged.
            try (Transaction transaction = Transaction.openOuter()) {
                inserted = storage.getSlot(slot).insert(ItemVariant.of(stack), stack.method_7947(), transaction);
                if (!simulate) transaction.commit();
            }
            // The remainder is what did not fit: 70 dirt offered to an empty slot of capacity 64
            // inserts 64 and returns 6.
            class_1799 remainder = stack.method_7972();
            remainder.method_7934((int) inserted);
            return remainder;
        }

        @Override
        public class_1799 extractItem(int slot, int amount, boolean simulate) {
            ItemVariant resource = storage.getSlot(slot).getResource();
            // Extraction asks only for the resource already in the slot, so the returned stack is
            // always of that item, sized to what was actually taken.
            if (resource.isBlank() || amount <= 0) return class_1799.field_8037;
            long extracted;
            try (Transaction transaction = Transaction.openOuter()) {
                extracted = storage.getSlot(slot).extract(resource, amount, transaction);
                if (!simulate) transaction.commit();
            }
            return extracted <= 0 ? class_1799.field_8037 : resource.toStack((int) extracted);
        }

        @Override
        public int getSlotLimit(int slot) {
            return (int) Math.min(Integer.MAX_VALUE, storage.getSlot(slot).getCapacity());
        }

        @Override
        public boolean isItemValid(int slot, class_1799 stack) {
            class_1799 one = stack.method_7972();
            one.method_7939(1);
            // The item counts as valid when one simulated item fits completely.
            return insertItem(slot, one, true).method_7960();
        }
    }
}
