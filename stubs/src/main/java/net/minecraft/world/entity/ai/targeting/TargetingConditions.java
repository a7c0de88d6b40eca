// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

public final class TargetingConditions {
    /**
     * Carries no settings, unlike Minecraft's conditions.
     */
    public static TargetingConditions forNonCombat() { return new TargetingConditions(); }
}
