// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F)
            .build(vanilla("zombie"));
    public static final EntityType<Player> PLAYER = Builder.<Player>of((type, level) -> new Player(level),
            MobCategory.MISC).sized(0.6F, 1.8F).build(vanilla("player"));

    final Builder<T> builder;
    private final ResourceKey<EntityType<?>> key;

    private EntityType(Builder<T> builder, ResourceKey<EntityType<?>> key) {
        this.builder = builder;
        this.key = key;
    }

    private static ResourceKey<EntityType<?>> vanilla(String path) {
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("minecraft", path));
    }

    /**
     * The spawn reason is ignored and the factory always runs, so this stub never returns null.
     */
    public T create(Level level, EntitySpawnReason reason) {
        return builder.factory.apply(this, level);
    }

    @Override
    public String toString() {
        return key.location().toString();
    }

    public static final class Builder<T extends Entity> {
        private final BiFunction<EntityType<T>, Level, T> factory;
        float width, height;

        private Builder(BiFunction<EntityType<T>, Level, T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here, unlike Minecraft, whose entity type keeps it.
         */
        public static <T extends Entity> Builder<T> of(BiFunction<EntityType<T>, Level, T> factory,
                                                       MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is ignored and never stored, unlike Minecraft.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this, key);
        }
    }
}
