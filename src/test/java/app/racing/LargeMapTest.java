package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import gamebase.GameCanvas;

/**
 * Job 12: level 2 is wider than the screen: the tip banner shows for 1.5 s, the view follows
 * the cars, and key 3 toggles map browsing, in which direction keys scroll the map.
 */
public class LargeMapTest {

    @Test
    public void tipThenViewFollowsAndKeyThreeBrowses() {
        GameScreen game = (GameScreen) toLevel();
        press(GameCanvas.KEY_RIGHT); // wins level 1
        waitFor("level 2's tip", 5000, () -> getInt(game, "levelNumber") == 2 && is(game, "scrolling"));
        sleep(20); // startLevel finishes on the loop thread
        assertEquals(2, ((Sprite) get(game, "tipFrame")).getFrame());
        assertEquals(300, getInt(get(game, "hud"), "duration"));
        long shown = ((Long) get(get(game, "timer"), "startTime")).longValue();
        waitFor("the tip to go", 2500, () -> !is(game, "scrolling"));
        assertEquals(1500, System.currentTimeMillis() - shown, 100);

        // The cars start at the right-hand end of the 240 px map, so the view scrolls to its end.
        waitFor("the view to follow", 2000, () -> game.getStartX() == 240 - 176);
        TandemController cars = (TandemController) get(game, "mapView");
        int carX = cars.getTileX(0);

        press(GameCanvas.KEY_NUM3);
        assertTrue(is(game, "viewMapMode"));
        press(GameCanvas.KEY_LEFT);
        assertTrue(game.getStartX() < 64);
        assertEquals(carX, cars.getTileX(0));
        press(GameCanvas.KEY_NUM3);
        assertFalse(is(game, "viewMapMode"));
        waitFor("the view to follow again", 2000, () -> game.getStartX() == 64);
    }
}
