// Stand-in for Minecraft's ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

public class ZombieRenderer extends EntityRenderer<Zombie, ZombieRenderState> {
    public ZombieRenderer(EntityRendererProvider.Context context) {
    }

    @Override
    public ZombieRenderState createRenderState() { return new ZombieRenderState(); }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) { return Identifier.fromNamespaceAndPath("minecraft", "textures/entity/zombie/zombie.png"); }
}
