/*
 * Counts server ticks for the challenge clock and formats them as text. start and stop reset the
 * count to zero. pause and resume only toggle counting and do nothing before start, and tick adds
 * one only while running and unpaused.
 */
package mod.etie09.etieschallengesmod.Timer;

import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;

public class Timer {
    private long ticks = 0;
    private boolean isPaused = true;
    private boolean isRunning = false;

    public void start() {
        ticks = 0;
        isPaused = false;
        isRunning = true;
    }

    public void pause() {
        if (isRunning) {
            isPaused = true;
        }
    }

    public void resume() {
        if (isRunning) {
            isPaused = false;
        }
    }

    public void stop() {
        ticks = 0;
        isPaused = true;
        isRunning = false;
    }

    public void tick() {
        if (isRunning && !isPaused) {
            ticks++;
        }
    }

    /**
     * Returns the paused text whenever the timer is paused or stopped. Otherwise it divides ticks
     * by 20 and splits the result into fields: 90000 ticks is 4500 seconds, which is 75 minutes,
     * which becomes 1 hour 15 minutes, giving 01:15:00. Under an hour it prints MM:SS. From one
     * day on it prefixes the day count, using the singular only for exactly one day.
     */
    public class_2561 getFormattedTime() {
        if (isPaused){
            return class_2561.method_43470("§cTimer is Paused");
        }

        if (!isRunning) {
            return class_2561.method_43470("§cTimer is Paused");
        }

        long seconds = ticks / 20;

        if (seconds < 60) {
            return class_2561.method_43470(String.format("§a%02d:%02d", 0, seconds));
        }

        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        seconds -= TimeUnit.MINUTES.toSeconds(minutes);

        if (minutes < 60) {
            return class_2561.method_43470(String.format("§a%02d:%02d", minutes, seconds));
        }

        long hours = TimeUnit.MINUTES.toHours(minutes);
        minutes -= TimeUnit.HOURS.toMinutes(hours);

        if (hours < 24) {
            return class_2561.method_43470(String.format("§a%02d:%02d:%02d", hours, minutes, seconds));
        }

        long days = TimeUnit.HOURS.toDays(hours);
        hours -= TimeUnit.DAYS.toHours(days);

        if (days == 1) {
            return class_2561.method_43470(String.format("§a%d day, %02d:%02d:%02d", days, hours, minutes, seconds));
        }

        return class_2561.method_43470(String.format("§a%d days, %02d:%02d:%02d", days, hours, minutes, seconds));
    }
}
