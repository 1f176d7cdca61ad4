// Stand-in for the game's client (intermediary class_310): the open screen and the player; not the game's code.
package net.minecraft;

public class class_310 {
    private static final class_310 instance = new class_310();

    public class_437 field_1755;
    public class_1657 field_1724;

    public static class_310 method_1551() {
        return instance;
    }
}
