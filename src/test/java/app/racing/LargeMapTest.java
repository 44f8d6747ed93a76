package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import gamebase.GameCanvas;
import gamebase.TileMap;

/**
 * Job 12: level 2 is wider than the screen: the tip banner shows for 1.5 s, the view follows
 * the cars, and key 3 toggles map browsing, in which direction keys scroll the map.
 */
public class LargeMapTest {

    @Test
    public void tipThenViewFollowsAndKeyThreeBrowses() {
        GameScreen game = (GameScreen) toLevel();
        press(GameCanvas.KEY_RIGHT); // wins level 1
        waitFor("level 2's tip", () -> getInt(game, "levelNumber") == 2 && is(game, "tipShowing"));
        nextTick(); // startLevel has finished
        assertEquals(2, ((Sprite) get(game, "tipFrame")).getFrame());
        assertEquals(300, getInt(get(game, "hud"), "duration"));
        assertEquals(1500, getLong(get(game, "timer"), "duration"));
        long shown = getLong(get(game, "timer"), "startTime");
        waitFor("the tip to go", () -> !is(game, "tipShowing"));
        assertTrue(System.currentTimeMillis() - shown >= 1500);

        // The cars start at the right-hand end of the map, so the view scrolls to its end.
        int end = ((TileMap) get(game, "map")).getPixelWidth() - canvas.getWidth();
        waitFor("the view to follow", () -> game.getStartX() == end);
        TandemController cars = (TandemController) get(game, "controller");
        int carX = cars.getCarX(0);

        press(GameCanvas.KEY_NUM3);
        assertTrue(is(game, "viewMapMode"));
        press(GameCanvas.KEY_LEFT);
        assertTrue(game.getStartX() < end);
        assertEquals(carX, cars.getCarX(0));
        press(GameCanvas.KEY_NUM3);
        assertFalse(is(game, "viewMapMode"));
        waitFor("the view to follow again", () -> game.getStartX() == end);
    }
}
