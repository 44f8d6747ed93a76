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
        TandemController cars = (TandemController) get(game, "mapView");
        press(GameCanvas.SOFT_KEY_RIGHT);
        assertTrue(game.isPaused());
        assertNotNull(get(game, "pauseSprite"));
        assertFalse(playing((SoundPlayer) get(game, "music")));
        int left = getInt(hud, "remainingSeconds");

        press(GameCanvas.KEY_LEFT);
        sleep(2500);
        assertEquals(48, cars.getTileX(0));

        press(GameCanvas.SOFT_KEY_RIGHT);
        assertFalse(game.isPaused());
        assertNull(get(game, "pauseSprite"));
        assertTrue(playing((SoundPlayer) get(game, "music")));
        assertTrue(getInt(hud, "remainingSeconds") >= left - 1);
        press(GameCanvas.KEY_LEFT);
        waitFor("the cars to move", 2000, () -> cars.getTileX(0) == 16);
    }
}
