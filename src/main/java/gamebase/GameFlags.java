package gamebase;

/**
 * GameFlags is a static holder used to toggle and access global game flags.
 * <p> This is intended for managing game settings like sound state.
 */
public class GameFlags {
    /** Global sound flag. */
    private static boolean soundEnabled;

    /**
     * private constructor to prevent instantiation.
     */
    private GameFlags() {
        // Nothing calls this private constructor, so the flag starts false until
        // setSoundEnabled(true), which every Scene constructor calls.
        soundEnabled = true;
    }

    /**
     * Disables sound when the given condition is false.
     *
     * @param boolCon the boolean condition
     * @param p1 unused
     * @param p2 unused
     */
    public static void latchSoundOff(boolean boolCon, int p1, int p2) {
        // Only ever turns sound off. A true condition leaves the flag as it is, and p1 and p2 are
        // ignored.
        if (!boolCon)
            soundEnabled = false;
    }

    /**
     * Returns the current state of sound playback.
     *
     * @return true if sound is enabled.
     */
    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Directly sets the sound enable status.
     *
     * @param val true to enable sound, false to disable.
     */
    public static void setSoundEnabled(boolean val) {
        soundEnabled = val;
    }
}
