// Stand-in for the game's server-side player (intermediary class_3222); not the game's code.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_1937 world) {
        super(world);
    }
}
