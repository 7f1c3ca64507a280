/*
 * Drives the challenge mod end to end through one server returned by Main.start. Each test queues
 * console lines, ticks the server and checks the lines the server printed to server.log. Tests run
 * in the declared @Order, and later tests depend on state earlier ones leave behind, such as which
 * challenge ran last and where Alex was stored, so reordering them or running one alone can change
 * the results. Player joins, moves and respawns are console lines that the server handles itself.
 * The printed helper captures standard output for the startup and data-generator checks.
 */
package mod.etie09.etieschallengesmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import mod.etie09.etieschallengesmod.challenges.RandomItemChallenge;
import mod.etie09.etieschallengesmod.etieschallengesmod.client.EtieschallengesmodClient;
import net.minecraft.class_1324;
import net.minecraft.class_5134;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The mod keeps its state in statics, so all jobs share one stand-in server, started as Main starts
 * it, with Alex joining on the first tick and Bea later.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChallengeJobsTest {
    /**
     * Set inside the lambda in startServer, so every helper below needs startServer to have run
     * first.
     */
    private static MinecraftServer server;
    /**
     * Everything printed while Main.start ran, kept for the load-message check in the second test.
     */
    private static String loaded;

    @BeforeAll
    static void startServer() throws Exception {
        // Assigns server from inside the captured call, so the startup output and the server come
        // from the same start.
        loaded = printed(() -> server = Main.start());
    }

    /**
     * Swaps System.out for a UTF-8 buffer during the call and restores it in finally, even if the
     * call throws, then returns what was printed; UTF-8 matters because the messages contain § and
     * umlauts.
     */
    private static String printed(Callable<?> call) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            call.call();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /**
     * Clears the log, queues the lines, then ticks count times. All queued lines run on the first
     * tick, because tick drains the whole console queue, and the later ticks only fire the
     * end-of-tick listeners. The result is a copy, so the next clear does not empty it.
     */
    private static List<String> ticks(int count, String... lines) {
        server.log.clear();
        server.console.addAll(List.of(lines));
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return new ArrayList<>(server.log);
    }

    private static List<String> run(String... lines) {
        return ticks(1, lines);
    }

    /**
     * containsAll ignores order and extra lines, so this only checks that each expected line
     * appears at least once; on failure the whole log is shown.
     */
    private static void assertShown(List<String> log, String... lines) {
        assertTrue(log.containsAll(List.of(lines)), log.toString());
    }

    /**
     * Matches only a stack size of exactly 1, because "received 10 item..." has a digit where the
     * pattern needs a space; with two players online, one item round counts 2.
     */
    private static long stacksOfOne(List<String> log) {
        return log.stream().filter(line -> line.matches("\\[(Alex|Bea)] received 1 item\\.minecraft\\..*")).count();
    }

    @Test
    @Order(1)
    void freezesEveryoneFromTheFirstTick() {
        // Console lines run before the end-of-tick listeners, so the move to 5 70 5 is reverted
        // within the same tick, back to 0 64 0, where every new player starts.
        assertShown(run("join Alex"), "[Alex] game mode: adventure", "[Alex] §cChallenge gestoppt!");
        assertShown(run("move Alex 5 70 5"), "[Alex] teleported to 0.0 64.0 0.0");
        assertShown(run("join Bea"), "[Bea] game mode: adventure");
        assertShown(run("move Bea 2 64 2"), "[Bea] teleported to 0.0 64.0 0.0");
    }

    @Test
    @Order(2)
    void loadsAndRegistersTheCommands() {
        assertTrue(loaded.contains("EtiesChallengesMod loaded!"));
        // A line ending in ? prints the completions of the text before it, joined with commas, so
        // one list entry holds all five subcommands.
        assertEquals(List.of("start, pause, resume, stop, test"), run("challenge ?"));
        // The leading slash is stripped before dispatch; the bare challenge node is expected to
        // have no command of its own, so the dispatcher throws and the error echoes the line with
        // its slash.
        assertEquals(List.of("Unknown or incomplete command: /challenge"), run("/challenge"));
    }

    @Test
    @Order(3)
    void showsTheTimerInTheActionBar() {
        // The action bar is printed only when its text changes, so each player's paused text shows
        // once even across 20 ticks.
        assertShown(ticks(20), "[Alex] action bar: §cTimer is Paused", "[Bea] action bar: §cTimer is Paused");
        // At 20 ticks a second, the 40 ticks after the start must reach 00:01, which is 20 ticks.
        assertShown(ticks(40, "challenge start none"), "[Alex] action bar: §a00:01", "[Bea] action bar: §a00:01");
    }

    @Test
    @Order(4)
    void startsEachChallenge() {
        // Map.of gives no iteration order, so each challenge is stopped first to make every start
        // independent of the one before.
        Map.of("none", "§aKeine Challenge gestartet. Der Timer läuft aber!",
                "movement_speed", "§aMovement Speed Challenge gestartet! In 5 Minuten wirst du langsamer.",
                "random_item", "§aRandom Item Challenge gestartet! Du erhältst alle 60 Sekunden ein zufälliges Item.").forEach((name, message) -> {
            run("challenge stop");
            // The move is queued after the start and runs on the same tick, before the end-of-tick
            // listeners.
            assertShown(run("challenge start " + name, "move Alex 3 64 3"), "[Alex] game mode: survival", "[Bea] game mode: survival",
                    "[Alex] " + message, "§aChallenge '" + name + "' wurde gestartet.");
            // No teleport on the next tick shows that a running challenge no longer pins players
            // to their position.
            assertFalse(run().stream().anyMatch(line -> line.contains("teleported")));
        });
        // foo is not a registered challenge, and a challenge from the loop is still running, so
        // both causes named in the message apply here.
        assertShown(run("challenge start foo"), "§cChallenge konnte nicht gestartet werden: Eine Challenge läuft bereits oder der Name ist ungültig.");
    }

    @Test
    @Order(5)
    void completesChallengeNames() {
        // Compared as a set because the order of the suggestions is not asserted.
        assertEquals(Set.of("none", "movement_speed", "random_item"), Set.of(run("challenge start ?").get(0).split(", ")));
        // The partial word r completes to the one name that starts with it.
        assertEquals(List.of("random_item"), run("challenge start r?"));
    }

    @Test
    @Order(6)
    void pausesAndResumes() {
        run("challenge start none");
        assertShown(run("challenge pause"), "[Alex] game mode: adventure", "Die Challenge wurde pausiert.");
        // The second pause is refused with its own message, because nothing is running any more.
        assertShown(run("challenge pause"), "Es läuft keine Challenge, die pausiert werden könnte.");
        assertShown(run("challenge resume"), "[Alex] game mode: survival", "Die Challenge wurde fortgesetzt.");
        // Likewise, a second resume is refused because nothing is paused.
        assertShown(run("challenge resume"), "Es läuft keine pausierte Challenge, die fortgesetzt werden könnte.");
    }

    @Test
    @Order(7)
    void stopsAndFreezesAgain() {
        // Alex's stored position becomes 4 64 4 before the stop, so after stopping, a move to 9 64
        // 9 is reverted to that spot instead of to the spawn.
        run("challenge start random_item", "move Alex 4 64 4");
        assertShown(run("challenge stop"), "[Alex] §cRandom Item Challenge gestoppt.", "[Alex] game mode: adventure",
                "[Alex] §cChallenge gestoppt!", "Die Challenge wurde gestoppt.");
        assertShown(run("move Alex 9 64 9"), "[Alex] teleported to 4.0 64.0 4.0");
    }

    @Test
    @Order(8)
    void movementSpeedTestLowersSpeedUntilPausedOrStopped() {
        // Alex joined first, so he is at index 0. His speed instance stays the same object through
        // pause and resume, because only a respawn replaces the player, and that happens in a
        // later test.
        class_1324 speed = server.method_3760().method_14571().get(0).method_5996(class_5134.field_23719);
        run("challenge start movement_speed");
        List<String> log = run("challenge test");
        assertShown(log, "Challenge-Test: Wartezeit übersprungen.");
        assertTrue(log.stream().anyMatch(line -> line.startsWith("[Alex] §eBewegungstempo verringert um ")), log.toString());
        // The base is 0.1, so a value of at most 0.05 means the modifier took away at least half.
        double lowered = speed.method_6194();
        assertTrue(lowered <= 0.05, "speed " + lowered);
        run("challenge pause");
        // Pausing must remove the modifier, bringing the sum back to the bare 0.1, and resuming
        // must restore exactly the lowered value.
        assertEquals(0.1, speed.method_6194());
        run("challenge resume");
        assertEquals(lowered, speed.method_6194());
        run("challenge stop");
        assertEquals(0.1, speed.method_6194());
        run("challenge start none");
        // With the none challenge running, there is no wait to skip.
        assertShown(run("challenge test"), "Keine laufende Challenge zum Testen.");
    }

    @Test
    @Order(9)
    void givesRandomItemsEvery1200TicksSizedByVotes() {
        // The start runs on the first of these 1200 ticks, and no item is given within them; the
        // very next tick gives one stack of 1 to each of the two players.
        assertFalse(ticks(1200, "challenge start random_item").stream().anyMatch(line -> line.contains("received")));
        assertEquals(2, stacksOfOne(run()));

        // A separate challenge object, driven by hand instead of by the server tick, checks how
        // votes size the stack: votes 10, 15, 0 and 65 must give a stack of 12.
        RandomItemChallenge challenge = new RandomItemChallenge();
        challenge.setServer(server);
        for (int vote : new int[] {10, 15, 0, 65}) {
            challenge.addStackVote(UUID.randomUUID(), vote);
        }
        challenge.calculateFinalStackSize();
        challenge.start();
        // Clearing here drops what the earlier run printed, so the first line left is Alex's
        // receipt.
        server.log.clear();
        // The loop runs 1201 ticks, matching the tick on which the first item arrived above.
        for (int i = 0; i <= 1200; i++) {
            challenge.tick();
        }
        // Reads the randomly drawn item key off the first line, so the exact lines and their order
        // can be compared whichever item was drawn.
        String key = server.log.get(0).substring("[Alex] received 12 ".length());
        assertEquals(List.of("[Alex] received 12 " + key, "[Alex] §bDu hast ein zufälliges Item erhalten: " + key,
                "[Bea] received 12 " + key, "[Bea] §bDu hast ein zufälliges Item erhalten: " + key), server.log);
    }

    @Test
    @Order(10)
    void randomItemTestGivesAnItemOnTheNextTick() {
        run("challenge start random_item");
        // The test command makes the item arrive on the very next tick, as one stack of 1 per
        // player.
        assertEquals(2, stacksOfOne(run("challenge test")));
    }

    @Test
    @Order(11)
    void respawnsAtTheStoredPosition() {
        run("challenge start none");
        // While a challenge runs, a respawn must not teleport Alex.
        assertFalse(run("respawn Alex").stream().anyMatch(line -> line.startsWith("[Alex] teleported")));
        run("move Alex 7 64 7");
        run("challenge pause");
        // Once paused, a respawn returns Alex to the last position he moved to, with 200 ticks of
        // invisibility.
        assertShown(run("respawn Alex"), "[Alex] teleported to 7.0 64.0 7.0", "[Alex] effect: invisibility, 200 ticks",
                "[Alex] §6Du wurdest zu deiner letzten Position teleportiert.");
    }

    @Test
    @Order(12)
    void createsTheClientAndDataGeneratorEntrypoints() throws Exception {
        // entrypoints reads fabric.mod.json, so this checks that the client entry is listed there
        // and can be constructed.
        assertInstanceOf(EtieschallengesmodClient.class, Main.entrypoints("client").get(0));
        // The --datagen path prints the pack and provider counts, so the mod's data generator must
        // create exactly one pack and no providers.
        assertTrue(printed(() -> {
            Main.main(new String[] {"--datagen"});
            return null;
        }).contains("1 pack(s), 0 provider(s)"));
    }
}
