// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean isCreative() { return creative; }

    /**
     * Always false here, unlike Minecraft, where it depends on the game mode.
     */
    public boolean isSpectator() { return false; }

    public void sendOverlayMessage(Component message) {
        level().say("overlay: " + message.text());
    }
}
