// Stand-in for the game's action result (intermediary class_1269): PASS and FAIL; not the game's code.
package net.minecraft;

public enum class_1269 {
    field_5811, field_5814
}
