/*
 * Checks how Timer turns elapsed ticks into its colored display text, and that pause and stop
 * replace that text with the paused one.
 */
package mod.etie09.etieschallengesmod.Timer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimerTest {
    private final Timer timer = new Timer();

    /**
     * Each call restarts the timer before ticking, so results do not add up across calls;
     * otherwise 90000 ticks would follow the earlier 1500. For example, 1500 ticks at 20 per
     * second is 75 seconds, shown as 01:15.
     */
    private String after(long ticks) {
        timer.start();
        for (long i = 0; i < ticks; i++) {
            timer.tick();
        }
        return timer.getFormattedTime().getString();
    }

    @Test
    void formatsTicksAsTime() {
        assertEquals("§a01:15", after(1500));
        // Hours appear only from one hour up: 90000 ticks is 4500 seconds, or 1:15:00.
        assertEquals("§a01:15:00", after(90000));
        // 24*3600*20 ticks is exactly one day, and the extra 20 ticks add one second.
        assertEquals("§a1 day, 00:00:01", after(24 * 3600 * 20 + 20));
        assertEquals("§a2 days, 01:00:00", after(49 * 3600 * 20));
    }

    @Test
    void showsPausedWhilePausedOrStopped() {
        after(1500);
        timer.pause();
        timer.tick();
        assertEquals("§cTimer is Paused", timer.getFormattedTime().getString());
        timer.resume();
        assertEquals("§a01:15", timer.getFormattedTime().getString());
        timer.stop();
        assertEquals("§cTimer is Paused", timer.getFormattedTime().getString());
        // Resume after stop still shows the paused text, so resume does not undo a stop.
        timer.resume();
        assertEquals("§cTimer is Paused", timer.getFormattedTime().getString());
    }
}
