// Stand-in for the game's world (intermediary class_1937): blocks, block entities and a ray cast; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    /** Positions the host protects, as spawn protection does: no player may change them. */
    public final Set<class_2338> protectedPositions = new HashSet<>();

    /** Loaded where the world has height: y from -64 up to 319. */
    public boolean method_8477(class_2338 pos) {
        return pos.y() >= -64 && pos.y() < 320;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Ignores the flags and drops any block entity without making one for the new state; the game
     * creates one for blocks that have one.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        states.put(pos, state);
        blockEntities.remove(pos);
        return true;
    }

    public void method_8438(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public boolean method_8505(class_1657 player, class_2338 pos) {
        return !protectedPositions.contains(pos);
    }

    /** Walks the ray in small steps and hits the first block that is not air, on the side it came from. */
    public class_3965 method_17742(class_3959 context) {
        class_243 ray = context.end.method_1019(context.start.method_1021(-1));
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(ray.x() * ray.x() + ray.y() * ray.y() + ray.z() * ray.z()) / 0.01));
        class_2338 previous = blockAt(context.start);
        for (int i = 0; i <= steps; i++) {
            class_243 at = context.start.method_1019(ray.method_1021(i / (double) steps));
            class_2338 pos = blockAt(at);
            if (method_8320(pos).method_26204() != class_2246.field_10124) {
                class_2350 side = class_2350.of(previous.x() - pos.x(), previous.y() - pos.y(), previous.z() - pos.z());
                return new class_3965(at, side == null ? class_2350.field_11036 : side, pos, false);
            }
            previous = pos;
        }
        return class_3965.method_17778(context.end, class_2350.field_11036, blockAt(context.end));
    }

    private static class_2338 blockAt(class_243 at) {
        return new class_2338((int) Math.floor(at.x()), (int) Math.floor(at.y()), (int) Math.floor(at.z()));
    }
}
