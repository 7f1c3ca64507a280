// Stand-in for Minecraft's ServerCommandSource (class_2168): the player who sent a command, or null for the console.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public void method_45068(class_2561 message) {
        if (player != null) {
            player.method_64398(message);
        } else {
            server.print(message.getString());
        }
    }
}
