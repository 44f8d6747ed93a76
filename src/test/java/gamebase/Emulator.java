package gamebase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.media.Player;

import app.racing.GameScreen;
import app.racing.MainMenu;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: runs the real MIDlet in MicroEmulator's headless launcher, as the host does, and
 * drives it through its canvas. The emulator's state is static: one MIDlet per test JVM.
 */
public final class Emulator {
    public static AppStart midlet;
    public static GameCanvas canvas;

    private Emulator() {
    }

    /** Starts gamebase.AppStart and waits until its canvas shows the splash scene. */
    public static synchronized void start() {
        if (midlet != null)
            return;
        // The game loop starts inside the MIDlet's constructor, before MicroEmulator registers the
        // MIDlet; on Java 9 and newer the emulator then finds no pictures for that thread. With
        // an inheritable thread context the loop thread gets its MIDlet, as on a phone.
        try {
            Field contexts = MIDletBridge.class.getDeclaredField("threadMIDletContexts");
            contexts.setAccessible(true);
            contexts.set(null, new InheritableThreadLocal());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Thread host = new Thread(() -> Headless.main(
                new String[] {"--appclassloader", "system", "gamebase.AppStart"}));
        host.setDaemon(true);
        host.start();
        waitFor("the MIDlet", 20000, () -> MIDletBridge.getCurrentMIDlet() instanceof AppStart);
        midlet = (AppStart) MIDletBridge.getCurrentMIDlet();
        canvas = (GameCanvas) get(midlet, "canvas");
        waitFor("the canvas to show", 5000, () -> canvas.isShown());
        waitFor("the first scene", 5000, () -> scene() != null);
    }

    /** Starts the game and skips the splash with FIRE: the main menu's cover shows (or stays). */
    public static Scene toMenu() {
        start();
        press(GameCanvas.KEY_FIRE);
        waitFor("the main menu", 3000, () -> scene() instanceof MainMenu);
        return scene();
    }

    /** From the cover, any key shows the menu; then DOWN to the item and FIRE picks it. */
    public static Scene pickMenuItem(int item) {
        Scene menu = toMenu();
        press(GameCanvas.KEY_RIGHT);
        for (int i = 0; i < item; i++)
            press(GameCanvas.KEY_DOWN);
        press(GameCanvas.KEY_FIRE);
        return menu;
    }

    /** Menu item 0: waits until level 1 has loaded. */
    public static Scene toLevel() {
        pickMenuItem(0);
        waitFor("the level", 5000, () -> scene() instanceof GameScreen && get(scene(), "loadingSprite") == null);
        return scene();
    }

    /**
     * Waits until the scene takes keys (it has seen a key released since it last acted), then
     * holds the key longer than the 50 ms key tick and releases it for as long.
     */
    public static void press(int keyCode) {
        waitFor("the scene to take keys", 1000, () -> !GameFlags.isSoundEnabled());
        hold(keyCode, 120);
        sleep(120);
    }

    /**
     * Holds a key for the given time, as the host hands it to the canvas, and while the loop runs
     * at least until a key tick has passed it on.
     */
    public static void hold(int keyCode, long millis) {
        long down = System.currentTimeMillis();
        canvas.keyPressed(keyCode);
        sleep(millis);
        if (!is(canvas, "paused"))
            waitFor("a key tick", 3000, () -> ((Long) get(canvas.timer, "lastFrameTime")).longValue() > down
                    && !canvas.timer.isFrameDue());
        canvas.keyReleased(keyCode);
    }

    public static Scene scene() {
        return canvas.getSceneManager().currentScene;
    }

    /** True while the sound player's media player is started. */
    public static boolean playing(SoundPlayer sound) {
        return sound != null && ((Player) get(sound, "player")).getState() == Player.STARTED;
    }

    public static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static int getInt(Object owner, String name) {
        return ((Integer) get(owner, name)).intValue();
    }

    public static boolean is(Object owner, String name) {
        return ((Boolean) get(owner, name)).booleanValue();
    }

    private static Field field(Object owner, String name) {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            sleep(10);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
