// Stand-in for Brigadier's SuggestionProvider.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.context.CommandContext;

public interface SuggestionProvider<S> {
    /**
     * Brigadier returns a future of Suggestions, not of strings.
     */
    CompletableFuture<List<String>> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
