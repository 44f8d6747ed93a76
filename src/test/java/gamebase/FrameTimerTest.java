package gamebase;

import static org.junit.Assert.*;

import org.junit.Test;

/** The loop's due flags: each comes due after its interval and stays set until cleared. */
public class FrameTimerTest {

    @Test
    public void flagsComeDueByIntervalAndStayUntilCleared() throws InterruptedException {
        FrameTimer timer = new FrameTimer();
        timer.setFrameInterval(3000);
        timer.setInputInterval(1000);
        timer.setLogicInterval(1000);
        timer.update();
        assertTrue(timer.isInputDue()); // input is due at once
        assertFalse(timer.isFrameDue());
        timer.clearInputDue();
        assertTrue(timer.getTimeToNextTick() <= 1000);

        Thread.sleep(1200);
        timer.update();
        assertTrue(timer.isInputDue() && timer.isLogicDue());
        assertFalse(timer.isFrameDue());
        Thread.sleep(1900);
        timer.update();
        assertTrue(timer.isFrameDue());
        timer.update();
        assertTrue(timer.isFrameDue()); // stays set until cleared
        timer.clearFrameDue();
        timer.clearLogicDue();
        assertFalse(timer.isFrameDue() || timer.isLogicDue());
    }
}
