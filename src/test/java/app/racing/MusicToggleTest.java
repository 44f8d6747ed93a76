/*
 * Checks that key 1 flips SoundPlayer's global enabled flag and that the current scene's music
 * stops and starts with it, first in the main menu and then in level 1.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;
import gamebase.SoundPlayer;

/** Job 7: key 1 toggles all music, in the main menu and in a level. */
public class MusicToggleTest {

    @Test
    public void keyOneTogglesMusicInMenuAndLevel() {
        MainMenu menu = (MainMenu) toMenu();
        assertTrue(playing((SoundPlayer) get(menu, "music")));
        press(GameCanvas.KEY_1);
        assertFalse(SoundPlayer.isEnabled());
        assertFalse(playing((SoundPlayer) get(menu, "music")));
        press(GameCanvas.KEY_1);
        assertTrue(SoundPlayer.isEnabled());
        assertTrue(playing((SoundPlayer) get(menu, "music")));

        // The menu half leaves music enabled, so the level's music is expected to be playing at
        // once.
        GameScreen game = (GameScreen) toLevel();
        assertTrue(playing((SoundPlayer) get(game, "music")));
        press(GameCanvas.KEY_1);
        assertFalse(SoundPlayer.isEnabled());
        assertFalse(playing((SoundPlayer) get(game, "music")));
        press(GameCanvas.KEY_1);
        assertTrue(playing((SoundPlayer) get(game, "music")));
    }
}
