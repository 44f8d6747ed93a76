/*
 * Draws four arrow sprites around a set point that step inward every FRAME_DELAY on a
 * CountdownTimer, and hides them after three passes or when a direction key arrives. reset clears
 * the counters and starts the timer. update then moves frame from 0 to 2 and counts cycles, paint
 * places the arrows from that frame, and handleInput or finish ends the effect early. Once
 * finished is set, update, paint and handleInput return at once until the next reset.
 */
package app.racing;

import gamebase.CountdownTimer;
import gamebase.GameSprite;
import gamebase.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class CursorArrow {
	/**
	 * Each frame is 14 by 14 pixels cut from the arrow image; setFrame in paint takes an index
	 * into the sequence set in the constructor.
	 */
	private Sprite arrowSprite = new Sprite(GameSprite.loadImage("/img/arrow.png"), 14, 14);

    private int x, y;
    /**
     * Step from 0 to FRAME_COUNT - 1; it sets both the arrows' distance from the point and when a
     * cycle ends.
     */
    private int frame = 0;
    private static final int FRAME_COUNT = 3;
    private int cycleCount = 0;
    private boolean finished = false;
    private CountdownTimer timer;

    public static final int FRAME_DELAY = 120;

    private static final int DIR_UP = 2;
    private static final int DIR_DOWN = 3;
    private static final int DIR_LEFT = 0;
    private static final int DIR_RIGHT = 1;
    private static final int[][] FRAME_SEQUENCES = {
        {0, 1, 2, 3},
        {4, 5, 6, 7},
        {4, 5, 6, 7}
    };

    public CursorArrow() {
        // Centring the reference pixel makes setRefPixelPosition in paint put each arrow's middle
        // on the computed spot.
        arrowSprite.defineReferencePixel(arrowSprite.getWidth()/2, arrowSprite.getHeight()/2);
        // frame is 0 here, so the sequence is {0, 1, 2, 3} and each DIR_ constant selects the
        // image frame with the same number.
        arrowSprite.setFrameSequence(FRAME_SEQUENCES[frame]);
        timer = new CountdownTimer();
    }

    public void update() {
        if (finished) return;
        if (!timer.isRunning()) {
            return;
        }
        if (timer.isActive()) {
            return;
        }
        // Restarting the timer before stepping puts FRAME_DELAY between steps. Three steps per
        // cycle and three cycles make nine steps before finished is set and the timer stops.
        timer.start(FRAME_DELAY);
        frame++;
        if (frame >= FRAME_COUNT) {
            frame = 0;
            cycleCount++;
            if (cycleCount >= 3) {
                finished = true;
                timer.stop();
            }
        }
    }

    public void paint(Graphics g) {
        if (finished) return;

        // Each arrow's distance from the point is (3 - frame) * 16: 48 pixels at frame 0, 32 at
        // frame 1 and 16 at frame 2.
        int offsetX = x;
        int offsetY = y;

        // The four arrows move in towards the point as the frame advances
        int myPosX = offsetX - (3 - frame) * 16;
        int myPosY = offsetY;
        arrowSprite.setFrame(DIR_LEFT);
        arrowSprite.setRefPixelPosition(myPosX, myPosY);
        arrowSprite.paint(g);

        myPosX = offsetX + (3 - frame) * 16;
        myPosY = offsetY;
        arrowSprite.setFrame(DIR_RIGHT);
        arrowSprite.setRefPixelPosition(myPosX, myPosY);
        arrowSprite.paint(g);

        myPosX = offsetX;
        myPosY = offsetY - (3 - frame) * 16;
        arrowSprite.setFrame(DIR_UP);
        arrowSprite.setRefPixelPosition(myPosX, myPosY);
        arrowSprite.paint(g);

        myPosX = offsetX;
        myPosY = offsetY + (3 - frame) * 16;
        arrowSprite.setFrame(DIR_DOWN);
        arrowSprite.setRefPixelPosition(myPosX, myPosY);
        arrowSprite.paint(g);
        
    }

    public void handleInput(boolean pressed, int key, int gameAction) {
        if (finished) return;
        // Any of the four direction keys ends the effect; other keys leave it running.
        if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_DOWN) ||
            GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_UP) ||
            GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_LEFT) ||
            GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_RIGHT)) {
            finish();
        }
    }

    public void setPosition(int px, int py) {
        x = px;
        y = py;
    }

    public void reset() {
        finished = false;
        cycleCount = 0;
        frame = 0;
        // Clearing the counters and restarting the timer lets the effect run again from the widest
        // spacing.
        timer.start(FRAME_DELAY);
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
