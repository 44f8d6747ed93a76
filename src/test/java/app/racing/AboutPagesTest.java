/*
 * Opens the main menu's third item and checks the about panel: it starts active on page 0 with an
 * image loaded, direction keys flip between its two pages, and the right soft key closes it.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;

/** Job 5: menu item 3 shows two image pages, turned the same way. */
public class AboutPagesTest {

    @Test
    public void twoImagePagesWrapThenRightSoftKeyCloses() {
        MainMenu menu = (MainMenu) pickMenuItem(3);
        HelpScreen about = (HelpScreen) get(menu, "aboutPanel");
        assertTrue(about.isActive());
        assertNotNull(get(about, "pageImage"));
        assertEquals(0, getInt(about, "currentPage"));

        // Right and down go forward, left and up go back; with only two pages, either way lands on
        // the other page.
        press(GameCanvas.KEY_RIGHT);
        assertEquals(1, getInt(about, "currentPage"));
        press(GameCanvas.KEY_DOWN);
        assertEquals(0, getInt(about, "currentPage"));
        press(GameCanvas.KEY_LEFT);
        assertEquals(1, getInt(about, "currentPage"));
        press(GameCanvas.KEY_UP);
        assertEquals(0, getInt(about, "currentPage"));

        press(GameCanvas.SOFT_KEY_RIGHT);
        assertFalse(about.isActive());
    }
}
