// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.*;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // A repeated root literal replaces the earlier tree here; Brigadier merges the children
        // into it.
        roots.put(command.literal, command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralArgumentBuilder<S>> children = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = children.get(word);
            if (node == null || !node.requirement.test(source)) throw new CommandSyntaxException("Unknown: " + input);
            children = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete: " + input);
        return node.command.run(new CommandContext<>(source));
    }
}
