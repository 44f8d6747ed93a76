package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import gamebase.GameCanvas;
import gamebase.SoundPlayer;

/**
 * Job 9 (and the ending's "any other key"): each level is won when both cars run over their own
 * pass in one move; the next level loads, and after level 13 the ending follows.
 */
public class WinTest {
    /** The shipped maps' solutions, one letter a direction key. */
    private static final String[] SOLUTIONS = {"R", "ULR", "LR", "LUR", "URD", "DLU", "UD", "LDU",
            "ULDU", "RDL", "LDRU", "DLU", "ULUR"};

    @Test
    public void everyLevelIsWonInTurnThenTheEndingFollows() {
        GameScreen game = (GameScreen) toLevel();
        for (int level = 1; level <= SOLUTIONS.length; level++) {
            assertEquals(level, getInt(game, "levelNumber"));
            TandemController cars = (TandemController) get(game, "controller");
            for (int i = 0; i < SOLUTIONS[level - 1].length(); i++) {
                press(key(SOLUTIONS[level - 1].charAt(i)));
                waitFor("the cars to stop", () -> is(cars, "ready") || is(game, "levelWon"));
            }
            waitFor("level " + level + " won", () -> is(game, "levelWon"));
            Object[] passes = (Object[]) get(cars, "toolIcons");
            assertNull(passes[0]);
            assertNull(passes[1]);
            assertEquals(0, ((Sprite) get(game, "tipFrame")).getFrame());
            assertTrue(started((SoundPlayer) get(game, "winMusic")));
            if (level < SOLUTIONS.length) {
                waitFor("level " + (level + 1), () -> get(game, "controller") != cars);
                nextTick(); // startLevel has finished
            }
        }
        waitFor("the ending", () -> scene() instanceof EndingScreen);
        assertTrue(started((SoundPlayer) get(scene(), "music")));
        press(GameCanvas.KEY_FIRE);
        waitFor("the splash", () -> scene() instanceof SplashScreen);
    }

    private static int key(char direction) {
        switch (direction) {
            case 'U': return GameCanvas.KEY_UP;
            case 'D': return GameCanvas.KEY_DOWN;
            case 'L': return GameCanvas.KEY_LEFT;
            default: return GameCanvas.KEY_RIGHT;
        }
    }
}
