// Stand-in for the game's item stack (intermediary class_1799), written so the mod builds and runs outside the game; not the game's code.
package net.minecraft;

import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799("minecraft:air", 0);

    public final String item;
    public final int maxStackSize;
    /** The stack's data beside its item, such as a custom name; null when it has none. */
    public String components;
    private int count;

    public class_1799(String item, int count) {
        this(item, count, 64);
    }

    public class_1799(String item, int count, int maxStackSize) {
        this.item = item;
        this.count = count;
        this.maxStackSize = maxStackSize;
    }

    public boolean method_7960() {
        return this == field_8037 || count <= 0 || item.equals("minecraft:air");
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public int method_7914() {
        return maxStackSize;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count, maxStackSize);
        copy.components = components;
        return copy;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    /** Same item and same components; the counts are not compared. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item.equals(b.item) && Objects.equals(a.components, b.components);
    }

    @Override
    public String toString() {
        return method_7947() + " " + item;
    }
}
