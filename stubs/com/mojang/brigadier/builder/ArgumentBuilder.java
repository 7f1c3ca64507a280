// Stand-in for Brigadier's literal and argument builders: each one is a node of the command tree.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class ArgumentBuilder<S> {
    public final String name;
    public final boolean argument;
    public final Map<String, ArgumentBuilder<S>> children = new LinkedHashMap<>();
    public Command<S> command;
    public SuggestionProvider<S> suggestions;

    public ArgumentBuilder(String name, boolean argument) {
        this.name = name;
        this.argument = argument;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        // A child with an existing name replaces the old one; Brigadier merges the two instead.
        children.put(child.name, child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }
}
