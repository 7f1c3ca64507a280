/*
 * Changes every player's movement speed in random steps over time through one attribute modifier
 * with a fixed id. start captures the player list and sets a first wait of 6000 ticks. tick counts
 * that wait down, then applies a one-time penalty followed by repeated random increases, each
 * after a new random wait. pause removes the modifier and resume reapplies the stored running
 * total.
 */
package mod.etie09.etieschallengesmod.challenges;

import java.util.List;
import java.util.Random;

import mod.etie09.etieschallengesmod.Etieschallengesmod;

import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

public class MovementSpeedChallenge implements Challenge {
    private static final class_2960 SPEED_MODIFIER_ID = class_2960.method_60655(Etieschallengesmod.MOD_ID, "movement_speed_bonus");
    private MinecraftServer server;
    /**
     * Captured once in start; pause, resume and tick act on this list, while stop reads the
     * server's list again.
     */
    private List<class_3222> players;
    private boolean running = false;
    /**
     * Running total of all applied steps; each application replaces the modifier with this total.
     */
    private double speedBonus;
    private final double minStartPenalty = -0.1;
    private final double maxStartPenalty = -0.05;
    private final double minIncrease = 0.005;
    private final double maxIncrease = 0.1;
    private int ticksUntilNextIncrease;
    private final Random random;
    private boolean firstPhase = true;

    public MovementSpeedChallenge() {
        this.random = new Random();
    }

    @Override
    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "movement_speed";
    }

    @Override
    public void start() {
        running = true;
        firstPhase = true;
        speedBonus = 0.0;

        // At 20 ticks per second, this is the five minutes that the start message announces.
        ticksUntilNextIncrease = 6000;

        if (server != null) {
            players = server.method_3760().method_14571();
            players.forEach(player -> player.method_64398(class_2561.method_43470("§aMovement Speed Challenge gestartet! In 5 Minuten wirst du langsamer.")));
        }
    }

    @Override
    public void pause() {
        running = false;
        if (server != null) {
            for (class_3222 player : players) {
                removeSpeedModifier(player);
            }
        }
    }

    @Override
    public void resume() {
        running = true;
        if (server != null) {
            for (class_3222 player : players) {
                setSpeedModifier(player, speedBonus);
            }
        }
    }

    @Override
    public void stop() {
        running = false;
        if (server != null) {
            server.method_3760().method_14571().forEach(player -> {
                removeSpeedModifier(player);
                player.method_64398(class_2561.method_43470("§cMovement Speed Challenge gestoppt."));
            });
        }
    }

    @Override
    public void tick() {
        if (!running || server == null) return;

        // The countdown fires on the tick after it reaches zero, so a wait of N takes N+1 ticks.
        if (ticksUntilNextIncrease <= 0) {
            if (firstPhase) {
                // The penalty lies between -0.1 and -0.05; with nextDouble 0.5 it is -0.1 + 0.05 *
                // 0.5 = -0.075.
                double penalty = minStartPenalty + (maxStartPenalty - minStartPenalty) * random.nextDouble();
                speedBonus += penalty;
                firstPhase = false;

                // Alle Spieler informieren
                for (class_3222 player : players) {
                    setSpeedModifier(player, speedBonus);
                    class_1324 attr = player.method_5996(class_5134.field_23719);
                    // The reported speed is read after the modifier is set, and is 0.0 when the
                    // player has no such attribute.
                    double finalSpeed = attr != null ? attr.method_6194() : 0.0;
                    player.method_64398(class_2561.method_43470(String.format("§eBewegungstempo verringert um %.3f! Aktuell: %.3f", -penalty, finalSpeed)));
                }
            } else {
                // The increase lies between 0.005 and 0.1; with nextDouble 0.5 it is 0.0525, so
                // after a -0.075 penalty the total becomes -0.0225.
                double increase = minIncrease + (maxIncrease - minIncrease) * random.nextDouble();
                speedBonus += increase;

                for (class_3222 player : players) {
                    setSpeedModifier(player, speedBonus);
                    class_1324 attr = player.method_5996(class_5134.field_23719);
                    double finalSpeed = attr != null ? attr.method_6194() : 0.0;
                    player.method_64398(class_2561.method_43470(String.format("§eBewegungstempo erhöht um %.3f! Aktuell: %.3f", increase, finalSpeed)));
                }
            }

            ticksUntilNextIncrease = getRandomTicks();
        } else {
            ticksUntilNextIncrease--;
        }
    }

    @Override
    public void skipWait() {
        // Zero makes the next tick apply the pending step immediately.
        ticksUntilNextIncrease = 0;
    }

    private int getRandomTicks() {
        int min = 6000;
        int max = 18000;

        // nextInt(12001) yields 0 to 12000, so the wait is 6000 to 18000 ticks inclusive.
        return min + random.nextInt(max - min + 1);
    }

    private void setSpeedModifier(class_3222 player, double amount) {
        class_1324 attr = player.method_5996(class_5134.field_23719);
        if (attr == null) return;

        // The old modifier with the same id goes first, so the new one carries the total instead
        // of stacking on the previous step.
        attr.method_6200(SPEED_MODIFIER_ID);

        class_1322 modifier = new class_1322(SPEED_MODIFIER_ID, amount, class_1322.class_1323.field_6328);
        attr.method_26837(modifier);
    }

    private void removeSpeedModifier(class_3222 player) {
        class_1324 attr = player.method_5996(class_5134.field_23719);

        if (attr != null) {
            attr.method_6200(SPEED_MODIFIER_ID);
        }
    }
}
