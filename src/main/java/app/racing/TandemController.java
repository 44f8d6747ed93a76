/*
 * Drives two cars that always take the same direction command and move on a 16-pixel tile grid.
 * handleInput accepts a direction only after the previous move has finished; it sets both cars'
 * frames and stores a pending code. The next update turns that code into a target cell for each
 * car by scanning the Grid until a blocking cell or the map edge. Later updates step each car 4
 * pixels toward its target until neither can move. Cars sharing the row or column of travel are
 * checked for collision, tools are collected only when both cars' stored cells lie on their paths,
 * and the view scrolls toward the selected car.
 */
package app.racing;

import gamebase.GameCanvas;
import gamebase.GameSprite;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 双车同步控制器。
 * 在滚动地图上同时管理玩家驾驶的两辆汽车的移动、碰撞与转向，
 * 并负责处理按键输入和滚动地图使视角跟随车辆。
 */
public class TandemController {

    public static final int MODE_RIGHT = 0;
    public static final int MODE_LEFT  = 1;
    public static final int MODE_UP    = 2;
    public static final int MODE_STOP  = 3;
    public static final int MODE_DOWN  = 4;

    protected static final int FRAME_UP    = 0;
    protected static final int FRAME_LEFT  = 1;
    protected static final int FRAME_RIGHT = 2;
    protected static final int FRAME_DOWN  = 3;
    protected static final int STATE_IDLE  = 4;

    // --- 控制实例引用与网格地图 ---

    /** 所属游戏界面 */
    private GameScreen player;
    /** 瓦片地图与碰撞检测 */
    private Grid tileMap;

    /**
     * When true, update() scrolls the map each tick toward cars[selected].
     */
    private boolean following; //是否跟随
    /**
     * Cleared when a command is accepted, and set again by an align method once both cars are
     * stopped; while it is false, handleInput ignores keys.
     */
    private boolean ready; //是否就绪执行新指令
    /**
     * Reset to 0 by update while enabled, so each command recalculates targets exactly once.
     */
    private int pendingState; // 待执行的指令
    private GameSprite[] cars; //两辆汽车
    private GameSprite[] toolIcons; //两个道具图标

    private boolean enabled; //是否启用

    /**
     * Target cell for each car. At rest these equal the car's current cell, because setTile sets
     * both and 4-pixel steps land exactly on multiples of 16. The recalc methods rely on this when
     * they use tileY or tileX as the car's current row or column.
     */
    private int[] tileX;
    private int[] tileY;
    /**
     * Frame index within each car's own four-frame sequence; carFrame[0] also serves as the
     * direction of the current move.
     */
    private int[] carFrame;
    /**
     * Set by a recalc method only when both cars' stored cells in tileMap lie on their new paths;
     * each car then collects on reaching its cell.
     */
    private boolean collecting;
    private int selected;
    /**
     * Each of three frames repeats four times, so a tool icon shows each frame for four nextFrame
     * calls, in a 12-tick cycle.
     */
    private static final int[] FRAME_GROUPS = new int[]{0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2};
    protected static final String[] TOOL_IMAGES = new String[]{"/img/tool1.png", "/img/tool2.png"};

    /**
     * 创建同步控制器，初始化帧序列、车辆精灵与默认方向
     */
    public TandemController(GameScreen player, String carImagePath) {
        this.player = player;
        this.carFrame = new int[2];
        this.tileX = new int[2];
        this.tileY = new int[2];
        this.following = true;
        this.ready = true; // 指示可以发送新的指令，默认true
        this.pendingState = 0; // 默认无指令

        setEnabled(true);

        int sz = 2;

        this.toolIcons = new GameSprite[sz];

        for (int i = 0; i < sz; i++) {
            // Icon i goes with car i: the Grid cell stored under index i is the one car i must
            // reach, and removeTool(i) removes this icon.
            toolIcons[i] = new GameSprite(GameSprite.loadImage(TOOL_IMAGES[i]), player.getLayers(), 16, 16);
            toolIcons[i].getSprite().setFrameSequence(FRAME_GROUPS);

        }

        // One image serves both cars, each using its own four frames of it.
        Image carImg = GameSprite.loadImage(carImagePath);
        int frameSize = 16;
        int sequenceLen = 4;
        this.cars = new GameSprite[sz];

        for (int i = 0; i < sz; i++) {
            cars[i] = new GameSprite(carImg, player.getLayers(), frameSize, frameSize);
            int base = i * sequenceLen;
            // Car i uses frames i*4 to i*4+3 of the shared image, so the image needs 8 frames.
            // setCarFrame picks 0–3 within that set.
            cars[i].getSprite().setFrameSequence(new int[]{base, base + 1, base + 2, base + 3});

        }
        setCarFrame(0, FRAME_UP);
    }

