package brinorex;

import static brinorex.TheStalker.DifficultyProfile.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.loader.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

class TheStalkerTest {
    @AfterEach
    void resetDifficulty() {
        // Needed because difficulty is static: a test that sets NIGHTMARE would otherwise leave it
        // set for the tests that follow.
        TheStalker.difficulty = NORMAL;
    }

    private static Player player() {
        return Minecraft.getInstance().player;
    }

    /**
     * Puts a new stalker at x 0.5 + distance, level with the player, so distance 40 lands at x
     * 40.5, exactly 40 blocks away; addFreshEntity also fires the entity-load handlers, as for any
     * loaded mob.
     */
    private static StalkerEntity stalkerAt(ServerLevel level, double distance) {
        StalkerEntity stalker = TheStalker.STALKER.create(level, EntitySpawnReason.EVENT);
        stalker.snapTo(0.5D + distance, 64.0D, 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(stalker);
        return stalker;
    }

    private static List<StalkerEntity> stalkers(ServerLevel level) {
        // The 200-block box around the player reaches past the 160-block loaded square, so
        // stalkers anywhere in it are counted.
        return level.getEntitiesOfClass(StalkerEntity.class, player().getBoundingBox().inflate(200.0D));
    }

    /**
     * Tests done before each tick, so it stops as soon as the condition holds, or runs zero ticks
     * if it already does, and returns everything printed meanwhile, where the tests look for sound
     * names.
     */
    private static String run(ServerLevel level, int ticks, BooleanSupplier done) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (int i = 0; i < ticks && !done.getAsBoolean(); i++) Launcher.tick(level);
        } finally {
            // Restored even when a tick throws, so later tests print to the console again rather
            // than into this buffer.
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void loadingRegistersTheStalkerAndItsSounds() throws Exception {
        ServerLevel level = Launcher.world(1);
        assertSame(TheStalker.STALKER, BuiltInRegistries.ENTITY_TYPE.getValue(TheStalker.id("the_hollow_stalker")));
        assertNotNull(BuiltInRegistries.SOUND_EVENT.getValue(TheStalker.id("stalker_false_footstep")));
        // Read from an entity that was created but never added, so this is its starting health.
        assertEquals(32.0F, TheStalker.STALKER.create(level, EntitySpawnReason.EVENT).getHealth());
    }

    @Test
    void difficultyCommandSwitchesAndRefusesWrongInputAndNonOperators() throws Exception {
        Launcher.load();
        assertEquals(1, Launcher.DISPATCHER.execute("stalker difficulty nightmare", new CommandSourceStack(4)));
        for (String wrong : List.of("stalker difficulty hard", "stalker difficulty")) {
            assertThrows(CommandSyntaxException.class, () -> Launcher.DISPATCHER.execute(wrong, new CommandSourceStack(4)));
        }
        // A level-0 source fails the requirement, so even the valid word calm is refused.
        assertThrows(CommandSyntaxException.class, () -> Launcher.DISPATCHER.execute("stalker difficulty calm", new CommandSourceStack(0)));
        assertEquals(NIGHTMARE, TheStalker.difficulty);
    }

    @Test
    void loadedMobIsRolledForMimicOnceAndStalkersNever() throws Exception {
        ServerLevel level = Launcher.world(1);
        TheStalker.difficulty = NIGHTMARE;
        Entity zombie = level.getEntitiesOfClass(Mob.class, player().getBoundingBox().inflate(20.0D)).get(0);
        for (int i = 0; i < 200; i++) {
            // Fires every load handler 200 times on one zombie under NIGHTMARE; the tags must then
            // be exactly the checked marker, so the repeated loads added nothing else.
            ServerEntityEvents.ENTITY_LOAD.handlers.forEach(handler -> handler.onLoad(zombie, level));
        }
        assertEquals(List.of(TheStalker.MOD_ID + ":mimic_checked"), List.copyOf(zombie.entityTags()));
        assertTrue(stalkerAt(level, 40.0D).entityTags().isEmpty());
    }

    @Test
    void mimicNextToThePlayerTurnsIntoAHuntingStalker() throws Exception {
        ServerLevel level = Launcher.world(4);
        Entity mimic = EntityType.ZOMBIE.create(level, EntitySpawnReason.EVENT);
        mimic.snapTo(2.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        level.addFreshEntity(mimic);
        // Tagged after addFreshEntity, so the load roll has already run and the zombie is a mimic
        // only through this line.
        mimic.entityTags().add(TheStalker.MIMIC_TAG);
        assertTrue(run(level, 400, mimic::isRemoved).contains("stalker_hunt_cue"));
        assertTrue(stalkers(level).stream().anyMatch(stalker -> stalker.distanceTo(player()) < 3.0F));
        assertEquals(1, player().getEffect(MobEffects.DARKNESS).getAmplifier());
    }

    @Test
    void stalkerSpawnsOnTheRingAroundThePlayer() throws Exception {
        ServerLevel level = Launcher.world(0);
        run(level, 8000, () -> !stalkers(level).isEmpty());
        float distance = stalkers(level).get(0).distanceTo(player());
        // Only the distance is checked, strictly between 19 and 31, so a stalker in any direction
        // on that ring passes.
        assertTrue(distance > 19.0F && distance < 31.0F, "distance " + distance);
    }

    // Seed 2 under nightmare gets a stalker within 8000 ticks when no rule stops it.
    @Test
    void noSpawnInPeacefulForACreativePlayerOrWithAStalkerWithin88Blocks() throws Exception {
        // Each rule gets a new seed-2 world: 0 makes it peaceful, 1 makes the player creative, and
        // 2 places a stalker 80 blocks out, inside the 88-block range. Only rule 2 ends with one
        // stalker, the placed one.
        for (int rule = 0; rule < 3; rule++) {
            ServerLevel level = Launcher.world(2);
            TheStalker.difficulty = NIGHTMARE;
            if (rule == 0) level.difficulty = Difficulty.PEACEFUL;
            if (rule == 1) player().creative = true;
            if (rule == 2) stalkerAt(level, 80.0D);
            run(level, 8000, () -> false);
            assertEquals(rule == 2 ? 1 : 0, stalkers(level).size());
        }
    }

    @Test
    void huntingStalkerHitsForSixAndKeepsTheLongerHunt() throws Exception {
        ServerLevel level = Launcher.world(2);
        stalkerAt(level, 2.0D).beginHunt(100);
        run(level, 10, () -> false);
        assertEquals(14.0F, player().getHealth());
        StalkerEntity stalker = stalkerAt(level = Launcher.world(2), 16.0D);
        // The later 10-tick call must not shorten the 400-tick hunt: after 60 ticks, well past 10,
        // the stalker that started 16 blocks away must be under 3 blocks away.
        stalker.beginHunt(400);
        stalker.beginHunt(10);
        run(level, 60, () -> false);
        assertTrue(stalker.distanceTo(player()) < 3.0F);
    }

    @Test
    void stalkerNearbyBringsTheAmbience() throws Exception {
        ServerLevel level = Launcher.world(0);
        stalkerAt(level, 30.0D);
        assertTrue(run(level, 2000, () -> false).contains("stalker_horror_ambience"));
    }

    @Test
    void huntChanceIsCappedOnRareNightsAndPlainByDay() throws Exception {
        ServerLevel level = Launcher.world(9);
        TheStalker.difficulty = NIGHTMARE;
        int rareNights = 0;
        for (long day = 0; day < 90; day++) {
            level.gameTime = day * 24000L + 6000L;
            assertEquals(0.55D, TheStalker.huntChance(level));
            // Adding 12000 moves to tick 18000, inside the night; for example, day 3 checks ticks
            // 78000 and then 90000, and a rare night reports 0.90.
            level.gameTime += 12000L;
            rareNights += TheStalker.huntChance(level) == 0.90D ? 1 : 0;
        }
        assertTrue(rareNights > 2 && rareNights < 25);
    }

    @Test
    void stalkerRendererNamesATextureOnTheClasspath() throws Exception {
        // Both the renderer context and the render state are null, so naming the texture must need
        // neither.
        var texture = EntityRendererRegistry.PROVIDERS.get(TheStalker.STALKER).create(null).getTextureLocation(null);
        assertNotNull(getClass().getResource("/assets/" + texture.namespace() + "/" + texture.path()));
    }

    @Test
    void hudIsTintedWithAStalkerNearAndUntouchedWithout() throws Exception {
        ServerLevel level = Launcher.world(2);
        // 0xFF8A9A7B is the backdrop that Launcher.tick paints before the HUD handlers run; with
        // no stalker, the bottom-right pixel keeps it.
        assertEquals(0xFF8A9A7B, Launcher.tick(level).getRGB(319, 179));
        stalkerAt(level, 5.0D);
        Launcher.tick(level);
        assertNotEquals(0xFF8A9A7B, Launcher.tick(level).getRGB(319, 179));
    }

    @Test
    void scareDarkensWithTheDarknessAmplifier() throws Exception {
        int[] blue = new int[3];
        // Only amplifiers 0 and 2 are tried, so blue[1] stays unused, and each amplifier gets a
        // new world.
        for (int amplifier = 0; amplifier <= 2; amplifier += 2) {
            ServerLevel level = Launcher.world(2);
            player().addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, amplifier, false, false, false));
            stalkerAt(level, 5.0D);
            run(level, 2, () -> false);
            // Masking with 255 keeps only the blue channel.
            blue[amplifier] = Launcher.tick(level).getRGB(319, 179) & 255;
        }
        assertTrue(blue[2] < blue[0], blue[2] + " < " + blue[0]);
    }
}
