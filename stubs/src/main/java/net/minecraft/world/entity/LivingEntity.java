// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attributes, Double> attributes;
    private final Map<MobEffects, MobEffectInstance> effects = new EnumMap<>(MobEffects.class);
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = FabricDefaultAttributeRegistry.DEFAULTS.getOrDefault(type, new AttributeSupplier.Builder()).values;
        health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * An attribute with no registered value falls back to the enum's base value here, where
     * Minecraft's attribute map throws.
     */
    public double getAttributeValue(Attributes attribute) { return attributes.getOrDefault(attribute, attribute.base); }
    public float getHealth() { return health; }
    public MobEffectInstance getEffect(MobEffects effect) { return effects.get(effect); }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0.0F; }

    public void hurt(float amount) {
        health = Math.max(0.0F, health - amount);
        level().say(type + " takes " + amount + " damage, health " + health);
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect, effect);
        level().say(type + " gets " + effect.effect + " for " + effect.duration + " ticks, amplifier " + effect.amplifier);
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }
}
