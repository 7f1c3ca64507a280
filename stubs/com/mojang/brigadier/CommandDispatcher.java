// Stand-in for Brigadier's CommandDispatcher: keeps the command tree, runs typed commands and completes partial ones.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", false);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = find(words, words.length, context);
        if (node == null || node.command == null) {
            throw new CommandSyntaxException();
        }
        return node.command.run(context);
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = find(words, words.length - 1, context);
        String last = words[words.length - 1];
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S> child : node == null ? List.<ArgumentBuilder<S>>of() : node.children.values()) {
            if (child.suggestions != null) {
                suggestions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(last)).join());
            } else if (!child.argument && child.name.startsWith(last)) {
                suggestions.add(child.name);
            }
        }
        return suggestions;
    }

    private ArgumentBuilder<S> find(String[] words, int count, CommandContext<S> context) {
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < count && node != null; i++) {
            String word = words[i];
            // The first matching child in insertion order wins and an argument takes any non-empty
            // word, whereas Brigadier tries a matching literal before arguments and parses
            // argument values by their type.
            node = node.children.values().stream()
                    .filter(child -> child.argument ? !word.isEmpty() : child.name.equals(word))
                    .findFirst().orElse(null);
            if (node != null && node.argument) {
                context.arguments.put(node.name, word);
            }
        }
        return node;
    }
}
