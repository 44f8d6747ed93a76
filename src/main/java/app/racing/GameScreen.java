/*
 * Runs a play session across all levels. run builds the shared sprites once, then startLevel asks
 * LevelLoader for the map, grid and controller of levelNumber and resets the HUD clock and state
 * flags. Each update either waits (loading, help, won or lost) or advances the controller,
 * explosions, arrows, bomb and clock. Explosions, the bomb and clock expiry end a level through
 * onLevelWon or onLevelLost. Keys go first to the sound toggle, then to an open PauseMenu, and
 * otherwise to handleGameKey. startX/startY is the shared scroll offset, used both for the layer
 * view window and to turn map pixels into screen pixels.
 */
package app.racing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import gamebase.CountdownTimer;
import gamebase.GameCanvas;
import gamebase.GameFlags;
import gamebase.GameSprite;
import gamebase.Scene;
import gamebase.SceneFactory;
import gamebase.SoundPlayer;

/**
 * Handles core gameplay flow, map interaction, HUD display, and transitions between play states.
 */
public class GameScreen extends Scene {
	private HelpScreen helpScreen;
	private GameHud hud;
	private Grid tileMap;
	private TandemController controller;
	private int levelNumber;
	private LevelLoader levelLoader;
	private Sprite tipFrame; //tip frame
	private boolean levelWon; //true-winned
	private boolean levelLost; //true-failed
	/**
	 * Counts markExplosion calls since the last loadLevel; updateExplosions compares it with the
	 * controller's tool count to decide a win.
	 */
	private int effectCount;  //已触发的效果数
	private Sprite[] explosionSprites; //效果动画精灵
	private Sprite bombSprite; //炸弹精灵类
	private boolean[] explosionActive;  //0-角色0, 1-角色1
	private boolean bombActive; //炸弹动画播放中
	private boolean viewMapMode; //true-显示全部地图
	private boolean tipShowing; //大地图提示显示中
	private SoundPlayer winMusic;    //过关音乐
	private SoundPlayer loseMusic;   //失败音乐
	private CursorArrow[] arrows; //方向标箭头
	private CountdownTimer timer; //time to display tip
	private Sprite viewCursor; //查看地图光标
	private Sprite viewTip; //查看地图提示界面
	private Sprite pauseSprite; //如果角色暂停，该变量保存了pause帧
	private PauseMenu pauseMenu; //游戏菜单
	private boolean paused; //游戏暂停
	
	private static final int ACTION_VIEW_MAP = Canvas.KEY_NUM3;
	private static final int ACTION_CONTINUE = Canvas.KEY_STAR;
	
	/**
	 * Non-null only until initGame finishes the first level load; update, render and onKey all
	 * treat a non-null value as still loading.
	 */
	private Sprite loadingSprite  = new Sprite(
		GameSprite.loadImage("/img/loading.png"), 101,19 );

	private static final byte SOUND_STOP    = -1;   //停止SoundPlayer播放
	private static final byte SOUND_BACKGROUND = 0;  //游戏过程中背景音效
	private static final byte SOUND_WIN        = 1;  //过关音效
	private static final byte SOUND_LOSE       = 2;  //失败音效

	public GameScreen( GameCanvas g ){
		super( g );
		// Centred horizontally and three quarters down the free height; e.g. on a 176x208 screen
		// it lands at x=(176-101)/2=37, y=(208-19)*3/4=141.
		loadingSprite.setPosition( (getScreenWidth() - loadingSprite.getWidth())/2,
			(getScreenHeight() - loadingSprite.getHeight()) * 3/4 ); //center to the bottom
		active = true;
	}

	public void run() { //run once, at beginning
		initGame();
	}
	
