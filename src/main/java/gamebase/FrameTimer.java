package gamebase;

/**
 * FrameTimer is responsible for scheduling and tracking
 * time-based updates for rendering, logic, and input.
 * <p>
 * It helps manage different update intervals using simple time-checking logic.
 */
public class FrameTimer {

    /**
     * Frame and logic timing start from construction. lastInputTime starts at 0, so the first
     * update() marks input due immediately.
     */
    private long lastFrameTime = System.currentTimeMillis();
    private long lastLogicTime = lastFrameTime;
    private long lastInputTime;

    /**
     * A flag stays set until its clear method is called. update() only ever sets flags.
     */
    private boolean frameDue = false;
    private boolean logicDue = false;
    private boolean inputDue;

    private int frameInterval;
    private int logicInterval;
    private int inputInterval;

    /**
     * Call this method once per frame to update timing flags
     * based on how much time has passed since each action last occurred.
     */
    public void update() {
        long now = System.currentTimeMillis();

        // Intervals are 0 until set, so before configuration every update() marks all three due.
        if (now - lastFrameTime >= frameInterval) {
            // Resets to now, not to the previous tick plus the interval, so lateness is not caught
            // up. With a 50 ms interval checked at 70 ms, the next tick is due at 120 ms.
            lastFrameTime = now;
            frameDue = true;
        }
        if (now - lastLogicTime >= logicInterval) {
            lastLogicTime = now;
            logicDue = true;
        }
        if (now - lastInputTime >= inputInterval) {
            lastInputTime = now;
            inputDue = true;
        }
    }

    /**
     * Sets the interval between render/frame ticks.
     *
     * @param interval the frame interval in milliseconds
     */
    public void setFrameInterval(int interval) {
        frameInterval = interval;
    }

    /**
     * Sets the interval between logic/update ticks.
     *
     * @param interval the logic interval in milliseconds
     */
    public void setLogicInterval(int interval) {
        logicInterval = interval;
    }

    /**
     * Sets the interval between input polling ticks.
     *
     * @param interval the input interval in milliseconds
     */
    public void setInputInterval(int interval) {
        inputInterval = interval;
    }

    /**
     * Checks if a frame update is due.
     *
     * @return true if it's time to render a new frame
     */
    boolean isFrameDue() {
        return frameDue;
    }

    /**
     * Checks if a logic update is due.
     *
     * @return true if it's time to update game logic
     */
    boolean isLogicDue() {
        return logicDue;
    }

    /**
     * Checks if input polling is due.
     *
     * @return true if it's time to check for input
     */
    boolean isInputDue() {
        return inputDue;
    }

    /**
     * Clears the frame due flag after rendering.
     */
    void clearFrameDue() {
        frameDue = false;
    }

    /**
     * Clears the logic due flag after a logic tick has been processed.
     */
    void clearLogicDue() {
        logicDue = false;
    }

    /**
     * Clears the input due flag after input has been handled.
     */
    void clearInputDue() {
        inputDue = false;
    }

    /**
     * Calculates the shortest time remaining until the next scheduled update.
     * <p>
     * Useful for getting the minimum sleep time in a synchronous loop.
     *
     * @return time in milliseconds until the next update is due
     */
    public long getTimeToNextTick() {
        long now = System.currentTimeMillis();
        // Negative when a tick is overdue. The caller sleeps only for positive values.
        long toFrame = frameInterval - (now - lastFrameTime);
        long toLogic = logicInterval - (now - lastLogicTime);
        long toInput = inputInterval - (now - lastInputTime);

        long min = toFrame;
        if (toLogic < min) min = toLogic;
        if (toInput < min) min = toInput;
        return min;
    }
}
