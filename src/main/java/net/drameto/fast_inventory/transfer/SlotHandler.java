package net.drameto.fast_inventory.transfer;

import net.minecraft.class_1799;

/**
 * 栅格式物品栏抽象，既覆盖原版（vanilla）{@link net.minecraft.class_1263}，
 * 也覆盖模组提供的槽位式物品栏 API。
 *
 * <h3>语义约定：</h3>
 * <ul>
 *   <li>{@link #insertItem} 返回“剩余未插入”的部分</li>
 *   <li>{@link #extractItem} 返回“实际取出的部分”（而非剩余部分）</li>
 *   <li>{@link #insertItem} 与 {@link #extractItem} 接受一个 {@code simulate} 参数；为 true 时表示“试运行”（dry run）</li>
 * </ul>
 *
 */
public interface SlotHandler {

    /**
     * @return 槽位总数。
     */
    int getSlots();

    /**
     * 获取指定槽位当前物品（只读）。
     *
     * @param slot 槽位索引
     * @return 槽位中的物品堆
     */
    class_1799 getStackInSlot(int slot);

    /**
     * 尝试向指定槽位插入物品。
     *
     * @param slot     槽位索引
     * @param stack    要插入的物品
     * @param simulate 若为 true，仅计算而不真正修改库存
     * @return 剩余无法插入的物品
     */
    class_1799 insertItem(int slot, class_1799 stack, boolean simulate);

    /**
     * 尝试从指定槽位抽取（拿出）物品。
     *
     * @param slot     槽位索引
     * @param amount   计划抽取数量
     * @param simulate 若为 true，仅计算而不真正修改库存
     * @return 实际抽取出的物品
     */
    class_1799 extractItem(int slot, int amount, boolean simulate);

    /**
     * @param slot 槽位索引
     * @return 该槽位可容纳的最大数量（用于部分堆叠限制等）
     */
    int getSlotLimit(int slot);

    /**
     * 判断某个物品是否可以放入指定槽位（适用于具有过滤逻辑的槽位）。
     *
     * @param slot  槽位索引
     * @param stack 待校验物品
     * @return 是否可放入
     */
    boolean isItemValid(int slot, class_1799 stack);
}
