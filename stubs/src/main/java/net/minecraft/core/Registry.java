// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();

    public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        // Duplicates overwrite; the game's registry throws.
        registry.entries.put(id, value);
        return value;
    }

    public T getValue(Identifier id) { return entries.get(id); }
}