	private void initGame() {
		timer = new CountdownTimer();
		levelNumber = 1;
		levelLoader = new LevelLoader(this);
		levelWon = false;
		levelLost = false;
		explosionActive = new boolean[2]; //角色实例个数
		for( int i=0; i<explosionActive.length; i++ )
			explosionActive[i] = false;
		
		explosionSprites = new Sprite[2];
		for( int i=0; i<explosionSprites.length; i++ ){
			explosionSprites[i] = new Sprite(
				GameSprite.loadImage("/img/effect.png"), 48,32 );
			// Reference pixel is ((48-16)/2, 32-16) = (16,16), so a 16x16 cell placed at the
			// reference point sits centred in the 48-pixel width and in the bottom 16 rows.
			explosionSprites[i].defineReferencePixel( (explosionSprites[i].getWidth()-16)/2,
				explosionSprites[i].getHeight()-16 ); //中心位置，图脚
		}
//Bomb's frame sequence
		bombSprite = new Sprite( GameSprite.loadImage("/img/bomb.png"), 16,16 );
		// Each of the five frames is held for four updates, so the bomb runs 20 updates before
		// updateBomb ends the level.
		bombSprite.setFrameSequence(new int[]{ 0,0,0,0, 1,1,1,1, 2,2,2,2, 3,3,3,3, 4,4,4,4 });

		//tip frame, centered
		tipFrame = new Sprite( GameSprite.loadImage("/img/tipframe.png"), 89,41 );
		int x = (width - tipFrame.getWidth())/2;
		int y = (height - tipFrame.getHeight())/2;
		tipFrame.setPosition(x, y);

//help screen
		helpScreen = new HelpScreen(HelpScreen.TYPE_HELP);
		helpScreen.setActive(false);
		
		arrows = new CursorArrow[2];
		for( int i=0; i<arrows.length; i++ )
			arrows[i] = new CursorArrow();
		
		// The bar advances once here and once more inside loadLevel while loadingSprite is still
		// set.
		loadingSprite.nextFrame();
		startLevel(); //load level first
		// Clearing this is what ends the loading state for update, render and onKey.
		loadingSprite = null;  //release loading image
	}
	
	/** 播音乐:bkgnd, win, lose **/
	private void playMusic( byte type ) {
//Close them all
		if( music != null ){
			music.close();
			music = null;
		}
		if( winMusic != null ){
			winMusic.close();
			winMusic = null;
		}
		if( loseMusic != null ){
			loseMusic.close();
			loseMusic = null;
		}
		
		switch( type ){
		case SOUND_BACKGROUND:
			if( music == null )
				music = new SoundPlayer( "/sound/bkgnd.mid", -1 );
			music.play();
			break;
		case SOUND_WIN:
			if( winMusic == null )
				winMusic = new SoundPlayer( "/sound/win.mid" );
			winMusic.play();
			break;
		case SOUND_LOSE:
			if( loseMusic == null )
				loseMusic = new SoundPlayer( "/sound/lose.mid" );
			loseMusic.play();
			break;
		}
	}

	/** update game **/
	public void update() {
		if( loadingSprite != null ) //waiting loading to be complete
			return;
		// Help holds the HUD clock on every update until it is closed.
		if( helpScreen.isActive() ) { //help mode
			helpScreen.update();
			if(hud != null)
				hud.pause();
			return;
		}
		// After a win, the game waits for both the win music (unless the host's stopMusic closed it)
		// and the 1 s timer. levelNumber was already incremented in onLevelWon.
		if( levelWon ){
			if( (winMusic == null || !winMusic.isPlaying())
					&& !timer.isActive() ) {
				levelWon = false;
				// With 13 maps, winning level 13 makes levelNumber 14 and leads to the ending.
				if( levelNumber <= LevelLoader.getLevelCount() )
					startLevel(); //load next level once
				else
					showEnding();
			}
			return;
		}else if( levelLost )
			return;
		updateGame();
	}

	private void updateGame() {
		// While the pause menu is open nothing advances and the HUD clock is held.
		if( pauseMenu != null ){
			pauseMenu.reset();
			if(hud != null)
				hud.pause();
		}else if( paused ){
			if(hud != null)
				hud.pause();
		}else{
			controller.update(); //游戏播放背景地图
//等到time expired再绘制
			if( tipShowing ){
				// The large-map tip stays up until startLevel's 1.5 s timer runs out; the
				// controller still updates, but the effects, arrows and clock wait.
				if( !timer.isActive() )
					tipShowing = false;
			}else{  //update game objects
				updateExplosions(); //更新小人图片
				updateArrows(); //更新方向标图片
				updateBomb();
				if(hud != null) {
					hud.resume();
					hud.tick();
					// Running out of time is one loss path; the bomb animation finishing is the
					// other.
					if( hud.isExpired() ) {
						onLevelLost();
						return;
					}
				}
				if( viewMapMode )
					viewCursor.nextFrame();
			}
		}
		// Runs on every path, including pause, so the view window always matches the current
		// scroll offset.
		layers.setViewWindow( startX, startY, width, height );
	}
	
