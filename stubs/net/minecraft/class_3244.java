// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): hands an overlay packet's text to the player's action bar.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;
    private String actionBar;

    class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_5894 packet) {
        String text = packet.text().getString();
        if (!text.equals(actionBar)) {
            actionBar = text;
            player.show("action bar: " + text);
        }
    }
}
