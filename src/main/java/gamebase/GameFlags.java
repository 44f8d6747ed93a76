package gamebase;

/**
 * GameFlags is a static holder used to toggle and access global game flags.
 * <p> Its key latch is set once a scene has acted on a key, and cleared when the key is released,
 * so one press acts once.
 */
public class GameFlags {
    /** Global key latch. */
    private static boolean keyLatched;

    /**
     * private constructor to prevent instantiation.
     */
    private GameFlags() {
        // Nothing calls this private constructor, so the flag starts false until
        // setKeyLatched(true), which every Scene constructor calls.
        keyLatched = true;
    }

    /**
     * Clears the key latch when the key is not pressed.
     *
     * @param pressed true if a key is down
     * @param keyCode unused
     * @param gameAction unused
     */
    public static void unlatchOnRelease(boolean pressed, int keyCode, int gameAction) {
        // Only ever clears the latch. A pressed key leaves the flag as it is, and keyCode and
        // gameAction are ignored.
        if (!pressed)
            keyLatched = false;
    }

    /**
     * Returns whether keys are latched, that is ignored until the next release.
     *
     * @return true if the key latch is set.
     */
    public static boolean isKeyLatched() {
        return keyLatched;
    }

    /**
     * Directly sets the key latch.
     *
     * @param val true to ignore keys until the next release, false to take them.
     */
    public static void setKeyLatched(boolean val) {
        keyLatched = val;
    }
}
