package gamebase;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * The main game canvas used to render visuals and manage input.
 * Extends FullCanvas to provide a full-screen drawing area on supported devices.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    /** LayerManager that holds and renders all visual layers (sprites, maps). */
    public static LayerManager layers;

    /** Default step size. */
    public static final int DEFAULT_STEP = 10;

    /** Directory path for image assets. */
    public static final String IMAGE_DIR = "/img/";

    /** Directory path for map data files. */
    public static final String MAP_DIR = "/map/";

    /** Directory path for sound resources. */
    public static final String SOUND_DIR = "/sound/";

    /** Width of a single tile in the tile map. */
    public static final int TILE_WIDTH = 16;

    /** Height of a single tile in the tile map. */
    public static final int TILE_HEIGHT = 16;

    /** Default proportional font used for rendering text. */
    public static final Font FONT = Font.getFont(Font.FACE_PROPORTIONAL,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** Reference to entry-point MIDlet. */
    protected AppStart app;

    /** Manages scene transitions and updates. */
    protected SceneManager sceneManager;

    /** Tracks frame, logic, and input timing intervals. */
    protected FrameTimer timer;

    /** Flag indicating whether the game loop is running. */
    private boolean running;

    /** Indicates if a key is currently down. */
    private boolean keyDown;

    /** The last pressed or released key code. */
    private int keyCode;

    /** Directional and action key mappings (may vary by device). */
    public static int KEY_UP, KEY_DOWN, KEY_LEFT, KEY_RIGHT, KEY_FIRE;

    /** Back buffer for rendering if double buffering is unavailable. */
    private Image backBuffer;

    /** Soft key mappings. */
    public static final int SOFT_KEY_LEFT = -6;
    public static final int SOFT_KEY_RIGHT = -7;

    // Alternate soft key mappings for different hardware/devices.
    public static final int SOFT_KEY_LEFT_ALT = -6;
    public static final int SOFT_KEY_RIGHT_ALT = -7;
    public static final int SOFT_KEY_LEFT_ALT2 = -6;
    public static final int SOFT_KEY_RIGHT_ALT2 = -7;
    public static final int SOFT_KEY_LEFT_ALT3 = -6;
    public static final int SOFT_KEY_RIGHT_ALT3 = -7;

    /**
     * The character code '1' equals the key code the number-1 key reports.
     */
    public static final int KEY_1 = '1';

    /** Indicates whether the game is currently paused. */
    private boolean paused = false;

    /**
     * Constructs the GameCanvas, sets input mappings, creates the scene manager,
     * and starts the game loop.
     *
     * @param app reference to the main MIDlet application class.
     */
    public GameCanvas(AppStart app) {
        this.app = app;

        // A back buffer is made only when the platform lacks double buffering. paint draws into it
        // and copies it out whole.
        if (!isDoubleBuffered())
            backBuffer = Image.createImage(getWidth(), getHeight());

        // Game actions are mapped to this device's key codes. The key handlers normalize input to
        // these same codes.
        KEY_UP = getKeyCode(Canvas.UP);
        KEY_DOWN = getKeyCode(Canvas.DOWN);
        KEY_LEFT = getKeyCode(Canvas.LEFT);
        KEY_RIGHT = getKeyCode(Canvas.RIGHT);
        KEY_FIRE = getKeyCode(Canvas.FIRE);

        timer = new FrameTimer();
        layers = new LayerManager();
        // requestScene only records the ID. The splash scene is built on the loop thread at the
        // first input tick.
        sceneManager = new SceneManager(new SceneFactory(this));
        sceneManager.requestScene(SceneFactory.SCENE_SPLASH); // Load splash screen

        // The argument order is frame, input, logic: keys are dispatched every 50 ms, while scene
        // updates and repaints run every 10 ms.
        configureTimer(50, DEFAULT_STEP, DEFAULT_STEP);

        // running is set before the thread starts so its first loop check passes.
        running = true;
        Thread t = new Thread(this);
        // The loop starts inside the constructor, so it can run before AppStart finishes
        // constructing and before the canvas is shown.
        t.start();
    }

    /**
     * Configures the frame update intervals.
     *
     * @param frameMs time in ms between frames.
     * @param inputMs time in ms between input checks.
     * @param logicMs time in ms between logic updates.
     */
    protected void configureTimer(int frameMs, int inputMs, int logicMs) {
        timer.setFrameInterval(frameMs);
        timer.setInputInterval(inputMs);
        timer.setLogicInterval(logicMs);
    }

    /**
     * Main game loop.
     * Continuously processes updates, input, and render cycles based on the timer.
     */
    public void run() {
        while (running) {
            timer.update();

            // While paused, the loop still wakes each tick but dispatches, updates and repaints
            // nothing.
            if (!paused) {
                dispatchKeys();
                updateScene();

                if (timer.isLogicDue()) {
                    timer.clearLogicDue();
                    repaint();
                    // The loop blocks until paint finishes, so rendering never overlaps the next
                    // updateScene on this thread.
                    serviceRepaints(); // Force immediate repaint
                }
            }

            waitForNextTick(); // Sleep to synchronize loop
        }

        // Reached only after stop(). quit releases the scene and notifies the platform, unless the
        // platform's destroyApp already did.
        app.quit(); // Quit game when loop ends
    }

    /**
     * Stops the game loop.
     */
    public void stop() {
        running = false;
    }

    /**
     * Sleeps the loop until the next scheduled timer tick.
     */
    protected void waitForNextTick() {
        // Zero or negative when a tick is overdue. The loop then runs again without sleeping.
        long sleep = timer.getTimeToNextTick();
        if (sleep > 0) {
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // Silently ignored
            }
        }
    }

    /**
     * Renders a single frame, passing the graphics context to the current scene.
     *
     * @param g graphics object for rendering.
     */
    protected void renderFrame(Graphics g) {
        // After a scene change, one paint is skipped and the flag reset, so the new scene first
        // renders on the next repaint.
        if (!sceneManager.sceneChanged)
            sceneManager.renderScene(g);
        else
            sceneManager.sceneChanged = false;
    }

    /**
     * Updates the current scene via the scene manager if timing allows.
     */
    protected void updateScene() {
        if (timer.isInputDue()) {
            timer.clearInputDue();
            sceneManager.updateScene();
        }
    }

    /**
     * Dispatches the current key state to the scene if timing allows.
     */
    protected void dispatchKeys() {
        if (timer.isFrameDue()) {
            timer.clearFrameDue();
            // The stored key state is resent every frame tick, so a held key reaches the scene
            // repeatedly. After release the scene keeps receiving pressed=false with the last
            // code.
            sceneManager.dispatchInput(keyDown, keyCode, 0);
        }
    }

    /**
     * Called when a key is pressed.
     *
     * @param keyCode the code of the pressed key.
     */
    protected void keyPressed(int keyCode) {
        keyDown = true;
        super.keyPressed(keyCode);

        // 0 means the key has no game action, so its raw code is kept. Otherwise any key for that
        // action becomes the canonical code, for example a keypad key mapped to UP becomes KEY_UP.
        int state = getGameAction(keyCode);
        if (state == 0) {
            this.keyCode = keyCode;
        } else {
            this.keyCode = getKeyCode(state);
        }
    }

    /**
     * Called when a key is released.
     *
     * @param keyCode the code of the released key.
     */
    protected void keyReleased(int keyCode) {
        keyDown = false;
        super.keyReleased(keyCode);

        int state = getGameAction(keyCode);
        if (state == 0) {
            this.keyCode = keyCode;
        } else {
            this.keyCode = getKeyCode(state);
        }
    }

    /**
     * @return the active SceneManager.
     */
    public SceneManager getSceneManager() {
        return sceneManager;
    }

    /**
     * Pauses the game and stops music.
     */
    public void pauseGame() {
        // Also reached from hideNotify, so hiding the canvas stops music and freezes updates.
        paused = true;
        sceneManager.stopSceneMusic();
    }

    /**
     * Resumes the game and restarts scene music.
     */
    public void resumeGame() {
        paused = false;
        sceneManager.startSceneMusic();
    }

    /**
     * Releases the current scene and its resources.
     */
    public void releaseScene() {
        sceneManager.clearScene();
    }

    /**
     * Utility method for key matching logic.
     *
     * @param keyDown        true if key is pressed.
     * @param keyCode        the input key code.
     * @param specifiedKey   the key to check against.
     * @return true if matched.
     */
    public static boolean isKeyMatch(boolean keyDown, int keyCode, int specifiedKey) {
        // A released key never matches, whatever its code.
        if (!keyDown) return false;

        if (keyCode == specifiedKey) return true;

        return false;
    }

    /**
     * Handles painting using buffered rendering if available.
     *
     * @param g the graphics object.
     */
    protected void paint(Graphics g) {
        if (backBuffer != null) {
            renderFrame(backBuffer.getGraphics());
            g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
            return;
        }

        renderFrame(g);
    }

    /**
     * Called when the canvas is shown again after being hidden.
     */
    protected void showNotify() {
        // Runs when the canvas becomes visible, so this can fire alongside startApp's own
        // resumeGame.
        resumeGame();
    }

    /**
     * Called when the canvas is hidden (e.g. interrupted).
     */
    protected void hideNotify() {
        pauseGame();
    }
}
