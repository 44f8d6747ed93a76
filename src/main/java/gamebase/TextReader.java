package gamebase;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A utility class for reading structured text data from an input stream.
 * Supports reading numbers, words, whole lines, and token lists (e.g., for CSV or map files).
 */
public class TextReader {

    /** Wrapped reader for reading from the input stream. */
    private InputStreamReader reader;

    /** Flag indicating whether the end of file has been reached. */
    private boolean eof;

    /**
     * Constructs a TextReader from a given InputStream.
     *
     * @param in the InputStream to read characters from
     */
    public TextReader(InputStream in) {
        // Bytes are decoded with the platform's default character encoding.
        reader = new InputStreamReader(in);
        eof = false;
    }

    /**
     * Constructs a TextReader from a resource file path.
     *
     * @param fileName the path to the resource file
     */
    public TextReader(String fileName) {
        InputStream is = getClass().getResourceAsStream(fileName);
        if (is == null) {
            System.out.println("Failed to load resource " + fileName);
            return;
        }
        reader = new InputStreamReader(is);
        eof = false;
    }

    /**
     * Checks whether the reader has reached the end of the stream.
     *
     * @return true if EOF has been reached
     */
    public boolean isEof() {
        return eof;
    }

    /**
     * Reads a number from the input stream.
     * Digits are parsed sequentially and converted into an integer.
     *
     * @return the integer value parsed
     * @throws IOException if reading fails
     */
    public int readInt() throws IOException {
        int val = 0;

        // A non-digit first character yields 0 and is consumed. "-5" reads as 0, and the next
        // readInt returns 5.
        int c = skipWhitespace();
        if (c == -1) {
            eof = true;
            return val;
        } else if (!isDigit(c))
            return 0;

        // 48 is '0'. "42" gives 4, then 4 * 10 + 2 = 42.
        val = c - 48;
        while (true) {
            c = reader.read();
            if (isDigit(c)) {
                val = val * 10 + (c - 48);
            } else if (c == -1) {
                eof = true;
                break;
            } else {
                // The terminating character, whitespace or a separator such as ',', is consumed.
                break;
            }
        }

        return val;
    }

    /**
     * Reads a mix of words or numbers or any whitespace-delimited token.
     *
     * @return the word or token read, or null if EOF
     * @throws IOException if reading fails
     */
    public String readWord() throws IOException {
        StringBuffer strBuf = new StringBuffer();
        int c = skipWhitespace();
        if (c == -1) {
            eof = true;
            return null;
        } else {
            // The first character was already read by skipWhitespace.
            strBuf.append((char) c);
        }

        while (true) {
            c = reader.read();
            if (c == -1 || isWhitespace(c))
                break;
            strBuf.append((char) c);
        }

        // eof can be set while a word is still returned, so the last word arrives with isEof
        // already true.
        if (c == -1)
            eof = true;

        return strBuf.toString();
    }

    /**
     * Reads an entire line of text, stopping at newline characters.
     *
     * @return the line read, or an empty string if nothing was read
     * @throws IOException if reading fails
     */
    public String readLine() throws IOException {
        StringBuffer strBuf = new StringBuffer();
        int c = reader.read();
        while ((c != -1) && !isNewline(c)) {
            strBuf.append((char) c);
            c = reader.read();
        }

        // At the end of the stream the text read so far, possibly empty, is still returned.
        if (c == -1)
            eof = true;
        // After a '\r', this drops the '\n' of a "\r\n" line end. A lone '\n' ends the line by
        // itself.
        if (c == 13)
            reader.read(); // Consume newline character

        return strBuf.toString();
    }

    /**
     * Reads tokens separated by spaces or tabs on a single line.
     *
     * @return an array of tokens or null if EOF
     * @throws IOException if reading fails
     */
    public String[] readTokens() throws IOException {
        // Only spaces and tabs are skipped. A blank line yields a single empty token.
        int c = skipSpaces();
        if (c == -1) {
            eof = true;
            return null;
        }

        Vector vec = new Vector();
        StringBuffer strBuf = new StringBuffer();
        while (!isNewline(c) && c != -1) {
            // A run of spaces or tabs counts as one separator. Trailing spaces before the line end
            // add a final empty token, so "a b \n" gives ["a", "b", ""].
            if (isSpaceOrTab(c)) {
                vec.addElement(strBuf.toString());
                strBuf = new StringBuffer();
                c = skipSpaces();
            } else {
                strBuf.append((char) c);
                c = reader.read();
            }
        }

        vec.addElement(strBuf.toString());
        if (c == 13)
            reader.read(); // Consume newline

        if (c == -1)
            eof = true;

        String[] tokens = new String[vec.size()];

        for (int i = 0; i < vec.size(); i++) {
            tokens[i] = (String) vec.elementAt(i);
        }

        return tokens;
    }

    /**
     * Closes the underlying stream.
     *
     * @throws IOException if closing fails
     */
    public void close() throws IOException {
        reader.close();
    }

    /**
     * Checks whether a character is a digit (0-9).
     *
     * @param c the character to test
     * @return true if it's a digit
     */
    public static boolean isDigit(int c) {
        return (c >= '0' && c <= '9');
    }

    /** Skips over spaces and tabs. */
    private int skipSpaces() throws IOException {
        int c;
        do {
            c = reader.read();
        } while (isSpaceOrTab(c));
        return c;
    }

    /** Skips over all whitespace characters. */
    private int skipWhitespace() throws IOException {
        int c;
        do {
            c = reader.read();
        } while (isWhitespace(c));
        return c;
    }

    /** Checks if a character is a whitespace (space, tab, newline). */
    public static boolean isWhitespace(int c) {
        return isNewline(c) || isSpaceOrTab(c);
    }

    /** Checks if a character is a newline (`\r` or `\n`). */
    public static boolean isNewline(int c) {
        return (c == 13 || c == 10);
    }

    /** Checks if a character is a space or tab. */
    public static boolean isSpaceOrTab(int c) {
        return (c == 32 || c == 9);
    }
}
