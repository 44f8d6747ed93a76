package gamebase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Abstract base class representing a game scene.
 * Implements {@link Runnable} to support optional threaded updates or animations.
 */
public abstract class Scene implements Runnable {

    /** Reference to the game canvas this scene is rendered on. */
    protected GameCanvas canvas;

    /** Layer manager for rendering sprites and tile maps in the scene. */
    protected LayerManager layers;

    /** TileMap used for scene background or environment rendering. */
    protected TileMap map;

    /** Background music player for this scene. */
    protected SoundPlayer music;

    /** Indicates whether this scene is active and has a dedicated thread. */
    protected boolean active;

    /** Starting X position relative to canvas (usually 0, can be overridden). */
    protected int startX;

    /** Starting Y position relative to canvas (usually 0, can be overridden). */
    protected int startY;

    /** Width of the viewable scene area. */
    protected int width;

    /** Height of the viewable scene area. */
    protected int height;

    /**
     * Constructs a Scene with the given canvas.
     * Initializes the layer manager, clears previous layers,
     * sets the viewing window, and latches keys.
     *
     * @param c the GameCanvas used for this scene
     */
    public Scene(GameCanvas c) {
        canvas = c;
        // Every scene shares the single static LayerManager owned by GameCanvas, so building a
        // scene wipes whatever the previous scene left in it.
        layers = GameCanvas.layers;

        // Remove existing layers from previous scene
        for (int i = layers.getSize() - 1; i >= 0; i--) {
            // Removing from the highest index down keeps the indices still to be visited valid.
            layers.remove(layers.getLayerAt(i));
        }

        width = c.getWidth();
        height = c.getHeight();
        // The view window sits at the origin and matches the canvas. A 176x208 canvas shows world
        // pixels 0-175 by 0-207.
        layers.setViewWindow(0, 0, this.width, this.height);

        // Latch keys, so a key still held from the previous scene is ignored until it is released
        GameFlags.setKeyLatched(true);
    }

    /**
     * Called when entering a scene.
     * Can be overridden to perform initialization or loading resources.
     */
    public void onEnter() {
    }

    /**
     * Returns the layer manager for this scene.
     *
     * @return the LayerManager managing visual layers
     */
    public LayerManager getLayers() {
        return layers;
    }

    /**
     * Releases resources and resets references.
     * Useful for scene transitions or disposal.
     */
    public void release() {
        // After release the scene must not be updated or rendered again, because canvas and layers
        // are null.
        canvas = null;
        layers = null;

        // The map removes its own layer from the shared LayerManager before the reference is
        // dropped.
        if (map != null) map.release();
        map = null;

        // Closing frees the player. The same SoundPlayer cannot be played after this.
        if (music != null) music.close();
        music = null;
    }

    /**
     * Stops the currently playing music in the scene, if any.
     */
    public void stopMusic() {
        // Only stops when isPlaying reports true.
        if (music != null && music.isPlaying()) {
            music.stop();
        }
    }

    /**
     * Plays the background music for the scene, if available.
     */
    public void playMusic() {
        if (music != null) {
            music.play();
        }
    }

    /**
     * Returns the starting X coordinate of the scene view.
     *
     * @return the start X position
     */
    public int getStartX() {
        return startX;
    }

    /**
     * Returns the starting Y coordinate of the scene view.
     *
     * @return the start Y position
     */
    public int getStartY() {
        return startY;
    }

    /**
     * Returns the width of the scene viewing area.
     *
     * @return the scene width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns the height of the scene viewing area.
     *
     * @return the scene height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Checks if the scene is active.
     * 'Active' indicates whether the scene gets its own running thread.
     *
     * @return true if active, false otherwise
     */
    public boolean isActive() {
        // SceneManager reads this once, right after onEnter. Set it in the constructor or in
        // onEnter to get a thread running run().
        return active;
    }

    /**
     * Updates the scene logic.
     * Must be implemented by subclasses.
     */
    public abstract void update();

    /**
     * Renders the scene visuals.
     * Must be implemented by subclasses.
     *
     * @param g the Graphics context to draw on
     */
    public abstract void render(Graphics g);

    /**
     * Handles key input events for the scene.
     * Must be implemented by subclasses.
     *
     * @param pressed true if key is pressed, false if released
     * @param keyCode the key code representing the key
     * @param extra additional key data (0 when sent by the canvas)
     */
    public abstract void onKey(boolean pressed, int keyCode, int extra);

    /**
     * The Runnable implementation.
     * Runs on a dedicated thread when the scene is active.
     */
    public void run() {
        // Overridden by scene classes that need a dedicated thread.
        // By default, it does nothing.
    }
}
