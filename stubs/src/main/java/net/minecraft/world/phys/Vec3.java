// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public double distanceToSqr(Vec3 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Rounds to one decimal, unlike Minecraft's Vec3, which prints full values.
     */
    @Override
    public String toString() { return String.format("(%.1f, %.1f, %.1f)", x, y, z); }
}
