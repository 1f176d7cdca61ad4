// Stand-in for the game's container interface (intermediary class_1263); not the game's code.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    default int method_5444() {
        return 64;
    }

    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }

    void method_5431();
}
