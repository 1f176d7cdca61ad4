// Stand-in for the game's ray-cast context (intermediary class_3959); not the game's code.
package net.minecraft;

public class class_3959 {
    final class_243 start;
    final class_243 end;

    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1657 entity) {
        this.start = start;
        this.end = end;
    }

    /** Which block shape the ray tests; only the outline is known here. */
    public enum class_3960 {
        field_17559
    }

    /** Which fluids the ray stops at; none here. */
    public enum class_242 {
        field_1348
    }
}
