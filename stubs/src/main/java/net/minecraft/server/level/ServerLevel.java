// Stand-in for Minecraft's ServerLevel: flat ground at y 64, loaded 160 blocks around spawn, night 13000-23000.
package net.minecraft.server.level;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    private final long seed;
    public Difficulty difficulty = Difficulty.NORMAL;

    public ServerLevel(long seed) {
        super(seed);
        this.seed = seed;
    }

    public long getSeed() { return seed; }
    public Difficulty getDifficulty() { return difficulty; }
    public int getHeight(Heightmap.Types type, int x, int z) { return 64; }
    public boolean hasChunkAt(BlockPos pos) { return Math.max(Math.abs(pos.x()), Math.abs(pos.z())) < 160; }

    public int getSkyDarken() {
        long time = gameTime % 24000L;
        return time > 13000L && time < 23000L ? 4 : 0;
    }

    public boolean addFreshEntity(Entity entity) {
        // Added without any check, whereas the game refuses an entity whose UUID is already
        // present and returns false.
        entities.add(entity);
        Player player = getNearestPlayer(entity, 1000.0D);
        say("added " + entity.type + " at " + entity.position()
                + (player == null ? "" : String.format(", %.1f blocks from the player", entity.distanceTo(player))));
        ServerEntityEvents.ENTITY_LOAD.handlers.forEach(handler -> handler.onLoad(entity, this));
        return true;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        ServerTickEvents.END_LEVEL_TICK.handlers.forEach(handler -> handler.onEndTick(this));
    }
}
