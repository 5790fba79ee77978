import javax.microedition.lcdui.Canvas;

/** Test helper: starts the game in MicroEmulator once per test JVM and presses keys as a player. */
public class Play {

    static Throwable failure;

    static GameCanvas start() throws Exception {
        if (GameCanvas.instance == null) {
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure = e);
            // the emulator prints and swallows what paint throws: count that as a failure too
            System.setErr(new java.io.PrintStream(System.err, true) {
                public void println(Object x) {
                    if (x instanceof Throwable) {
                        failure = (Throwable) x;
                    }
                    super.println(x);
                }
            });
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "CMidlet"});
            until(() -> GameCanvas.gameState != GameCanvas.LOADING);
        }
        return GameCanvas.instance;
    }

    interface Check {
        boolean ok();
    }

    /** Waits up to ten seconds of frames for the check. */
    static void until(Check check) throws Exception {
        for (int i = 0; i < 1000 && !check.ok(); i++) {
            alive();
            Thread.sleep(10);
        }
        if (!check.ok()) {
            throw new AssertionError("timed out in state " + GameCanvas.gameState + " scene " + GameCanvas.instance.battleMode);
        }
    }

    static void frames(int n) throws Exception {
        int target = GameCanvas.animFrame2 + n;
        until(() -> GameCanvas.animFrame2 >= target);
    }

    static void alive() {
        if (failure != null) {
            throw new AssertionError("the game thread died", failure);
        }
    }

    /** Presses a game action (Canvas.FIRE, UP, ...) or a raw key code (the soft keys -6, -7, KEY_STAR). */
    static void press(int key) throws Exception {
        GameCanvas game = GameCanvas.instance;
        game.keyPressed(key < 0 || key > 30 ? key : game.getKeyCode(key));
        frames(3);
    }

    /** Starts the game if needed and goes back to the world map (scene 1). */
    static GameCanvas toMap() throws Exception {
        start();
        for (int i = 0; i < 60 && !(GameCanvas.gameState == GameCanvas.SCENE && GameCanvas.instance.battleMode == 1); i++) {
            press(GameCanvas.gameState == GameCanvas.STORY ? Canvas.FIRE : GameCanvas.SOFT_RIGHT);
            frames(4);
        }
        until(() -> GameCanvas.gameState == GameCanvas.SCENE && GameCanvas.instance.battleMode == 1);
        return GameCanvas.instance;
    }

    /** Presses the keys in turn, a few frames apart. */
    static void keys(int... keys) throws Exception {
        for (int key : keys) {
            press(key);
            frames(2);
        }
    }

    static int scene() {
        return GameCanvas.gameState == GameCanvas.SCENE ? GameCanvas.instance.battleMode : -1;
    }

    /** Presses FIRE until the check holds, at most max times. */
    static void fireUntil(Check check, int max) throws Exception {
        for (int i = 0; i < max && !check.ok(); i++) {
            press(Canvas.FIRE);
            frames(4);
        }
        until(check);
    }
}
