// Stand-in for Minecraft's AttributeSupplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public final class AttributeSupplier {
    /**
     * Has no build step as Minecraft's does, and its map is read directly.
     */
    public static final class Builder {
        public final Map<Attributes, Double> values = new EnumMap<>(Attributes.class);

        public Builder add(Attributes attribute, double value) {
            values.put(attribute, value);
            return this;
        }
    }
}
