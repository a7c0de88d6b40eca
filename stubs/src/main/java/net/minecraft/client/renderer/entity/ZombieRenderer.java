// Stand-in for Minecraft's ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.world.entity.monster.zombie.Zombie;

public abstract class ZombieRenderer extends EntityRenderer<Zombie, ZombieRenderState> {
    /**
     * Ignores the context, which Minecraft's uses to build zombie models.
     */
    public ZombieRenderer(EntityRendererProvider.Context context) {
    }
}
