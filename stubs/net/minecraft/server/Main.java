// Stand-in for the Fabric server launcher: loads the mod from fabric.mod.json and ticks the server 20 times a second with the console's lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class Main {
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (Object entrypoint : entrypoints("fabric-datagen")) {
                ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
            }
            int providers = generator.packs.stream().mapToInt(pack -> pack.providers.size()).sum();
            System.out.println(generator.packs.size() + " pack(s), " + providers + " provider(s)");
            return;
        }
        MinecraftServer server = start();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(server.console::add));
        reader.start();
        while (reader.isAlive() || !server.console.isEmpty()) {
            server.tick();
            Thread.sleep(50);
        }
    }

    public static MinecraftServer start() throws Exception {
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        // Client entrypoints run here too, which a dedicated server never does.
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    public static List<Object> entrypoints(String kind) throws Exception {
        JsonElement mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8));
        List<Object> entrypoints = new ArrayList<>();
        // Only plain class-name strings with a public no-argument constructor work; Fabric Loader
        // also accepts objects with an adapter, and method or field references.
        for (JsonElement name : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
            entrypoints.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return entrypoints;
    }
}