	private void updateArrows() {
		for( int i=0; i<arrows.length; i++ ){
			if( arrows[i].isFinished() )
				continue;
			updateArrow( i );
			arrows[i].update();
		}
	}
	
	private void updateArrow( int index ) {
        // +8 moves to the centre of a 16-pixel cell, and subtracting the offset gives screen
        // pixels; e.g. map x=64 with startX=32 gives screen x=40.
        int x = controller.getCarX(index)+8-startX;
        int y = controller.getCarY(index)+8-startY;
		arrows[index].setPosition( x,y ); //setPosition像素
	}

	/** 图形重绘 **/
	public void render(Graphics g) {
		// Paint order sets the layering: controller, tiles, layers, effects, arrows or tip, HUD,
		// map-view overlay, result or pause banner, and the menu on top.
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		if( loadingSprite != null ){
			loadingSprite.paint(g);
			return;
		}else if( helpScreen.isActive() ) {
			helpScreen.paint( g );
			return;
		}

		controller.paint( g );
		if( map != null )
			map.draw( g ); //TileMap自带paint函数完成
			
		layers.paint( g,0,0 );

		for( int i=0; i<explosionActive.length; i++ ) {
			if( explosionActive[i] && explosionSprites[i]!=null )
				explosionSprites[i].paint( g );
		}		
		if( bombActive && bombSprite!=null )
			bombSprite.paint( g );
		
		// While the large-map tip shows, it replaces the direction arrows.
		if( !tipShowing ){
			for( int i=0; i<arrows.length; i++ )
				arrows[i].paint( g );
		}else
			tipFrame.paint(g);
			
		if( hud != null )
			hud.paint( g );

		if( viewMapMode ){
			viewTip.paint( g );
			viewCursor.paint( g );
		}
		
		// Win and loss share tipFrame; onLevelWon and onLevelLost chose frame 0 or 1 beforehand.
		if( levelWon )
			tipFrame.paint( g );
		else if( levelLost )
			tipFrame.paint( g );
		else if( paused ){
			if( pauseSprite != null )
				pauseSprite.paint( g );  //pause screen
		}

		if( pauseMenu != null )
			pauseMenu.paint(g);
	}

	/** 键盘事件监听 **/
	public void onKey(boolean isPressed, int keyCode, int gameAction) {
		// All keys are ignored until the first level has loaded.
		if( loadingSprite != null )
			return;
		GameFlags.unlatchOnRelease( isPressed, keyCode, gameAction );
		if( GameFlags.isKeyLatched() )
			return;
		// Key 1 toggles sound in any loaded state, then latches so later key events are dropped
		// until unlatchOnRelease clears the latch.
		if( GameCanvas.isKeyMatch(isPressed, keyCode, Canvas.KEY_NUM1) ){
			SoundPlayer.setEnabled( !SoundPlayer.isEnabled() );
			GameFlags.setKeyLatched( true );
			// Only the background player is stopped or resumed here; any win or lose tune is left
			// as it is.
			if( music != null ){
				if( SoundPlayer.isEnabled() )
					music.play();
				else
					music.stop();
			}
			return;
		}
		if( pauseMenu != null )
			pauseMenu.handleKeyInput(isPressed, keyCode, gameAction);
		else
			handleGameKey( isPressed, keyCode, gameAction );
	}

