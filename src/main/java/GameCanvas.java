import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The controller: runs the frame loop, loads the resources, hands each frame to the screen of the
 * current gameState and turns the keys into moves through the screens. The drawing and the rules
 * live in ItemPanel, BattleMap, GameUnit and EquipmentManager; the data in GameState.
 */
public class GameCanvas extends Canvas implements Runnable {

    public static GameCanvas instance;
    /** The screen shown: LOADING, STORY, SCENE, SCREEN or one of BattleMap's battle states. */
    public static int gameState;
    public static int delay;
    public static int animFrame2;
    public static int frameCount;
    /** The row of the open item list. */
    public static int frameSpeed;
    public static int screenWidth;
    public static int screenHeight;

    static final int LOADING = 0, STORY = 1, SCENE = 2, SCREEN = 3;
    /** Key codes of the soft keys; BACK is also what update() gets for the right one. */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, BACK = -7;
    static final int FRAME_MS = 60, LOAD_STEPS = 12;

    public boolean dirty;
    public boolean battleStarted;
    public boolean keyHeld;
    public BattleMap battlefield;
    public int cursorCol, cursorRow, savedCol = -1, focusIndex = -1, listOffset, listCount;
    public int selectedIndex, cursorPos, battleMode;
    public Vector messages, itemList;
    public GameUnit[] units = new GameUnit[5];
    public ItemPanel actor;
    public String message = "";
    /** Holder of the battle rewards table, GameState.battleRewards. */
    public GameState resources = new GameState();

    private int pendingKey;
    private int loadStep;
    /** The paintScreen arguments while gameState is SCREEN; story screens use menuScreen too. */
    private int menuScreen, menuSel, menuSub, menuCat, menuQty;
    /** drawScene's row and mode arguments while gameState is SCENE. */
    private int sceneRow, sceneMode;
    private int mapX, mapY;

    public GameCanvas() {
        instance = this;
        battlefield = new BattleMap();
        actor = new ItemPanel();
        BattleMap.tileSheets = new Image[2];
    }

    public void startGame() {
        setFullScreenMode(true);
        screenWidth = GameState.screenWidth = getWidth();
        screenHeight = GameState.screenHeight = getHeight();
        GameState.fontHeight = Font.getDefaultFont().getHeight();
        GameState.iconSpacing = GameState.fontHeight + 2;
        gameState = LOADING;
        load(loadStep++);
        Display.getDisplay(CMidlet.instance).setCurrent(this);
        dirty = true;
        new Thread(this).start();
    }

    /** Callers neither catch nor declare, so a missing image comes back as null. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            System.out.println(new StringBuffer("no image ").append(path).toString());
            return null;
        }
    }

    protected void showNotify() {
        dirty = true;
    }

    protected void keyPressed(int keyCode) {
        pendingKey = keyCode;
    }

    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            if (dirty) {
                step();
            }
            long spent = System.currentTimeMillis() - start;
            try {
                Thread.sleep(spent < FRAME_MS ? FRAME_MS - spent : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    /** One frame: the key, then the paint (the screens move their slides while they paint). */
    synchronized void step() {
        int key = pendingKey;
        pendingKey = 0;
        update(key == 0 ? 0 : key == SOFT_LEFT ? FIRE : key == SOFT_RIGHT ? BACK : getGameAction(key));
        repaint();
        serviceRepaints();
        animFrame2++;
    }

