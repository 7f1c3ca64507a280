/*
 * A challenge with no gameplay effect: start and stop only message every online player, and tick
 * and skipWait do nothing. The main class therefore runs only its timer and freezing logic.
 */
package mod.etie09.etieschallengesmod.challenges;

import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

public class none implements Challenge {
    private MinecraftServer server;
    private boolean running = false;

    @Override
    public String getName() {
        return "none";
    }

    @Override
    public void start() {
        running = true;
        if (server != null) {
            // Messages go out only if setServer was called before start.
            server.method_3760().method_14571().forEach(player -> player.method_64398(class_2561.method_43470("§aKeine Challenge gestartet. Der Timer läuft aber!")));
        }
    }

    @Override
    public void pause() {
        running = false;
    }

    @Override
    public void resume() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
        if (server != null) {
            server.method_3760().method_14571().forEach(player -> player.method_64398(class_2561.method_43470("§cChallenge gestoppt.")));
        }
    }

    @Override
    public void tick() {
    }

    @Override
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void skipWait() {
    }
}
