// Stand-in for Minecraft's PlayerInventory (class_1661): shows each stack received.
package net.minecraft;

public class class_1661 {
    private final class_3222 player;

    class_1661(class_3222 player) {
        this.player = player;
    }

    public boolean method_7394(class_1799 stack) {
        player.show("received " + stack.count() + " " + stack.item().method_7876());
        return true;
    }
}
