/*
 * Feeds TextReader bytes from in-memory strings and checks how readInt, readWord, readLine and
 * readTokens split them, and when isEof turns true. Each read continues from where the previous
 * one stopped, so the order of calls in every test matters.
 */
package gamebase;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

/** The number and word reading that MapData rests on. */
public class TextReaderTest {

    private static TextReader reader(String text) {
        // The texts are plain ASCII, so the platform's default charset gives the same bytes
        // everywhere.
        return new TextReader(new ByteArrayInputStream(text.getBytes()));
    }

    @Test
    public void readsNumbersAcrossWhitespaceAndStopsAtTheEnd() throws IOException {
        TextReader in = reader("  42\t7\r\n-5 x9");
        assertEquals(42, in.readInt());
        assertEquals(7, in.readInt());
        assertEquals(0, in.readInt()); // a non-digit first character reads as 0 and is consumed
        assertEquals(5, in.readInt());
        // The 'x' acts like the '-' above; the 9 after it is still unread, so the stream is not
        // yet at its end.
        assertEquals(0, in.readInt());
        assertFalse(in.isEof());
        assertEquals(9, in.readInt());
        assertTrue(in.isEof());

        TextReader listed = reader("12,34");
        assertEquals(12, listed.readInt()); // a separator ends a number too
        assertEquals(34, listed.readInt());
    }

    @Test
    public void readsWordsBetweenNumbersAndNullAtTheEnd() throws IOException {
        TextReader in = reader("3\nlayer2.png\n2 ");
        assertEquals(3, in.readInt());
        assertEquals("layer2.png", in.readWord());
        assertEquals(2, in.readInt());
        // Only a trailing space remains, so no word is found.
        assertNull(in.readWord());
        assertTrue(in.isEof());
    }

    @Test
    public void linesAndTokensEndAtALineFeedOrACarriageReturnLineFeed() throws IOException {
        TextReader in = reader("ab\n\ncd\r\nef g\nh\r\ni");
        assertEquals("ab", in.readLine());
        // Two line feeds in a row give an empty line, not a skipped one.
        assertEquals("", in.readLine());
        assertEquals("cd", in.readLine());
        assertArrayEquals(new String[] {"ef", "g"}, in.readTokens());
        assertArrayEquals(new String[] {"h"}, in.readTokens());
        // The last line has no line end, yet its token is still returned and the reader then
        // reports its end.
        assertArrayEquals(new String[] {"i"}, in.readTokens());
        assertTrue(in.isEof());
    }
}
