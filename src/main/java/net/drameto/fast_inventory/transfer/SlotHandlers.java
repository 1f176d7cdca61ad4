/*
 * Provides the merge test and two multi-slot helpers built on SlotHandler. insertStack performs
 * real inserts in two passes over every slot. extractOneStackOf removes one stack's worth from the
 * first matching slot that yields anything.
 */
package net.drameto.fast_inventory.transfer;

import net.minecraft.class_1799;

/**
 * {@link SlotHandler} 物品栏之间的工具函数。
 */
public final class SlotHandlers {

    private SlotHandlers() {}

    /**
     * 判断两个物品堆是否可以合并（均非空 + 相同类型 + 组件一致）。
     */
    public static boolean canMerge(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return false;
        // class_1799.method_31577 decides the match. The empty checks run first, so two empty
        // stacks never count as mergeable.
        return class_1799.method_31577(a, b);
    }

    /**
     * 尝试把一个物品堆尽可能多地插入到目标对象中：
     * <ol>
     *   <li>优先合并到同类物品堆叠的槽位</li>
     *   <li>再把剩余的塞进空槽</li>
     * </ol>
     *
     * @return 未能插入的剩余物品（若全部插入则为空）
     */
    public static class_1799 insertStack(SlotHandler handler, class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;

        // Works on a copy, so the caller's stack is never changed; the return value is what is
        // left over.
        class_1799 remaining = stack.method_7972();
        int slots = handler.getSlots();

        // 通道 1：合并到已有同类物品堆
        for (int i = 0; i < slots && !remaining.method_7960(); i++) {
            class_1799 slotStack = handler.getStackInSlot(i);
            // The first pass tops up existing stacks anywhere in the handler, including every
            // container of a chained handler, before any empty slot is used. Non-matching slots
            // are left for insertItem to reject.
            if (slotStack.method_7960()) continue;
            remaining = handler.insertItem(i, remaining, false);
        }

        // 通道 2：放入空槽
        for (int i = 0; i < slots && !remaining.method_7960(); i++) {
            class_1799 slotStack = handler.getStackInSlot(i);
            // The second pass fills empty slots in index order with whatever the first pass left.
            if (!slotStack.method_7960()) continue;
            remaining = handler.insertItem(i, remaining, false);
        }

        return remaining;
    }

    /**
     * 从目标对象中尽量抽取一个与 {@code sample} 可合并的完整堆叠。
     *
     * @return 抽出的物品堆（为空表示未找到）
     */
    public static class_1799 extractOneStackOf(SlotHandler handler, class_1799 sample) {
        int slots = handler.getSlots();
        for (int i = 0; i < slots; i++) {
            class_1799 slotStack = handler.getStackInSlot(i);
            if (slotStack.method_7960() || !canMerge(slotStack, sample)) continue;

            // Requests at most the item's maximum stack size, so an oversized slot gives up only
            // one stack per call. The first slot that yields anything ends the search.
            int count = Math.min(slotStack.method_7947(), slotStack.method_7914());
            class_1799 extracted = handler.extractItem(i, count, false);
            if (!extracted.method_7960()) return extracted;
        }
        return class_1799.field_8037;
    }
}
