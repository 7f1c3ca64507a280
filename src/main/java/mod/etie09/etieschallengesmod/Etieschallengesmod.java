/*
 * Holds the mod's global challenge state and drives it from server events: the captured server,
 * one current Challenge, a shared tick Timer and a map of stored player positions. Each server
 * tick advances the timer and the current challenge, and pins frozen players to their stored
 * positions. Once per 20 ticks it also sends every player the formatted time. The static start,
 * stop, pause, resume and test methods switch between a running state and a frozen state. In the
 * frozen state, positions are recorded and each player's game mode is changed through method_7336.
 */
package mod.etie09.etieschallengesmod;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mod.etie09.etieschallengesmod.Timer.Timer;
import mod.etie09.etieschallengesmod.challenges.Challenge;
import mod.etie09.etieschallengesmod.challenges.MovementSpeedChallenge;
import mod.etie09.etieschallengesmod.challenges.RandomItemChallenge;
import mod.etie09.etieschallengesmod.challenges.none;
import mod.etie09.etieschallengesmod.command.ChallengeCommand;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5894;
import net.minecraft.server.MinecraftServer;

public class Etieschallengesmod implements ModInitializer {
	private static MinecraftServer serverInstance;
	private static Challenge currentChallenge;
	/**
	 * Must match the case labels in startChallenge; any other name makes it return false.
	 */
	private static final Set<String> CHALLENGE_NAMES = Stream.of("none", "movement_speed", "random_item").collect(Collectors.toSet());
	public static final String MOD_ID = "etieschallengesmod";
	private static final Timer challengeTimer = new Timer();
	/**
	 * Starts true, matching the frozen state that the first tick sets up through stopChallenge.
	 */
	private static boolean isTimerPaused = true;
	private static boolean isPlayerFrozen = true;
	/**
	 * Filled by stopChallenge, pauseChallenge and the tick loop, and cleared only by
	 * startChallenge. An entry both pins a frozen player and redirects that player's respawn.
	 */
	private static final Map<UUID, class_243> playerPositions = new HashMap<>();
	private static boolean isInitialized = false;

