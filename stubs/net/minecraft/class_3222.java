// Stand-in for Minecraft's ServerPlayerEntity (class_3222): keeps the player's state and prints what they see.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    private final MinecraftServer server;
    public final String name;
    private final UUID uuid;
    public class_243 pos = new class_243(0, 64, 0);
    public class_1934 gameMode = class_1934.field_9215;
    public final class_3244 field_13987 = new class_3244(this);
    private final class_1324 movementSpeed = new class_1324(0.1);
    private final class_1661 inventory = new class_1661(this);

    public class_3222(MinecraftServer server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
    }

    void show(String text) {
        server.print("[" + name + "] " + text);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        show("game mode: " + mode.name);
        return true;
    }

    public void method_5859(double x, double y, double z) {
        if (x != pos.field_1352 || y != pos.field_1351 || z != pos.field_1350) {
            pos = new class_243(x, y, z);
            show("teleported to " + x + " " + y + " " + z);
        }
    }

    /**
     * Always returns true, while Minecraft returns false when the effect cannot be applied.
     */
    public boolean method_6092(class_1293 effect) {
        show("effect: " + effect.effect() + ", " + effect.duration() + " ticks");
        return true;
    }

    public void method_64398(class_2561 message) {
        show(message.getString());
    }

    /**
     * Any other attribute gives null, though a Minecraft player has many.
     */
    public class_1324 method_5996(String attribute) {
        return class_5134.field_23719.equals(attribute) ? movementSpeed : null;
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
