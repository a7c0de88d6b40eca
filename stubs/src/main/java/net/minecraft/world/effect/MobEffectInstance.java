// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public final class MobEffectInstance {
    public final MobEffects effect;
    public final int amplifier;
    public int duration;

    /**
     * Flags are dropped; the game stores them.
     */
    public MobEffectInstance(MobEffects effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int getAmplifier() { return amplifier; }
}
