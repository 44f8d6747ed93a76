/*
 * Pauses level 1 with the right soft key, checks that play, clock and music stop, then resumes and
 * checks that the clock skips the paused span and the keys move the cars again.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;
import gamebase.SoundPlayer;

/** Job 13: -7 pauses (play, clock and music stop, pause image); -7 again resumes. */
public class PauseTest {

    @Test
    public void rightSoftKeyPausesAndResumes() {
        GameScreen game = (GameScreen) toLevel();
        GameHud hud = (GameHud) get(game, "hud");
        TandemController cars = (TandemController) get(game, "controller");
        press(GameCanvas.SOFT_KEY_RIGHT);
        assertTrue(game.isPaused());
        assertNotNull(get(game, "pauseSprite"));
        assertFalse(playing((SoundPlayer) get(game, "music")));
        long start = getLong(hud, "startTime");
        long pausedAt = getLong(hud, "pausedAt");
        // GameHud keeps zero in pausedAt for no pause, so a positive value shows the clock was
        // stamped.
        assertTrue(pausedAt > 0);

        press(GameCanvas.KEY_LEFT);
        assertTrue(is(cars, "ready")); // the key was not taken
        assertEquals(48, cars.getCarX(0));

        long resumed = System.currentTimeMillis();
        press(GameCanvas.SOFT_KEY_RIGHT);
        assertFalse(game.isPaused());
        assertNull(get(game, "pauseSprite"));
        assertTrue(playing((SoundPlayer) get(game, "music")));
        // resume() adds now minus pausedAt to startTime; resumed is read before the key press, so
        // the shift is at least resumed - pausedAt.
        assertTrue(getLong(hud, "startTime") - start >= resumed - pausedAt); // the pause is left out
        press(GameCanvas.KEY_LEFT);
        waitFor("the cars to move", () -> cars.getCarX(0) == 16);
    }
}
