import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

    @Test
    public void loadsThenPrologueThenWorldMapWhereArrowsMoveThePlayer() throws Exception {
        Play.start();
        assertEquals(GameCanvas.STORY, GameCanvas.gameState);
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.SCENE, 40);
        assertEquals(1, GameCanvas.instance.battleMode);
        assertEquals(0, GameState.playerNode);
        Play.press(Canvas.RIGHT);
        assertNotEquals(0, GameState.playerNode);
        assertEquals(GameState.playerNode, GameState.lastKey);
        Play.frames(5);
    }

    @Test
    public void pauseStopsTheLoopUntilTheCanvasIsShownAgain() throws Exception {
        GameCanvas game = Play.start();
        CMidlet.instance.pauseApp();
        Thread.sleep(100);
        int frame = GameCanvas.animFrame2;
        Thread.sleep(300);
        assertEquals(frame, GameCanvas.animFrame2);
        game.showNotify();
        Play.frames(2);
    }
}
