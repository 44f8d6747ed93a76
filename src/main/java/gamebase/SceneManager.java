package gamebase;

import javax.microedition.lcdui.Graphics;

/**
 * Manages the lifecycle and transitions between scenes.
 * Only one scene is active at a time, and switching scenes is safely deferred
 * until the next update call.
 */
public class SceneManager {

	/** The currently active scene. */
	protected Scene currentScene;

	/** Indicates if a scene has just changed during the latest update. */
	public boolean sceneChanged = false;

	/** The ID of the scene to be switched to in the next update cycle. */
	protected int pendingSceneId;

	/** A factory used to instantiate new scenes based on scene IDs. */
	protected SceneFactory factory;

	/**
	 * Constructs the SceneManager and assigns a scene factory to be used
	 * for scene creation.
	 *
	 * @param factory the SceneFactory responsible for creating Scene instances
	 */
	public SceneManager(SceneFactory factory) {
		// pendingSceneId starts at SCENE_NONE, so no scene exists until requestScene is called.
		this.factory = factory;
	}

	/**
	 * Updates the current scene logic.
	 * If a scene change has been requested, it then switches scenes.
	 */
	public void updateScene() {
		// The current scene updates first. A change it requests during update() is applied within
		// the same call.
		if (currentScene != null)
			currentScene.update();

		if (pendingSceneId != SceneFactory.SCENE_NONE) {
			changeScene();
			// Tells renderFrame to skip the next paint.
			sceneChanged = true;
		}
	}

	/**
	 * Renders the current scene's visual content.
	 *
	 * @param g the Graphics context to draw on
	 */
	public void renderScene(Graphics g) {
		if (currentScene != null)
			currentScene.render(g);
	}

	/**
	 * Dispatches keyboard input to the current active scene.
	 *
	 * @param pressed true if a key is down
	 * @param keyCode the key code representing the key
	 * @param extra   additional key data
	 */
	public void dispatchInput(boolean pressed, int keyCode, int extra) {
		if (currentScene != null)
			currentScene.onKey(pressed, keyCode, extra);
	}

	/**
	 * Marks a scene to be loaded at the next update cycle.
	 *
	 * @param sceneId the ID of the scene to switch to
	 */
	public void requestScene(int sceneId) {
		// Only the last request before the next update counts. Requesting SCENE_NONE cancels a
		// pending change.
		pendingSceneId = sceneId;
	}

	/**
	 * Internal method that performs the actual scene transition.
	 * Releases the current scene and loads the new one.
	 */
	public void changeScene() {
		// The old scene is released before the new one is built, because the new scene's
		// constructor clears the shared LayerManager.
		if (currentScene != null)
			currentScene.release();

		currentScene = null;
		// pendingSceneId must be a valid scene ID here, because onEnter is called on the result
		// without a null check.
		currentScene = factory.createScene(pendingSceneId);
		currentScene.onEnter();

		// Cleared after onEnter, so a requestScene made inside onEnter is discarded.
		pendingSceneId = SceneFactory.SCENE_NONE;

		// Start a dedicated thread if the scene is active
		if (currentScene.isActive())
			new Thread(currentScene).start();
	}

	/**
	 * Stops background music playback of the current scene (if any).
	 */
	public void stopSceneMusic() {
		if (currentScene != null)
			currentScene.stopMusic();
	}

	/**
	 * Starts or resumes background music playback for the current scene.
	 */
	public void startSceneMusic() {
		if (currentScene != null)
			currentScene.playMusic();
	}

	/**
	 * Clears the currently active scene and releases its resources.
	 */
	public void clearScene() {
		if (currentScene != null)
			currentScene.release();

		// With no scene, update, render, input and music calls all do nothing.
		currentScene = null;
	}
}
