/*
 * Adapts a vanilla class_1263 to the slot handler contract, using the container's own validity
 * check and stack limit. insertItem returns a new remainder copy and extractItem returns a new
 * copy of what was taken, so the caller's stack is never stored. Merges and partial extractions
 * edit the stored stack in place and then call method_5431. Filling an empty slot or clearing a
 * slot goes through method_5447.
 */
package net.drameto.fast_inventory.transfer;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * 将原版 MC {@link class_1263} 包装为 {@link SlotHandler}。
 * <p>
 * 处理实时最大堆叠数查询、空槽位放入、同类合并以及
 * 部分插入。
 */
public final class ContainerSlotHandler implements SlotHandler {

    private final class_1263 container;

    public ContainerSlotHandler(class_1263 container) {
        this.container = container;
    }

    @Override
    public int getSlots() {
        return container.method_5439();
    }

    @Override
    public class_1799 getStackInSlot(int slot) {
        return container.method_5438(slot);
    }

    @Override
    public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
        // An empty stack inserts nothing and returns the shared empty stack.
        if (stack.method_7960()) return class_1799.field_8037;

        class_1799 existing = container.method_5438(slot);
        int maxStack = getSlotLimit(slot);
        int itemMaxStack = stack.method_7914();
        // The usable limit is the smaller of the container's limit and the item's own maximum. A
        // container limit of 64 with an item maximum of 16 allows 16.
        int slotLimit = Math.min(maxStack, itemMaxStack);

        // An empty slot needs only the validity check, while a filled slot must also pass
        // canMerge. In both cases a rejected item returns the caller's stack unchanged.
        if (existing.method_7960()) {
            // 空槽位，容器可插入此空槽位
            if (!container.method_5437(slot, stack)) return stack;

            int toInsert = Math.min(stack.method_7947(), slotLimit);
            if (toInsert <= 0) return stack;

            if (!simulate) {
                // A copy is stored, so the caller's stack never becomes part of the container.
                class_1799 toPlace = stack.method_7972();
                toPlace.method_7939(toInsert);
                container.method_5447(slot, toPlace);
            }

            // The remainder is computed the same way in simulate mode, so a dry run reports what a
            // real call would leave.
            class_1799 remainder = stack.method_7972();
            remainder.method_7934(toInsert);
            return remainder;
        }

        // 非空槽位：仅当物品可合并时合并
        if (!SlotHandlers.canMerge(existing, stack)) return stack;

        // 容器可插入此槽位的同类型物品
        if (!container.method_5437(slot, stack)) return stack;

        // Example: with limit 64, 50 already present and 40 offered, space is 14, so 14 merge and
        // a copy of 26 is returned.
        int space = slotLimit - existing.method_7947();
        if (space <= 0) return stack;

        int toInsert = Math.min(space, stack.method_7947());
        if (toInsert <= 0) return stack;

        if (!simulate) {
            // The stored stack grows in place, so method_5431 must follow to flag the change.
            existing.method_7933(toInsert);
            container.method_5431();
        }

        class_1799 remainder = stack.method_7972();
        remainder.method_7934(toInsert);
        return remainder;
    }

    @Override
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        class_1799 existing = container.method_5438(slot);
        // Empty slots and non-positive amounts extract nothing.
        if (existing.method_7960() || amount <= 0) return class_1799.field_8037;

        int toExtract = Math.min(amount, existing.method_7947());
        class_1799 result = existing.method_7972();
        result.method_7939(toExtract);

        if (!simulate) {
            // Taking the whole stack clears the slot with the empty stack instead of leaving a
            // zero-count stack.
            if (toExtract >= existing.method_7947()) {
                container.method_5447(slot, class_1799.field_8037);
            } else {
                existing.method_7934(toExtract);
            }
            container.method_5431();
        }

        return result;
    }

    @Override
    public int getSlotLimit(int slot) {
        // A single container-wide limit, the same for every slot.
        return container.method_5444();
    }

    @Override
    public boolean isItemValid(int slot, class_1799 stack) {
        return container.method_5437(slot, stack);
    }
}
