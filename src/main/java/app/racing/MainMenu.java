package app.racing;

import gamebase.GameFlags;
import gamebase.GameSprite;
import gamebase.GameCanvas;
import gamebase.Scene;
import gamebase.SceneFactory;
import gamebase.SoundPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * State 0 shows only the cover. The first key press loads the menu and moves to state 1. In state
 * 1 an active help panel takes all updates, painting and keys; otherwise the five-item menu does.
 */
public class MainMenu extends Scene {
	private Sprite coverSprite = new Sprite(GameSprite.loadImage("/img/cover.png"));
	private Sprite menuSprite;
	private HelpScreen panel0 = new HelpScreen(0);
	private HelpScreen panel1;
	private HelpScreen panel2;
	private int selection;
	private static final int ITEM_COUNT = 5;
	private Sprite selectionSprite;
	private int state;

	public MainMenu(GameCanvas canvas) {
		super(canvas);
		panel0.setActive(false);
		panel1 = new HelpScreen(1);
		panel1.setActive(false);
		panel2 = new HelpScreen(2);
		panel2.setActive(false);
		music = new SoundPlayer("/sound/mainmenu.mid", -1);
		music.play();
	}

	private void positionSelection(int i) {
		int menuX = menuSprite.getX();
		int menuY = menuSprite.getY();
		// Items are 24 px apart, so item 2 is drawn at menuY + 50.
		selectionSprite.setPosition(menuX + 2, menuY + 2 + i * 24);
	}

	public void update() {
		if (state == 0) {
			return;
		} else if (state == 1) {
			if (panel0.isActive()) {
				panel0.update();
				return;
			} else if (panel1.isActive()) {
				panel1.update();
				return;
			} else if (panel2.isActive()) {
				panel2.update();
				return;
			}
		}
	}

	public void render(Graphics g) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		g.fillRect(0, 0, w, h);
		// The panels are checked in the order 0, 1, 2, and only the first active one is drawn,
		// replacing the menu.
		if (panel0 != null && panel0.isActive()) {
			panel0.paint(g);
            return;
        }
        if (panel1.isActive()) {
        	panel1.paint(g);
            return;
        }
        if (panel2.isActive()) {
            panel2.paint(g);
            return;
        }
        coverSprite.paint(g);
        if (menuSprite != null)
            menuSprite.paint(g);
        if (selectionSprite != null)
            selectionSprite.paint(g);
    }
    
    private boolean isConfirmKey(boolean pressed, int key) {
        return GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_FIRE) || 
               GameCanvas.isKeyMatch(pressed, key, -6) || 
               GameCanvas.isKeyMatch(pressed, key, -7);
    }
    
    public void onKey(boolean pressed, int key, int gameAction) {
        GameFlags.unlatchOnRelease(pressed, key, gameAction);
        // Keys are ignored while GameFlags.isKeyLatched() reports true.
        if (GameFlags.isKeyLatched()) {
            return;
        }
        // Key '1' toggles the sound
        if (GameCanvas.isKeyMatch(pressed, key, 49)) {
            SoundPlayer.setEnabled(!SoundPlayer.isEnabled());
            GameFlags.setKeyLatched(true);
            if (music != null) {
                if (SoundPlayer.isEnabled()) {
                    music.play();
                } else {
                    music.stop();
                }
            }
            return;
        }
        if (state == 0) {
            if (pressed) {
                state++;
                menuSprite = new Sprite(GameSprite.loadImage("/img/startmenu.png"));
                // The menu is centred horizontally on the cover, with its bottom 10 px above the
                // cover's bottom.
                menuSprite.setPosition((coverSprite.getWidth() - menuSprite.getWidth()) / 2, 
                                       coverSprite.getHeight() - menuSprite.getHeight() - 10);
                selectionSprite = new Sprite(GameSprite.loadImage("/img/selection.png"));
                positionSelection(selection);
                GameFlags.setKeyLatched(true);
            }
        } else if (state == 1) {
            if (panel0.isActive()) {
            	// The panel sees the key before a confirm key closes it.
            	panel0.handleInput(pressed, key, gameAction);
                if (isConfirmKey(pressed, key)) {
                	panel0.setActive(false);
                    GameFlags.setKeyLatched(true);
                }
            } else if (panel1.isActive()) {
            	panel1.handleInput(pressed, key, gameAction);
                if (isConfirmKey(pressed, key)) {
                	panel1.setActive(false);
                    GameFlags.setKeyLatched(true);
                }
            } else if (panel2.isActive()) {
                panel2.handleInput(pressed, key, gameAction);
                if (isConfirmKey(pressed, key)) {
                	panel2.setActive(false);
                    GameFlags.setKeyLatched(true);
                }
            } else {
                if (GameCanvas.isKeyMatch(pressed, key, -6) || 
                    GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_FIRE)) {
                    // Item 0 changes to the game; items 1, 2 and 3 open panels 1, 0 and 2; item 4
                    // stops the canvas.
                    switch (selection) {
                        case 0:
                            canvas.getSceneManager().requestScene(SceneFactory.SCENE_GAME);
                            break;
                        case 1:
                        	panel1.setActive(true);
                            GameFlags.setKeyLatched(true);
                            break;
                        case 2:
                        	panel0.setActive(true);
                            GameFlags.setKeyLatched(true);
                            break;
                        case 3:
                        	panel2.setActive(true);
                            GameFlags.setKeyLatched(true);
                            break;
                        case 4:
                            canvas.stop();
                            break;
                    }
                } else if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_UP)) {
                    GameFlags.setKeyLatched(true);
                    // Adding 5 keeps the value non-negative, so moving up from 0 wraps to 4.
                    selection = (selection + 5 - 1) % 5;
                    positionSelection(selection);
                } else if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_DOWN)) {
                    GameFlags.setKeyLatched(true);
                    selection = (selection + 1) % 5;
                    positionSelection(selection);
                }
            }
        }
    }

	public void release() {
		super.release();
		coverSprite = null;
		panel0 = null;
		menuSprite = null;
		selectionSprite = null;
		panel2 = null;
	}

	public void stopMusic() {
		// The player is closed and dropped. playMusic() builds a new one rather than reusing it.
		if (music != null) {
			music.close();
			music = null;
		}
	}

	public void playMusic() {
		music = null;
		music = new SoundPlayer("/sound/mainmenu.mid", -1);
		music.play();
	}
}
