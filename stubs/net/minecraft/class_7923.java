// Stand-in for the game's registry list (intermediary class_7923); not the game's code.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
}
