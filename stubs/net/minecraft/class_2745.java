// Stand-in for the game's chest type (intermediary class_2745); not the game's code.
package net.minecraft;

/** SINGLE, LEFT and RIGHT: a lone chest, or the half of a double chest on that side. */
public enum class_2745 {
    field_12569, field_12574, field_12571
}
