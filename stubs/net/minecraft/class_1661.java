// Stand-in for Minecraft's PlayerInventory (class_1661): keeps the stacks and shows each one received.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final class_3222 player;
    public final List<class_1799> stacks = new ArrayList<>();

    class_1661(class_3222 player) {
        this.player = player;
    }

    public boolean method_7394(class_1799 stack) {
        stacks.add(stack);
        player.show("received " + stack.count() + " " + stack.item().method_7876());
        return true;
    }
}
