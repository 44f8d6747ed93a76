package gamebase;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The main MIDlet class.
 * Handles the application lifecycle: start, pause, destroy, and quit.
 */
public class AppStart extends MIDlet {

    /** The main game canvas used for rendering and input handling. */
    private GameCanvas canvas;

    /** Set once destroyApp has run. */
    private boolean destroyed;

    /**
     * Default constructor.
     * Initializes the game canvas for the MIDlet.
     */
    public AppStart() {
        // The GameCanvas constructor requests the splash scene and starts the game loop thread, so
        // the loop is already running before startApp shows the canvas.
        canvas = new GameCanvas(this);
    }

    /**
     * Starts the MIDlet.
     * Sets the display to the game canvas and resumes the game.
     *
     * @throws MIDletStateChangeException if the MIDlet state changes unexpectedly.
     */
    protected void startApp() throws MIDletStateChangeException {
        Display.getDisplay(this).setCurrent(canvas);
        // Clears the pause flag and starts the current scene's music. This does nothing until the
        // loop thread has created the first scene.
        canvas.resumeGame();
    }

    /**
     * Pauses the MIDlet.
     * Called when the MIDlet is paused, such as when the device is overwhelmed or interrupted.
     */
    protected void pauseApp() {
        canvas.pauseGame();
    }

    /**
     * Cleans up resources when the MIDlet is being destroyed.
     *
     * @param unconditional true if the MIDlet is forced to be destroyed without notice.
     * @throws MIDletStateChangeException if the MIDlet state changes unexpectedly.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Stops the game loop, then releases the current scene, its tile map layer and its music
        // player, before the platform is told the MIDlet is gone.
        destroyed = true;
        canvas.stop();
        canvas.releaseScene();
        notifyDestroyed();
    }

    /**
     * Cleanly quits the MIDlet by invoking destroyApp and notifying the system.
     */
    public void quit() {
        // After the platform's own destroyApp, the loop's end has nothing left to release or tell.
        if (destroyed)
            return;
        try {
            // destroyApp releases the scene and calls notifyDestroyed itself.
            destroyApp(false);
            notifyDestroyed();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }
}
