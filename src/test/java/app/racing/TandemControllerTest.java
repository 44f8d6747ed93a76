package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;

/**
 * The moving rules on small grids: each car slides to its wall, passes are taken only when both
 * lie on the same move, and cars heading for one cell on a shared row or column crash.
 */
public class TandemControllerTest {
    private GameScreen game;

    /** A 5x7 room walled round, with inner walls at the given column,row pairs. */
    private TandemController room(int[] cars, int[] passes, int[] walls) {
        start();
        game = new GameScreen(canvas); // a level of its own, off screen, for the callbacks
        game.run();
        int[][] cells = new int[5][7];
        for (int r = 0; r < 5; r++)
            for (int c = 0; c < 7; c++)
                cells[r][c] = (r == 0 || c == 0 || r == 4 || c == 6) ? 8 : 0;
        for (int i = 0; i < walls.length; i += 2)
            cells[walls[i + 1]][walls[i]] = 8;
        Grid grid = new Grid();
        grid.setGrid(cells);
        grid.setThreshold(8);
        TandemController controller = new TandemController(game, "/img/car1.png");
        for (int i = 0; i < 2; i++) {
            controller.setTile(i, cars[2 * i], cars[2 * i + 1]);
            controller.moveToolTo(i, passes[2 * i], passes[2 * i + 1]);
            grid.setCell(i, passes[2 * i], passes[2 * i + 1]);
        }
        controller.setMap(grid);
        return controller;
    }

    private static void move(TandemController cars, int key) {
        cars.handleInput(true, key, 0);
        cars.update();
        for (int i = 0; i < 200 && !is(cars, "ready") && is(cars, "enabled"); i++)
            cars.update();
    }

    @Test
    public void eachCarSlidesUntilItsOwnWall() {
        TandemController cars = room(new int[] {1, 1, 1, 3}, new int[] {1, 2, 2, 2}, new int[] {4, 1});
        move(cars, GameCanvas.KEY_RIGHT);
        assertEquals(3 * 16, cars.getCarX(0));
        assertEquals(5 * 16, cars.getCarX(1));
        move(cars, GameCanvas.KEY_UP);
        assertEquals(16, cars.getCarY(0)); // already at the wall: stays
        assertEquals(16, cars.getCarY(1));
        assertTrue(is(cars, "enabled"));
    }

    @Test
    public void passesAreTakenOnlyWhenBothLieOnTheMove() {
        TandemController cars = room(new int[] {1, 1, 1, 3}, new int[] {2, 1, 2, 2}, new int[0]);
        move(cars, GameCanvas.KEY_RIGHT); // only car 0 runs over its pass
        Object[] icons = (Object[]) get(cars, "toolIcons");
        assertNotNull(icons[0]);
        assertNotNull(icons[1]);
        assertFalse(((boolean[]) get(game, "explosionActive"))[0]);

        cars = room(new int[] {1, 1, 1, 3}, new int[] {2, 1, 4, 3}, new int[0]);
        move(cars, GameCanvas.KEY_RIGHT);
        icons = (Object[]) get(cars, "toolIcons");
        assertNull(icons[0]);
        assertNull(icons[1]);
        boolean[] exploding = (boolean[]) get(game, "explosionActive");
        assertTrue(exploding[0] && exploding[1]);
    }

    @Test
    public void carsHeadingForOneCellOnASharedLineCrash() {
        TandemController cars = room(new int[] {1, 2, 3, 2}, new int[] {1, 1, 1, 3}, new int[0]);
        move(cars, GameCanvas.KEY_RIGHT);
        assertFalse(is(cars, "enabled"));
        assertTrue(is(game, "bombActive"));

        cars = room(new int[] {2, 1, 2, 3}, new int[] {1, 1, 1, 3}, new int[0]);
        move(cars, GameCanvas.KEY_DOWN);
        assertFalse(is(cars, "enabled"));
        assertTrue(is(game, "bombActive"));

        cars = room(new int[] {1, 2, 4, 2}, new int[] {1, 1, 1, 3}, new int[] {3, 2});
        move(cars, GameCanvas.KEY_RIGHT); // a wall between them: no crash
        assertTrue(is(cars, "enabled"));
        assertFalse(is(game, "bombActive"));
        assertEquals(2 * 16, cars.getCarX(0));
        assertEquals(5 * 16, cars.getCarX(1));
    }
}
