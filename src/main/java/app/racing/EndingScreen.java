/*
 * Shows the final image over a cleared screen while the ending tune plays, then waits for a key.
 * The right soft key stops the canvas, and any other press requests the splash scene. The
 * constructor starts the music and release closes it, so this scene owns that player for its whole
 * life.
 */
package app.racing;

import javax.microedition.lcdui.Graphics;

import gamebase.GameCanvas;
import gamebase.GameFlags;
import gamebase.GameSprite;
import gamebase.Scene;
import gamebase.SceneFactory;
import gamebase.SoundPlayer;

public class EndingScreen extends Scene {

	private GameSprite finalImage;  //结尾图片

	public EndingScreen(GameCanvas game) {
		super(game);
		finalImage = new GameSprite( "/img/final.png", layers );
		music = new SoundPlayer( "/sound/final.mid" );
		music.play();
	}

	//clean screen
	public void render( Graphics g ) {
		g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		if( finalImage!=null )
			finalImage.draw( g );
		layers.paint( g,0,0 );
	}

	public void onKey( boolean down, int keyCode, int gameAction ) {
		GameFlags.unlatchOnRelease( down, keyCode, gameAction );
		if( GameFlags.isKeyLatched() )
			return;
		// Key -7 stops the canvas; any other press moves to the splash.
		if( finalImage!=null ){
			if( GameCanvas.isKeyMatch(down, keyCode, GameCanvas.SOFT_KEY_RIGHT) )
				canvas.stop();
			else if( down )
				canvas.getSceneManager().requestScene( SceneFactory.SCENE_SPLASH );
		}
	}

	public void update() {}

	public void release() {
		music.close();
	}

}
