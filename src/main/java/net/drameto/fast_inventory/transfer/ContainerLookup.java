/*
 * Finds the block the player is aiming at and wraps it as a slot handler, keeping the ray hit with
 * it. A ray from the eye position along the look vector is clipped against the level. Only a block
 * hit that passes level.method_8477, level.method_8505 for the player and the blacklist goes
 * further. The block is then wrapped the same way ContainerChain wraps a position: chests through
 * class_2281.method_17458, other vanilla container block entities directly, and anything else
 * through the platform lookup. Empty results and zero-slot handlers are rejected.
 */
package net.drameto.fast_inventory.transfer;

import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.Platform;

/**
 * 通过射线检测查找玩家当前对准的容器。
 */
public final class ContainerLookup {

    private ContainerLookup() {}

    /**
     * 查找玩家视线上的容器并包装为 {@link SlotHandler}。
     *
     * @return 匹配的 handler，如果没有准星容器、容器被黑名单或受保护则返回 empty。
     */
    public static Optional<SlotHandler> resolveHandler(class_1657 player) {
        // Discards the hit result and keeps only the handler.
        return resolveTarget(player).map(Target::handler);
    }

    /**
     * 带射线命中结果的容器查找。
     */
    public static Optional<Target> resolveTarget(class_1657 player) {
        class_1937 level = player.method_37908();

        class_243 eyePos = player.method_5836(1.0f);
        class_243 lookVec = player.method_5828(1.0f);
        // Reach is 6 blocks when player.method_7337() is true and 5 otherwise. The end point is
        // the eye position plus the look vector scaled by that reach.
        double range = player.method_7337() ? 6.0 : 5.0;
        class_243 endPos = eyePos.method_1019(lookVec.method_1021(range));

        class_3959 clipContext = new class_3959(
                eyePos, endPos, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, player);
        class_3965 hitResult = level.method_17742(clipContext);

        // Misses and non-block hits give an empty result.
        if (hitResult.method_17783() != class_239.class_240.field_1332) {
            return Optional.empty();
        }

        class_2338 pos = hitResult.method_17777();
        if (!level.method_8477(pos)) {
            return Optional.empty();
        }

        // 通过原版 hook 检查保护
        if (!level.method_8505(player, pos)) {
            return Optional.empty();
        }

        class_2680 state = level.method_8320(pos);

        // 检查方块是否被黑名单禁止
        class_2960 blockId = class_7923.field_41175.method_10221(state.method_26204());
        if (FastInventoryConfig.isBlacklisted(blockId.toString())) {
            return Optional.empty();
        }

        class_2586 blockEntity = level.method_8321(pos);

        // 尝试提取 Container（原版 wrapping 路径）
        class_1263 container = null;
        // Unlike ContainerChain, this path does not look up the chest's partner half.
        if (state.method_26204() instanceof class_2281 chestBlock) {
            container = class_2281.method_17458(chestBlock, state, level, pos, false);
        } else if (blockEntity instanceof class_1263 c) {
            container = c;
        }

        SlotHandler handler;
        if (container != null) {
            handler = new ContainerSlotHandler(container);
        } else if (blockEntity != null) {
            Optional<SlotHandler> moddedHandler = Platform.findModdedHandler(level, blockEntity);
            // A block entity the platform cannot wrap makes the whole lookup fail, with no further
            // fallback.
            if (moddedHandler.isEmpty()) return Optional.empty();
            handler = moddedHandler.get();
        } else {
            // A block with no chest and no block entity has nothing to wrap.
            return Optional.empty();
        }

        if (handler.getSlots() == 0) {
            return Optional.empty();
        }

        return Optional.of(new Target(handler, hitResult));
    }

    /**
     * 容器查找结果。
     */
    public record Target(SlotHandler handler, class_3965 hit) {}
}
