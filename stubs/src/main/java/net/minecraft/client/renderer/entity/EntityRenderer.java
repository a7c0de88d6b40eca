// Stand-in for Minecraft's EntityRenderer: only the texture it draws with.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S> {
    public abstract S createRenderState();

    public abstract Identifier getTextureLocation(S state);
}
