/*
 * Reads one level file in order through TextReader: row and column counts, row*column tile indices
 * in row order, the tile image name, an object count with three values per object, and three
 * values for each of two cars. The image name picks the car image and the grid threshold. An
 * IOException is printed, and any fields not yet read stay as they were, possibly null.
 */
package app.racing;

import java.io.IOException;

import gamebase.TextReader;

public class MapData {
	
	public String imagePath;    //图块图片路径
	public String carImagePath; //车图片路径
	public Grid tileData;       //地图图块索引数据
	public int[][] objectData;  //对象初始数据
	public int[][] layerData;   //两个角色的初始帧和位置
	
	public MapData(String mapName){	//行(row)      列(column)
		TextReader theReader = new TextReader(mapName);
		try{
			int num;
			int row = theReader.readInt();
			int column = theReader.readInt();

			//图块区：row行 x column列的图块索引
			tileData = new Grid();
			int[][] theGrid = new int[row][column];
			tileData.setGrid(theGrid);
			for(int y = 0; y < row; y++){
				for(int x = 0; x < column; x++){
					theGrid[y][x] = theReader.readInt();
				}
			}
			
			String graphic = theReader.readWord();
			num = theReader.readInt();	//对象个数
			objectData = new int[num][3];
			for (int i = 0; i < num; i++){
				objectData[i][0] = theReader.readInt();
				// The second and third values of each object are swapped, so file order a, b, c is
				// stored as [a, c, b].
				objectData[i][2] = theReader.readInt();
				objectData[i][1] = theReader.readInt();
			}
			
			//角色区：每个角色三个值，逆序存放
			layerData = new int[2][3];
			for (int i = 0; i < layerData.length; i++){
				// The car values are stored reversed, so file order p, q, r becomes [r, q, p].
				layerData[i][2] = theReader.readInt();
				layerData[i][1] = theReader.readInt();
				layerData[i][0] = theReader.readInt();
			}
			
			if( graphic.equals("layer1.png")) {
				tileData.setThreshold( 8 );
				carImagePath = "/img/car1.png";   //车图片路径
			} else if( graphic.equals("layer2.png") ) {
				tileData.setThreshold( 8 );
				carImagePath = "/img/car2.png";
			} else if( graphic.equals("layer3.png") ) {
				tileData.setThreshold( 10 );
				carImagePath = "/img/car3.png";
			} else {
				System.out.println("Error layer file name:" + graphic );
			}
			imagePath = "/img/" + graphic;  //地图图块图片路径
			theReader.close();
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("Game map load failed!");
		}
	}

	public int getObjectCount() {
		return objectData.length;
	}
	
}
