/*
 * Plays through level 1's in-game menu in one run. FIRE opens it and the right soft key closes it;
 * after that the helper pick opens it with the left soft key and picks each item by pressing DOWN.
 * The steps share one level, so each starts from the state the step before left, such as the car
 * moved before the restart.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import gamebase.GameCanvas;

/**
 * Job 14: -6 or FIRE opens the game menu; its items continue, pause/resume, help, restart and
 * back to the main menu; -7 closes it.
 */
public class InGameMenuTest {

    @Test
    public void menuItemsEachDoTheirPart() {
        GameScreen game = (GameScreen) toLevel();
        press(GameCanvas.KEY_FIRE);
        assertNotNull(get(game, "pauseMenu"));
        press(GameCanvas.SOFT_KEY_RIGHT);
        assertNull(get(game, "pauseMenu"));

        pick(game, 1); // pause
        assertTrue(game.isPaused());
        press(GameCanvas.SOFT_KEY_LEFT);
        assertEquals(1, ((Sprite) get(get(game, "pauseMenu"), "imgMenu")).getFrame());
        press(GameCanvas.SOFT_KEY_RIGHT);
        pick(game, 1); // resume
        assertFalse(game.isPaused());

        pick(game, 2); // help over the level
        HelpScreen help = (HelpScreen) get(game, "helpScreen");
        assertTrue(help.isActive());
        press(GameCanvas.KEY_FIRE);
        assertFalse(help.isActive());

        TandemController cars = (TandemController) get(game, "controller");
        press(GameCanvas.KEY_LEFT);
        // Car 0 goes from 48 to 16 here, so finding it back at 48 after the restart shows the
        // level was reset.
        waitFor("the cars to stop", () -> cars.getCarX(0) == 16 && is(cars, "ready"));
        pick(game, 3); // restart
        assertEquals(48, ((TandemController) get(game, "controller")).getCarX(0));
        assertNull(get(game, "pauseMenu"));

        pick(game, 0); // continue
        assertNull(get(game, "pauseMenu"));
        press(GameCanvas.KEY_FIRE);
        press(GameCanvas.KEY_UP); // wraps round to item 4
        press(GameCanvas.KEY_FIRE);
        waitFor("the main menu", () -> scene() instanceof MainMenu);
    }

    /**
     * Opens the menu, presses DOWN item times from the top, checks the highlighted index and fires
     * it; it expects the menu to open on item 0.
     */
    private static void pick(GameScreen game, int item) {
        press(GameCanvas.SOFT_KEY_LEFT);
        for (int i = 0; i < item; i++)
            press(GameCanvas.KEY_DOWN);
        assertEquals(item, getInt(get(game, "pauseMenu"), "selectedIndex"));
        press(GameCanvas.KEY_FIRE);
    }
}
