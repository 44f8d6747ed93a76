package gamebase;

import app.racing.EndingScreen;
import app.racing.GameScreen;
import app.racing.MainMenu;
import app.racing.SplashScreen;

/**
 * SceneFactory is responsible for creating instances of scenes
 * based on predefined scene IDs.
 * It acts as a factory pattern for scene creation.
 */
public class SceneFactory {

    /** Constant representing the invalid scene ID (initialized state). */
    public final static int SCENE_NONE = 0;

    /** Constant representing the splash screen scene. */
    public final static int SCENE_SPLASH = 1;

    /** Constant representing the main menu scene. */
    public final static int SCENE_MAIN_MENU = 2;

    /** Constant representing the game screen (gameplay) scene. */
    public final static int SCENE_GAME = 3;

    /** Constant representing the ending screen scene. */
    public final static int SCENE_ENDING = 4;

    /** Scene ID field. */
    protected int sceneId;

    /** Reference to the game canvas used for scene initialization. */
    protected GameCanvas canvas;

    /**
     * Constructs the SceneFactory with a reference to the game canvas.
     *
     * @param c the GameCanvas instance
     */
    public SceneFactory(GameCanvas c) {
        // The canvas is passed to every scene this factory builds.
        canvas = c;
    }

    /**
     * Creates a scene instance based on the provided scene ID.
     *
     * @param sceneId the ID of the scene to create
     * @return the created Scene instance or null if the ID is invalid
     */
    public Scene createScene(int sceneId) {
        // SCENE_NONE is the manager's "no request" marker and is never passed here from
        // updateScene.
        // Any ID other than 1-4 returns null.
        switch (sceneId) {
            case SCENE_SPLASH:
                // Every call builds a fresh scene, whose constructor clears the shared
                // LayerManager. Call this only after the previous scene is released.
                return new SplashScreen(canvas);
            case SCENE_MAIN_MENU:
                return new MainMenu(canvas);
            case SCENE_GAME:
                return new GameScreen(canvas);
            case SCENE_ENDING:
                return new EndingScreen(canvas);
            default:
                return null; // Return null if the scene ID is invalid
        }
    }
}
