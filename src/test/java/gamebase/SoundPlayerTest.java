package gamebase;

import static org.junit.Assert.*;

import org.junit.Test;

/** A missing sound file leaves the player silent: its calls do nothing instead of throwing. */
public class SoundPlayerTest {

    @Test
    public void missingSoundIgnoresLoopCountAndVolume() {
        SoundPlayer none = new SoundPlayer("/sound/none.mid");
        none.setLoopCount(2);
        assertEquals(0, none.setVolume(50));
    }
}
