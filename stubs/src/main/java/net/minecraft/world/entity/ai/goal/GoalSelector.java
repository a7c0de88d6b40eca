// Stand-in for Minecraft's GoalSelector: the stand-in world runs no goals.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
    public void addGoal(int priority, Object goal) {
    }
}
