// Stand-in for the game's direction (intermediary class_2350); not the game's code.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1),
    field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    public final int dx;
    public final int dy;
    public final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    static class_2350 of(int dx, int dy, int dz) {
        for (class_2350 d : values()) {
            if (d.dx == dx && d.dy == dy && d.dz == dz) return d;
        }
        return null;
    }

    /** Turns a horizontal direction a quarter clockwise seen from above. */
    public class_2350 method_10170() {
        // UP and DOWN come back unchanged here; the game throws for them.
        return of(-dz, dy, dx);
    }

    public class_2350 method_10160() {
        return of(dz, dy, -dx);
    }
}
