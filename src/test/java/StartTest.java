/*
 * Starts the game through Play and checks the boot into STORY, the prologue and the world map,
 * then pauses and resumes the MIDlet through MicroEmulator's MIDletAccess and checks that the
 * frame counter stops and that keys work again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** In name order: the game starts once per test JVM, so the start is seen before the pause. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

    @Test
    public void loadsThenPrologueThenWorldMapWhereArrowsMoveThePlayer() throws Exception {
        Play.start();
        assertEquals(GameCanvas.STORY, GameCanvas.gameState);
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.SCENE, 40);
        assertEquals(1, GameCanvas.instance.currentScene);
        assertEquals(0, GameState.playerNode);
        Play.press(Canvas.RIGHT);
        // RIGHT moves playerNode off node 0, and placeNode follows it.
        assertNotEquals(0, GameState.playerNode);
        assertEquals(GameState.playerNode, GameState.placeNode);
        Play.frames(5);
    }

    @Test
    public void pauseStopsTheLoopUntilTheHostResumesIt() throws Exception {
        Play.toMap();
        MIDletAccess host = MIDletBridge.getMIDletAccess(CMidlet.instance);
        host.pauseApp();
        // The first sleep lets a frame already running finish; tick then must not change over 300
        // ms while paused.
        Thread.sleep(100);
        int frame = GameCanvas.tick;
        Thread.sleep(300);
        assertEquals(frame, GameCanvas.tick);
        host.startApp();
        int node = GameState.playerNode;
        // Moving away from node 0, or back towards it, shows that keys work again after startApp.
        Play.press(node == 0 ? Canvas.RIGHT : Canvas.LEFT);
        assertNotEquals(node, GameState.playerNode);
    }
}
