// Stand-in for the game's player (intermediary class_1657); not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private final class_1937 world;
    private final class_1661 inventory = new class_1661();
    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    public boolean creative;
    /** What the player has dropped, for the host to read. */
    public final List<class_1799> dropped = new ArrayList<>();

    public class_1657(class_1937 world) {
        this.world = world;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.field_7547.get(inventory.field_7545);
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_243 method_5836(float tickDelta) {
        return pos.method_1019(new class_243(0, 1.62, 0));
    }

    /** The unit look vector from yaw and pitch in degrees: yaw 0 looks south (+z), pitch 90 straight down. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public boolean method_7337() {
        return creative;
    }

    /**
     * Only records the stack; the game spawns it as an item entity in the world.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        dropped.add(stack);
    }
}
