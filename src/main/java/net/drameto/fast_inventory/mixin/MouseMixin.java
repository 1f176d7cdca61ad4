/*
 * Hooks the client scroll method at its head and hands the vertical offset to ScrollInputHandler,
 * together with the shift and ctrl flags read from class_437. The original scroll handling is
 * cancelled only when the handler reports the scroll as consumed; otherwise it runs unchanged.
 */
package net.drameto.fast_inventory.mixin;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_437;
import net.drameto.fast_inventory.client.ScrollInputHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts scroll events at the Minecraft client level.
 * Cancels the event when Shift/Ctrl+scroll is sent to the server for transfer.
 */
@Mixin(class_312.class)
public abstract class MouseMixin {

    @Inject(method = "method_1598(JDD)V", at = @At("HEAD"), cancellable = true)
    private void fastInventory$onScroll(long window, double xOffset, double yOffset,
                                        CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Scrolls are left untouched while field_1755 is set or field_1724 is null.
        if (mc.field_1755 != null) {
            return;
        }
        if (mc.field_1724 == null) {
            return;
        }
        boolean consumed = ScrollInputHandler.handleScroll(
                mc.field_1724,
                class_437.method_25442(),
                class_437.method_25441(),
                yOffset);
        if (consumed) {
            ci.cancel();
        }
    }
}
