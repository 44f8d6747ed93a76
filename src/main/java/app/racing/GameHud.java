/*
 * Shows a HUD panel with a two-digit number and an m:ss countdown, with the remaining time worked
 * out from the system clock. start records the start time, and setRunning lets tick refresh
 * remainingSeconds. pause and resume move startTime forward by the paused span, so time spent
 * paused is not counted. isExpired reads the value tick last stored, so it changes only while the
 * HUD is running and being ticked.
 */
package app.racing;

import gamebase.GameSprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class GameHud {
	private Sprite backgroundSprite;
	private Sprite digitSprite;
	private int x;
	private int y;
	private int displayValue;
	private long startTime;
	private int remainingSeconds;
	/**
	 * Zero means not paused; pause and resume use it to ignore repeated calls.
	 */
	private long pausedAt;
	private int duration = 300;
	private boolean running;

	public GameHud() {
		backgroundSprite = new Sprite(GameSprite.loadImage("/img/menu.png"));
		digitSprite = new Sprite(GameSprite.loadImage("/img/number.png"), 5, 5);
		remainingSeconds = this.duration;
		running = false;
	}

	public void tick() {
		if (!running)
			return;
		// Whole elapsed seconds are taken from duration and clamped at 0. For example, 125 seconds
		// elapsed leaves 300 - 125 = 175.
		remainingSeconds = duration - (int) ((System.currentTimeMillis() - startTime) / 1000);
		if (remainingSeconds < 0) {
			remainingSeconds = 0;
		}
	}

	public void paint(Graphics g) {
		backgroundSprite.paint(g);
		// Only the last two decimal digits are shown: 123 draws as 2 and 3.
		int itemTensDigit = (displayValue / 10) % 10;
		int itemUnitsDigit = displayValue % 10;
		int x0 = 88, y0 = 14;
		digitSprite.setFrame(itemTensDigit);
		digitSprite.setPosition(x + x0, y + y0);
		digitSprite.paint(g);
		digitSprite.setFrame(itemUnitsDigit);
		digitSprite.setPosition(x + x0 + 6, y + y0);
		digitSprite.paint(g);
		// 175 seconds shows minute 2 at offset 142 and seconds 5 and 5 at offsets 152 and 158. A
		// minute count above 9 keeps only its last digit.
		int sec = remainingSeconds % 60;
		int secTensDigit = (sec / 10) % 10;
		int secUnitsDigit = sec % 10;
		x0 = 152;
		digitSprite.setFrame(secTensDigit);
		digitSprite.setPosition(x + x0, y + y0);
		digitSprite.paint(g);
		digitSprite.setFrame(secUnitsDigit);
		digitSprite.setPosition(x + x0 + 6, y + y0);
		digitSprite.paint(g);
		int minute = (remainingSeconds / 60) % 10;
		x0 = 142;
		digitSprite.setFrame(minute);
		digitSprite.setPosition(x + x0, y + y0);
		digitSprite.paint(g);
	}

	public void onInput(boolean pressed, int key, int gameAction) {
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		backgroundSprite.setPosition(x, y);
	}

	public void setValue(int value) {
		this.displayValue = value;
	}

	public void start() {
		startTime = System.currentTimeMillis();
		remainingSeconds = duration;
		pausedAt = 0;
	}

	public boolean isExpired() {
		return remainingSeconds <= 0;
	}

	public int getWidth() {
		return backgroundSprite.getWidth();
	}

	public int getHeight() {
		return backgroundSprite.getHeight();
	}

	public void setDuration(int seconds) {
		duration = seconds;
		pausedAt = 0;
	}

	public void setRunning(boolean run) {
		running = run;
	}

	public void pause() {
		if (pausedAt > 0)
			return;
		pausedAt = System.currentTimeMillis();
	}

	public void resume() {
		if (pausedAt <= 0)
			return;
		// Adds the paused time to startTime so that the elapsed time computed in tick leaves it
		// out.
		startTime += System.currentTimeMillis() - pausedAt;
		pausedAt = 0;
	}
}
