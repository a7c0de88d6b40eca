// Stand-in for Minecraft's Zombie.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /**
     * Returns an empty builder, unlike Minecraft's Zombie, which adds its own attribute values.
     */
    public static AttributeSupplier.Builder createAttributes() { return new AttributeSupplier.Builder(); }

    protected boolean isSunSensitive() { return true; }
}
