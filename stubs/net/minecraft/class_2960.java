// Stand-in for the game's resource id (intermediary class_2960); not the game's code.
package net.minecraft;

public record class_2960(String namespace, String path) {
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
