package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import gamebase.GameCanvas;
import gamebase.SoundPlayer;

/** Job 10: the cars run into each other, the bomb plays, the level is lost; * replays it. */
public class CrashTest {

    @Test
    public void carsMeetingLoseTheLevelAndStarReplaysIt() {
        GameScreen game = (GameScreen) toLevel();
        TandemController cars = (TandemController) get(game, "controller");
        press(GameCanvas.KEY_UP); // both cars share column 3 and head for the same wall
        waitFor("the loss", () -> is(game, "levelLost"));
        assertFalse(is(cars, "enabled"));
        assertEquals(3 * 16, ((Sprite) get(game, "bombSprite")).getX()); // the bomb went off there
        assertEquals(1, ((Sprite) get(game, "tipFrame")).getFrame());
        assertTrue(started((SoundPlayer) get(game, "loseMusic")));

        press(GameCanvas.KEY_FIRE); // only * continues
        assertTrue(is(game, "levelLost"));
        press(Canvas.KEY_STAR);
        assertFalse(is(game, "levelLost"));
        assertEquals(1, getInt(game, "levelNumber"));
        TandemController again = (TandemController) get(game, "controller");
        assertNotSame(cars, again);
        assertEquals(32, again.getCarY(0));
        assertEquals(64, again.getCarY(1));
    }
}
