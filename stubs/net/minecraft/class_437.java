// Stand-in for the game's screen (intermediary class_437), with the keyboard state that the host sets; not the game's code.
package net.minecraft;

public abstract class class_437 {
    public static boolean shiftDown;
    public static boolean controlDown;

    public static boolean method_25442() {
        return shiftDown;
    }

    public static boolean method_25441() {
        return controlDown;
    }
}
