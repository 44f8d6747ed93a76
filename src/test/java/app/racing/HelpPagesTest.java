/*
 * Opens menu item 2 and checks the help panel: it has the help type, several pages, RIGHT and LEFT
 * step one page each way, and the left soft key closes it.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;

/** Job 4: menu item 2 shows the help text in pages, turned like the story's. */
public class HelpPagesTest {

    @Test
    public void helpPagesTurnThenLeftSoftKeyCloses() {
        MainMenu menu = (MainMenu) pickMenuItem(2);
        HelpScreen help = (HelpScreen) get(menu, "helpPanel");
        assertTrue(help.isActive());
        assertEquals(HelpScreen.TYPE_HELP, getInt(help, "type"));
        PagedText pages = (PagedText) get(help, "pager");
        // At least two pages are needed, or the RIGHT press could not reach page 1.
        assertTrue(pages.getPageCount() > 1);

        press(GameCanvas.KEY_RIGHT);
        assertEquals(1, pages.getPage());
        press(GameCanvas.KEY_LEFT);
        assertEquals(0, pages.getPage());

        press(GameCanvas.SOFT_KEY_LEFT);
        assertFalse(help.isActive());
    }
}
