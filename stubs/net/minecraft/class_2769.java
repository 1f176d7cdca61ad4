// Stand-in for the game's block-state property (intermediary class_2769); not the game's code.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    public final String name;

    public class_2769(String name) {
        this.name = name;
    }
}
