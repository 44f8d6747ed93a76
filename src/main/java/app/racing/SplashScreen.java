/*
 * Shows two centred logos one after the other on a white screen, timed by a CountdownTimer, and
 * then asks the scene manager for the main menu. update moves through stages 0, 1 and 2 as each
 * countdown runs out. onKey can request the menu at any point unless the key latch is set.
 */
package app.racing;

import gamebase.CountdownTimer;
import gamebase.GameFlags;
import gamebase.GameSprite;
import gamebase.GameCanvas;
import gamebase.Scene;
import gamebase.SceneFactory;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shows Logo0 for 3000 ms, then logo1 for 1500 ms, then switches to the main menu. Confirm or
 * soft key -6 skips straight there.
 */
public class SplashScreen extends Scene {
	private Sprite logoSprite;
	private int stage = 0;
	private CountdownTimer timer;

	public SplashScreen(GameCanvas canvas) {
		super(canvas);
		timer = new CountdownTimer();
		// This 1000 ms start is replaced at once by the 3000 ms start in showImage.
		timer.start(1000);
		showImage("/img/Logo0.png", 3000);
	}

	private void showImage(String file, long duration) {
		logoSprite = null;
		logoSprite = new Sprite(GameSprite.loadImage(file));
		// Centres the logo within the scene's width and height.
		logoSprite.setPosition((getWidth() - logoSprite.getWidth()) / 2,
				(getHeight() - logoSprite.getHeight()) / 2);
		timer.start(duration);
	}

	public void update() {
		if (stage == 0) {
			if (!timer.isActive()) {
				showImage("/img/logo1.png", 1500);
				stage++;
			}
		} else if (stage == 1) {
			if (!timer.isActive()) {
				stage++;
			}
		} else {
			// stage stays at 2, so every later update call repeats this request.
			canvas.getSceneManager().requestScene(SceneFactory.SCENE_MAIN_MENU);
		}
	}

	public void render(Graphics g) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		if (logoSprite != null) {
			// Saving and restoring the colour keeps the white fill from changing the colour used
			// by later drawing on this Graphics.
			int oldColor = g.getColor();
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, w, h);
			logoSprite.paint(g);
			g.setColor(oldColor);
		}
	}

	public void onKey(boolean pressed, int key, int gameAction) {
		GameFlags.unlatchOnRelease(pressed, key, gameAction);
		// Keys are ignored while GameFlags.isKeyLatched() reports true.
		if (GameFlags.isKeyLatched()) {
			return;
		}
		if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_FIRE) || 
			GameCanvas.isKeyMatch(pressed, key, GameCanvas.SOFT_KEY_LEFT)) {
			canvas.getSceneManager().requestScene(SceneFactory.SCENE_MAIN_MENU);
		}
	}

	public void release() {
		super.release();
		logoSprite = null;
		timer = null;
	}
}
