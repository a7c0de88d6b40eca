/*
 * Appends the client's horror overlay to the HUD by injecting into the game's HUD render-state
 * extraction each time it runs.
 */
package brinorex.mixin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import brinorex.TheStalkerClient;

@Mixin(Gui.class)
public abstract class HorrorOverlayMixin {
    /**
     * TAIL runs this just before extractRenderState returns, so the overlay is added after the
     * vanilla HUD elements.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void theStalker$renderEffects(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
        TheStalkerClient.renderHorrorOverlay(guiGraphics);
    }
}
