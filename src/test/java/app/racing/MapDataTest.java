/*
 * Loads shipped map files through MapData and checks grid size, pass and car placement, image
 * paths and wall threshold, then tests Grid's threshold check on a hand-built 2x2 grid.
 */
package app.racing;

import static gamebase.Emulator.getInt;
import static org.junit.Assert.*;

import org.junit.Test;

/** MapData's layout of a shipped map, and Grid's threshold test. */
public class MapDataTest {

    @Test
    public void passesAndCarsLandInTheirColumnsAndRows() {
        MapData level = new MapData("/map/map1.dat"); // passes "0 2 5" and "1 4 5", cars "2 3 2" and "4 3 2"
        assertEquals(7, level.tileData.getRowCount());
        assertEquals(8, level.tileData.getColumnCount());
        // Pass lines read index, row, column, so "0 2 5" becomes {0, 5, 2}; car lines read row,
        // column, frame, so "4 3 2" becomes {2, 3, 4}.
        assertArrayEquals(new int[] {0, 5, 2}, level.objectData[0]); // index, column, row
        assertArrayEquals(new int[] {1, 5, 4}, level.objectData[1]);
        assertArrayEquals(new int[] {2, 3, 2}, level.layerData[0]); // frame, column, row
        assertArrayEquals(new int[] {2, 3, 4}, level.layerData[1]);
        assertEquals("/img/layer1.png", level.imagePath);
        assertEquals("/img/car1.png", level.carImagePath);
        assertEquals(8, getInt(level.tileData, "threshold"));
    }

    @Test
    public void eachTilesetGivesItsCarsAndWallThreshold() {
        MapData level2 = new MapData("/map/map2.dat");
        assertEquals("/img/car2.png", level2.carImagePath);
        assertEquals(8, getInt(level2.tileData, "threshold"));
        MapData level10 = new MapData("/map/map10.dat");
        assertEquals("/img/car3.png", level10.carImagePath);
        assertEquals(10, getInt(level10.tileData, "threshold"));
    }

    @Test
    public void gridWallsAreAtOrAboveTheThresholdAndOutsideIsFree() {
        Grid grid = new Grid();
        // With threshold 8, the value 8 counts as a wall and 7 does not; indices off the 2x2 grid,
        // whether negative or too large, give false.
        grid.setGrid(new int[][] {{7, 8}, {10, 0}});
        grid.setThreshold(8);
        assertFalse(grid.isAtLeastThreshold(0, 0));
        assertTrue(grid.isAtLeastThreshold(0, 1));
        assertTrue(grid.isAtLeastThreshold(1, 0));
        assertFalse(grid.isAtLeastThreshold(-1, 0));
        assertFalse(grid.isAtLeastThreshold(0, 2));
        assertFalse(grid.isAtLeastThreshold(2, 1));
    }
}
