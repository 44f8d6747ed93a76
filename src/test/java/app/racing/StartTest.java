/*
 * Starts the MIDlet and follows the splash through its stages: stage 0 shows a 120-pixel logo on a
 * 3000 ms timer, stage 1 a 100-pixel logo on 1500 ms, stage 2 ends it, and then the main menu
 * appears.
 */
package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Job 1: the host starts AppStart; Logo0 shows for 3 s, logo1 for 1.5 s, then the main menu. */
public class StartTest {

    @Test
    public void splashShowsBothLogosThenTheMainMenu() {
        start();
        assertTrue(scene() instanceof SplashScreen);
        SplashScreen splash = (SplashScreen) scene();
        assertEquals(120, ((Sprite) get(splash, "logoSprite")).getWidth()); // Logo0
        assertEquals(3000, getLong(get(splash, "timer"), "duration"));
        long logo0 = getLong(get(splash, "timer"), "startTime");

        waitFor("logo1", () -> getInt(splash, "stage") == 1);
        assertEquals(100, ((Sprite) get(splash, "logoSprite")).getWidth()); // logo1
        assertEquals(1500, getLong(get(splash, "timer"), "duration"));
        long logo1 = getLong(get(splash, "timer"), "startTime");
        // Each start time is read when its stage begins, so the gap must cover logo0's full 3000
        // ms.
        assertTrue(logo1 - logo0 >= 3000);

        waitFor("the end of the splash", () -> getInt(splash, "stage") == 2);
        assertTrue(System.currentTimeMillis() - logo1 >= 1500);
        waitFor("the main menu", () -> scene() instanceof MainMenu);
    }
}
