// Stand-in for the game's container block entity (intermediary class_2621), with 27 slots; not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_2621 extends class_2586 implements class_1263 {
    private final List<class_1799> items = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

    protected class_2621(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
    }

    /**
     * Empty here; in the game this flags the block entity's chunk for saving.
     */
    @Override
    public void method_5431() {
    }
}
