package app.racing;

import static gamebase.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import gamebase.GameCanvas;
import gamebase.SoundPlayer;

/**
 * Job 16: when the host pauses the MIDlet or hides the canvas, music stops and play (and the level
 * clock) freezes; on resume the scene's music restarts, and a level comes back paused. Last, the
 * host destroys the MIDlet, which stops the game loop.
 */
public class InterruptionTest {

    @Test
    public void pauseAppAndHiddenCanvasFreezeAndResume() throws Exception {
        MainMenu menu = (MainMenu) toMenu();
        Display display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getDisplay();
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        assertNull(get(menu, "music"));
        hold(GameCanvas.KEY_RIGHT);
        assertEquals(0, getInt(menu, "state")); // frozen: the cover stays
        display.setCurrent(new Form("call")); // the host's own screen, then back to the game
        waitFor("the canvas to hide", () -> !canvas.isShown() && is(canvas, "paused"));
        MIDletBridge.getMIDletAccess(midlet).startApp();
        waitFor("the canvas to show", () -> canvas.isShown() && !is(canvas, "paused"));
        assertTrue(playing((SoundPlayer) get(menu, "music")));

        GameScreen game = (GameScreen) toLevel();
        TandemController cars = (TandemController) get(game, "controller");
        display.setCurrent(new Form("call"));
        waitFor("the canvas to hide", () -> !canvas.isShown() && is(canvas, "paused"));
        waitFor("the music to stop", () -> get(game, "music") == null);
        assertTrue(getLong(get(game, "hud"), "pausedAt") > 0); // the clock stopped with play
        hold(GameCanvas.KEY_LEFT);
        assertEquals(48, cars.getCarX(0));

        display.setCurrent(canvas);
        waitFor("the level to come back paused", () -> game.isPaused() && get(game, "pauseSprite") != null);
        press(GameCanvas.SOFT_KEY_RIGHT);
        assertTrue(playing((SoundPlayer) get(game, "music")));

        press(GameCanvas.KEY_RIGHT); // level 1's solution; the canvas hides during the win banner
        waitFor("the win", () -> is(game, "levelWon"));
        display.setCurrent(new Form("call"));
        waitFor("the canvas to hide", () -> !canvas.isShown() && is(canvas, "paused"));
        display.setCurrent(canvas);
        waitFor("level 2", () -> get(game, "controller") != cars);
        nextTick(); // startLevel has finished

        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        assertFalse(is(canvas, "running"));
    }
}
