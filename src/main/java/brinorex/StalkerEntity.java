/*
 * A persistent zombie that ignores sunlight and has no attack or wander goals; all its behaviour
 * runs in tick, which every 10 ticks looks for the nearest player within 56 blocks. While
 * huntTicks is positive it chases that player and strikes. Otherwise it keeps its distance and
 * sometimes hides. When nextDecision runs out, it rolls TheStalker.huntChance to start a hunt
 * through beginHunt, the same entry TheStalker uses when it spawns a stalker or reveals a mimic.
 */
package brinorex;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class StalkerEntity extends Zombie {
    private int huntTicks;
    private int nextDecision = 240;
    private int attackCooldown;
    private int hideTicks;

    public StalkerEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
    }

    @Override
    protected boolean isSunSensitive() {
        return false;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 28.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    /**
     * Never shortens a running hunt and zeroes nextDecision, so beginHunt(0) starts no chase but
     * forces a hunt roll on the next non-hunting evaluation.
     */
    public void beginHunt(int duration) {
        this.huntTicks = Math.max(this.huntTicks, duration);
        this.nextDecision = 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (!(this.level() instanceof ServerLevel level) || this.isRemoved()) {
            return;
        }
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.hideTicks > 0 && --this.hideTicks == 0) {
            this.setInvisible(false);
        }
        if (this.tickCount % 10 != 0) {
            return;
        }

        Player player = this.level().getNearestPlayer(this, 56.0D);
        if (player == null || !player.isAlive() || player.isSpectator()) {
            this.getNavigation().stop();
            return;
        }
        // Squared distances: 7 is about 2.6 blocks, 81 is 9, 144 is 12, 576 is 24 and 1600 is 40.
        double distance = this.distanceToSqr(player);
        if (this.huntTicks > 0) {
            this.huntTicks = Math.max(0, this.huntTicks - 10);
            this.getNavigation().moveTo(player, TheStalker.difficulty.chaseSpeed);
            // The cooldown drains every tick but is checked only every 10, so hits come at most
            // once per 30 ticks.
            if (distance < 7.0D && this.attackCooldown == 0) {
                this.doHurtTarget(level, player);
                this.attackCooldown = 26;
            }
            if (this.huntTicks == 0 && this.getRandom().nextFloat() < 0.30F) {
                this.setInvisible(true);
                this.hideTicks = 18;
                this.getNavigation().stop();
            }
            return;
        }

        this.nextDecision -= 10;
        if (distance > 144.0D && distance < 1600.0D) {
            this.getNavigation().moveTo(player, 0.58D);
        } else if (distance <= 144.0D) {
            this.getNavigation().stop();
            this.getLookControl().setLookAt(player, 30.0F, 30.0F);
            if (distance < 81.0D && this.hideTicks == 0 && this.getRandom().nextFloat() < 0.08F) {
                this.setInvisible(true);
                this.hideTicks = 24 + this.getRandom().nextInt(24);
            }
        }

        // A hunt leaves nextDecision at zero, so the first evaluation after the hunt ends rolls
        // again; a failed or out-of-range roll waits 120 to 379 ticks.
        if (this.nextDecision <= 0) {
            if (distance < 576.0D && this.getRandom().nextFloat() < TheStalker.huntChance(level)) {
                this.beginHunt(TheStalker.difficulty.chaseTicks);
                level.playSound(null, this.blockPosition(), TheStalker.HUNT_CUE, SoundSource.HOSTILE, 1.8F, 0.58F);
            } else {
                this.nextDecision = 120 + this.getRandom().nextInt(260);
            }
        }
    }
}
