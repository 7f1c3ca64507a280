// Stand-in for Minecraft's MinecraftServer: ticks, runs the console's lines (players joining, moving, respawning, commands) and prints what happens.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_2168 consoleSource = new class_2168(this, null);
    public final Queue<String> console = new ConcurrentLinkedQueue<>();
    public final List<String> log = new ArrayList<>();
    private int ticks;

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public void start() {
        // Registry access and environment are null, where Fabric passes real values.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tick() {
        ticks++;
        for (String line; (line = console.poll()) != null; ) {
            run(line);
        }
        // Fabric fires this after the whole server tick; here only the queued console lines run
        // before it, with no world ticking.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void print(String line) {
        System.out.println(line);
        log.add(line);
    }

    private void run(String line) {
        String[] words = line.split(" ");
        List<class_3222> players = playerManager.method_14571();
        if (line.endsWith("?")) {
            print(String.join(", ", dispatcher.getCompletionSuggestions(line.substring(line.startsWith("/") ? 1 : 0, line.length() - 1), consoleSource)));
        } else if (words[0].equals("join")) {
            players.add(new class_3222(this, words[1], UUID.randomUUID()));
        } else if (words[0].equals("move")) {
            player(words[1]).pos = new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        } else if (words[0].equals("respawn")) {
            class_3222 oldPlayer = player(words[1]);
            class_3222 newPlayer = new class_3222(this, oldPlayer.name, oldPlayer.method_5667());
            newPlayer.gameMode = oldPlayer.gameMode;
            players.set(players.indexOf(oldPlayer), newPlayer);
            ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, false);
        } else {
            try {
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, consoleSource);
            } catch (CommandSyntaxException e) {
                // Vanilla reports its own translated message instead of echoing the line.
                print("Unknown or incomplete command: " + line);
            }
        }
    }

    private class_3222 player(String name) {
        return playerManager.method_14571().stream().filter(player -> player.name.equals(name)).findFirst().orElseThrow();
    }
}
