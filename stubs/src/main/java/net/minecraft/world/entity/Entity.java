// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    public final EntityType<?> type;
    private final Level level;
    private final Random random;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    public int tickCount;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.random = new Random(level.getRandom().nextLong());
    }

    public Level level() { return level; }
    public Random getRandom() { return random; }
    public UUID getUUID() { return uuid; }
    public Set<String> entityTags() { return tags; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockY() { return Mth.floor(y); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }

    public void tick() {
        // Only counts ticks; the game's Entity.tick also runs its base tick, which covers fire,
        // water and portals.
        tickCount++;
    }

    public BlockPos blockPosition() { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }

    public void snapTo(Vec3 pos, float yRot, float xRot) {
        snapTo(pos.x(), pos.y(), pos.z(), yRot, xRot);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public AABB getBoundingBox() {
        double half = type.builder.width / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.builder.height, z + half);
    }

    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    public void discard() {
        removed = true;
        level.say(type + " removed");
    }

    public void setInvisible(boolean invisible) {
        // Only prints; no invisible flag is stored, while the game keeps one for isInvisible.
        level.say(type + (invisible ? " vanishes" : " shows again"));
    }
}
