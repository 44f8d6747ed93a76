package app.racing;

/**
 * Integer grid with a threshold test, plus two cell offsets that read -1 until set.
 */
public class Grid {
    private int[][] grid;
    private int threshold;
    private int[] cellX = new int[2] ;
    private int[] cellY;

    public Grid() {
        cellX[0] = -1;
        cellX[1] = -1;
        cellY = new int[2];
        cellY[0] = -1;
        cellY[1] = -1;
    }

    public void setThreshold(int low) {
        this.threshold = low;
    }

    public boolean isAtLeastThreshold(int j, int k) {
        // Coordinates outside the grid count as below threshold. setGrid() must be called first.
        if (j >= 0 && j < grid.length && k >= 0 && k < grid[0].length) {
            return grid[j][k] >= threshold;
        }
        return false;
    }

    public int getRowCount() {
        return grid.length;
    }

    public int getColumnCount() {
        // Column count and bounds checks use row 0's length, so rows are expected to be equally
        // long.
        return grid[0].length;
    }

    public void setGrid(int[][] data) {
        grid = data;
    }

    public int[][] getGrid() {
        return grid;
    }

    /**
     * index must be 0 or 1.
     */
    public void setCellOffset(int index, int ox, int oy) {
        cellX[index] = ox;
        cellY[index] = oy;
    }

    public int getCellX(int index) {
        return cellX[index];
    }

    public int getCellY(int index) {
        return cellY[index];
    }
}
