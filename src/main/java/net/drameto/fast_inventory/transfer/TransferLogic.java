/*
 * Moves items between a server player's inventory list and a slot handler in four modes: matching
 * the main-hand item or taking anything, in either direction, each capped by an item count.
 * Deposits copy items out of an inventory slot, insert the copy with SlotHandlers.insertStack, and
 * then shrink the source slot by the amount the target accepted. Withdrawals extract from the
 * handler for real, place the result with the hotbar-first helper, and return anything that does
 * not fit to the handler, dropping it at the player if the handler is also full. In every mode
 * except depositAll, a shortfall ends the whole operation.
 */
package net.drameto.fast_inventory.transfer;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * 在玩家物品栏与容器之间执行批量物品转移。
 *
 * <h3>行为：</h3>
 * <ul>
 *   <li><b>按数量存入</b>：只存入与主手物品类型+组件相同的物品。
 *       先处理主物品栏，再处理热键栏，主手槽位最后处理。
 *       在容器中先合并到现有相同物品堆，再放入空槽位。</li>
 *   <li><b>按数量取出</b>：取出容器中与主手物品匹配的物品，
 *       每次最多取出一个完整堆叠。放入玩家物品栏（热键栏优先），
 *       放不下的部分退回容器，仍放不下则掉落。</li>
 *   <li><b>全部存入</b>：存入物品栏中的任意物品，不做匹配。
 *       先处理主物品栏，再处理热键栏。</li>
 *   <li><b>全部取出</b>：从容器中取出任意物品，不做匹配。
 *       合并到现有相同物品堆并放入空槽，热键栏优先。</li>
 * </ul>
 *
 * <p>所有操作均通过 {@link SlotHandler} 进行
 * （原版容器及模组物品处理器）。
 */
public final class TransferLogic {

    /** 热键栏槽位数（槽位 0-8）。 */
    private static final int HOTBAR_SIZE = 9;

    private TransferLogic() {}

    /**
     * 按数量存入与主手物品匹配的物品到 handler。
     *
     * @param amount 应该存入的最大物品数
     * @return 如果发生任何转移
     */
    public static boolean depositAmount(class_3222 player, SlotHandler target, int amount) {
        // A non-positive amount transfers nothing and returns false.
        if (amount <= 0) return false;

        class_1661 inv = player.method_31548();

        // 主手物品决定要存入的物品种类
        class_1799 mainHand = player.method_6047();
        // With an empty main hand there is no item to match, so nothing moves.
        if (mainHand.method_7960()) return false;

        // inv.field_7545 is treated as the main-hand slot: it is skipped in the hotbar pass and
        // drained last.
        int selected = inv.field_7545;
        int invSize = inv.field_7547.size();

        // 跟踪剩余数量（用数组以便辅助方法修改）
        int[] remaining = {amount};
        boolean transferred = false;

        // 先主物品栏（槽位 9 起），再热键栏（8-0，跳过主手）
        for (int i = HOTBAR_SIZE; i < invSize && remaining[0] > 0; i++) {
            if (depositFromSlot(inv, i, target, mainHand, remaining)) {
                transferred = true;
            }
        }
        // Math.min keeps the countdown inside a list shorter than the hotbar; slots run from 8
        // down to 0.
        for (int i = Math.min(HOTBAR_SIZE, invSize) - 1; i >= 0 && remaining[0] > 0; i--) {
            if (i == selected) continue;
            if (depositFromSlot(inv, i, target, mainHand, remaining)) {
                transferred = true;
            }
        }
        // 主手放在最后，保证其他槽位被优先取走
        if (remaining[0] > 0 && depositFromSlot(inv, selected, target, mainHand, remaining)) {
            transferred = true;
        }

        return transferred;
    }

