// Stand-in for the game's mouse (intermediary class_312); not the game's code.
package net.minecraft;

public class class_312 {
    /** The game's own scroll: with no screen open, moves the hotbar selection one slot against the scroll, wrapping. */
    public void method_1598(long window, double horizontal, double vertical) {
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null || client.field_1724 == null || vertical == 0) return;
        class_1661 inventory = client.field_1724.method_31548();
        inventory.field_7545 = Math.floorMod(inventory.field_7545 - (int) Math.signum(vertical), 9);
    }
}
