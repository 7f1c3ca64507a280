// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public record class_2378<T>(List<T> entries) {
    public Stream<T> method_10220() {
        return entries.stream();
    }
}
