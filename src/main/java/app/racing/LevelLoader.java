package app.racing;

import gamebase.TileMap;

/**
 * Loads level N, numbered from 1, from MAP_FILES[N-1] and builds its tile layer and controller.
 */
public class LevelLoader {
	
	//public variables to be readonly for GameScreen
    public TandemController controller; //初始的角色对象数组+方向标箭头
    public  TileMap tileMap;            //游戏引擎提供的地图对象（图块）
    public Grid mapData;                //图块索引表
    
    protected GameScreen game;          //游戏场景
/** private variables **/
    MapData currentLevel;               //关卡初始数据
    int levelIndex; //-1, 1,2,...       //关卡数

    /** 地图文件数组 **/
    protected static final String[] MAP_FILES = new String[]{
		"/map/map1.dat",
		"/map/map2.dat",
		"/map/map3.dat",
		"/map/map4.dat",
		"/map/map5.dat",
		"/map/map6.dat",
		"/map/map7.dat",
		"/map/map8.dat",
		"/map/map9.dat",
		"/map/map10.dat",
		"/map/map11.dat",
		"/map/map12.dat",
		"/map/map13.dat"
	};

	public LevelLoader( GameScreen game ) {
		this.game = game;
		// -1 never equals a valid level, so the first request always parses a map file.
		levelIndex = -1; // the first level requested will be loaded
	}

	public static int getLevelCount() {
		return MAP_FILES.length;
	}

	/**
	 * Loads the level specified by the given level number. Note that the
	 * numbering starts in 1.
	 * @param index The number of the level to be loaded. The first level is
	 * level 1.
	 * @return true if the level was loaded successfully; false otherwise.
	 */
	public boolean loadLevel( int index ) {
		// Valid levels run from 1 to MAP_FILES.length, which is 1 to 13.
		if( index - 1 < 0 || index > getLevelCount() ) {
			System.out.println("level index illegal:" + index );
			return false;
		}
/** 构造 游戏初始数据 **/
		if( levelIndex != index ) {
			levelIndex = index;
			currentLevel = null;
			currentLevel = new MapData( MAP_FILES[ levelIndex - 1 ] );
		}
		
/** 销毁 角色对象数组 **/
		if( controller != null )
			controller.removeSprites();
		controller = null;

/** 图层TileMap布局 **/
		String imagePath = currentLevel.imagePath;
		tileMap = null;
		// Tiles are 16x16 px. The column count comes before the row count.
		tileMap = new TileMap( imagePath, game.getLayers(),
				currentLevel.tileData.getColumnCount(),
				currentLevel.tileData.getRowCount(),
				16, 16, currentLevel.tileData.getGrid() );
		mapData = currentLevel.tileData;

		controller = new TandemController( game, currentLevel.carImagePath );
//Set players firstly
		for( int i=0; i<2; i++ ){
			controller.setCarFrame( i, currentLevel.layerData[i][0] );
			controller.setTile( i, currentLevel.layerData[i][1], currentLevel.layerData[i][2] );
		}
//Then tools
		for( int i=0, count=currentLevel.getObjectCount(); i<count; i++ ){
			controller.moveToolTo( currentLevel.objectData[i][0],
				currentLevel.objectData[i][1], currentLevel.objectData[i][2] );
            //道具图块
			mapData.setCell( currentLevel.objectData[i][0],
				currentLevel.objectData[i][1], currentLevel.objectData[i][2] );
		}
		
//处理图块图片,角色
		controller.setMap( mapData ); //grid
		return true;
	}
}
