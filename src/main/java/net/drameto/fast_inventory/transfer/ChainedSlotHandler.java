/*
 * Presents an ordered list of slot handlers as one handler, with slot indices running through each
 * member in turn. The constructor computes each member's start offset and the total count once,
 * from getSlots(). Every slot call finds the member that owns the slot, converts the index to that
 * member's local index and forwards the call.
 */
package net.drameto.fast_inventory.transfer;

import java.util.List;

import net.minecraft.class_1799;

/**
 * 将多个 {@link SlotHandler} 串联为一个，槽位按列表顺序依次映射。
 */
public final class ChainedSlotHandler implements SlotHandler {

    private final List<SlotHandler> handlers;
    /**
     * startOffsets[i] is the sum of the slot counts of all members before i. With member sizes 27,
     * 0 and 5 it holds 0, 27, 27, and totalSlots is 32.
     */
    private final int[] startOffsets;
    private final int totalSlots;

    public ChainedSlotHandler(List<SlotHandler> handlers) {
        this.handlers = handlers;
        this.startOffsets = new int[handlers.size()];
        int offset = 0;
        for (int i = 0; i < handlers.size(); i++) {
            startOffsets[i] = offset;
            offset += handlers.get(i).getSlots();
        }
        this.totalSlots = offset;
    }

    @Override
    public int getSlots() {
        return totalSlots;
    }

    /**
     * Scans from the last member backwards, so the highest member whose start is at most slot
     * wins. A zero-slot member that shares its start with the next member is passed over. With
     * sizes 27, 0, 5, slot 28 maps to member 2, local slot 1.
     */
    private int handlerIndexFor(int slot) {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (slot >= startOffsets[i]) {
                return i;
            }
        }
        // Reached only for a negative slot or an empty member list.
        throw new IndexOutOfBoundsException("slot " + slot);
    }

    @Override
    public class_1799 getStackInSlot(int slot) {
        int idx = handlerIndexFor(slot);
        return handlers.get(idx).getStackInSlot(slot - startOffsets[idx]);
    }

    @Override
    public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
        int idx = handlerIndexFor(slot);
        return handlers.get(idx).insertItem(slot - startOffsets[idx], stack, simulate);
    }

    @Override
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        int idx = handlerIndexFor(slot);
        return handlers.get(idx).extractItem(slot - startOffsets[idx], amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        int idx = handlerIndexFor(slot);
        return handlers.get(idx).getSlotLimit(slot - startOffsets[idx]);
    }

    @Override
    public boolean isItemValid(int slot, class_1799 stack) {
        int idx = handlerIndexFor(slot);
        return handlers.get(idx).isItemValid(slot - startOffsets[idx], stack);
    }
}
