// Stand-in for Architectury's NetworkManager: a packet sent to the server reaches its receiver at once, with the server's player that the host set; not Architectury's code.
package dev.architectury.networking;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public final class NetworkManager {
    private static final Map<class_2960, NetworkReceiver> serverReceivers = new HashMap<>();
    private static class_1657 serverPlayer;

    private NetworkManager() {
    }

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) {
        if (side == Side.C2S) serverReceivers.put(id, receiver);
    }

    public static void setServerPlayer(class_1657 player) {
        serverPlayer = player;
    }

    public static void sendToServer(class_2960 id, class_2540 buf) {
        NetworkReceiver receiver = serverReceivers.get(id);
        if (receiver == null) return;
        class_1657 player = serverPlayer;
        // Unlike Architectury, which sends over the network and defers queued tasks to the game
        // thread, this stub runs the receiver and each queued task at once.
        receiver.receive(buf, new PacketContext() {
            @Override
            public class_1657 getPlayer() {
                return player;
            }

            @Override
            public void queue(Runnable task) {
                task.run();
            }
        });
    }

    public enum Side {
        S2C, C2S
    }

    public interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable task);
    }
}
