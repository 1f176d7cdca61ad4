// Stand-in for the game's hit result (intermediary class_239); not the game's code.
package net.minecraft;

public abstract class class_239 {
    public abstract class_240 method_17783();

    /** MISS and BLOCK. */
    public enum class_240 {
        field_1333, field_1332
    }
}
