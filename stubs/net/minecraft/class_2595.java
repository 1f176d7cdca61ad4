// Stand-in for the game's chest block entity (intermediary class_2595); not the game's code.
package net.minecraft;

public class class_2595 extends class_2621 {
    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
