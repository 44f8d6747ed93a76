/*
 * Checks SceneManager's scene switching with a factory whose Probe scenes write their creation,
 * updates and release into a shared log. A request only records the wanted scene and updateScene
 * applies it, so currentScene stays unchanged in between. The expected log fixes the order: the
 * old scene is released before the new one is created.
 */
package gamebase;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** A requested scene change waits for the next update, and the old scene is released first. */
public class SceneManagerTest {
    private final List<String> log = new ArrayList<String>();

    /**
     * Each Probe keeps the id it was made with, so the assertions can tell which request won.
     */
    private class Probe extends Scene {
        private final int id;

        Probe(int id) {
            super(Emulator.canvas);
            this.id = id;
            log.add("create " + id);
        }

        public void update() {
            log.add("update " + id);
        }

        public void render(Graphics g) {
        }

        public void onKey(boolean pressed, int keyCode, int extra) {
        }

        public void release() {
            log.add("release " + id);
        }
    }

    @Test
    public void changeIsDeferredToTheNextUpdateAndZeroCancels() {
        // Probe's constructor passes Emulator.canvas to Scene, which exists only once the emulator
        // has started.
        Emulator.start();
        SceneManager manager = new SceneManager(new SceneFactory(Emulator.canvas) {
            public Scene createScene(int sceneId) {
                // The id passes straight through, so SCENE_SPLASH yields Probe 1 and SCENE_GAME
                // yields Probe 3.
                return new Probe(sceneId);
            }
        });
        manager.requestScene(SceneFactory.SCENE_SPLASH);
        assertNull(manager.currentScene);
        manager.updateScene();
        assertEquals(1, ((Probe) manager.currentScene).id);
        assertTrue(manager.sceneChanged);

        manager.requestScene(SceneFactory.SCENE_MAIN_MENU);
        // A later request replaces an earlier one, and SCENE_NONE leaves nothing pending.
        manager.requestScene(SceneFactory.SCENE_NONE); // cancels
        manager.updateScene();
        assertEquals(1, ((Probe) manager.currentScene).id);

        manager.requestScene(SceneFactory.SCENE_GAME);
        assertEquals(1, ((Probe) manager.currentScene).id);
        manager.updateScene();
        assertEquals(3, ((Probe) manager.currentScene).id);
        assertEquals("[create 1, update 1, update 1, release 1, create 3]", log.toString());
    }
}
