/*
 * Gives the stalker a zombie renderer with its own texture. Each client tick it updates the static
 * scare and chase state that renderHorrorOverlay draws as a tint, a flash and flickering bands.
 * Stalkers within 30 blocks are scanned once per game tick: a scare fires the first time each one
 * comes within 12 blocks, and chaseIntensity rises while one is within 18. All state resets
 * whenever no world or player is loaded.
 */
package brinorex;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class TheStalkerClient implements ClientModInitializer {
    private static int scareTicks;
    private static int chaseIntensity;
    private static int nearTicks;
    private static int scareIntensity;
    /**
     * UUIDs of stalkers that have already caused a scare; entries are pruned once the entity is no
     * longer found, so a stalker that returns later scares again.
     */
    private static final Set<UUID> seenStalkers = new HashSet<>();
    private static long lastHandledTime;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(TheStalker.STALKER, context -> new ZombieRenderer(context) {
            @Override
            public Identifier getTextureLocation(ZombieRenderState state) {
                return TheStalker.id("textures/entity/the_hollow_stalker.png");
            }
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.level == null || client.player == null) {
                scareTicks = 0;
                chaseIntensity = 0;
                nearTicks = 0;
                scareIntensity = 0;
                seenStalkers.clear();
                return;
            }
            if (scareTicks > 0) {
                scareTicks--;
            }
            // The scan runs at most once per game tick and is skipped while game time stands
            // still.
            if (lastHandledTime != client.level.getGameTime()) {
                lastHandledTime = client.level.getGameTime();
                List<StalkerEntity> stalkers = client.level.getEntitiesOfClass(StalkerEntity.class,
                        client.player.getBoundingBox().inflate(30.0D), entity -> entity.isAlive());
                int nearest = Integer.MAX_VALUE;
                for (StalkerEntity stalker : stalkers) {
                    // Distances are truncated to whole blocks; with no stalkers, nearest stays at
                    // Integer.MAX_VALUE and the chase step is skipped.
                    nearest = Math.min(nearest, (int) stalker.distanceTo(client.player));
                    if (stalker.distanceTo(client.player) < 12.0D && seenStalkers.add(stalker.getUUID())) {
                        MobEffectInstance darkness = client.player.getEffect(MobEffects.DARKNESS);
                        // Darkness amplifier 0, 1 or 2 gives scare intensity 9, 14 or 18, lasting
                        // 32, 44 or 56 ticks.
                        int amplifier = darkness == null ? 0 : darkness.getAmplifier();
                        scareIntensity = Math.min(18, 9 + amplifier * 5);
                        scareTicks = 32 + amplifier * 12;
                    }
                }
                if (nearest <= 18) {
                    // For example, a stalker 5 blocks away gives 13. The value only rises here and
                    // falls by one per tick once 80 ticks pass with no stalker within 18 blocks.
                    chaseIntensity = Math.max(chaseIntensity, Math.max(0, 18 - nearest));
                    nearTicks = 80;
                }
                seenStalkers.removeIf(id -> client.level.getEntity(id) == null);
            }
            if (nearTicks > 0) nearTicks--;
            if (nearTicks == 0) chaseIntensity = Math.max(0, chaseIntensity - 1);
        });
    }

    public static void renderHorrorOverlay(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return;
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        long time = client.level.getGameTime();

        // A scare forces an intensity of at least 8. Intensity 9 gives scale 0.5 and tint alpha
        // 95; intensity 18 or more gives alpha 145.
        int intensity = Math.max(chaseIntensity, scareTicks > 0 ? Math.max(8, scareIntensity) : 0);
        if (intensity <= 0) return;
        float scale = Math.min(1.0f, intensity / 18.0f);
        int alpha = Math.min(145, (int) (45.0F + scale * 100.0F));
        // Colors are ARGB, with the alpha shifted into the top byte over a fixed RGB value.
        graphics.fill(0, 0, width, height, (alpha << 24) | 0x06_02_0A);
        if (scareTicks > 0) {
            // The flash alpha is 165 while more than 40 ticks remain, then fades by 4 per tick
            // from at most 125; at 30 ticks it is 120.
            int flash = scareTicks > 40 ? 165 : Math.min(125, scareTicks * 4);
            graphics.fill(0, 0, width, height, (flash << 24) | 0x39_0F_23);
        }

        int lines = scareTicks > 0 ? 10 : Math.min(6, intensity / 3);
        for (int i = 0; i < lines; i++) {
            // Bands scroll with game time, wrapping on the screen height and on the left third of
            // the width. Math.max(1, ...) keeps floorMod from dividing by zero on a tiny screen,
            // and bandWidth stops at the right edge.
            int y = Math.floorMod((int) (time * 7L + i * 41), Math.max(1, height));
            int x = Math.floorMod((int) (time * 13L + i * 97), Math.max(1, width / 3));
            int bandWidth = Math.min(width - x, 18 + intensity * 3);
            graphics.fill(x, y, x + bandWidth, Math.min(height, y + 1 + (scareTicks > 0 ? 2 : 1)),
                    ((45 + intensity * 3) << 24) | 0x00B7B2C4);
        }
    }
}
