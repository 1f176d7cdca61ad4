/*
 * Gives shared code a single static entry point for each platform-specific service: the config
 * directory, a permission check for a player's block interaction with a given hit and hand, and a
 * slot-handler lookup for block entities that are not vanilla containers. Each method passes its
 * arguments unchanged to the static method of the same name in the fabric PlatformImpl and returns
 * that method's result.
 */
package net.drameto.fast_inventory.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.drameto.fast_inventory.platform.fabric.PlatformImpl;
import net.drameto.fast_inventory.transfer.SlotHandler;

public final class Platform {
    private Platform() {}

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static Path getConfigDirectory() {
        return PlatformImpl.getConfigDirectory();
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static boolean isInteractionAllowed(class_3222 player, class_1937 level, class_3965 hit, class_1268 hand) {
        return PlatformImpl.isInteractionAllowed(player, level, hit, hand);
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static Optional<SlotHandler> findModdedHandler(class_1937 level, class_2586 blockEntity) {
        return PlatformImpl.findModdedHandler(level, blockEntity);
    }
}
