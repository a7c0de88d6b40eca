// Stand-in for Minecraft's ZombieRenderState.
package net.minecraft.client.renderer.entity.state;

public class ZombieRenderState {
}
