/*
 * Carries a scroll transfer from client to server over one channel. send writes a deposit flag, an
 * all flag and an amount, and the registered receiver reads them back in the same order. The
 * server does not act on the client's view of the container. It resolves the target itself, checks
 * interaction permission, pools touching containers up to the configured chain length and
 * dispatches to one of four TransferLogic operations. Nothing is received until register has been
 * called.
 */
package net.drameto.fast_inventory.network;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.Platform;
import net.drameto.fast_inventory.transfer.ChainedSlotHandler;
import net.drameto.fast_inventory.transfer.ContainerChain;
import net.drameto.fast_inventory.transfer.ContainerLookup;
import net.drameto.fast_inventory.transfer.SlotHandler;
import net.drameto.fast_inventory.transfer.TransferLogic;

/**
 * Handles the scroll-transfer packet from client to server, carrying the amount to move.
 */
public final class FastInventoryNetwork {

    public static final class_2960 SCROLL_TRANSFER = new class_2960(
            "fast_inventory", "scroll_transfer");

    private FastInventoryNetwork() {
    }

    public static void register() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S,
                SCROLL_TRANSFER,
                (buf, context) -> {
                    boolean deposit = buf.readBoolean();
                    boolean all = buf.readBoolean();
                    // Read order must match the write order in send; changing one side without the
                    // other misreads the packet.
                    int amount = buf.method_10816();

                    // The work is queued through the context instead of running directly in the
                    // receiver, and a sender that is not a class_3222 is ignored.
                    context.queue(() -> {
                        class_1657 entity = context.getPlayer();
                        if (!(entity instanceof class_3222 player)) {
                            return;
                        }
                        handleScroll(player, deposit, all, amount);
                    });
                });
    }

    private static void handleScroll(class_3222 player, boolean deposit, boolean all,
                                     int amount) {
        // Rejects zero or negative amounts. The client's progression sends 1, 2, 4 and so on, up
        // to Integer.MAX_VALUE.
        if (amount <= 0) {
            return;
        }

        // The target is looked up again on the server from the player, not taken from the packet.
        Optional<ContainerLookup.Target> target = ContainerLookup.resolveTarget(player);
        if (target.isEmpty()) {
            return;
        }
        ContainerLookup.Target found = target.get();

        if (!Platform.isInteractionAllowed(
                player, player.method_37908(), found.hit(),
                class_1268.field_5808)) {
            return;
        }

        int maxChainLength = FastInventoryConfig.getMaxChainLength();
        List<SlotHandler> chain = ContainerChain.resolve(
                player.method_37908(), found.hit().method_17777(), maxChainLength, player);
        // An empty chain falls back to the directly targeted handler, so a lone container still
        // works.
        if (chain.isEmpty()) {
            chain = List.of(found.handler());
        }
        // Only chains of two or more are wrapped, so a single container's handler is used
        // directly.
        SlotHandler handler = chain.size() == 1
                ? chain.get(0)
                : new ChainedSlotHandler(chain);

        if (all) {
            if (deposit) {
                TransferLogic.depositAll(player, handler, amount);
            } else {
                TransferLogic.withdrawAll(player, handler, amount);
            }
        } else {
            if (deposit) {
                TransferLogic.depositAmount(player, handler, amount);
            } else {
                TransferLogic.withdrawAmount(player, handler, amount);
            }
        }
    }

    public static void sendItemScroll(boolean deposit, int amount) {
        send(deposit, false, amount);
    }

    public static void sendAllScroll(boolean deposit, int amount) {
        send(deposit, true, amount);
    }

    private static void send(boolean deposit, boolean all, int amount) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeBoolean(deposit);
        buf.writeBoolean(all);
        buf.method_10804(amount);
        NetworkManager.sendToServer(SCROLL_TRANSFER, buf);
    }
}