	private void handleGameKey(boolean isPressed, int keyCode, int gameAction) {
		// While help shows, fire or either soft key closes it; other keys reach only the help
		// screen.
		if( helpScreen.isActive() ) {
			helpScreen.handleInput(isPressed, keyCode, gameAction); //helpscreen处理事件
			if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.KEY_FIRE)
					|| GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.SOFT_KEY_LEFT)
					|| GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.SOFT_KEY_RIGHT) ) {
				helpScreen.setActive(false);
                GameFlags.setKeyLatched( true );
			}
			return;
		}else if( levelWon )
			return;
		else if( levelLost ){
			// Only the star key restarts the lost level.
			if( GameCanvas.isKeyMatch(isPressed, keyCode, ACTION_CONTINUE) ){
				levelLost = false;
				startLevel();
			}
			return;
		}
    //关卡显示后
    //显示-隐藏游戏菜单
		if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.SOFT_KEY_LEFT)
				|| GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.KEY_FIRE) ){
			GameFlags.setKeyLatched( true );
			pauseMenu = new PauseMenu( this );
			pauseMenu.setPosition( (width - pauseMenu.getWidth())/2, (height - pauseMenu.getHeight())/2 ); //center
			return;
		}else if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.SOFT_KEY_RIGHT) ){
			togglePause();
			GameFlags.setKeyLatched( true );
			return;
		}
        else if( !levelLost && !levelWon //游戏状态
        		//no pass explosion
        		&& !explosionActive[0] && !explosionActive[1]
			&& GameCanvas.isKeyMatch(isPressed, keyCode, ACTION_VIEW_MAP)
			&& (width < map.getPixelWidth() || height < map.getPixelHeight()) ) {
			GameFlags.setKeyLatched( true );
			setViewMapMode( !viewMapMode ); //开启，关闭 浏览地图指针
		}
		
		// Runs for every key that reaches this point, so the controller stops following the cars
		// for as long as map view is on.
		if( controller != null )
			controller.setFollowing( !viewMapMode ); //开启地图，则不能玩游戏
			
		// In map view the arrow keys scroll by 8 pixels, half a cell; otherwise, unless paused,
		// input goes to the arrows and the controller.
		if( viewMapMode ){
			if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.KEY_RIGHT) )
				scrollMap( 8, 0 );
			else if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.KEY_LEFT) )
				scrollMap( -8, 0 );
			else if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.KEY_UP) )
				scrollMap( 0, -8 );
			else if( GameCanvas.isKeyMatch(isPressed, keyCode, GameCanvas.KEY_DOWN) )
				scrollMap( 0, 8 );
		}else if( !paused ){
			for( int i=0; i<arrows.length; i++ )
				arrows[i].handleInput(isPressed, keyCode, gameAction);
			controller.handleInput(isPressed, keyCode, gameAction);
		}
	}

	/**
	 * The cursor and tip sprites are loaded on each switch-on and dropped on each switch-off.
	 */
	private void setViewMapMode(boolean on) {
		viewMapMode = on;
		if( on ){
			viewCursor = new Sprite( GameSprite.loadImage("/img/viewmapCursor.png"), 16,16 );
			viewTip = new Sprite( GameSprite.loadImage("/img/viewmapTip.png") );
			viewTip.setPosition( (width - viewTip.getWidth())/2, (height - viewTip.getHeight())/2 );
			viewCursor.setPosition( (width - viewCursor.getWidth())/2, (height - viewCursor.getHeight())/2 );
		}else{
			viewCursor = null;
			viewTip = null;
		}
	}

	/**
	 * Releases the old map and controller sprites before the new level's are built.
	 */
	private void loadLevel() { //加载并初始化当前关卡的地图数据
		
		if( map != null )
			map.release();
		map = null;
		
		if( controller != null )
			controller.removeSprites();
		tileMap = null;
		controller = null;

		levelLoader.loadLevel( levelNumber );
		tileMap = levelLoader.mapData;
		map = levelLoader.tileMap;
		controller = levelLoader.controller;
		effectCount = 0;
		
		if( hud == null )
			hud = new GameHud();
		startX = 0;
		startY = 0;
		
		int theMapWidth = tileMap.getColumnCount() * 16;
		int theMapHeight = tileMap.getRowCount() * 16;
		// The play area is the map size capped by the screen, with the HUD's height kept free
		// below; e.g. 30x20 cells on 176x208 with a 16-pixel HUD give 176x192, and the HUD sits at
		// y=192.
		width = theMapWidth < getScreenWidth() ? theMapWidth : getScreenWidth();
		height = theMapHeight < getScreenHeight()-hud.getHeight() ? theMapHeight : getScreenHeight()-hud.getHeight();
		hud.setPosition( 0, height ); //for painting
		hud.setValue( levelNumber );
		hud.start(); //initialize value here
		// The limit is 180 s, raised to 300 s when the map must be scrolled.
		int second = 180; //3 mins
		if( theMapWidth > width || theMapHeight > height )
			second = 300; //比正常大小的地图,关卡长
		hud.setDuration( second );
		hud.setRunning( true );
		
		if( loadingSprite != null )
			loadingSprite.nextFrame();
		paused = false;
		tipShowing = false;
		for( int i=0; i<explosionActive.length; i++ )
			explosionActive[i] = false;
		bombActive = false;
			
		viewMapMode = false; //不显示整个小地图界面
		levelLost = false;
		levelWon = false;

		// Each level start closes any win or lose tune and starts the background music afresh.
		playMusic( SOUND_BACKGROUND ); //start playing
	}
	
	/** 地图显示时，滚动地图 **/
	public void scrollMap( int offX, int offY ) {  //offX, offY为像素
		
		if( offX != 0 ){
			int newStartX = startX + offX;
			if( newStartX >= 0 && newStartX < map.getPixelWidth()-width )
				startX = newStartX;
			else if( newStartX < 0 )
				startX = 0;
			else
				startX = map.getPixelWidth() - width;

			// The cursor moves by the same step but is clamped to the view, so it keeps moving
			// toward the edge after the map stops scrolling.
			if( viewMapMode && viewCursor != null ){
				int newX = viewCursor.getX() + offX;
				if( newX < 0 )
					newX = 0;
				else if( newX >= width - viewCursor.getWidth() )
					newX = width - viewCursor.getWidth();
				viewCursor.setPosition( newX, viewCursor.getY() );
			}
		}
		
		if( offY != 0 ){
			int newStartY = startY + offY;
			if( newStartY >= 0 && newStartY < map.getPixelHeight()-height )
				startY = newStartY;
			else if( newStartY < 0 )
				startY = 0;
			else
				startY = map.getPixelHeight() - height;

			if( viewMapMode && viewCursor != null ){ //viewmap mode
				int newY = viewCursor.getY() + offY;
				if( newY < 0 )
					newY = 0;
				else if( newY >= height - viewCursor.getHeight() )
					newY = height - viewCursor.getHeight();
				viewCursor.setPosition( viewCursor.getX(), newY );
			}
		}
	}

	public int getScreenWidth() {
		return canvas.getWidth();
	}

	public int getScreenHeight() {
		return canvas.getHeight();
	}

	/** 过关时监听函数 **/
	public void onLevelWon() {
		playMusic( SOUND_WIN );
		timer.start( 1000 );
		tipFrame.setFrame( 0 );
		levelWon = true;
		setViewMapMode( false );
		levelNumber++;
	}

	private void showEnding() {
		canvas.getSceneManager().requestScene( SceneFactory.SCENE_ENDING );
	}

	/** 失败时监听函数 **/
	public void onLevelLost() {
		playMusic( SOUND_LOSE );
		tipFrame.setFrame( 1 );
		levelLost = true;
		setViewMapMode( false );
	}

	/**
	 * Latches keys so the key that caused the load does not also act in the new level; the tip
	 * appears only for maps larger than the play area.
	 */
	private void startLevel() { //加载地图数据，大地图时显示提示
		loadLevel();
		GameFlags.setKeyLatched( true );
		
		for( int i=0; i<arrows.length; i++ )
			arrows[i].reset();

		if( tileMap.getRowCount() * 16 > height
				|| tileMap.getColumnCount() * 16 > width ){
			tipShowing = true;
			tipFrame.setFrame( 2 );
			//show tip for 1.5 second
			timer.start( 1500 );
		}
	}

	/** 游戏精灵对象更新时，相应更新爆炸动画图片及所在地图位置 **/
	public void markExplosion( int index ) {
		explosionActive[index] = true;
		explosionSprites[index].setFrame(0); //start from begining index
		effectCount++;
	}
	
	/**
	 * The tile is converted to screen pixels once, so the bomb keeps its screen spot if the view
	 * scrolls during its animation.
	 */
	public void showBomb( int tileX, int tileY ) {
		bombActive = true;
		bombSprite.setFrame( 0 );
		bombSprite.setPosition( tileX*16-startX, tileY*16-startY );
	}
	
	/**
	 * An effect ends on its last frame and counts as expired if effectCount has reached the tool
	 * count. The level is won only when every effect active this update expired that way; e.g. two
	 * active, both final, count reached gives expired=total=2.
	 */
	private void updateExplosions() {
		int expired = 0;
		int total = 0;
		for( int i=0; i<explosionActive.length; i++ ) {
			if( explosionActive[i] && explosionSprites[i]!=null ){
				total++;
				explosionSprites[i].setRefPixelPosition(
					controller.getCarX(i) - startX,
					controller.getCarY(i) - startY );
				if( explosionSprites[i].getFrame() >= explosionSprites[i].getFrameSequenceLength()-1 ){
					//end of animate
					explosionActive[i] = false;
					if( effectCount >= controller.getToolCount() )
						expired++;
				}else
					explosionSprites[i].nextFrame(); //帧索引自增量
			}
		}
		
		if( expired>0 && total==expired )
			onLevelWon();
	}
	
	/**
	 * The level is lost when the 20-step bomb sequence finishes.
	 */
	private void updateBomb() {
		if( bombActive && bombSprite != null ){
			if( bombSprite.getFrame() >= bombSprite.getFrameSequenceLength() -1 ){
				//end of animate
				bombActive = false;
				bombSprite.setFrame( 0 );
				onLevelLost(); //show LOSE banner
			}else{
				bombSprite.nextFrame();
			}
		}
	}
	

	/**
	 * Closes both result tunes and drops references so the level data and sprites can be
	 * collected.
	 */
	public void release() {
		super.release();
		
		if( loseMusic != null ){
			loseMusic.close();
			loseMusic = null;
		}
		
		if( winMusic != null ){
			winMusic.close();
			winMusic = null;
		}
		
		helpScreen = null;
		hud = null;
		tileMap = null;
		if( controller != null )
			controller.removeSprites();
		controller = null;
		levelLoader = null;
		tipFrame = null;
		explosionSprites = null;
		bombSprite = null;
		arrows = null;
		timer = null;
		viewCursor = null;
		viewTip = null;
	}

	/**
	 * Latches keys so the key that chose the item is not seen again by handleGameKey.
	 */
	public void closePauseMenu() {
        pauseMenu.releaseSprites();
        pauseMenu = null;
        GameFlags.setKeyLatched( true );
	}

	public void restartLevel() {
		startLevel(); //重玩加载和开启数据
	}

	public void openMenu() {
		canvas.getSceneManager().requestScene( SceneFactory.SCENE_MAIN_MENU );
	}

	public void togglePause() {
		paused = !paused;
		updatePauseState();
	}

	/**
	 * Pausing stops the background player if one is open. Unpausing resumes it, or starts a new
	 * one when none is open, e.g. after stopMusic or a result tune closed it.
	 */
	private void updatePauseState() {
		if( music != null ) {
			if( paused )
				music.stop();
			else
				music.play();
		}else if( !paused )
			playMusic( SOUND_BACKGROUND );

		if( paused ){
			pauseSprite = null;
			// The pause banner is centred on the whole screen, not just the play area.
			pauseSprite = new Sprite( GameSprite.loadImage("/img/pause.png") );
			pauseSprite.setPosition( (getScreenWidth() - pauseSprite.getWidth())/2,
					(getScreenHeight() - pauseSprite.getHeight())/2 ); //center
		}
		else
			pauseSprite = null;
	}

	public void showHelp() {
		helpScreen.setActive(true);
	}

	public void openSplash() {
		canvas.getSceneManager().requestScene( SceneFactory.SCENE_SPLASH );
	}

	public boolean isPaused() {
		return paused;
	}

	public void stopMusic(){
		if( hud != null )
			hud.pause(); //the host froze play, so the clock stops too
		// SOUND_STOP closes every player.
		playMusic( SOUND_STOP );
	}
	
	public void playMusic(){
		super.playMusic();
		
		// The game comes back paused with its banner shown, so play resumes only when the player
		// unpauses.
		paused = true;
		updatePauseState();
	}

}
