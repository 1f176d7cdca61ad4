// Stand-in for the game's hand (intermediary class_1268): the main hand; not the game's code.
package net.minecraft;

public enum class_1268 {
    /**
     * The game also has the off hand; this stub has none.
     */
    field_5808
}