    protected void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (gameState) {
            case LOADING:
                ItemPanel.drawLoadingBar(g, loadStep, LOAD_STEPS);
                break;
            case STORY:
            case SCREEN:
                actor.paintScreen(g, menuScreen, menuSel, menuSub, menuCat, menuQty);
                break;
            case SCENE:
                actor.drawScene(g, battleMode, selectedIndex, sceneRow, sceneMode, mapX, mapY);
                break;
        }
    }

    private void update(int action) {
        switch (gameState) {
            case LOADING:
                load(loadStep++);
                if (loadStep > LOAD_STEPS) {
                    startStory(25);
                }
                break;
            case STORY:
                if (action == FIRE && storyKey()) {
                    openMap();
                }
                break;
            case SCENE:
                sceneKey(action);
                break;
        }
    }

    /** Loads one group of images per frame, so the bar moves. */
    private void load(int group) {
        switch (group) {
            case 0:
                for (int i = 0; i < 3; i++) {
                    GameState.effectSheets[i] = loadImage(new StringBuffer("/img/e").append(i).append(".png").toString());
                }
                break;
            case 1:
                for (int i = 0; i < GameState.unitSheets.length; i++) {
                    GameState.unitSheets[i] = loadImage(new StringBuffer("/img/u").append(i).append(".png").toString());
                }
                break;
            case 2:
                for (int i = 0; i < 6; i++) {
                    GameState.terrainSheets[i] = loadImage(new StringBuffer("/img/t").append(i).append(".png").toString());
                    GameState.uiSheets[i] = loadImage(new StringBuffer("/img/ui").append(i).append(".png").toString());
                }
                break;
            case 3:
                for (int i = 0; i < 4; i++) {
                    GameState.spriteSheets[i] = loadImage(new StringBuffer("/head/").append(i).append(".png").toString());
                    GameState.portraitSheets[i] = loadImage(new StringBuffer("/name/").append(i).append(".png").toString());
                    GameState.mapImages[i] = loadImage(new StringBuffer("/img/map").append(i).append(".png").toString());
                }
                for (int i = 0; i < 2; i++) {
                    GameState.smallIcons[i] = loadImage(new StringBuffer("/img/s").append(i).append(".png").toString());
                }
                break;
            case 4:
                GameState.cursorImage = loadImage("/img/cursor.png");
                GameState.iconImage = loadImage("/img/icon.png");
                GameState.logoImage = loadImage("/img/logo.png");
                GameState.backgroundImage = loadImage("/img/background.png");
                GameState.nodeMarkerImage = loadImage("/img/node.png");
                GameState.missionMarkerImage = loadImage("/img/mission.png");
                GameState.playerMarkerImage = loadImage("/img/player.png");
                break;
            case 5:
                for (int i = 0; i < 4; i++) {
                    GameUnit.primarySprites[i] = new SpriteSheet(new StringBuffer("/flash/").append(i).append(".sprite").toString(),
                            new StringBuffer("/flash/").append(i).append(".png").toString());
                }
                break;
            case 6:
                for (int i = 0; i < 20; i++) {
                    if (i != 12) {
                        GameUnit.effectSprites[i] = new SpriteSheet(new StringBuffer("/fx/").append(i).append(".sprite").toString(),
                                new StringBuffer("/fx/").append(i).append(".png").toString());
                    }
                }
                break;
        }
    }

    /** Opens a dialogue screen (23, 24 or the prologue 25) at its first line. */
    private void startStory(int screen) {
        GameState.hitCount = 0;
        GameState.missCount = 0;
        GameState.animStep = 0;
        GameState.soundEnabled = true;
        actor.offsetX = screenWidth - 22;
        actor.slideX = 22 - screenWidth;
        actor.fadeFrames = 0;
        menuScreen = screen;
        gameState = STORY;
    }

    /**
     * FIRE in a dialogue: shows the whole page, else the next page, else slides the line out
     * (the panel then moves to the next line). Returns true after the last page of the last line.
     */
    private boolean storyKey() {
        String line = storyLine(GameState.hitCount);
        int page = 2 * GameState.slotCountX;
        int left = line.length() - GameState.missCount * page;
        if (actor.offsetX != 0 && actor.slideX != 0 || !GameState.soundEnabled) {
            return false;
        }
        if (GameState.animStep < Math.min(left, page)) {
            GameState.animStep = page;
        } else if (left > page) {
            GameState.missCount++;
            GameState.animStep = 0;
        } else if (storyLine(GameState.hitCount + 1) != null) {
            GameState.animStep = 0;
            GameState.soundEnabled = false;
        } else {
            return true;
        }
        return false;
    }

    private String storyLine(int index) {
        String[] lines = menuScreen == 25 ? GameState.textTable[3]
                : GameState.stringTable3[GameState.gold][menuScreen == 23 ? 0 : 3];
        return index < lines.length ? lines[index] : null;
    }

    /** The world map, scene 1. */
    private void openMap() {
        GameState.bonusPoints = GameState.currentMap;
        GameState.lastKey = GameState.playerNode;
        battleMode = 1;
        gameState = SCENE;
    }

    private void sceneKey(int action) {
        switch (battleMode) {
            case 1:
                if (action == UP || action == DOWN || action == LEFT || action == RIGHT) {
                    GameState.playerNode = nextNode(action);
                    GameState.bonusPoints = GameState.currentMap;
                    GameState.lastKey = GameState.playerNode;
                }
                break;
        }
    }

    /** The nearest node of the current map in the direction of the arrow, or the same node. */
    private int nextNode(int action) {
        int[][] nodes = GameState.upgradeTable[GameState.currentMap];
        int best = GameState.playerNode;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < nodes.length; i++) {
            int dx = nodes[i][0] - nodes[GameState.playerNode][0];
            int dy = nodes[i][1] - nodes[GameState.playerNode][1];
            int ahead = action == RIGHT ? dx : action == LEFT ? -dx : action == DOWN ? dy : -dy;
            int aside = action == LEFT || action == RIGHT ? dy : dx;
            if (ahead > 0 && ahead >= Math.abs(aside) && dx * dx + dy * dy < bestDistance) {
                best = i;
                bestDistance = dx * dx + dy * dy;
            }
        }
        return best;
    }

    public void handleAction(int result) {
    }
}