    /**
     * 尝试从单个物品栏槽位中取出最多 {@code remaining[0]} 个物品并插入到
     * {@code target}。仅处理可与主手物品合并的槽位。
     * 如果有物品被转移，则返回 true；目标放不下时将剩余数量置 0。
     */
    private static boolean depositFromSlot(class_1661 inv, int slot, SlotHandler target,
                                            class_1799 mainHand, int[] remaining) {
        class_1799 slotStack = inv.field_7547.get(slot);
        if (slotStack.method_7960() || !SlotHandlers.canMerge(slotStack, mainHand)) return false;

        // Takes at most the remaining budget from this slot; the copy keeps the item's components.
        int toExtract = Math.min(remaining[0], slotStack.method_7947());
        class_1799 extracted = slotStack.method_7972();
        extracted.method_7939(toExtract);

        // This insert is real, so the source slot is shrunk afterwards by exactly the count the
        // target accepted.
        class_1799 afterInsert = SlotHandlers.insertStack(target, extracted);
        int actuallyMoved = toExtract - afterInsert.method_7947();
        // If nothing fits, the target is full for this item, and every later slot considered holds
        // the same mergeable item, so the budget is zeroed to stop the caller's loops.
        if (actuallyMoved <= 0) {
            remaining[0] = 0;
            return false;
        }
        slotStack.method_7934(actuallyMoved);
        // An emptied slot is replaced with the shared empty stack.
        if (slotStack.method_7960()) inv.field_7547.set(slot, class_1799.field_8037);
        // The slot was edited in place, so the inventory is flagged as changed for each slot that
        // moved items.
        inv.method_5431();
        remaining[0] -= actuallyMoved;
        // A partial fit also ends the run. With a budget of 100, a slot of 64 and room for 30, 30
        // move, and the budget goes from 70 to 0.
        if (!afterInsert.method_7960()) remaining[0] = 0;
        return true;
    }

    /**
     * 按数量取出与主手物品匹配的容器物品。
     *
     * @param amount 应该取回的最大物品数
     * @return 如果发生任何转移
     */
    public static boolean withdrawAmount(class_3222 player, SlotHandler source, int amount) {
        if (amount <= 0) return false;

        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7960()) return false;

        class_1661 inv = player.method_31548();

        int remaining = amount;
        boolean transferred = false;

        // Slots are drained in index order until the budget is used up.
        for (int i = 0; i < source.getSlots() && remaining > 0; i++) {
            class_1799 slotStack = source.getStackInSlot(i);
            if (slotStack.method_7960() || !SlotHandlers.canMerge(slotStack, mainHand)) continue;

            // 每次最多取出一个完整堆叠
            int maxPull = Math.max(1, slotStack.method_7914());
            // The same slot is pulled repeatedly because it may hold more than one stack's worth,
            // and the loop leaves it once an extraction comes back empty. Example: a budget of 100
            // on a slot of 64 with maximum 64 pulls 64, leaves 36, then finds the slot empty and
            // moves on.
            while (remaining > 0) {
                int toExtract = Math.min(remaining, maxPull);
                class_1799 extracted = source.extractItem(i, toExtract, false);
                if (extracted.method_7960()) break;
                int actuallyExtracted = extracted.method_7947();
                transferred = true;

                // 放入玩家物品栏（热键栏优先）
                class_1799 left = insertIntoInventoryHotbarFirst(inv, extracted);
                inv.method_5431();

                // 放不下的部分退回容器，仍放不下则掉落
                if (!left.method_7960()) {
                    // Leftovers go back through insertStack, so they can land in any slot of the
                    // source, not only the slot they came from.
                    class_1799 bounced = SlotHandlers.insertStack(source, left);
                    if (!bounced.method_7960()) {
                        // player.method_7328 receives whatever neither the inventory nor the
                        // source could hold.
                        player.method_7328(bounced, false);
                    }
                    // A full inventory ends the whole withdrawal; zeroing remaining stops the
                    // outer loop as well.
                    remaining = 0;
                    break;
                }

                remaining -= actuallyExtracted;
            }
        }