	@Override
	public void onInitialize() {
		// serverInstance stays null until the server has started, so every method that loops over
		// players checks it first.
		ServerLifecycleEvents.SERVER_STARTED.register(server -> serverInstance = server);

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// On the first tick, stopChallenge runs once, so play begins frozen with every online
			// player's position recorded; isInitialized keeps this from repeating.
			if (!isInitialized){
				stopChallenge();
				isInitialized = true;
			}
			challengeTimer.tick();
			if (currentChallenge != null) {
				currentChallenge.tick();
			}

			// Frozen players are kept in spectator mode at their stored position
			if (isPlayerFrozen && serverInstance != null) {
				for (class_3222 player : serverInstance.method_3760().method_14571()) {
					// Players who joined after the freeze have no entry yet, so their current
					// position is recorded and their game mode is changed on their first frozen
					// tick. Every listed player is then moved back to the stored point on each
					// tick.
					if (!playerPositions.containsKey(player.method_5667())) {
						playerPositions.put(player.method_5667(), player.method_19538());
						player.method_7336(class_1934.field_9216);
					}
					class_243 lastPosition = playerPositions.get(player.method_5667());
					if (lastPosition != null) {
						player.method_5859(lastPosition.field_1352, lastPosition.field_1351, lastPosition.field_1350);
					}
				}
			}
			// method_3780 is taken modulo 20, so the time is pushed once every 20 ticks, e.g. on
			// ticks 0, 20 and 40.
			if (server.method_3780() % 20 == 0 && serverInstance != null) {
				class_2561 formattedTime = challengeTimer.getFormattedTime();
				for (class_3222 player : serverInstance.method_3760().method_14571()) {
					player.field_13987.method_14364(new class_5894(formattedTime));
				}
			}
		});

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				ChallengeCommand.register(dispatcher, CHALLENGE_NAMES)
		);

		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			// Only players with a stored position are redirected. Entries exist after a stop or
			// pause and stay until the next startChallenge clears them, so this also applies after
			// a resume. The effect lasts 200 ticks at amplifier 0.
			if (playerPositions.containsKey(oldPlayer.method_5667())) {
				class_243 lastPosition = playerPositions.get(oldPlayer.method_5667());

				newPlayer.method_5859(lastPosition.field_1352, lastPosition.field_1351, lastPosition.field_1350);

				newPlayer.method_6092(new class_1293(class_1294.field_5905, 200, 0, false, false, false));

				newPlayer.method_64398(class_2561.method_43470("§6Du wurdest zu deiner letzten Position teleportiert."));
			}
		});

		System.out.println("EtiesChallengesMod loaded!");
	}

	/**
	 * Stops any current challenge first, then builds the new one by name. An unknown name leaves
	 * no challenge and returns false without touching the timer or the freeze state. On success,
	 * the server is passed in before start because start implementations read it. The timer then
	 * restarts from zero and players are unfrozen. initiatingPlayer is not used.
	 */
	public static boolean startChallenge(String challengeName, class_3222 initiatingPlayer) {
		if (currentChallenge != null) {
			currentChallenge.stop();
		}

		switch (challengeName) {
			case "none":
				currentChallenge = new none();
				break;
			case "movement_speed":
				currentChallenge = new MovementSpeedChallenge();
				break;
			case "random_item":
				currentChallenge = new RandomItemChallenge();
				break;
			default:
				currentChallenge = null;
				return false;
		}

		if (currentChallenge != null) {
			currentChallenge.setServer(serverInstance);
			currentChallenge.start();

			challengeTimer.start();
			isTimerPaused = false;
			isPlayerFrozen = false;

			if (serverInstance != null) {
				serverInstance.method_3760().method_14571().forEach(player -> {
					player.method_7336(class_1934.field_9215);
				});
			}
			// Clearing the positions ends the respawn redirect for the new run.
			playerPositions.clear();
			return true;
		}
		return false;
	}

	/**
	 * Always returns true, even when nothing was running. It resets the timer and records every
	 * online player's position so the tick loop pins them.
	 */
	public static boolean stopChallenge() {
		if (currentChallenge != null) {
			currentChallenge.stop();
			currentChallenge = null;
		}

		challengeTimer.stop();
		isTimerPaused = true;
		isPlayerFrozen = true;

		if (serverInstance != null) {
			serverInstance.method_3760().method_14571().forEach(player -> {
				player.method_7336(class_1934.field_9216);
				playerPositions.put(player.method_5667(), player.method_19538());
				player.method_64398(class_2561.method_43470("§cChallenge gestoppt!"));
			});
		}

		return true;
	}

	/**
	 * Acts only while the timer runs and returns false otherwise, so a second pause does nothing.
	 * Positions are recorded before the challenge itself is paused.
	 */
	public static boolean pauseChallenge() {
		if (!isTimerPaused) {
			if (serverInstance != null) {
				for (class_3222 player : serverInstance.method_3760().method_14571()) {
					playerPositions.put(player.method_5667(), player.method_19538());
					player.method_7336(class_1934.field_9216);
				}
			}

			if (currentChallenge != null) {
				currentChallenge.pause();
			}

			isTimerPaused = true;
			isPlayerFrozen = true;
			challengeTimer.pause();
			return true;
		}
		return false;
	}

	/**
	 * Needs both a current challenge and a paused state, so after stopChallenge it returns false
	 * until a new start. Stored positions are kept here, unlike in startChallenge.
	 */
	public static boolean resumeChallenge() {
		if (currentChallenge != null && isTimerPaused) {
			currentChallenge.resume();

			isTimerPaused = false;
			isPlayerFrozen = false;
			challengeTimer.resume();

			if (serverInstance != null) {
				for (class_3222 player : serverInstance.method_3760().method_14571()) {
					player.method_7336(class_1934.field_9215);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Only the two challenges with a countdown support skipping; for none or no challenge it
	 * returns false.
	 */
	public static boolean testChallenge() {
		if (currentChallenge instanceof MovementSpeedChallenge) {
			currentChallenge.skipWait();
			return true;
		} else if (currentChallenge instanceof RandomItemChallenge) {
			currentChallenge.skipWait();
			return true;
		}
		return false;
	}
}
