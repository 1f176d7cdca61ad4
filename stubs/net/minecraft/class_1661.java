// Stand-in for the game's player inventory (intermediary class_1661); not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    /** The 36 main slots: 0-8 are the hotbar, 9-35 the rest. */
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    public int field_7545;
    public void method_5431() {
    }
}
