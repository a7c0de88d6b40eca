// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.*;

public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Random random;
    public long gameTime;

    protected Level(long seed) {
        random = new Random(seed);
    }

    public long getGameTime() { return gameTime; }
    public Random getRandom() { return random; }
    public List<Player> players() { return all(Player.class).toList(); }

    public void say(String text) {
        System.out.println("[" + gameTime + "] " + text);
    }

    private <T extends Entity> Stream<T> all(Class<T> type) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved()).map(type::cast);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return all(type).filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    public Entity getEntity(UUID id) {
        return all(Entity.class).filter(e -> e.getUUID().equals(id)).findFirst().orElse(null);
    }

    /**
     * Keeps creative players, which Minecraft's version of this call skips.
     */
    public Player getNearestPlayer(Entity from, double range) {
        return all(Player.class).filter(p -> p.distanceToSqr(from) <= range * range)
                .min(Comparator.comparingDouble(from::distanceToSqr)).orElse(null);
    }

    /**
     * The conditions and source are ignored, so only the class and box filter, unlike Minecraft,
     * which tests each candidate against the conditions.
     */
    public <T extends LivingEntity> T getNearestEntity(Class<? extends T> type, TargetingConditions conditions,
                                                       LivingEntity source, double x, double y, double z, AABB area) {
        Vec3 at = new Vec3(x, y, z);
        return getEntitiesOfClass(type, area).stream()
                .min(Comparator.comparingDouble(e -> e.position().distanceToSqr(at))).orElse(null);
    }

    /**
     * Only prints a line, ignoring the excluded entity and the source.
     */
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                          float pitch) {
        say("sound " + sound.location() + " at " + pos.x() + " " + pos.y() + " " + pos.z()
                + String.format(" (volume %.2f, pitch %.2f)", volume, pitch));
    }
}
