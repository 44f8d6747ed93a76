package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import gamebase.GameCanvas;
import gamebase.SceneFactory;
import gamebase.SoundPlayer;

/**
 * Job 15: the ending shows the final image with its music; -7 exits. (WinTest reaches it from
 * level 13 and leaves it with another key.)
 */
public class EndingTest {

    @Test
    public void endingShowsFinalImageAndRightSoftKeyExits() {
        toMenu();
        canvas.getSceneManager().requestScene(SceneFactory.SCENE_ENDING);
        waitFor("the ending", () -> scene() instanceof EndingScreen);
        EndingScreen ending = (EndingScreen) scene();
        assertTrue(started((SoundPlayer) get(ending, "music")));

        press(GameCanvas.SOFT_KEY_RIGHT);
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(is(canvas, "running"));
    }
}
