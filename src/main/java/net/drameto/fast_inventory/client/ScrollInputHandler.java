package net.drameto.fast_inventory.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.drameto.fast_inventory.network.FastInventoryNetwork;
import net.drameto.fast_inventory.transfer.ContainerLookup;

/**
 * Detects scroll gestures (Shift/Ctrl held) and sends transfer requests to the server.
 * Progressive acceleration: same direction within a time window doubles the batch size;
 * direction reversal or idle timeout resets to 1.
 */
@Environment(EnvType.CLIENT)
public final class ScrollInputHandler {

    private static final Progression itemProgression = new Progression();
    private static final Progression allProgression = new Progression();

    private ScrollInputHandler() {
    }

    /**
     * Returns true if the scroll was consumed (sent to the server), false to let it pass through.
     */
    public static boolean handleScroll(class_1657 player, boolean shiftDown, boolean ctrlDown,
                                       double scrollDelta) {
        // Any scroll without a modifier, or with zero delta, breaks both streaks so a later
        // modified scroll starts again at 1.
        if ((!shiftDown && !ctrlDown) || scrollDelta == 0.0) {
            itemProgression.reset();
            allProgression.reset();
            return false;
        }

        // No container under the player: the scroll is left for normal use and nothing is sent.
        if (ContainerLookup.resolveHandler(player).isEmpty()) {
            itemProgression.reset();
            allProgression.reset();
            return false;
        }

        boolean deposit = scrollDelta > 0.0;

        // Ctrl takes priority over Shift when both are held, and clears the single-item streak so
        // switching modes does not carry momentum over.
        if (ctrlDown) {
            itemProgression.reset();
            FastInventoryNetwork.sendAllScroll(deposit, allProgression.advance(deposit));
            return true;
        }

        // Single-item mode needs something in the main hand; an empty hand lets the scroll pass
        // through.
        if (player.method_6047().method_7960()) {
            itemProgression.reset();
            return false;
        }

        allProgression.reset();
        FastInventoryNetwork.sendItemScroll(deposit, itemProgression.advance(deposit));
        return true;
    }

    /**
     * Tracks momentum for one scroll mode: the sequence {@code 1, 2, 4, 8, ...}, up to a
     * saturation point ({@code Integer.MAX_VALUE}) reached after enough quick consecutive scrolls.
     */
    private static final class Progression {
        private static final long WINDOW_MS = 1200;

        private long lastScrollTime;
        private Boolean lastDirection;
        private long currentAmount = 1;

        int advance(boolean deposit) {
            long now = System.currentTimeMillis();
            // Only a scroll in the same direction within 1200 ms of the last keeps the streak;
            // lastDirection is null after reset, so the first scroll always starts at 1.
            if (Boolean.valueOf(deposit).equals(lastDirection) && (now - lastScrollTime) <= WINDOW_MS) {
                // Doubles while staying in a long, and caps at Integer.MAX_VALUE once past half of
                // it, so the int cast below never wraps: 1, 2, 4 ... 2^30, then MAX_VALUE.
                currentAmount = currentAmount > (Integer.MAX_VALUE / 2) ? Integer.MAX_VALUE : currentAmount * 2;
            } else {
                currentAmount = 1;
            }
            lastScrollTime = now;
            lastDirection = deposit;
            return (int) currentAmount;
        }

        /**
         * Leaves lastScrollTime alone; clearing lastDirection is enough to make the next advance
         * start again at 1.
         */
        void reset() {
            lastDirection = null;
            currentAmount = 1;
        }
    }
}
