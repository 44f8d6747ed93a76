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
        long logo0 = ((Long) get(get(splash, "timer"), "startTime")).longValue();

        waitFor("logo1", 4000, () -> getInt(splash, "stage") == 1);
        long logo1 = ((Long) get(get(splash, "timer"), "startTime")).longValue();
        assertEquals(100, ((Sprite) get(splash, "logoSprite")).getWidth()); // logo1
        assertEquals(3000, logo1 - logo0, 100);

        waitFor("the end of the splash", 3000, () -> getInt(splash, "stage") == 2);
        assertEquals(1500, System.currentTimeMillis() - logo1, 100);
        waitFor("the main menu", 3000, () -> scene() instanceof MainMenu);
    }
}
