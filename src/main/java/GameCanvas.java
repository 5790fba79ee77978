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
    int menuScreen, menuSel, menuSub, menuCat, menuQty;
    /** drawScene's row and mode arguments while gameState is SCENE. */
    int sceneRow, sceneMode;
    private int mapX, mapY;
    /** Where a message goes back to. */
    private int backScene, backScreen, backState;
    /** The list row kept while a screen opened from it is shown. */
    private int listRow;
    private EquipmentManager equipment = new EquipmentManager();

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
        int charWidth = Font.getDefaultFont().charWidth('\u570b');
        GameState.slotCountX = (screenWidth - 80) / charWidth;
        GameState.slotCountWide = (screenWidth - 16) / charWidth;
        GameState.charsPerLine = (screenWidth - 24) / charWidth;
        GameState.visibleCellCount = GameState.charsPerLine * GameState.ratio;
        GameState.listAreaHeight = GameState.ratio * (GameState.fontHeight + 4);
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
        update(key == 0 || key == KEY_STAR ? key : key == SOFT_LEFT ? FIRE : key == SOFT_RIGHT ? BACK : getGameAction(key));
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
                    storyDone();
                }
                break;
            case SCENE:
                sceneKey(action);
                break;
            case SCREEN:
                screenKey(action);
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
                for (int i = 0; i < 7; i++) {
                    GameState.spriteSheets[i] = loadImage(new StringBuffer("/head/").append(i).append(".png").toString());
                }
                for (int i = 0; i < 4; i++) {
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

    private void storyDone() {
        if (menuScreen == 23) {
            openTown(3);
        } else {
            openMap();
        }
    }

    /** The world map, scene 1. */
    private void openMap() {
        GameState.bonusPoints = GameState.currentMap;
        GameState.lastKey = GameState.playerNode;
        openScene(1);
    }

    /** A drawScene scene with its panel sliding in from the right, cursor on the first row. */
    private void openScene(int scene) {
        actor.offsetX = 74;
        actor.offsetY = 0;
        actor.slideX = -screenWidth;
        actor.slideY = 0;
        GameState.soundEnabled = true;
        if (scene == 12) {
            actor.offsetX = screenWidth;
        } else if (scene == 4) {
            actor.offsetX = -screenWidth;
            actor.slideX = 0;
            actor.slideY = screenHeight - 75;
            actor.loadingBarX = 0;
        }
        selectedIndex = 0;
        sceneRow = 0;
        battleMode = scene;
        gameState = SCENE;
    }

    /** A paintScreen screen with its panels sliding in, cursor on the first row. */
    private void openScreen(int screen, int selection) {
        actor.offsetX = screenWidth;
        actor.offsetY = 0;
        actor.slideX = -screenWidth;
        actor.slideY = 0;
        actor.fadeFrames = 0;
        GameState.soundEnabled = true;
        menuScreen = screen;
        menuSel = selection;
        menuSub = 0;
        menuQty = 1;
        gameState = SCREEN;
    }

    /** A one-line message (scene 9 over the map, screen 18 elsewhere); any key goes back. */
    private void showMessage(String text) {
        message = text;
        backScene = battleMode;
        backScreen = menuScreen;
        backState = gameState;
        if (gameState == SCENE) {
            battleMode = 9;
        } else {
            menuScreen = 18;
        }
    }

    private void closeMessage() {
        battleMode = backScene;
        menuScreen = backScreen;
        gameState = backState;
    }

    /** Moves a cursor with the arrows (less / more) inside 0..count-1. */
    private static int move(int value, int action, int less, int more, int count) {
        if (action == less && value > 0) {
            return value - 1;
        }
        if (action == more && value < count - 1) {
            return value + 1;
        }
        return value;
    }

    private static boolean town() {
        int map = GameState.currentMap, node = GameState.playerNode;
        return node == 0 || map < 2 && node == 4 || map == 1 && node == 6;
    }

    private static boolean onMission() {
        return GameState.gold >= 0 && GameState.currentMap == GameState.missionTable[GameState.gold][3]
                && GameState.playerNode == GameState.missionTable[GameState.gold][4];
    }

    /** The pages of a paged text body, as the mission and lore screens cut it. */
    private static int pages(String text) {
        return (text.length() - 1) / GameState.visibleCellCount + 1;
    }

    private static int chapter() {
        return GameState.menuCursor < 2 ? 0 : GameState.menuCursor < 4 ? 1 : GameState.menuCursor < 6 ? 2 : 3;
    }

    static ItemList list(int category) {
        switch (category) {
            case 0: return GameState.currentMenu;
            case 1: return GameState.battleMenu;
            case 2: return GameState.shopMenu;
            case 3: return GameState.statusMenu;
            default: return GameState.helpMenu;
        }
    }

    static int[][] grid(int category) {
        switch (category) {
            case 0: return GameState.tileGrid;
            case 1: return GameState.moveGrid;
            case 2: return GameState.costGrid;
            case 3: return GameState.attackGrid;
            default: return GameState.rangeGrid;
        }
    }

    /** The rows of a shop tab on sale at this story step, the same limits drawItemPage shows. */
    static int stock(int category) {
        int step = GameState.menuCursor;
        switch (category) {
            case 0: return step < 2 ? 5 : step < 4 ? 9 : step < 5 ? 12 : 14;
            case 1: return step < 2 ? 4 : step < 3 ? 5 : step < 4 ? 8 : 9;
            case 2: return step < 2 ? 0 : step < 3 ? 2 : 4;
            case 3: return step < 1 ? 3 : step < 2 ? 4 : step < 3 ? 7 : 9;
            default: return step < 3 ? 2 : 4;
        }
    }

    private void sceneKey(int action) {
        int choice = selectedIndex;
        switch (battleMode) {
            case 1:
                if (action == FIRE) {
                    if (onMission()) {
                        openScene(3);
                    } else if (town()) {
                        openScene(2);
                    } else {
                        showMessage("這裡什麼也沒有。");
                    }
                } else if (action == BACK) {
                    openScene(8);
                } else if (action != 0) {
                    GameState.playerNode = nextNode(action);
                    GameState.bonusPoints = GameState.currentMap;
                    GameState.lastKey = GameState.playerNode;
                }
                return;
            case 2:
                if (action == FIRE && choice == 2) {
                    message = GameState.townTalk[GameState.currentMap][GameState.playerNode];
                    delay = 0;
                    openScreen(21, 0);
                } else if (action == FIRE) {
                    openTown(3 + choice);
                } else if (action == BACK) {
                    openMap();
                }
                selectedIndex = move(selectedIndex, action, UP, DOWN, 3);
                return;
            case 4:
                if (actor.loadingBarX != 0) {
                    return;
                }
                if (action == LEFT || action == RIGHT) {
                    // drawScene turns the page by (page + cursorStep) % 4, so 3 is one page back
                    actor.cursorStep = action == LEFT ? 3 : 1;
                    actor.loadingBarX = 1;
                } else if (action == FIRE && sceneRow < 4) {
                    sceneMode = sceneRow;
                    sceneRow = 0;
                    battleMode = 7;
                } else if (action == BACK) {
                    actor.loadingBarX = 2;
                }
                sceneRow = move(sceneRow, action, UP, DOWN, 7);
                return;
            case 6:
                sceneRow = move(sceneRow, action == FIRE ? DOWN : action, UP, DOWN, pages(GameState.helpTexts[GameState.gold][1]) + 1);
                break;
            case 7:
                if (action == FIRE && list(sceneMode).size() > 0) {
                    equipment.equipFromList(selectedIndex, sceneMode, sceneRow);
                }
                if (action == FIRE || action == BACK) {
                    sceneRow = sceneMode;
                    battleMode = 4;
                    return;
                }
                sceneRow = move(sceneRow, action, UP, DOWN, list(sceneMode).size());
                return;
            case 8:
                if (action == FIRE && choice == 1 && GameState.gold < 0) {
                    showMessage("目前沒有任務。");
                } else if (action == FIRE) {
                    int[] next = {11, 6, 5, 10, 1};
                    if (choice == 2) {
                        openScreen(5, 0);
                    } else {
                        openScene(next[choice]);
                    }
                } else if (action == BACK) {
                    openMap();
                }
                selectedIndex = move(selectedIndex, action, UP, DOWN, 5);
                return;
            case 9:
                if (action != 0) {
                    closeMessage();
                }
                return;
            case 10:
                if (action == FIRE) {
                    int map = GameState.currentMap + (choice == 0 ? -1 : 1);
                    if (map < 0 || map > 3 || map > GameState.menuCursor) {
                        showMessage("前方尚未開放。");
                    } else {
                        GameState.currentMap = map;
                        GameState.playerNode = 0;
                        openMap();
                    }
                    return;
                }
                selectedIndex = move(selectedIndex, action, UP, DOWN, 2);
                break;
            case 11:
                if (action == FIRE) {
                    openScene(choice == 0 ? 4 : 12);
                    return;
                }
                selectedIndex = move(selectedIndex, action, UP, DOWN, 2);
                break;
            case 12:
                if (action == LEFT || action == RIGHT) {
                    selectedIndex = move(selectedIndex, action, LEFT, RIGHT, 5);
                    sceneRow = 0;
                }
                sceneRow = move(sceneRow, action, UP, DOWN, list(selectedIndex).size());
                if (action == BACK) {
                    openScene(11);
                }
                return;
        }
        if (action == BACK) {
            openScene(8);
        }
    }

    /** The guild (3) or the shop (4) with its greeting. */
    private void openTown(int screen) {
        message = GameState.greetings[screen - 3];
        delay = 8;
        openScreen(screen, 0);
    }

    private void screenKey(int action) {
        int choice = menuSel;
        switch (menuScreen) {
            case 3:
                if (action == FIRE) {
                    if (choice == 0 && GameState.gold >= 0) {
                        showMessage("請先完成目前的委託。");
                    } else if (choice == 0) {
                        EquipmentManager.collectSelectableItems();
                        if (GameState.messageQueue.isEmpty()) {
                            showMessage("目前沒有委託。");
                        } else {
                            openScreen(8, 0);
                        }
                    } else if (choice < 3 && GameState.gold < 0) {
                        showMessage("目前沒有委託。");
                    } else if (choice < 3) {
                        openScreen(choice == 1 ? 7 : 9, 0);
                    } else {
                        openScene(2);
                    }
                } else if (action == BACK) {
                    openScene(2);
                }
                menuSel = move(menuSel, action, UP, DOWN, 4);
                return;
            case 4:
                if (action == FIRE && choice < 2) {
                    frameSpeed = 0;
                    openScreen(10 + choice, 0);
                } else if (action == FIRE || action == BACK) {
                    openScene(2);
                }
                menuSel = move(menuSel, action, UP, DOWN, 3);
                return;
            case 5:
                if (action == FIRE) {
                    openScreen(6, choice);
                } else if (action == BACK) {
                    openScene(8);
                }
                menuSel = move(menuSel, action, UP, DOWN, LoreTable.entries[chapter()].length);
                return;
            case 6:
                if (action == BACK) {
                    openScreen(5, choice);
                }
                menuSub = move(menuSub, action, UP, DOWN, pages(LoreTable.entries[chapter()][choice][1]));
                return;
            case 7:
            case 9:
                if (action == FIRE && menuScreen == 9) {
                    GameState.gold = -1;
                }
                if (action == BACK || action == FIRE && menuScreen == 9) {
                    openTown(3);
                }
                menuSub = move(menuSub, action, UP, DOWN, GameState.gold < 0 ? 1 : pages(GameState.helpTexts[GameState.gold][1]) + 1);
                return;
            case 8:
                if (action == FIRE) {
                    openScreen(16, ((Byte) GameState.messageQueue.elementAt(choice)).byteValue());
                    listRow = choice;
                } else if (action == BACK) {
                    openTown(3);
                }
                menuSel = move(menuSel, action, UP, DOWN, GameState.messageQueue.size());
                return;
            case 10:
                if (action == FIRE && stock(choice) > 0) {
                    menuScreen = 12;
                    menuQty = 1;
                } else if (action == Canvas.KEY_STAR && choice < 4 && stock(choice) > 0) {
                    menuCat = choice;
                    listRow = menuSub;
                    tryOn(0);
                    openScreen(15, 0);
                    menuSub = listRow;
                } else if (action == BACK) {
                    openTown(4);
                }
                shopCursor(action, stock(choice));
                return;
            case 11:
                if (action == FIRE && list(choice).size() > 0) {
                    menuScreen = 13;
                    menuQty = 1;
                } else if (action == BACK) {
                    openTown(4);
                }
                shopCursor(action, list(choice).size());
                frameSpeed = menuSub;
                return;
            case 12:
                if (action == FIRE) {
                    int price = menuQty * grid(choice)[menuSub][7];
                    menuScreen = 10;
                    if (price > GameState.cursorX) {
                        showMessage("銀幣不足。");
                    } else {
                        GameState.cursorX -= price;
                        ItemPanel.addItem(choice, menuSub, menuQty);
                    }
                } else if (action == BACK) {
                    menuScreen = 10;
                }
                menuQty = move(menuQty - 1, action, DOWN, UP, 99) + 1;
                return;
            case 13:
                ItemRecord sold = (ItemRecord) list(choice).elementAt(menuSub);
                if (action == FIRE) {
                    GameState.cursorX += grid(choice)[sold.itemId][7] / 3 * menuQty;
                    frameSpeed = menuSub;
                    ItemPanel.removeItem(choice, menuSub, menuQty);
                    menuSub = frameSpeed;
                }
                if (action == FIRE || action == BACK) {
                    menuScreen = 11;
                }
                menuQty = move(menuQty - 1, action, DOWN, UP, sold.count) + 1;
                return;
            case 14:
                if (action == FIRE) {
                    menuScreen = 22;
                } else if (action == BACK) {
                    menuScreen = 15;
                    menuSub = listRow;
                }
                return;
            case 15:
                if (action == FIRE) {
                    listRow = menuSub;
                    menuSub = menuCat;
                    menuScreen = 14;
                } else if (action == LEFT || action == RIGHT) {
                    tryOn(move(choice, action, LEFT, RIGHT, 4));
                } else if (action == BACK) {
                    EquipmentManager.clearPendingEquips();
                    openScreen(10, menuCat);
                    menuSub = listRow;
                }
                menuSub = move(menuSub, action, UP, DOWN, stock(menuCat));
                if (action == UP || action == DOWN) {
                    tryOn(choice);
                }
                return;
            case 16:
                if (action == FIRE) {
                    GameState.gold = choice;
                    menuScreen = 17;
                } else if (action == BACK) {
                    openScreen(8, listRow);
                }
                menuSub = move(menuSub, action, UP, DOWN, pages(GameState.helpTexts[choice][1]) + 1);
                return;
            case 17:
                if (action != 0) {
                    startStory(23);
                }
                return;
            case 18:
                if (action != 0) {
                    closeMessage();
                }
                return;
            case 21:
                if (action != 0) {
                    openScene(2);
                }
                return;
            case 22:
                if (action == FIRE) {
                    int price = grid(menuCat)[listRow][7];
                    menuScreen = 15;
                    menuSub = listRow;
                    if (price > GameState.cursorX) {
                        showMessage("銀幣不足。");
                    } else {
                        GameState.cursorX -= price;
                        equipment.setEquipSlot(choice, menuCat, listRow);
                        tryOn(choice);
                    }
                } else if (action == BACK) {
                    menuScreen = 14;
                }
                return;
        }
    }

    /** LEFT/RIGHT change the shop's tab (back to its first row), UP/DOWN the row. */
    private void shopCursor(int action, int rows) {
        if (action == LEFT || action == RIGHT) {
            menuSel = move(menuSel, action, LEFT, RIGHT, 5);
            menuSub = 0;
        }
        menuSub = move(menuSub, action, UP, DOWN, rows);
    }

    /**
     * Try-on in the shop: the hero's worn set is the baseline, the pending set is the same with the
     * shop row under the cursor in the tab's slot; the bonus page shows the difference.
     */
    private void tryOn(int hero) {
        int[] worn = GameState.fogGrid[hero];
        GameState.stageIndex = GameState.enemyScore = worn[8];
        GameState.unitCount = GameState.selectedUnit = worn[9];
        GameState.energy = GameState.targetX = worn[10];
        GameState.mana = GameState.targetY = worn[11];
        EquipmentManager.commitPendingEquips();
        int row = gameState == SCREEN && menuScreen == 15 ? menuSub : listRow;
        switch (menuCat) {
            case 0: GameState.enemyScore = row; break;
            case 1: GameState.selectedUnit = row; break;
            case 2: GameState.targetX = row; break;
            default: GameState.targetY = row;
        }
        equipment.recomputePendingStats();
        actor.bonusStat2 = equipment.bonusStat2;
        actor.bonusStat3 = equipment.bonusStat3;
        actor.bonusStat4 = equipment.bonusStat4;
        actor.bonusStat5 = equipment.bonusStat5;
        actor.bonusStat6 = equipment.bonusStat6;
        actor.attackSnapshot = equipment.attackSnapshot;
        menuSel = hero;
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
