/*
 * Draws a five-item in-game menu from a background, an item strip and a selection arrow, and turns
 * key presses into calls on the owning GameScreen. setPosition must be called after construction
 * because it places all three sprites relative to the menu's top-left corner. Up and down wrap the
 * selection around the items. Fire or the left soft key runs the selected item, and the right soft
 * key only closes the menu. Item 4 requests the main menu without closing this menu.
 */
package app.racing;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import gamebase.GameCanvas;
import gamebase.GameFlags;
import gamebase.GameSprite;

public class PauseMenu{

	private GameScreen owner;
	private int x, y;
	private int selectedIndex; //selected menu item
	private int itemCount=5;
	private Sprite imgBg;
	private Sprite imgMenu;
	private Sprite arrow;

	public PauseMenu(GameScreen game) {
		owner = game;
		selectedIndex=0;
		imgBg = new Sprite( GameSprite.loadImage("/img/gamemenu.png") );
		imgMenu = new Sprite( GameSprite.loadImage("/img/menupause.png"),79,22 );
		arrow = new Sprite( GameSprite.loadImage("/img/menu_arrow.png") );
		if( owner.isPaused() ){  //暂停时显示另一帧菜单
			// Frame 1 of the 79x22 strip is used when the game is already paused.
			imgMenu.setFrame( 1 );
		}
	}

	public int getWidth() {
		return imgBg.getWidth();
	}

	public int getHeight() {
		return imgBg.getHeight();
	}

	public void paint( Graphics g ) {
		imgBg.paint( g );
		imgMenu.paint( g );
		arrow.paint( g );
	}

	public void reset() {}
	
	public void handleKeyInput( boolean down, int keyCode, int gameAction ){
		GameFlags.unlatchOnRelease( down, keyCode, gameAction );
		// Every key goes through unlatchOnRelease first; while isKeyLatched() then reports true,
		// the key is dropped.
		if( GameFlags.isKeyLatched() )
			return;
		if( GameCanvas.isKeyMatch(down, keyCode, GameCanvas.SOFT_KEY_LEFT)
			|| GameCanvas.isKeyMatch(down, keyCode, GameCanvas.KEY_FIRE) ) //选中
				switch( selectedIndex ){
		        case 0:	owner.closePauseMenu();	break;  //继续
				case 1:	owner.togglePause();
				        owner.closePauseMenu();	break;  //暂停or恢复
		        case 2:	owner.showHelp();
				        owner.closePauseMenu();	break;  //帮助
		        case 3:	owner.restartLevel();
				        owner.closePauseMenu();	break;  //重玩
		        case 4:	owner.openMenu();       break;  //退出
				}
		else if( GameCanvas.isKeyMatch(down, keyCode, GameCanvas.SOFT_KEY_RIGHT) )
			owner.closePauseMenu();
		else if( GameCanvas.isKeyMatch(down, keyCode, GameCanvas.KEY_UP) ){
			GameFlags.setKeyLatched( true );
			// Adding itemCount-1 keeps the modulo non-negative: from 0, (0+4)%5 = 4 wraps to the
			// last item.
			selectedIndex = (selectedIndex+itemCount-1)%itemCount;
			moveArrow( selectedIndex );
		}
		else if( GameCanvas.isKeyMatch(down, keyCode, GameCanvas.KEY_DOWN) ){
			GameFlags.setKeyLatched( true );
			selectedIndex = (selectedIndex+1)%itemCount;
			moveArrow( selectedIndex );
		}
	}

	private void moveArrow( int section ) {
		// Items are 24 pixels apart; item 3 puts the arrow at y+74.
		arrow.setPosition(x +2, y +2 + section*24);
	}

	public void setPosition(int theX, int theY) {
		x=theX; y=theY;
		imgBg.setPosition(x,y);
		imgMenu.setPosition(x, y +24);
		moveArrow(selectedIndex);
	}

	public void releaseSprites() {
		imgBg=null;
		imgMenu=null;
	}

}
