/*
 * Runs the title scene: a cover image first, then, on a key press, a five-item menu with a moving
 * selection bar. From the menu the player starts the game, opens one of three HelpScreen panels or
 * stops the canvas. state 0 is the cover and state 1 the menu. While a panel is active, update,
 * render and onKey work with that panel alone, and a confirm key closes it. Accepted keys set the
 * GameFlags latch, so a held key acts once until its release clears the latch. Key 1 toggles sound
 * in both states and starts or stops the menu music.
 */
package app.racing;

import gamebase.GameFlags;
import gamebase.GameSprite;
import gamebase.GameCanvas;
import gamebase.Scene;
import gamebase.SceneFactory;
import gamebase.SoundPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class MainMenu extends Scene {
	private Sprite coverSprite = new Sprite(GameSprite.loadImage("/img/cover.png"));
	private Sprite menuSprite;
	private HelpScreen helpPanel = new HelpScreen(HelpScreen.TYPE_HELP);
	private HelpScreen storyPanel;
	private HelpScreen aboutPanel;
	/**
	 * Index from 0 to ITEM_COUNT - 1 of the highlighted item, kept in range by the wrapping
	 * arithmetic in onKey.
	 */
	private int selection;
	private static final int ITEM_COUNT = 5;
	private Sprite selectionSprite;
	/**
	 * 0 while only the cover shows, 1 once the menu sprites exist; nothing here sets it back to 0.
	 */
	private int state;

	public MainMenu(GameCanvas canvas) {
		super(canvas);
		helpPanel.setActive(false);
		storyPanel = new HelpScreen(HelpScreen.TYPE_STORY);
		storyPanel.setActive(false);
		aboutPanel = new HelpScreen(HelpScreen.TYPE_IMAGES);
		aboutPanel.setActive(false);
		// The music starts as soon as the scene is built, before any key is pressed.
		music = new SoundPlayer("/sound/mainmenu.mid", -1);
		music.play();
	}

	private void positionSelection(int i) {
		int menuX = menuSprite.getX();
		int menuY = menuSprite.getY();
		// Items are 24 pixels apart: item 3 sits 2 + 72 = 74 pixels below the menu's top, 2 pixels
		// in from its left edge. It is only called after menuSprite has been created.
		selectionSprite.setPosition(menuX + 2, menuY + 2 + i * 24);
	}

	public void update() {
		// The cover needs no per-frame work. In the menu, only an active panel is updated, checked
		// in the same help, story, about order that render uses.
		if (state == 0) {
			return;
		} else if (state == 1) {
			if (helpPanel.isActive()) {
				helpPanel.update();
				return;
			} else if (storyPanel.isActive()) {
				storyPanel.update();
				return;
			} else if (aboutPanel.isActive()) {
				aboutPanel.update();
				return;
			}
		}
	}

	public void render(Graphics g) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		// Clears the screen with the graphics context's current colour before anything is drawn.
		g.fillRect(0, 0, w, h);
		// The panels are checked in the order help, story, about, and only the first active one is
		// drawn, replacing the menu.
		if (helpPanel != null && helpPanel.isActive()) {
			helpPanel.paint(g);
            return;
        }
        if (storyPanel.isActive()) {
        	storyPanel.paint(g);
            return;
        }
        if (aboutPanel.isActive()) {
            aboutPanel.paint(g);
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
               GameCanvas.isKeyMatch(pressed, key, GameCanvas.SOFT_KEY_LEFT) || 
               GameCanvas.isKeyMatch(pressed, key, GameCanvas.SOFT_KEY_RIGHT);
    }
    
    public void onKey(boolean pressed, int key, int gameAction) {
        // Runs before the latch check so that a key release can clear the latch even though the
        // key is then ignored.
        GameFlags.unlatchOnRelease(pressed, key, gameAction);
        // Keys are ignored while GameFlags.isKeyLatched() reports true.
        if (GameFlags.isKeyLatched()) {
            return;
        }
        // Key '1' toggles the sound
        if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_1)) {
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
        // Only a press, not a release, leaves the cover. The menu is centred horizontally, with
        // its bottom 10 pixels above the cover's bottom.
        if (state == 0) {
            if (pressed) {
                state++;
                menuSprite = new Sprite(GameSprite.loadImage("/img/startmenu.png"));
                menuSprite.setPosition((coverSprite.getWidth() - menuSprite.getWidth()) / 2, 
                                       coverSprite.getHeight() - menuSprite.getHeight() - 10);
                selectionSprite = new Sprite(GameSprite.loadImage("/img/selection.png"));
                positionSelection(selection);
                GameFlags.setKeyLatched(true);
            }
        } else if (state == 1) {
            // The panel receives the key first; a confirm key then closes it and latches, so the
            // same press does not also act on the menu.
            if (helpPanel.isActive()) {
            	helpPanel.handleInput(pressed, key, gameAction);
                if (isConfirmKey(pressed, key)) {
                	helpPanel.setActive(false);
                    GameFlags.setKeyLatched(true);
                }
            } else if (storyPanel.isActive()) {
            	storyPanel.handleInput(pressed, key, gameAction);
                if (isConfirmKey(pressed, key)) {
                	storyPanel.setActive(false);
                    GameFlags.setKeyLatched(true);
                }
            } else if (aboutPanel.isActive()) {
                aboutPanel.handleInput(pressed, key, gameAction);
                if (isConfirmKey(pressed, key)) {
                	aboutPanel.setActive(false);
                    GameFlags.setKeyLatched(true);
                }
            } else {
                // Only the left soft key or fire selects an item; the right soft key, which closes
                // panels, does nothing on the menu itself.
                if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.SOFT_KEY_LEFT) || 
                    GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_FIRE)) {
                    // Item 0 changes to the game; items 1, 2 and 3 open the story, help and about
                    // panels; item 4 stops the canvas.
                    switch (selection) {
                        case 0:
                            canvas.getSceneManager().requestScene(SceneFactory.SCENE_GAME);
                            break;
                        case 1:
                        	storyPanel.setActive(true);
                            GameFlags.setKeyLatched(true);
                            break;
                        case 2:
                        	helpPanel.setActive(true);
                            GameFlags.setKeyLatched(true);
                            break;
                        case 3:
                        	aboutPanel.setActive(true);
                            GameFlags.setKeyLatched(true);
                            break;
                        case 4:
                            canvas.stop();
                            break;
                    }
                } else if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_UP)) {
                    // Latching before moving makes a held up key move the bar only one item per
                    // press.
                    GameFlags.setKeyLatched(true);
                    // Adding ITEM_COUNT keeps the value non-negative: up from 0 wraps to 4.
                    selection = (selection + ITEM_COUNT - 1) % ITEM_COUNT;
                    positionSelection(selection);
                } else if (GameCanvas.isKeyMatch(pressed, key, GameCanvas.KEY_DOWN)) {
                    GameFlags.setKeyLatched(true);
                    // Down from item 4 wraps to 0.
                    selection = (selection + 1) % ITEM_COUNT;
                    positionSelection(selection);
                }
            }
        }
    }

	public void release() {
		super.release();
		coverSprite = null;
		helpPanel = null;
		menuSprite = null;
		selectionSprite = null;
		aboutPanel = null;
	}

	/**
	 * Closing and nulling music makes the sound toggle in onKey skip it until playMusic builds a
	 * new player.
	 */
	public void stopMusic() {
		if (music != null) {
			music.close();
			music = null;
		}
	}

	public void playMusic() {
		music = null;
		// Builds a fresh player for the menu track, as the constructor does, so the music can play
		// again after stopMusic.
		music = new SoundPlayer("/sound/mainmenu.mid", -1);
		music.play();
	}
}
