/*
 * Registers the stalker entity type and its sounds, marks random mobs as mimics when they load,
 * and every 10 game ticks runs mimic, ambience and spawn logic around each living player. The
 * static difficulty profile is shared by every world and read by both this class and
 * StalkerEntity. It is replaced by the /stalker difficulty command and starts at NORMAL on each
 * launch. Mimics turn into hunting stalkers when a player gets close, while trySpawn places new
 * stalkers on a per-player timer. isRareNight raises the spawn and hunt odds on selected days.
 */
package brinorex;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheStalker implements ModInitializer {
    public static final String MOD_ID = "the-stalker-7s4cxpki";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Must stay above STALKER: static fields initialize in source order, and registerStalker
     * builds the type with this key.
     */
    public static final ResourceKey<EntityType<?>> STALKER_KEY = ResourceKey.create(Registries.ENTITY_TYPE,
            id("the_hollow_stalker"));
    public static final EntityType<StalkerEntity> STALKER = Registration.registerStalker();

    public static final SoundEvent AMBIENCE = registerSound("stalker_horror_ambience");
    public static final SoundEvent HUNT_CUE = registerSound("stalker_hunt_cue");
    public static final SoundEvent FALSE_FOOTSTEP = registerSound("stalker_false_footstep");

    public static final String MIMIC_TAG = MOD_ID + ":mimic";
    private static final String MIMIC_CHECKED_TAG = MOD_ID + ":mimic_checked";

    /**
     * Game time before which trySpawn skips a player, keyed by player UUID.
     */
    private static final Map<UUID, Long> NEXT_SPAWN = new HashMap<>();
    public static volatile DifficultyProfile difficulty = DifficultyProfile.NORMAL;

    /**
     * Chances are per roll, chaseTicks is a hunt length in game ticks, and jumpscareIntensity
     * scales the Darkness applied on a mimic reveal.
     */
    public enum DifficultyProfile {
        CALM(0.02D, 0.08D, 0.24D, 0.82D, 140, 0),
        NORMAL(0.04D, 0.27D, 0.38D, 1.00D, 260, 1),
        NIGHTMARE(0.08D, 0.48D, 0.55D, 1.18D, 420, 2);

        public final double mimicChance;
        public final double spawnChance;
        public final double huntChance;
        public final double chaseSpeed;
        public final int chaseTicks;
        public final int jumpscareIntensity;

        DifficultyProfile(double mimicChance, double spawnChance, double huntChance, double chaseSpeed,
                          int chaseTicks, int jumpscareIntensity) {
            this.mimicChance = mimicChance;
            this.spawnChance = spawnChance;
            this.huntChance = huntChance;
            this.chaseSpeed = chaseSpeed;
            this.chaseTicks = chaseTicks;
            this.jumpscareIntensity = jumpscareIntensity;
        }
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static SoundEvent registerSound(String path) {
        Identifier soundId = id(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, soundId, SoundEvent.createVariableRangeEvent(soundId));
    }

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing {}", MOD_ID);
        FabricDefaultAttributeRegistry.register(STALKER, Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 32.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.29D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 56.0D));

        // Each non-stalker mob gets one mimic roll in its lifetime: the checked tag is saved with
        // the entity, so reloading does not roll again, and the roll uses the difficulty in force
        // at first load.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof Mob mob && !(entity instanceof StalkerEntity)
                    && !mob.entityTags().contains(MIMIC_CHECKED_TAG)) {
                mob.entityTags().add(MIMIC_CHECKED_TAG);
                if (mob.getRandom().nextDouble() < difficulty.mimicChance) {
                    mob.entityTags().add(MIMIC_TAG);
                }
            }
        });

        ServerTickEvents.END_LEVEL_TICK.register(TheStalker::tickWorld);
        // Operator-level command; each literal selects one profile.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                dispatcher.register(Commands.literal("stalker")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("difficulty")
                                .then(Commands.literal("calm").executes(ctx -> setDifficulty(ctx.getSource(), DifficultyProfile.CALM)))
                                .then(Commands.literal("normal").executes(ctx -> setDifficulty(ctx.getSource(), DifficultyProfile.NORMAL)))
                                .then(Commands.literal("nightmare").executes(ctx -> setDifficulty(ctx.getSource(), DifficultyProfile.NIGHTMARE))))));
    }

    private static int setDifficulty(CommandSourceStack source, DifficultyProfile value) throws CommandSyntaxException {
        difficulty = value;
        source.sendSuccess(() -> Component.literal("The Stalker difficulty is now " + value.name().toLowerCase() + "."), true);
        return 1;
    }

    private static void tickWorld(ServerLevel world) {
        // Runs once per 10 game ticks; a mimic within 48 blocks of two players is ticked once for
        // each player.
        if (world.getGameTime() % 10L != 0L) return;
        for (Player player : world.players()) {
            if (!player.isAlive() || player.isSpectator()) continue;
            AABB area = player.getBoundingBox().inflate(48.0D);
            for (Mob mob : world.getEntitiesOfClass(Mob.class, area,
                    candidate -> candidate.entityTags().contains(MIMIC_TAG) && candidate.isAlive())) {
                tickMimic(world, mob, player);
            }
            tickAmbient(world, player);
            trySpawn(world, player);
        }
    }

    private static void tickMimic(ServerLevel world, Mob mimic, Player player) {
        double distance = mimic.distanceToSqr(player);
        // Squared thresholds: nothing happens beyond 24 blocks, the mimic stares within 24, walks
        // toward the player within 12, and has a 16% reveal chance per evaluation within 2.7.
        if (distance > 24.0D * 24.0D) return;
        mimic.getLookControl().setLookAt(player, 25.0F, 25.0F);
        if (distance < 12.0D * 12.0D) {
            mimic.getNavigation().moveTo(player, 0.36D);
        }
        if (distance <= 2.7D * 2.7D && world.getRandom().nextFloat() < 0.16F) {
            // The stalker is created before anything else changes, so a failed create leaves both
            // the mimic and the player untouched; otherwise it takes the mimic's exact position
            // and facing, already hunting.
            StalkerEntity stalker = STALKER.create(world, EntitySpawnReason.EVENT);
            if (stalker == null) return;
            // Calm, normal and nightmare give Darkness for 12, 26 or 40 ticks at amplifier 0, 1 or
            // 2; the client reads this amplifier to size its scare.
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS,
                    12 + difficulty.jumpscareIntensity * 14, difficulty.jumpscareIntensity, false, false, false));
            stalker.snapTo(mimic.position(), mimic.getYRot(), mimic.getXRot());
            stalker.beginHunt(difficulty.chaseTicks);
            world.addFreshEntity(stalker);
            world.playSound(null, mimic.blockPosition(), HUNT_CUE, SoundSource.HOSTILE, 2.0F, 0.68F);
            mimic.discard();
        }
    }

    private static void tickAmbient(ServerLevel world, Player player) {
        long now = world.getGameTime();
        // Called every 10 ticks, but acts only every 100.
        if (now % 100L != 0L) return;
        StalkerEntity nearby = world.getNearestEntity(StalkerEntity.class, TargetingConditions.forNonCombat(),
                null, player.getX(), player.getY(), player.getZ(), player.getBoundingBox().inflate(34.0D));
        // Volume rises as the stalker nears: 0.30 at 34 blocks or more, 0.70 at 17 and 1.10 at
        // zero distance; pitch ranges from 0.72 to 1.06.
        if (nearby != null && world.getRandom().nextFloat() < 0.22F) {
            world.playSound(null, nearby.blockPosition(), AMBIENCE, SoundSource.AMBIENT,
                    0.30F + (float) (1.0D - Math.min(nearby.distanceTo(player) / 34.0D, 1.0D)) * 0.80F,
                    0.72F + world.getRandom().nextFloat() * 0.34F);
        } else if (nearby == null && world.getRandom().nextInt(1700) == 0) {
            // The fake footstep lands up to 10 blocks off on each horizontal axis, at the player's
            // height.
            world.playSound(null, player.blockPosition().offset(world.getRandom().nextInt(21) - 10, 0,
                    world.getRandom().nextInt(21) - 10), FALSE_FOOTSTEP, SoundSource.AMBIENT, 0.80F, 0.70F);
        }
        // Darkness pulses and whispers occur only when no stalker is near, each as an independent
        // roll once per 100 ticks.
        if (nearby == null && world.getRandom().nextInt(1250) == 0) {
            player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 50, 0, false, false, false));
        }
        if (nearby == null && world.getRandom().nextInt(1100) == 0) {
            String[] whispers = new String[] {
                    "You heard something behind you.",
                    "It was there a moment ago.",
                    "Do not look back.",
                    "The silence feels wrong."
            };
            player.sendOverlayMessage(Component.literal(whispers[world.getRandom().nextInt(whispers.length)]));
        }
    }

    private static void trySpawn(ServerLevel world, Player player) {
        if (world.getDifficulty() == Difficulty.PEACEFUL || player.isCreative() || player.isSpectator()) return;
        long now = world.getGameTime();
        long next = NEXT_SPAWN.getOrDefault(player.getUUID(), 0L);
        if (now < next) return;
        // The next attempt is scheduled before the chance roll, so a failed roll still waits 1400
        // to 2599 ticks.
        int delay = 1400 + world.getRandom().nextInt(1200);
        NEXT_SPAWN.put(player.getUUID(), now + delay);

        // A rare night multiplies the chance by 1.8, capped at 0.85: normal becomes 0.486, and
        // nightmare's 0.864 is clipped.
        double spawnChance = difficulty.spawnChance * (isRareNight(world) ? 1.80D : 1.0D);
        if (world.getRandom().nextDouble() > Math.min(0.85D, spawnChance)) return;

        AABB limit = player.getBoundingBox().inflate(88.0D);
        // Any stalker within 88 blocks cancels the spawn.
        if (!world.getEntitiesOfClass(StalkerEntity.class, limit).isEmpty()) return;

        // The spawn point lies on a ring 20 to 30 blocks from the player. A point in an unloaded
        // chunk ends the attempt, and y is the top surface, ignoring leaves.
        double angle = world.getRandom().nextDouble() * Math.PI * 2.0D;
        int radius = 20 + world.getRandom().nextInt(11);
        int x = Mth.floor(player.getX() + Math.cos(angle) * radius);
        int z = Mth.floor(player.getZ() + Math.sin(angle) * radius);
        if (!world.hasChunkAt(new BlockPos(x, player.getBlockY(), z))) return;
        int y = world.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        StalkerEntity stalker = STALKER.create(world, EntitySpawnReason.EVENT);
        if (stalker == null) return;
        stalker.snapTo(x + 0.5D, y, z + 0.5D, world.getRandom().nextFloat() * 360.0F, 0.0F);
        // Starts no chase, but the stalker rolls for a hunt on its first evaluation, and that roll
        // can succeed only within 24 blocks.
        stalker.beginHunt(0);
        world.addFreshEntity(stalker);
    }

    /**
     * A rare night multiplies the profile chance by 1.75, capped at 0.90: normal becomes 0.665,
     * and nightmare's 0.9625 is clipped.
     */
    public static double huntChance(ServerLevel world) {
        return Math.min(0.90D, difficulty.huntChance * (isRareNight(world) ? 1.75D : 1.0D));
    }

    // Deterministic per-day roll from the world seed; about one dark day in nine counts as a rare night.
    private static boolean isRareNight(ServerLevel world) {
        // Only a darkened sky qualifies. The day index is game time divided by 24000, so every
        // check within one day gives the same result.
        if (world.getSkyDarken() <= 0) return false;
        long day = Math.floorDiv(world.getGameTime(), 24000L);
        long seed = world.getSeed() ^ (day * 341873128712L);
        seed ^= seed >>> 33;
        seed *= -49064778989728563L;
        seed ^= seed >>> 33;
        // floorMod keeps the remainder non-negative even when the mixed seed is negative.
        return Math.floorMod(seed, 9L) == 0L;
    }

    /**
     * Called from the STALKER field initializer; it builds a 0.6 by 1.95 entity type with a client
     * tracking range of 12.
     */
    private static final class Registration {
        private static EntityType<StalkerEntity> registerStalker() {
            return Registry.register(BuiltInRegistries.ENTITY_TYPE, id("the_hollow_stalker"),
                    EntityType.Builder.of(StalkerEntity::new, MobCategory.MONSTER)
                            .sized(0.60F, 1.95F)
                            .clientTrackingRange(12)
                            .build(STALKER_KEY));
        }
    }
}
