package gamebase;

import static org.junit.Assert.*;

import org.junit.Test;

/** The due flags that pace the loop: keys every 50 ms, updates and repaints every 10 ms. */
public class FrameTimerTest {

    @Test
    public void flagsComeDueByIntervalAndStayUntilCleared() throws InterruptedException {
        FrameTimer timer = new FrameTimer();
        timer.setFrameInterval(50);
        timer.setInputInterval(10);
        timer.setLogicInterval(10);
        timer.update();
        assertTrue(timer.isInputDue()); // input is due at once
        assertFalse(timer.isFrameDue());
        timer.clearInputDue();
        assertTrue(timer.getTimeToNextTick() <= 10);

        Thread.sleep(20);
        timer.update();
        assertTrue(timer.isInputDue() && timer.isLogicDue());
        assertFalse(timer.isFrameDue());
        Thread.sleep(40);
        timer.update();
        assertTrue(timer.isFrameDue());
        timer.update();
        assertTrue(timer.isFrameDue()); // stays set until cleared
        timer.clearFrameDue();
        timer.clearLogicDue();
        assertFalse(timer.isFrameDue() || timer.isLogicDue());
    }
}
