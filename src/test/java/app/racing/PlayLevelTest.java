package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;
import gamebase.TileMap;

/**
 * Job 8: level 1's map, both cars, both passes and the HUD; a direction key slides both cars
 * until each meets a wall, and the first one stops the guide arrows.
 */
public class PlayLevelTest {

    @Test
    public void directionKeySlidesBothCarsToTheirWalls() {
        GameScreen game = (GameScreen) toLevel();
        assertEquals(1, getInt(game, "levelNumber"));
        assertEquals(128, ((TileMap) get(game, "map")).getPixelWidth());
        TandemController cars = (TandemController) get(game, "controller");
        assertEquals(48, cars.getCarX(0));
        assertEquals(32, cars.getCarY(0));
        assertEquals(48, cars.getCarX(1));
        assertEquals(64, cars.getCarY(1));
        Object hud = get(game, "hud");
        assertEquals(1, getInt(hud, "displayValue"));
        assertEquals(180, getInt(hud, "duration"));
        CursorArrow[] arrows = (CursorArrow[]) get(game, "arrows");

        press(GameCanvas.KEY_LEFT); // stops the arrows before their three rounds are up
        assertTrue(arrows[0].isFinished() && arrows[1].isFinished());
        assertTrue(getInt(arrows[0], "cycleCount") < 3 && getInt(arrows[1], "cycleCount") < 3);
        waitFor("both cars to stop", () -> is(cars, "ready"));
        assertEquals(16, cars.getCarX(0)); // the outer wall
        assertEquals(32, cars.getCarX(1)); // the wall block in row 4
        assertEquals(32, cars.getCarY(0));
        assertEquals(64, cars.getCarY(1));

        waitFor("the clock to tick", () -> getInt(hud, "remainingSeconds") < 180);
    }
}
