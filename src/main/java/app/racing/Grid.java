/*
 * Holds a caller-supplied integer array whose cells are tested against a threshold, plus two
 * stored coordinate pairs. setGrid must be called before the size or threshold methods.
 */
package app.racing;

/**
 * Integer grid with a threshold test, plus two cells that read -1 until set.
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

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public boolean isAtLeastThreshold(int row, int column) {
        // Out-of-range coordinates give false instead of an exception. The column bound uses row
        // 0, so every row is taken to have its length.
        if (row >= 0 && row < grid.length && column >= 0 && column < grid[0].length) {
            return grid[row][column] >= threshold;
        }
        return false;
    }

    public int getRowCount() {
        return grid.length;
    }

    public int getColumnCount() {
        return grid[0].length;
    }

    public void setGrid(int[][] data) {
        grid = data;
    }

    public int[][] getGrid() {
        return grid;
    }

    /**
     * index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
     */
    public void setCell(int index, int x, int y) {
        cellX[index] = x;
        cellY[index] = y;
    }

    public int getCellX(int index) {
        return cellX[index];
    }

    public int getCellY(int index) {
        return cellY[index];
    }
}
