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
    /** How long a wait may take: the first MIDI player alone can take seconds to open. */
    private static final long WAIT_MILLIS = 30000;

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
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof AppStart);
        midlet = (AppStart) MIDletBridge.getCurrentMIDlet();
        canvas = (GameCanvas) get(midlet, "canvas");
        waitFor("the canvas to show", () -> canvas.isShown());
        waitFor("the first scene", () -> scene() != null);
    }

    /** Starts the game and skips the splash with FIRE: the main menu's cover shows (or stays). */
    public static Scene toMenu() {
        start();
        press(GameCanvas.KEY_FIRE);
        waitFor("the main menu", () -> scene() instanceof MainMenu);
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
        waitFor("the level", () -> scene() instanceof GameScreen && get(scene(), "loadingSprite") == null);
        return scene();
    }

    /**
     * Waits until the scene takes keys (it has seen a key released since it last acted), then
     * holds the key.
     */
    public static void press(int keyCode) {
        waitFor("the scene to take keys", () -> !GameFlags.isKeyLatched());
        hold(keyCode);
    }

    /**
     * Presses a key as the host hands it to the canvas, releases it once a key tick has passed it
     * on, and returns once a tick that began after the release has passed: the loop has finished
     * handling the key.
     */
    public static void hold(int keyCode) {
        canvas.keyPressed(keyCode);
        nextTick();
        canvas.keyReleased(keyCode);
        nextTick();
    }

    /** Waits until a key tick that began after this call has passed (or the loop has stopped). */
    public static void nextTick() {
        long now = System.currentTimeMillis();
        waitFor("a key tick", () -> lastTick() > now || !is(canvas, "running"));
        long began = lastTick();
        waitFor("the tick to pass", () -> lastTick() > began || !is(canvas, "running"));
    }

    private static long lastTick() {
        return getLong(canvas.timer, "lastFrameTime");
    }

    public static Scene scene() {
        return canvas.getSceneManager().currentScene;
    }

    /** True while the sound player's media player is started. */
    public static boolean playing(SoundPlayer sound) {
        return sound != null && ((Player) get(sound, "player")).getState() == Player.STARTED;
    }

    /** True once the media player has been started: it plays, or has reached its end and closed. */
    public static boolean started(SoundPlayer sound) {
        return sound != null && ((Player) get(sound, "player")).getState() != Player.REALIZED;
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

    public static long getLong(Object owner, String name) {
        return ((Long) get(owner, name)).longValue();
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

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