        return transferred;
    }

    /**
     * 全部存入。将物品栏中的任意物品发送到容器中。
     * 先处理主物品栏，再处理热键栏。
     *
     * @param amount 应存入的最大物品总数
     * @return 如果发生任何转移
     */
    public static boolean depositAll(class_3222 player, SlotHandler target, int amount) {
        if (amount <= 0) return false;

        class_1661 inv = player.method_31548();

        int invSize = inv.field_7547.size();
        int[] remaining = {amount};
        boolean transferred = false;

        // 主物品栏优先，然后是热键栏
        for (int i = HOTBAR_SIZE; i < invSize && remaining[0] > 0; i++) {
            if (depositAnyFromSlot(inv, i, target, remaining)) {
                transferred = true;
            }
        }
        // Unlike depositAmount, the selected slot is not skipped here, so the held item is
        // deposited along with the rest.
        for (int i = Math.min(HOTBAR_SIZE, invSize) - 1; i >= 0
                && remaining[0] > 0; i--) {
            if (depositAnyFromSlot(inv, i, target, remaining)) {
                transferred = true;
            }
        }

        // Slots are edited in place throughout, and the inventory is flagged as changed once at
        // the end if anything moved.
        if (transferred) inv.method_5431();
        return transferred;
    }

    /** 不做物品匹配，从单个物品栏槽位中存入任意物品。 */
    private static boolean depositAnyFromSlot(class_1661 inv, int slot, SlotHandler target,
                                               int[] remaining) {
        class_1799 slotStack = inv.field_7547.get(slot);
        if (slotStack.method_7960()) return false;

        // The take is capped by the shared budget: with a budget of 10 and a slot of 64, only 10
        // are offered.
        int toExtract = Math.min(remaining[0], slotStack.method_7947());
        class_1799 extracted = slotStack.method_7972();
        extracted.method_7939(toExtract);

        // Unlike depositFromSlot, a slot the target cannot take in full does not end the budget:
        // a later slot may hold another item that still fits.
        class_1799 afterInsert = SlotHandlers.insertStack(target, extracted);
        int actuallyMoved = toExtract - afterInsert.method_7947();
        // A slot the target rejects entirely is left untouched, and the scan continues.
        if (actuallyMoved <= 0) {
            return false;
        }
        slotStack.method_7934(actuallyMoved);
        if (slotStack.method_7960()) inv.field_7547.set(slot, class_1799.field_8037);
        remaining[0] -= actuallyMoved;
        return true;
    }

    /**
     * 全部取出。从容器中取出所有物品，不做匹配。
     * 物品被放入玩家物品栏，热键栏优先。
     *
     * @return 如果发生任何转移
     */
    public static boolean withdrawAll(class_3222 player, SlotHandler source, int amount) {
        if (amount <= 0) return false;

        class_1661 inv = player.method_31548();

        int remaining = amount;
        boolean transferred = false;

        for (int i = 0; i < source.getSlots() && remaining > 0; i++) {
            class_1799 slotStack = source.getStackInSlot(i);
            if (slotStack.method_7960()) continue;

            // The pull is limited by the slot's count, not a stack size, so a slot holding more
            // than one stack's worth is taken in one go and split across inventory slots by the
            // helper.
            int toExtract = Math.min(remaining, slotStack.method_7947());
            class_1799 extracted = source.extractItem(i, toExtract, false);
            // A handler that refuses extraction only causes this slot to be skipped.
            if (extracted.method_7960()) continue;
            int actuallyExtracted = extracted.method_7947();
            transferred = true;

            class_1799 left = insertIntoInventoryHotbarFirst(inv, extracted);
            if (!left.method_7960()) {
                // 物品栏放不下：剩余部分退回容器，仍放不下则掉落，并停止转移
                class_1799 bounced = SlotHandlers.insertStack(source, left);
                if (!bounced.method_7960()) {
                    player.method_7328(bounced, false);
                }
                remaining = 0;
                break;
            }
            remaining -= actuallyExtracted;
        }

        // The inventory was edited in place, so it is flagged as changed once if anything moved.
        if (transferred) inv.method_5431();
        return transferred;
    }

    /**
     * 将 {@code stack} 插入玩家物品栏：先合并到现有相同物品堆，再放入空槽位，
     * 均从索引 0 开始（热键栏优先）。返回无法存放的剩余物品，
     * 如果全部插入则返回空堆。
     */
    private static class_1799 insertIntoInventoryHotbarFirst(class_1661 inv, class_1799 stack) {
        if (stack.method_7960()) return class_1799.field_8037;

        // Works on a copy of the stack; the return value is what did not fit.
        class_1799 remaining = stack.method_7972();
        int invSize = inv.field_7547.size();

        // 匹配堆叠
        for (int i = 0; i < invSize && !remaining.method_7960(); i++) {
            class_1799 existing = inv.field_7547.get(i);
            if (existing.method_7960() || !SlotHandlers.canMerge(existing, remaining)) continue;
            // Room is measured against the item's own maximum stack size, not any inventory-wide
            // limit.
            int space = existing.method_7914() - existing.method_7947();
            if (space <= 0) continue;
            int toMove = Math.min(space, remaining.method_7947());
            // The stored stack grows in place; callers flag the inventory as changed afterwards.
            existing.method_7933(toMove);
            remaining.method_7934(toMove);
        }

        // 空槽（从索引 0 起，热键栏优先）
        for (int i = 0; i < invSize && !remaining.method_7960(); i++) {
            class_1799 existing = inv.field_7547.get(i);
            if (!existing.method_7960()) continue;

            // Each empty slot takes at most one maximum stack. 100 items with a maximum of 64 put
            // 64 in the first empty slot and 36 in the next.
            int maxStack = remaining.method_7914();
            int toMove = Math.min(maxStack, remaining.method_7947());
            class_1799 toPlace = remaining.method_7972();
            toPlace.method_7939(toMove);
            inv.field_7547.set(i, toPlace);
            remaining.method_7934(toMove);
        }

        // Non-empty only when every slot in the list is full or holds a different item.
        return remaining;
    }
}
