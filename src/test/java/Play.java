import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.device.j2se.J2SEDisplayGraphics;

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
            throw new AssertionError("timed out in state " + GameCanvas.gameState + " scene " + GameCanvas.instance.currentScene);
        }
    }

    static void frames(int n) throws Exception {
        int target = GameCanvas.tick + n;
        until(() -> GameCanvas.tick >= target);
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

    /**
     * Starts the game if needed and goes back to the world map (scene 1); a running battle is
     * given up through the defeat message.
     */
    static GameCanvas toMap() throws Exception {
        GameCanvas game = start();
        if (GameCanvas.gameState > GameCanvas.SCREEN) {
            synchronized (game) {
                game.endBattle(3);
            }
        }
        for (int i = 0; i < 60 && !(GameCanvas.gameState == GameCanvas.SCENE && GameCanvas.instance.currentScene == 1); i++) {
            press(GameCanvas.gameState == GameCanvas.STORY || GameCanvas.gameState > GameCanvas.SCREEN ? Canvas.FIRE : GameCanvas.SOFT_RIGHT);
            frames(4);
        }
        until(() -> GameCanvas.gameState == GameCanvas.SCENE && GameCanvas.instance.currentScene == 1);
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
        return GameCanvas.gameState == GameCanvas.SCENE ? GameCanvas.instance.currentScene : -1;
    }

    /** Presses FIRE until the check holds, at most max times. */
    static void fireUntil(Check check, int max) throws Exception {
        for (int i = 0; i < max && !check.ok(); i++) {
            press(Canvas.FIRE);
            frames(4);
        }
        until(check);
    }

    /** From the world map into mission's battle with the given heroes, up to the free cursor (45). */
    static GameCanvas battle(int mission, int... heroes) throws Exception {
        toMap();
        GameState.currentMission = mission;
        GameState.playerNode = GameState.missionTable[mission][4];
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        for (int i = 0; i < 4; i++) {
            for (int h : heroes) {
                if (h == i) {
                    press(Canvas.FIRE);
                }
            }
            press(Canvas.RIGHT);
        }
        press(GameCanvas.SOFT_LEFT);
        press(Canvas.FIRE);
        until(() -> GameCanvas.gameState == 45);
        return GameCanvas.instance;
    }

    static GameUnit unit(int type) {
        for (int i = 0; i < GameCanvas.instance.battlefield.units.size(); i++) {
            GameUnit u = (GameUnit) GameCanvas.instance.battlefield.units.elementAt(i);
            if (u.type == type) {
                return u;
            }
        }
        return null;
    }

    /** Puts unit on the cell next to the hero (dc, dr away) with the given hp. */
    static void place(GameUnit unit, GameUnit hero, int dc, int dr, int hp) {
        synchronized (GameCanvas.instance) {
            unit.col = hero.col + dc;
            unit.row = hero.row + dr;
            unit.hp = hp;
        }
    }

    /** Selects the hero under the cursor, leaves it where it stands and opens command row. */
    static void command(int row) throws Exception {
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        until(() -> GameCanvas.gameState == 52 && GameCanvas.delay == 0);
        for (int i = 0; i < row; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
    }

    /** Leaves one enemy of hp 1 left of hero 0 and strikes it: the battle is won. */
    static void win() throws Exception {
        GameCanvas game = GameCanvas.instance;
        synchronized (game) {
            while (game.battlefield.units.size() > 2) {
                game.battlefield.units.removeElement(unit(4) != null ? unit(4) : unit(5));
            }
        }
        GameUnit enemy = unit(4) != null ? unit(4) : unit(5);
        place(enemy, unit(0), -1, 0, 1);
        command(0);
        press(Canvas.LEFT);
        press(Canvas.FIRE);
        until(() -> GameCanvas.gameState == GameCanvas.RESULT);
    }

    /** Paints the game's current frame into a Drawn. */
    static Drawn painted() {
        Drawn drawn = new Drawn();
        synchronized (GameCanvas.instance) {
            GameCanvas.instance.paint(drawn);
        }
        return drawn;
    }

    /** The phone's graphics on a screen-sized picture, keeping the texts and images drawn and the x of each image region. */
    static class Drawn extends J2SEDisplayGraphics {
        final List<String> texts = new ArrayList<>();
        final List<Image> images = new ArrayList<>();
        final List<Integer> regionsX = new ArrayList<>();

        Drawn() {
            super(screen(), null);
        }

        static java.awt.Graphics2D screen() {
            java.awt.Graphics2D g = new BufferedImage(176, 220, BufferedImage.TYPE_INT_RGB).createGraphics();
            g.setClip(0, 0, 176, 220);
            return g;
        }

        public void drawString(String text, int x, int y, int anchor) {
            texts.add(text);
            super.drawString(text, x, y, anchor);
        }

        public void drawImage(Image image, int x, int y, int anchor) {
            images.add(image);
            super.drawImage(image, x, y, anchor);
        }

        /** How often the image was drawn. */
        int count(Image image) {
            return java.util.Collections.frequency(images, image);
        }

        public void drawRegion(Image image, int xSrc, int ySrc, int width, int height, int transform, int x, int y, int anchor) {
            regionsX.add(xSrc);
        }
    }
}
