/*
 * Gives all online players the same randomly chosen registry item every 1200 ticks while running,
 * and announces start, pause, resume and stop in chat. Stack size comes from player votes:
 * addStackVote stores one vote per UUID, and calculateFinalStackSize turns them into the size used
 * by later gifts, defaulting to 1.
 */
package mod.etie09.etieschallengesmod.challenges;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class RandomItemChallenge implements Challenge {
    private MinecraftServer server;
    private boolean running = false;
    private int ticksUntilNextItem;
    private final Random random = new Random();

    /**
     * 1200 ticks, one minute at 20 ticks per second; like the other countdown, it fires on the
     * tick after reaching zero.
     */
    private static final int ITEM_GIVE_INTERVAL = 20 * 60;
    private static final int MAX_STACK_SIZE_FOR_TESTS = 127;

    private final Map<UUID, Integer> playerStackVotes = new HashMap<>();
    private int finalStackSize = 1;

    @Override
    public String getName() {
        return "random_item";
    }

    @Override
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public void start() {
        running = true;
        ticksUntilNextItem = ITEM_GIVE_INTERVAL;
        if (server != null) {
            server.method_3760().method_14571().forEach(player ->
                    player.method_64398(class_2561.method_43470("§aRandom Item Challenge gestartet! Du erhältst alle 60 Sekunden ein zufälliges Item.")));
        }
    }

    @Override
    public void pause() {
        running = false;
        if (server != null) server.method_3760().method_14571().forEach(player -> player.method_64398(class_2561.method_43470("§eRandom Item Challenge pausiert.")));
    }

    @Override
    public void resume() {
        running = true;
        if (server != null) server.method_3760().method_14571().forEach(player -> player.method_64398(class_2561.method_43470("§aRandom Item Challenge fortgesetzt.")));
    }

    @Override
    public void stop() {
        running = false;
        if (server != null) server.method_3760().method_14571().forEach(player -> player.method_64398(class_2561.method_43470("§cRandom Item Challenge gestoppt.")));
    }

    @Override
    public void tick() {
        if (!running || server == null) return;

        if (ticksUntilNextItem <= 0) {
            giveRandomItemToPlayers();
            ticksUntilNextItem = ITEM_GIVE_INTERVAL;
        } else {
            ticksUntilNextItem--;
        }
    }

    @Override
    public void skipWait() {
        ticksUntilNextItem = 0;
    }

    private void giveRandomItemToPlayers() {
        if (server == null) return;

        List<class_3222> players = server.method_3760().method_14571();
        // The registry is read on every gift, and one item is picked uniformly from it for all
        // players.
        List<class_1792> allItems = class_7923.field_41178.method_10220().toList();

        if (allItems.isEmpty()) {
            System.err.println("Keine Items im Register gefunden.");
            return;
        }

        class_1792 randomItem = allItems.get(random.nextInt(allItems.size()));

        for (class_3222 player : players) {
            // A fresh stack is built for each player instead of sharing one instance.
            class_1799 stack = new class_1799(randomItem, finalStackSize);
            player.method_31548().method_7394(stack);

            class_2561 itemName = class_2561.method_43471(randomItem.method_7876());
            player.method_64398(class_2561.method_43470("§bDu hast ein zufälliges Item erhalten: ").method_10852(itemName));
        }
    }

    /**
     * Returns the backing map itself, not a copy.
     */
    public Map<UUID, Integer> getPlayerStackVotes() {
        return playerStackVotes;
    }

    public void addStackVote(UUID playerUUID, int stackSize) {
        // Sizes outside 1 to 64 are ignored, and a later vote from the same UUID overwrites the
        // earlier one.
        if (stackSize <= 0 || stackSize > 64) return;

        playerStackVotes.put(playerUUID, stackSize);
    }

    public void calculateFinalStackSize() {
        if (playerStackVotes.isEmpty()) {
            finalStackSize = 1;
            return;
        }

        // AtomicInteger serves as a mutable sum inside the lambda.
        AtomicInteger sum = new AtomicInteger();
        playerStackVotes.values().forEach(sum::addAndGet);

        // Integer division floors the mean: votes of 64, 1 and 2 sum to 67 and give 22.
        finalStackSize = sum.get() / playerStackVotes.size();
    }
}
