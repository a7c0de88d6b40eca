// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Minecraft {
    /**
     * One instance made at class load, whose level and player start null.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public Level level;
    public Player player;

    public static Minecraft getInstance() { return INSTANCE; }
}
