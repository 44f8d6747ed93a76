/*
 * Opens menu item 1 and checks the story panel: DOWN and RIGHT go forward, UP goes back, moves
 * wrap at both ends, and FIRE closes the panel and leaves the menu as the scene.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import gamebase.GameCanvas;

/** Job 3: menu item 1 shows the story in pages; the four direction keys turn them, wrapping. */
public class StoryPagesTest {

    @Test
    public void storyPagesTurnAndWrapThenFireCloses() {
        MainMenu menu = (MainMenu) pickMenuItem(1);
        HelpScreen story = (HelpScreen) get(menu, "storyPanel");
        assertTrue(story.isActive());
        assertEquals(HelpScreen.TYPE_STORY, getInt(story, "type"));
        PagedText pages = (PagedText) get(story, "pager");
        int count = pages.getPageCount();
        assertTrue(count >= 2);

        press(GameCanvas.KEY_DOWN);
        assertEquals(1, pages.getPage());
        press(GameCanvas.KEY_UP);
        assertEquals(0, pages.getPage());
        // UP on page 0 wraps to the last page, count - 1, and RIGHT from there wraps back to 0.
        press(GameCanvas.KEY_UP);
        assertEquals(count - 1, pages.getPage());
        press(GameCanvas.KEY_RIGHT);
        assertEquals(0, pages.getPage());

        press(GameCanvas.KEY_FIRE);
        assertFalse(story.isActive());
        assertTrue(scene() == menu);
    }
}
