package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 6: menu item 4 stops the loop, releases the scene and destroys the MIDlet. */
public class ExitTest {

    @Test
    public void exitStopsTheLoopAndDestroysTheMidlet() {
        MainMenu menu = (MainMenu) pickMenuItem(4);
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(is(canvas, "running"));
        assertNull(scene());
        assertNull(get(menu, "music"));
    }
}
