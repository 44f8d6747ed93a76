package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/**
 * Job 11: when the HUD clock reaches 0:00 the level is lost; the * key replays it without a bomb
 * left over.
 */
public class TimeOutTest {

    @Test
    public void clockAtZeroLosesTheLevel() {
        GameScreen game = (GameScreen) toLevel();
        GameHud hud = (GameHud) get(game, "hud");
        assertEquals(180, getInt(hud, "duration"));
        hud.setDuration(2); // instead of waiting 180 s
        waitFor("the loss", () -> is(game, "levelLost"));
        assertTrue(hud.isExpired());
        assertEquals(0, getInt(hud, "remainingSeconds"));
        assertEquals(1, ((Sprite) get(game, "tipFrame")).getFrame());

        // The cars met in the tick the clock ran out, so the bomb still plays when * replays.
        ((TandemController) get(game, "controller")).collide(3, 2);
        press(Canvas.KEY_STAR);
        assertFalse(is(game, "bombActive") || is(game, "levelLost"));
    }
}
