// Stand-in for the game's chest block (intermediary class_2281); not the game's code.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2769<class_2350> field_10768 = new class_2769<>("facing");
    public static final class_2769<class_2745> field_10770 = new class_2769<>("type");

    public class_2281() {
        method_9590(method_9564().method_11657(field_10768, class_2350.field_11043)
                .method_11657(field_10770, class_2745.field_12569));
    }

    /** The direction of the other half of a double chest, seen from this half. */
    public static class_2350 method_9758(class_2680 state) {
        class_2350 facing = state.method_11654(field_10768);
        return state.method_11654(field_10770) == class_2745.field_12574 ? facing.method_10170() : facing.method_10160();
    }

    /** This chest's inventory or, when a matching other half stands beside it, one inventory over both halves, the right half first. */
    public static class_1263 method_17458(class_2281 block, class_2680 state, class_1937 world, class_2338 pos,
                                          boolean ignoreBlocked) {
        // ignoreBlocked is never read, so a blocked chest still gives its inventory here; the game
        // returns null for it.
        if (!(world.method_8321(pos) instanceof class_1263 own)) return null;
        class_2745 type = state.method_11654(field_10770);
        if (type == class_2745.field_12569) return own;
        class_2338 otherPos = pos.method_10093(method_9758(state));
        class_2680 other = world.method_8320(otherPos);
        if (other.method_26204() != block || other.method_11654(field_10770) == type
                || other.method_11654(field_10770) == class_2745.field_12569
                || other.method_11654(field_10768) != state.method_11654(field_10768)
                || !(world.method_8321(otherPos) instanceof class_1263 second)) {
            return own;
        }
        return type == class_2745.field_12571 ? new class_1258(own, second) : new class_1258(second, own);
    }
}
