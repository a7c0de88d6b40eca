// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private final Navigation navigation = new Navigation();
    private final LookControl lookControl = new LookControl();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public Navigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    /**
     * Does nothing here, unlike Minecraft, where it keeps the mob from despawning.
     */
    public void setPersistenceRequired() { }

    /**
     * Deals the raw attack damage value with no damage source, knockback or effects, unlike
     * Minecraft.
     */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        if (!(target instanceof LivingEntity living)) return false;
        living.hurt((float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        navigation.step();
    }

    public final class Navigation {
        private Entity target;
        private double speed;

        public void moveTo(Entity target, double speed) {
            this.target = target;
            this.speed = speed;
        }

        public void stop() {
            target = null;
        }

        /**
         * Moves straight toward the target on x and z with no pathfinding, stopping within 1.5
         * blocks or when the target dies.
         */
        private void step() {
            if (target == null) return;
            double dx = target.getX() - getX(), dz = target.getZ() - getZ(), distance = Math.sqrt(dx * dx + dz * dz);
            if (distance < 1.5D || !target.isAlive()) {
                target = null;
                return;
            }
            double step = Math.min(distance - 1.0D, speed * getAttributeValue(Attributes.MOVEMENT_SPEED));
            snapTo(getX() + dx / distance * step, getY(), getZ() + dz / distance * step, getYRot(), getXRot());
        }
    }

    public final class LookControl {
        /**
         * Does nothing here, unlike Minecraft, which turns the mob's head.
         */
        public void setLookAt(Entity target, float yMax, float xMax) {
        }
    }
}
