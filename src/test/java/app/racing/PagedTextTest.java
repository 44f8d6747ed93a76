package app.racing;

import static gamebase.Emulator.start;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import gamebase.Emulator;
import gamebase.GameCanvas;

/** PagedText wraps each paragraph into lines no wider than the box. */
public class PagedTextTest {

    @Test
    public void theLastPieceOfAParagraphIsMeasuredToo() {
        start();
        Font font = GameCanvas.FONT;
        int box = 3 * font.charWidth('一') + 1; // three characters fit, four do not
        PagedText pages = new PagedText(new String[] {"一一一一"}, 0, 0, box, font.getHeight(), 0);
        String[] lines = (String[]) Emulator.get(pages, "lines");
        assertEquals(2, lines.length);
        for (int i = 0; i < lines.length; i++)
            assertTrue(lines[i], font.stringWidth(lines[i]) <= box);
        assertEquals("一一一一", lines[0] + lines[1]);
    }
}