    /** 推进道具动画，处理待执行的指令并移动车辆 */
    public void update() {
        // Tool animation runs even while the controller is disabled.
        if (toolIcons != null) {
            for (int i = 0; i < 2; i++) {
                if (toolIcons[i] != null) {
                    toolIcons[i].nextFrame();               
                }

            }

        }
        if (enabled) {
            // A new command only recomputes targets. Movement happens in alignCars on the ticks
            // that follow.
            // 1左 2右 3上 4下，0为无新指令
            switch (pendingState) {
                case 1:
                    recalcLeftBounds();
                    break;
                case 2:
                    recalcRightBounds();
                    break;
                case 3:
                    recalcUpBounds();
                    break;
                case 4:
                    recalcDownBounds();
                    break;
                default:
                    alignCars();
                    break;
            }
            pendingState = 0;
        }
        
        // Scrolling continues after a collision has disabled the controller.
        if (following){
            followCar();
        }
    }

    /**
     * 绘制车辆和道具图标。
     *
     * @param g Graphics 实例。
     */
    public void paint(Graphics g) {
        for (int i = 0; i < cars.length; i++) {
            cars[i].draw(g);

        }
        if (toolIcons != null) {
            for (int i = 0; i < 2; i++) {
                if (toolIcons[i] != null) {
                    toolIcons[i].draw(g);

                }

            }

        }
    }

