package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** The HUD clock: it counts only while running, leaves out a pause span, and expires at 0. */
public class GameHudTest {

    @Test
    public void clockLeavesOutPausesAndExpiresAtZero() {
        start();
        GameHud hud = new GameHud();
        hud.setDuration(3);
        hud.start();
        sleep(1100);
        hud.tick();
        assertEquals(3, getInt(hud, "remainingSeconds")); // not running yet
        hud.setRunning(true);
        hud.tick();
        assertEquals(2, getInt(hud, "remainingSeconds"));

        hud.resume(); // stamps the start of a pause, as GameScreen does while paused
        sleep(1500);
        hud.resume(); // a second stamp keeps the first
        hud.pause(); // play goes on: the span is left out
        hud.tick();
        assertEquals(2, getInt(hud, "remainingSeconds"));
        assertFalse(hud.isExpired());

        sleep(2000);
        hud.tick();
        assertEquals(0, getInt(hud, "remainingSeconds"));
        assertTrue(hud.isExpired());
    }
}
