// Stand-in for the game's block list (intermediary class_2246): air, chest and barrel, registered under their ids; not the game's code.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248());
    public static final class_2248 field_10034 = register("chest", new class_2281());
    public static final class_2248 field_16328 = register("barrel", new class_2248());

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", path), block);
    }
}