    /**
     * 处理按键事件。
     */
    public void handleInput(boolean isPressAction, int keyCode, int gameAction) {
        if (!enabled) {
            return;
        }
        if (!ready) {
            return;
        }
        // The frame value chosen here is also the direction that alignCars reads from
        // carFrame[0], and pendingState 1 selects recalcLeftBounds.
        if (GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_LEFT)) { //玩家移动了
            setCarFrame(0, FRAME_LEFT);
            setCarFrame(1, FRAME_LEFT);

            ready = false; //表示正在执行指令

            pendingState = 1;

        } else if (GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_RIGHT)) {
            setCarFrame(0, FRAME_RIGHT);
            setCarFrame(1, FRAME_RIGHT);

            ready = false; //表示正在执行指令

            pendingState = 2;

        } else if (GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_UP)) {
            setCarFrame(0, FRAME_UP);
            setCarFrame(1, FRAME_UP);

            ready = false; //表示正在执行指令

            pendingState = 3;

        } else if (GameCanvas.isKeyMatch(isPressAction, keyCode, GameCanvas.KEY_DOWN)) {
            setCarFrame(0, FRAME_DOWN);

            setCarFrame(1, FRAME_DOWN);

            ready = false; //表示正在执行指令

            pendingState = 4;

        }
    }

    /** 根据选中车辆的位置微调滚动地图，使视角居中 */
    private void followCar() {
        // There is a dead zone of ±10 pixels around the view centre. With startX 0 and width 176
        // the centre is 88, so a 4-pixel scroll starts when x < 78 or x > 98. The car's top-left
        // corner is compared, not its centre.
        if (getCurrentX() < player.getStartX() + (player.getWidth() / 2) - 10) {
            player.scrollMap(-4, 0);
        } else if (getCurrentX() > player.getStartX() + (player.getWidth() / 2) + 10) {
            player.scrollMap(4, 0);

        }

        // Vertical scrolling uses the same ±10 dead zone, measured against startY and height.
        if (getCurrentY() < player.getStartY() + (player.getHeight() / 2) - 10) {

            player.scrollMap(0, -4);

        } else if (getCurrentY() > player.getStartY() + (player.getHeight() / 2) + 10) {
            player.scrollMap(0, 4);

        }

    }

    private int getCurrentY() {
        return cars[selected].getY();
    }

    private int getCurrentX() {
        return cars[selected].getX();
    }

    private void alignCars() {
        if (ready) {
            return;
        }
        // 帧：0上 1左 2右 3下
        if (carFrame[0] == FRAME_LEFT) {
            alignLeft();
        } else if (carFrame[0] == FRAME_RIGHT) {
            alignRight();
        } else if (carFrame[0] == FRAME_UP) {
            alignUp();
        } else if (carFrame[0] == FRAME_DOWN) {
            alignDown();
        }
    }

    /**
     * Returns true if the car moved this tick. While collecting, it collects when the cell under
     * the car's left edge (x/16) equals its stored cell.
     */
    boolean stepLeft(int index) {
        if (cars[index].getX() > tileX[index] * 16) {
            cars[index].translate(-4, 0);
            if (collecting) {
                // 两车都会经过各自的道具时，到达后收取
                if (tileMap.getCellX(index) == cars[index].getX() / 16) {
                    removeTool(index);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    boolean stepRight(int index) {
        if (cars[index].getX() < tileX[index] * 16) { //当前位置小于预定目标
            cars[index].translate(4, 0);
            if (collecting) {
                // The right edge is at x+15, so (x+15)/16 is the cell the front of the car has
                // entered: at x=36, (36+15)/16 = 3.
                if (tileMap.getCellX(index) == (cars[index].getX() + 16 - 1) / 16) {
                    removeTool(index);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moving up, the top edge (y/16) is tested against the stored row; stepDown uses the bottom
     * edge, (y+15)/16.
     */
    boolean stepUp(int index) {
        if (cars[index].getY() > tileY[index] * 16) {
            cars[index].translate(0, -4);
            if (collecting) {
                if (tileMap.getCellY(index) == cars[index].getY() / 16) {
                    removeTool(index);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    boolean stepDown(int index) {
        if (cars[index].getY() < tileY[index] * 16) {
            cars[index].translate(0, 4);
            if (collecting) {
                if (tileMap.getCellY(index) == (cars[index].getY() + 16 - 1) / 16) {
                    removeTool(index);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets ready only on a tick when both cars fail to move, so a car that reaches its target
     * waits for the other one.
     */
    private void alignLeft() {
        int count = 0;
        int car;
        int other;
        // On different rows the cars cannot meet while moving sideways, so each steps on its own.
        if (cars[0].getY() != cars[1].getY()) {
            for (car = 0; car < 2; ++car) {
                if (!stepLeft(car)) {
                    ++count;
                }
            }
        } else {
            car = 0;
            // On the same row the leftmost car leads and steps first; on a tie, car 0 leads.
            if (cars[1].getX() < cars[0].getX()) {
                car = 1;
            }

            other = 1 - car;
            if (!stepLeft(car)) {
                ++count;
            }

            // Both targets share a column and the leader is at most 16 px ahead. Example: cars at
            // x=64 and 96 both target column 2. The leader stops at 32; the other keeps closing
            // until it reaches 48, and the next check finds a gap of 16 and calls collide at car
            // 0's target. Returning early leaves ready false.
            if (tileX[0] == tileX[1] && cars[other].getX() - cars[car].getX() <= 16) {
                collide(tileX[0], tileY[0]);
                return;
            }

            if (!stepLeft(other)) {
                ++count;
            }
        }
        if (count >= 2) {
            ready = true;
        }
    }

    /**
     * Mirrors alignLeft: the rightmost car leads, and the gap is the leader's x minus the other's.
     */
    private void alignRight() {
        int count = 0;
        int car;
        int other;
        if (cars[0].getY() != cars[1].getY()) {
            for (car = 0; car < 2; ++car) {
                if (!stepRight(car)) {
                    ++count;
                }
            }
        } else {
            car = 0;
            if (cars[1].getX() > cars[0].getX()) {
                car = 1; //决定哪辆为基准进行移动
            }

            other = 1 - car;
            if (!stepRight(car)) {
                ++count;
            }

            if (tileX[0] == tileX[1] && cars[car].getX() - cars[other].getX() <= 16) {
                collide(tileX[0], tileY[0]);
                return;
            }

            if (!stepRight(other)) {
                ++count;
            }
        }
        if (count >= 2) {
            ready = true;
        }
    }

    /**
     * Works on columns: cars in different columns step on their own. In one column the topmost car
     * leads, and equal target rows with a gap of at most 16 collide.
     */
    private void alignUp() {
        int count = 0;
        int car;
        int other;
        if (cars[0].getX() != cars[1].getX()) {
            for (car = 0; car < 2; ++car) {
                if (!stepUp(car)) {
                    ++count;
                }
            }
        } else {
            car = 0;
            if (cars[1].getY() < cars[0].getY()) {
                car = 1; //决定哪辆为基准进行移动
            }

            other = 1 - car;
            if (!stepUp(car)) {
                ++count;
            }

            if (tileY[0] == tileY[1] && cars[other].getY() - cars[car].getY() <= 16) {
                collide(tileX[0], tileY[0]);
                return;
            }

            if (!stepUp(other)) {
                ++count;
            }
        }
        if (count >= 2) {
            ready = true;
        }
    }

    /**
     * In one column the lowest car leads and steps first. Both cars then share tileX, so a gap of
     * 16 or less after its step calls collide.
     */
    private void alignDown() {
        int count = 0;
        int car;
        int other;
        if (cars[0].getX() != cars[1].getX()) { //两车不在同一列，各自移动
            for (car = 0; car < 2; ++car) {
                if (!stepDown(car)) {
                    ++count;
                }
            }
        } else {
            car = 0;
            if (cars[1].getY() > cars[0].getY()) {
                car = 1; //决定哪辆为基准进行移动
            }

            other = 1 - car;
            if (!stepDown(car)) {
                ++count;
            }

            if (tileX[0] == tileX[1] && cars[car].getY() - cars[other].getY() <= 16) {
                collide(tileX[0], tileY[0]);
                return;
            }

            if (!stepDown(other)) {
                ++count;
            }
        }
        if (count >= 2) {
            ready = true;
        }
    }

    /**
     * Scans left from the neighbouring cell and keeps the last cell that isAtLeastThreshold does
     * not block; a blocked neighbour leaves tileX unchanged, so the car stays put. Example: car at
     * x=80 (cell 5), cells 4 and 3 free, cell 2 blocked gives tileX=3, reached after eight 4-pixel
     * steps.
     */
    private void recalcLeftBounds() {
        int count = 0;
        collecting = false;

        for (int car = 0; car < 2; ++car) {
            // sameLine means the car's stored cell is on its current row. count rises once for
            // each car whose stored cell lies on the free path, so 2 means both cars.
            boolean sameLine = tileMap.getCellY(car) == tileY[car];
            for (int cell = cars[car].getX() / 16 - 1; cell >= 0 && !tileMap.isAtLeastThreshold(tileY[car], cell); --cell) {
                if (sameLine && tileMap.getCellX(car) == cell) {

                    ++count;

                }
                tileX[car] = cell;

            }

        }

        if (count >= 2) {
            collecting = true;
        }

    }

    /**
     * The same scan to the right, bounded by getColumnCount.
     */
    private void recalcRightBounds() {
        int count = 0;
        collecting = false;

        for (int car = 0; car < 2; ++car) {
            boolean sameLine = tileMap.getCellY(car) == tileY[car];
            for (int cell = cars[car].getX() / 16 + 1; cell < tileMap.getColumnCount() && !tileMap.isAtLeastThreshold(tileY[car], cell); ++cell) {
                if (sameLine && tileMap.getCellX(car) == cell) {

                    ++count;

                }
                tileX[car] = cell;

            }

        }
        if (count >= 2) {
            collecting = true;
        }

    }

    /**
     * A vertical scan; isAtLeastThreshold again takes (row, column), and getRowCount bounds the
     * downward version.
     */
    private void recalcUpBounds() {
        int count = 0;
        collecting = false;

        for (int car = 0; car < 2; ++car) {
            boolean sameLine = tileMap.getCellX(car) == tileX[car];
            for (int cell = cars[car].getY() / 16 - 1; cell >= 0 && !tileMap.isAtLeastThreshold(cell, tileX[car]); --cell) {

                if (sameLine && tileMap.getCellY(car) == cell) {

                    ++count;

                }
                tileY[car] = cell;

            }

        }
        if (count >= 2) {
            collecting = true;
        }

    }

    private void recalcDownBounds() {
        int count = 0;
        collecting = false;

        for (int car = 0; car < 2; ++car) {
            boolean sameLine = tileMap.getCellX(car) == tileX[car];
            for (int cell = cars[car].getY() / 16 + 1; cell < tileMap.getRowCount() && !tileMap.isAtLeastThreshold(cell, tileX[car]); ++cell) {
                if (sameLine && tileMap.getCellY(car) == cell) {

                    ++count;

                }
                tileY[car] = cell;

            }

        }
        if (count >= 2) {
            collecting = true;
        }

    }

    

    /** 两车相撞：显示爆炸，停止控制并移除车辆 */
    protected void collide(int tileX, int tileY) {
        // Shows the explosion at the given cell, stops input and stepping, and takes both cars off
        // the layer; update still scrolls the map and animates the tools.
        player.showBomb(tileX, tileY);
        setEnabled(false);
        cars[0].removeFromLayer();
        cars[1].removeFromLayer();
    }

    // 设置是否启用，禁用时不响应按键也不移动
    public void setEnabled(boolean doOn) {
        enabled = doOn;
    }

    // 将所有车辆和道具图标从图层移除
    public void removeSprites() {
        for (int i = 0; i < 2; i++) {
            cars[i].removeFromLayer();
        }
        for (int i = 0; i < toolIcons.length; i++) {
            if (toolIcons[i] != null) {
                toolIcons[i].removeFromLayer();

            }

        }

    }

    public void setTile(int index, int cellX, int cellY) {
        // Sets target and position together so the car starts at rest on its cell, which the
        // recalc scans assume.
        tileX[index] = cellX;
        tileY[index] = cellY;
        cars[index].setPosition(cellX * 16, cellY * 16);
    }

    public void setCarFrame(int index, int frame) {
        carFrame[index] = frame;
        // The value is an index into this car's 4-frame sequence. alignCars reads carFrame[0] as
        // the direction.
        cars[index].getSprite().setFrame(carFrame[index]);
    }

    public void setFollowing(boolean follow) {
        following = follow;
    }

    public int getCarX(int index) {
        return cars[index].getX();
    }

    public int getCarY(int index) {
        return cars[index].getY();
    }

    /**
     * Must be set before the first command, because the recalc and step methods read tileMap.
     */
    public void setMap(Grid map) {
        tileMap = map;
    }

    /**
     * Nulls the icon so paint and update skip it, clears the stored cell to (-1,-1), and tells the
     * GameScreen which index was collected.
     */
    protected void removeTool(int index) {
        toolIcons[index].removeFromLayer();
        toolIcons[index] = null;

        tileMap.setCell(index, -1, -1);

        player.markExplosion(index);
    }

    /**
     * This is the array length, so it stays 2 after tools are collected.
     */
    public int getToolCount() {
        return toolIcons.length;
    }

    public void moveToolTo(int index, int cellX, int cellY) {
        toolIcons[index].setPosition(cellX * 16, cellY * 16);
    }
}
