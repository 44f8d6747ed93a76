package gamebase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * TileMap is a class that manages a tiled background layer using a 2D array
 * of tile indices. It supports custom reset, draw, and input methods, and is
 * integrated with a LayerManager for J2ME game rendering.
 */
public class TileMap {

	/** The TiledLayer used for rendering the tile map. */
	protected TiledLayer layer;

	/** Layer manager used to draw the tile map within the game canvas. */
	LayerManager layers;

	/**
	 * Constructs a tile map using the given image and tile data.
	 *
	 * @param fileName   the image resource of the tileset.
	 * @param layers     the layer manager managing visual layers.
	 * @param columns    the number of columns in the map.
	 * @param rows       the number of rows in the map.
	 * @param cellWidth  the width of each tile.
	 * @param cellHeight the height of each tile.
	 * @param map        a 2D array of tile indices.
	 */
	public TileMap(String fileName, LayerManager layers,
			int columns, int rows, int cellWidth, int cellHeight, int[][] map) {
		this.layers = layers;
		// loadImage may return null, and TiledLayer then throws. cellWidth and cellHeight must
		// divide the tileset image exactly.
		layer = new TiledLayer(columns, rows, GameSprite.loadImage(fileName),
				cellWidth, cellHeight);

		// Appended last, so the map is drawn beneath sprites, which insert themselves at the
		// front. map is read as map[y][x] and needs at least rows by columns entries. Values are
		// 0-based tile numbers stored as +1 because TiledLayer cell 0 means empty: 0 becomes tile
		// 1, and -1 leaves the cell empty.
		layers.append(layer);

		// Fill the TiledLayer cells using the given map data
		for (int y = 0; y < rows; y++)
			for (int x = 0; x < columns; x++)
				layer.setCell(x, y, map[y][x] + 1); // +1 adjusts for index offset
	}

	/**
	 * Resets the tile map (can be overridden if needed).
	 */
	public void reset() {
	}

	/**
	 * Draws the tile map (can be overridden for additional rendering).
	 *
	 * @param g the graphics context used for rendering.
	 */
	public void draw(Graphics g) {
	}

	/**
	 * Handles input events for the tile map (can be overridden for tile effects or interactions).
	 *
	 * @param pressed   true if a key was pressed, false if released.
	 * @param ch        the character code of the key.
	 * @param keyCode   the key code of the key.
	 */
	public void onInput(boolean pressed, int ch, int keyCode) {
	}

	/**
	 * Returns the pixel width of the tile map.
	 *
	 * @return total width in pixels.
	 */
	public int getPixelWidth() {
		// For example, 20 columns of 16-pixel tiles give 320 pixels.
		return layer.getColumns() * layer.getCellWidth();
	}

	/**
	 * Returns the pixel height of the tile map.
	 *
	 * @return total height in pixels.
	 */
	public int getPixelHeight() {
		return layer.getRows() * layer.getCellHeight();
	}

	/**
	 * Removes this tile map layer from the game's LayerManager.
	 * Should be called during cleanup or scene change.
	 */
	public void release() {
		// Detaches only the layer. The tileset and cell data stay with this object.
		layers.remove(layer);
	}
}
