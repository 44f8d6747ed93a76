package app.racing;

import static gamebase.Emulator.start;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import gamebase.Emulator;
import gamebase.GameCanvas;

/** PagedText wraps each paragraph into lines no wider than the box and pages them round. */
public class PagedTextTest {

    @Test
    public void wrapsEveryCharacterIntoLinesThatFit() {
        start();
        String[] text = {"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", "short"};
        PagedText pages = new PagedText(text, 0, 0, 60, GameCanvas.FONT.getHeight(), 0);
        String[] lines = (String[]) Emulator.get(pages, "lines");
        Font font = GameCanvas.FONT;
        StringBuffer first = new StringBuffer();
        int i = 0;
        for (; first.length() < text[0].length(); i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 60);
            first.append(lines[i]);
        }
        assertEquals(text[0], first.toString());
        assertTrue(i > 2);
        assertEquals("short", lines[i]);
    }

    @Test
    public void pagesWrapRoundBothWays() {
        start();
        int lineHeight = GameCanvas.FONT.getHeight();
        PagedText pages = new PagedText(new String[] {"a", "b", "c", "d", "e"}, 0, 0, 100, 2 * lineHeight, 0);
        assertEquals(3, pages.getPageCount());
        pages.previousPage();
        assertEquals(2, pages.getPage());
        pages.nextPage();
        assertEquals(0, pages.getPage());
        pages.setPage(4);
        assertEquals(1, pages.getPage());
    }
}
