// Plays the game for the mod: starts it as the Fabric loader does, builds a small world from the stand-ins
// and turns the scroll gestures given as arguments into the game's scroll. Not part of the mod.
package example;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.function.IntFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import dev.architectury.networking.NetworkManager;
import net.drameto.fast_inventory.mixin.MouseMixin;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_3222;
import net.minecraft.class_3719;
import net.minecraft.class_437;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class ScrollExample {
    private static final class_312 mouse = new class_312();

    private ScrollExample() {
    }

    public static void main(String[] args) throws Exception {
        Path configDir = Path.of("target", "config");
        start(configDir);
        System.out.println("config: " + configDir.resolve("fastinventory_common.toml").toAbsolutePath());

        // The player stands at the origin, looking south at a double chest; a barrel touches its right half.
        class_1937 world = new class_1937();
        class_2595 left = chest(world, new class_2338(0, 65, 2), class_2745.field_12574);
        class_2595 right = chest(world, new class_2338(1, 65, 2), class_2745.field_12571);
        class_3719 barrel = barrel(world, new class_2338(2, 65, 2));
        barrel.method_5447(0, new class_1799("minecraft:bread", 8));
        class_3222 player = new class_3222(world);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        List<class_1799> slots = player.method_31548().field_7547;
        slots.set(0, new class_1799("minecraft:oak_log", 5));
        slots.set(4, new class_1799("minecraft:cobblestone", 16));
        slots.set(6, new class_1799("minecraft:cobblestone", 20));
        slots.set(12, new class_1799("minecraft:cobblestone", 64));
        slots.set(20, new class_1799("minecraft:iron_ingot", 3));
        player.method_31548().field_7545 = 4;
        join(player);

        for (String gesture : args) {
            boolean taken = scroll(gesture);
            System.out.println(gesture + ": " + (taken ? "taken by the mod" : "left to the game")
                    + ", selected slot " + player.method_31548().field_7545);
            System.out.println("  player: " + contents(slots.size(), slots::get));
            System.out.println("  chest (left half): " + contents(left.method_5439(), left::method_5438));
            System.out.println("  chest (right half): " + contents(right.method_5439(), right::method_5438));
            System.out.println("  barrel: " + contents(barrel.method_5439(), barrel::method_5438));
            System.out.println("  dropped: " + player.dropped);
        }
    }

    /** Sets the config folder and runs the main entrypoints that fabric.mod.json names, as the loader does. */
    public static void start(Path configDir) throws Exception {
        FabricLoader.getInstance().setConfigDir(configDir);
        try (Reader reader = new InputStreamReader(
                ScrollExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only main entrypoints given as plain strings run here; the Fabric loader also
            // accepts object entries and runs client entrypoints on a client.
            for (JsonElement entry : new JsonParser().parse(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entry.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        }
    }

    /** One world and one player serve both the client and the server. */
    public static void join(class_3222 player) {
        class_310.method_1551().field_1724 = player;
        NetworkManager.setServerPlayer(player);
    }

    /**
     * One scroll such as {@code shift+up}, {@code ctrl+down} or {@code up}: the mixin's handler runs at the head of
     * the game's scroll, which goes on only when the handler did not cancel it. Returns whether it was cancelled.
     */
    public static boolean scroll(String gesture) throws ReflectiveOperationException {
        String key = gesture.contains("+") ? gesture.substring(0, gesture.indexOf('+')) : "";
        String direction = gesture.substring(gesture.indexOf('+') + 1);
        if (!List.of("", "shift", "ctrl").contains(key) || !List.of("up", "down").contains(direction)) {
            throw new IllegalArgumentException("not a gesture: " + gesture);
        }
        class_437.shiftDown = key.equals("shift");
        class_437.controlDown = key.equals("ctrl");
        double vertical = direction.equals("up") ? 1 : -1;
        CallbackInfo callback = new CallbackInfo("method_1598", true);
        Method handler = MouseMixin.class.getDeclaredMethod(
                "fastInventory$onScroll", long.class, double.class, double.class, CallbackInfo.class);
        handler.setAccessible(true);
        handler.invoke(new MouseMixin() {}, 0L, 0.0, vertical, callback);
        if (!callback.isCancelled()) mouse.method_1598(0L, 0.0, vertical);
        return callback.isCancelled();
    }

    /** Places a chest facing north: a left half has its right half to the east. */
    public static class_2595 chest(class_1937 world, class_2338 pos, class_2745 type) {
        class_2680 state = class_2246.field_10034.method_9564().method_11657(class_2281.field_10770, type);
        world.method_8652(pos, state, 3);
        class_2595 chest = new class_2595(pos, state);
        world.method_8438(chest);
        return chest;
    }

    public static class_3719 barrel(class_1937 world, class_2338 pos) {
        world.method_8652(pos, class_2246.field_16328.method_9564(), 3);
        class_3719 barrel = new class_3719(pos, class_2246.field_16328.method_9564());
        world.method_8438(barrel);
        return barrel;
    }

    private static String contents(int size, IntFunction<class_1799> slot) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (!slot.apply(i).method_7960()) out.append(i).append('=').append(slot.apply(i)).append("  ");
        }
        return out.toString();
    }
}
