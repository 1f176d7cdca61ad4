/*
 * Collects the slot handlers of the aimed block and of containers joined to it through shared
 * faces, in breadth-first order from the start, up to maxContainers handlers. A position is
 * expanded only after it yields a non-empty handler, so the search spreads through containers and
 * stops at other blocks. Blacklisted blocks and positions failing level.method_8477 are skipped,
 * and so is every position except the start that fails the platform permission check. A shared
 * visited set ensures each position is handled once, and a chest's partner half is marked visited
 * together with it.
 */
package net.drameto.fast_inventory.transfer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.Platform;

/**
 * 解析起始容器及其邻接容器形成的链式容器列表。
 * <p>
 * 从玩家对准的容器开始，
 * 通过 BFS 查找所有相邻的容器和双联箱，
 * 将它们的物品栏视为一个逻辑物品栏。
 */
public final class ContainerChain {

    private ContainerChain() {}

    /**
     * 解析玩家在 {@code start} 处对准的相邻容器链。
     *
     * @param level           世界
     * @param start           玩家对准的方块位置
     * @param maxContainers   链中最大容器数量
     * @param player          用于权限检查的玩家
     * @return 有序的 handler 列表（起始容器优先）
     */
    public static List<SlotHandler> resolve(class_1937 level, class_2338 start, int maxContainers, class_3222 player) {
        List<SlotHandler> handlers = new ArrayList<>();

        // A non-positive limit returns an empty list without touching the world.
        if (maxContainers <= 0) return handlers;

        class_2338 startPos = start.method_10062();
        Set<class_2338> visited = new HashSet<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        queue.add(startPos);

        // The limit counts added handlers, not visited positions, so skipped blocks do not use it
        // up.
        while (!queue.isEmpty() && handlers.size() < maxContainers) {
            class_2338 current = queue.poll();
            // Different neighbours can queue the same position more than once; this set check
            // makes sure it is processed only once.
            if (!visited.add(current)) continue;
            if (!level.method_8477(current)) continue;

            class_2680 state = level.method_8320(current);
            class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
            // The blacklist is matched against the block's registry id string.
            if (FastInventoryConfig.isBlacklisted(blockId.toString())) continue;

            class_2586 blockEntity = level.method_8321(current);

            // 提取容器
            class_1263 container = null;
            class_2338 partnerPos = null;

            // Chests are wrapped through class_2281.method_17458 rather than their block entity.
            // When the field_10770 property is not field_12569, the other half lies one step in
            // the direction returned by method_9758.
            if (state.method_26204() instanceof class_2281 chestBlock) {
                container = class_2281.method_17458(chestBlock, state, level, current, false);
                if (state.method_11654(class_2281.field_10770) != class_2745.field_12569) {
                    class_2350 facing = class_2281.method_9758(state);
                    partnerPos = current.method_10093(facing).method_10062();
                }
            } else if (blockEntity instanceof class_1263 c) {
                container = c;
            }

            // 包装为 SlotHandler
            SlotHandler handler = null;
            if (container != null) {
                handler = new ContainerSlotHandler(container);
            } else if (blockEntity != null) {
                // Only block entities that are not vanilla containers reach the platform lookup.
                Optional<SlotHandler> moddedHandler = Platform.findModdedHandler(level, blockEntity);
                if (moddedHandler.isPresent()) {
                    handler = moddedHandler.get();
                }
            }

            // Positions with no handler or zero slots stay visited but are never expanded, which
            // confines the search to connected containers.
            if (handler == null || handler.getSlots() == 0) continue;

            // 对每个邻居检查权限
            if (!current.equals(startPos)) {
                // The start position gets no check here. Each neighbour is tested with a hit built
                // from class_243.method_24953 of its position, face field_11036 and hand
                // field_5808; a rejected neighbour is neither added nor expanded.
                class_3965 syntheticHit = new class_3965(
                        class_243.method_24953(current), class_2350.field_11036, current, false);
                if (!Platform.isInteractionAllowed(player, level, syntheticHit, class_1268.field_5808)) continue;
            }

            handlers.add(handler);

            // 标记双联箱另一半为已访问，并添加其邻居
            if (partnerPos != null) visited.add(partnerPos);

            // The partner position was marked visited just above, so it will not become a second
            // handler when it is polled later.
            enqueueNeighbors(current, visited, queue);
            // Expanding from the partner as well lets the chain reach containers that touch only
            // the other half.
            if (partnerPos != null) enqueueNeighbors(partnerPos, visited, queue);
        }

        return handlers;
    }

    private static void enqueueNeighbors(class_2338 pos, Set<class_2338> visited, Deque<class_2338> queue) {
        for (class_2350 dir : class_2350.values()) {
            class_2338 neighbor = pos.method_10093(dir);
            if (!visited.contains(neighbor)) {
                queue.add(neighbor);
            }
        }
    }
}
