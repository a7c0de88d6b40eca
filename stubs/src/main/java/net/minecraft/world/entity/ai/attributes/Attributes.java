// Stand-in for Minecraft's Attributes, with the value an entity has when none is registered.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    MAX_HEALTH(20.0D), MOVEMENT_SPEED(0.25D), ATTACK_DAMAGE(2.0D), FOLLOW_RANGE(32.0D);

    public final double base;

    Attributes(double base) {
        this.base = base;
    }
}
