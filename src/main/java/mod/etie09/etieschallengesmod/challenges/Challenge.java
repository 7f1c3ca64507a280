/*
 * Lifecycle each challenge implements; the main class calls setServer, then start, then tick every
 * server tick.
 */
package mod.etie09.etieschallengesmod.challenges;

import net.minecraft.server.MinecraftServer;

public interface Challenge {
    String getName();

    void start();

    void pause();

    void resume();

    void stop();

    void tick();

    void setServer(MinecraftServer server);

    void skipWait();
}
