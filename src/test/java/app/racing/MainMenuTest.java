/*
 * Starts the MIDlet, skips the splash with the left soft key and checks the main menu: it opens in
 * state 0 with no menu sprite, any key moves it to state 1, and UP and DOWN move the selection
 * over five items with wrap.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import gamebase.GameCanvas;

/** Job 2 (and the -6 skip of job 1): cover first, any key shows the menu, UP/DOWN wrap round. */
public class MainMenuTest {

    @Test
    public void coverThenMenuWhoseSelectionWrapsRound() {
        start();
        press(GameCanvas.SOFT_KEY_LEFT);
        waitFor("the main menu", () -> scene() instanceof MainMenu);
        MainMenu menu = (MainMenu) scene();
        assertEquals(0, getInt(menu, "state"));
        assertNull(get(menu, "menuSprite"));

        press(GameCanvas.KEY_LEFT);
        assertEquals(1, getInt(menu, "state"));
        Sprite items = (Sprite) get(menu, "menuSprite");
        Sprite selection = (Sprite) get(menu, "selectionSprite");
        assertEquals(0, getInt(menu, "selection"));

        press(GameCanvas.KEY_UP);
        assertEquals(4, getInt(menu, "selection"));
        // The highlight sits 2 pixels below the top of the item strip plus 24 per item, so item 4
        // is 2 + 96 = 98 pixels down.
        assertEquals(items.getY() + 2 + 4 * 24, selection.getY());
        press(GameCanvas.KEY_DOWN);
        assertEquals(0, getInt(menu, "selection"));
        press(GameCanvas.KEY_DOWN);
        assertEquals(1, getInt(menu, "selection"));
        assertEquals(items.getY() + 2 + 24, selection.getY());
    }
}
