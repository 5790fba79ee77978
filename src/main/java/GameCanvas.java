/*
 * Runs a frame loop on its own thread: each frame turns the last key press into a game action,
 * hands it to the key handler of the current gameState, then repaints that same state. gameState
 * picks loading, dialogue, drawScene scenes, paintScreen screens or one of the numbered battle
 * states. The handlers move between these through openScene, openScreen and startStory or by
 * setting gameState directly, and paint reads the menu and scene fields they leave. Game data is
 * read and changed in GameState's static fields: money, missions, map position and owned items. A
 * battle runs from party pick through deploy, player and enemy phases, hit resolution and rewards,
 * and message overlays remember the state they cover so the next key restores it.
 */
import java.io.DataInputStream;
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

    /**
     * Set by the constructor to the canvas being built.
     */
    public static GameCanvas instance;
    /** The screen shown: LOADING, STORY, SCENE, SCREEN or one of BattleMap's battle states. */
    public static int gameState;
    /**
     * A frame countdown shared by several states: the turn banners of 131, 135 and ENEMY, the
     * 16-frame pause after a hit, the command menu's wait, and the greeting value (8, or 0 for
     * town talk) set before a town screen opens.
     */
    public static int delay;
    /**
     * Counts painted frames; incremented after each paint and passed to drawMap.
     */
    public static int tick;
    public static int turnCount;
    /** The row of the open item list. */
    public static int itemRow;
    /**
     * Copied from getWidth and getHeight in startGame, so both are 0 until it runs.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * The four non-battle values of gameState; any other value goes to battleKey and paintBattle.
     */
    static final int LOADING = 0, STORY = 1, SCENE = 2, SCREEN = 3;
    /** Key codes of the soft keys; BACK is also what update() gets for the right one. */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, BACK = -7;
    /**
     * FRAME_MS is the target frame period in milliseconds; LOAD_STEPS is the bar total and the
     * last load group plus one.
     */
    static final int FRAME_MS = 60, LOAD_STEPS = 7;
    /** Battle states of the controller; the other battle numbers are BattleMap's (45, 49, 50, ...). */
    static final int ENEMY = 57, RESULT = 70, REWARD = 71, MISSION_DONE = 72, ENDING = 73;
    /**
     * Labels of the command rows of state 52, in the order menuKey acts on them: row 0 targets an
     * attack, rows 1 and 2 open the skill and item lists, row 3 ends the turn.
     */
    static final String[] COMMANDS = {"攻擊", "技能", "道具", "待機"};

    /**
     * run() only steps frames while this is true; startGame and showNotify set it.
     */
    public boolean active;
    /**
     * False from startBattle until the deploy is confirmed in state 49, and again after endBattle.
     */
    public boolean battleStarted;
    public boolean playerPhase;
    public BattleMap battlefield;
    /**
     * savedCol and savedRow hold where the chosen hero stood when picked in state 45, so BACK in
     * state 50 can return the cursor there; menuKey's BACK puts the unit back at undoCol and
     * undoRow.
     */
    public int cursorCol, cursorRow, savedCol = -1, savedRow = -1, undoCol, undoRow;
    /**
     * selectedIndex is the row in most scenes; in battle it is 0 for an attack and 1 for a skill
     * when targetKey reads it, and tryOn sets it to the hero.
     */
    public int selectedIndex, cursorPos, currentScene;
    /**
     * Copies of the reach taken when states 55 and 81 open; targetKey only accepts a cell found in
     * them.
     */
    public Vector attackCells, skillCells;
    /**
     * The units hit by the running action, filled from index 0 by gatherTargets; the first null
     * ends the list.
     */
    public GameUnit[] targets = new GameUnit[5];
    public ItemPanel panel;
    public String message = "";

    /**
     * Written by keyPressed on the event thread and taken and cleared by step, so only the last
     * press between two frames counts.
     */
    private int pendingKey;
    /** The key of this frame before it became an action, to tell the left soft key from FIRE. */
    private int rawKey;
    /**
     * The next load group. startGame loads group 0 itself and each LOADING frame loads one more;
     * trace: frames load groups 1 to 6, then group 7 loads nothing and leaves loadStep at 8, which
     * is past LOAD_STEPS, so the prologue opens one idle frame later.
     */
    private int loadStep;
    /** The paintScreen arguments while gameState is SCREEN; story screens use menuScreen too. */
    int menuScreen, menuSel, menuSub, menuCat, menuQty;
    /** drawScene's row and mode arguments while gameState is SCENE. */
    int sceneRow, equipSlot;
    private int mapX, mapY;
    /** Where a message goes back to. */
    private int backScene, backScreen, backState;
    private String backMessage;
    /** The list row kept while a screen opened from it is shown. */
    private int listRow;
    /**
     * Holds the stat differences after recomputePendingStats, which tryOn copies into the panel;
     * also does the equipping for scene 7 and screen 22.
     */
    private EquipmentManager equipment = new EquipmentManager();

    /** The heroes picked on the party screen. */
    private boolean[] picked = new boolean[4];
    /** drawMap's images: [1] cursor, [2] death, [5] target and [6] move highlights, [8] area. */
    private Image[] battleImages = new Image[9];
    /** The row of the command menu in state 52, and its list: 0 commands, 1 skills, 2 items. */
    private int command, menuList;
    /** The running action is a skill or an item; its numbers are out. */
    private boolean skillAction, hitDone;
    /**
     * Set by endBattle; FIRE on the RESULT screen goes to the rewards only when true.
     */
    private boolean won;
    /**
     * Index into the current mission's battleRewards of the reward on show in REWARD.
     */
    private int rewardIndex;

    /**
     * The tile sheet array gets its two slots here; startBattle fills them for each battle.
     */
    public GameCanvas() {
        instance = this;
        battlefield = new BattleMap();
        panel = new ItemPanel();
        BattleMap.tileSheets = new Image[2];
    }

    /**
     * Full screen mode comes first so getWidth and getHeight report the whole display.
     */
    public void startGame() {
        setFullScreenMode(true);
        screenWidth = GameState.screenWidth = getWidth();
        screenHeight = GameState.screenHeight = getHeight();
        GameState.fontHeight = Font.getDefaultFont().getHeight();
        GameState.dialogueLineSpacing = GameState.fontHeight + 2;
        // One character's width sets every per-line count: on a 240-pixel screen with 12-pixel
        // characters, dialogue gets (240-80)/12 = 13 per line, the epilogue 224/12 = 18, other
        // text 216/12 = 18.
        int charWidth = Font.getDefaultFont().charWidth('\u570b');
        GameState.dialogueCharsPerLine = (screenWidth - 80) / charWidth;
        GameState.epilogueCharsPerLine = (screenWidth - 16) / charWidth;
        GameState.charsPerLine = (screenWidth - 24) / charWidth;
        GameState.charsPerPage = GameState.charsPerLine * GameState.linesPerPage;
        GameState.textBoxHeight = GameState.linesPerPage * (GameState.fontHeight + 4);
        gameState = LOADING;
        // Group 0 loads before the canvas is shown, so the first loading frame has its images.
        load(loadStep++);
        Display.getDisplay(CMidlet.instance).setCurrent(this);
        active = true;
        // The loop starts last, after every metric above and the first load group are set.
        new Thread(this).start();
    }

    /** Callers neither catch nor declare, so a missing image comes back as null. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            // The failure is only printed; the slot stays null and drawing code gets null for it.
            System.out.println(new StringBuffer("no image ").append(path).toString());
            return null;
        }
    }

    protected void showNotify() {
        active = true;
    }

    protected void keyPressed(int keyCode) {
        // Only records the key; it is acted on in step, on the loop thread and under the canvas
        // lock.
        pendingKey = keyCode;
    }

    /**
     * Never returns. Time spent in step is subtracted from the sleep: a 20 ms step sleeps 40 ms, a
     * 75 ms step sleeps 1 ms so other threads still get a turn; an inactive canvas still sleeps
     * each frame.
     */
    public void run() {
        while (true) {
            long start = System.currentTimeMillis();
            if (active) {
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
        // rawKey keeps the key as pressed, since the left soft key becomes FIRE below and partyKey
        // needs to tell them apart.
        int key = rawKey = pendingKey;
        pendingKey = 0;
        // No key (0) and KEY_STAR pass as they are, since star has no game action and shop screen
        // 10 tests for it; the left soft key becomes FIRE, the right becomes BACK (-7, negative so
        // it cannot equal a game action), every other key goes through getGameAction.
        update(key == 0 || key == KEY_STAR ? key : key == SOFT_LEFT ? FIRE : key == SOFT_RIGHT ? BACK : getGameAction(key));
        repaint();
        // Forces paint to finish before tick moves and before the next update, so a frame is drawn
        // from one consistent state.
        serviceRepaints();
        tick++;
    }

    protected void paint(Graphics g) {
        // Resets the clip, since the screens below narrow it for their own panels.
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (gameState) {
            case LOADING:
                ItemPanel.drawLoadingBar(g, loadStep, LOAD_STEPS);
                break;
            case STORY:
            case SCREEN:
                panel.paintScreen(g, menuScreen, menuSel, menuSub, menuCat, menuQty);
                break;
            case SCENE:
                panel.drawScene(g, currentScene, selectedIndex, sceneRow, equipSlot, mapX, mapY);
                break;
            default:
                paintBattle(g);
        }
        // The party screen draws its pick marks over paintScreen's picture.
        if (gameState == SCREEN && menuScreen == 19) {
            paintPicks(g);
        }
    }

    /**
     * The loading state ignores the key; dialogue only reacts to FIRE.
     */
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
                if (menuScreen == 19) {
                    partyKey(action);
                } else {
                    screenKey(action);
                }
                break;
            default:
                battleKey(action);
        }
    }

    /** Loads one group of images per frame, so the bar moves. */
    private void load(int group) {
        switch (group) {
            case 0:
                loadImages(GameState.loadingImages, "/img/e");
                break;
            case 1:
                loadImages(GameState.uiImages, "/img/u");
                break;
            case 2:
                loadImages(GameState.menuSheets, "/img/t");
                loadImages(GameState.optionLabels, "/img/ui");
                break;
            case 3:
                loadImages(GameState.portraits, "/head/");
                loadImages(GameState.namePlates, "/name/");
                loadImages(GameState.mapImages, "/img/map");
                loadImages(GameState.smallIcons, "/img/s");
                break;
            case 4:
                GameState.screenBackground = loadImage("/img/screen.png");
                GameState.shopBackground = loadImage("/img/shop.png");
                GameState.logoImage = loadImage("/img/logo.png");
                GameState.worldMapBackground = loadImage("/img/background.png");
                GameState.townMarkerImage = loadImage("/img/node.png");
                GameState.missionMarkerImage = loadImage("/img/mission.png");
                GameState.playerMarkerImage = loadImage("/img/player.png");
                // Only these battleImages slots have files; the others stay null.
                int[] slots = {1, 2, 5, 6, 8};
                for (int i = 0; i < slots.length; i++) {
                    battleImages[slots[i]] = loadImage(new StringBuffer("/img/b").append(slots[i]).append(".png").toString());
                }
                break;
            case 5:
                for (int i = 0; i < 4; i++) {
                    GameUnit.heroSprites[i] = new SpriteSheet(new StringBuffer("/flash/").append(i).append(".sprite").toString(),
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

    /** images[i] from prefix + i + ".png", for every slot. */
    private static void loadImages(Image[] images, String prefix) {
        // Fills every slot of the array as GameState sized it, numbering from 0.
        for (int i = 0; i < images.length; i++) {
            images[i] = loadImage(new StringBuffer(prefix).append(i).append(".png").toString());
        }
    }

    /** Opens a dialogue screen (23, 24 or the prologue 25) at its first line. */
    private void startStory(int screen) {
        // Resets the typing of the first line: page 0 and no characters shown yet.
        GameState.dialogueLine = 0;
        GameState.textPage = 0;
        GameState.typedChars = 0;
        GameState.panelsIn = true;
        // offsetX and slideX start as opposites, for example 218 and -218 on a 240-pixel screen,
        // so the dialogue panel starts 22 pixels from the right edge.
        panel.offsetX = screenWidth - 22;
        panel.slideX = 22 - screenWidth;
        panel.fadeFrames = 0;
        menuScreen = screen;
        gameState = STORY;
    }

    /**
     * FIRE in a dialogue: shows the whole page, else the next page, else slides the line out
     * (the panel then moves to the next line). Returns true after the last page of the last line.
     */
    private boolean storyKey() {
        // FIRE is ignored while the panel is still sliding (both offsetX and slideX nonzero) or
        // while the panels are out; otherwise lastPage either advances the typing or confirms the
        // line is done.
        if (panel.offsetX != 0 && panel.slideX != 0 || !GameState.panelsIn
                || !lastPage(storyLine(GameState.dialogueLine), 2 * GameState.dialogueCharsPerLine)) {
            return false;
        }
        // Another line follows: clearing panelsIn starts the panel's slide out, and FIRE waits
        // until it is back in.
        if (storyLine(GameState.dialogueLine + 1) != null) {
            GameState.typedChars = 0;
            GameState.panelsIn = false;
            return false;
        }
        return true;
    }

    /**
     * FIRE on text typed page by page (textPage the page, typedChars the characters shown): the
     * whole page, else the next page. True when the last page already shows whole.
     */
    private static boolean lastPage(String text, int pageSize) {
        // Trace with 50 characters and pageSize 26: the first FIRE shows all 26, the second turns
        // to page 1, the third shows the remaining 24, the fourth returns true.
        int left = text.length() - GameState.textPage * pageSize;
        if (GameState.typedChars < Math.min(left, pageSize)) {
            // Setting it to pageSize, not the characters left, also covers a short last page,
            // since the next test uses the minimum.
            GameState.typedChars = pageSize;
        } else if (left > pageSize) {
            GameState.textPage++;
            GameState.typedChars = 0;
        } else {
            return true;
        }
        return false;
    }

    private String storyLine(int index) {
        // The prologue (25) reads storyDialogue[3]; otherwise the current mission's dialogue row 0
        // for the opening (23) or row 3 for the closing (24).
        String[] lines = menuScreen == 25 ? GameState.storyDialogue[3]
                : GameState.missionDialogue[GameState.currentMission][menuScreen == 23 ? 0 : 3];
        // Null past the last line is what storyKey tests to know the dialogue has ended.
        return index < lines.length ? lines[index] : null;
    }

    private void storyDone() {
        // The closing dialogue finishes the mission, the opening goes to the guild, and the
        // prologue to the world map.
        if (menuScreen == 24) {
            endMission();
        } else if (menuScreen == 23) {
            openTown(3);
        } else {
            openMap();
        }
    }

    /** The world map, scene 1. */
    private void openMap() {
        // The place fields follow the player's node, so whatever draws the place sees the current
        // position.
        GameState.placeMap = GameState.currentMap;
        GameState.placeNode = GameState.playerNode;
        openScene(1);
    }

    /** A drawScene scene with its panel sliding in from the right, cursor on the first row. */
    private void openScene(int scene) {
        panel.offsetX = 74;
        panel.offsetY = 0;
        panel.slideX = -screenWidth;
        panel.slideY = 0;
        GameState.panelsIn = true;
        // Scene 12 starts fully off to the right; scene 4 slides up from the bottom with its page
        // phase at rest, which sceneKey needs before it takes keys there.
        if (scene == 12) {
            panel.offsetX = screenWidth;
        } else if (scene == 4) {
            panel.offsetX = -screenWidth;
            panel.slideX = 0;
            panel.slideY = screenHeight - 75;
            panel.statusPagePhase = 0;
        }
        selectedIndex = 0;
        sceneRow = 0;
        currentScene = scene;
        gameState = SCENE;
    }

    /** A paintScreen screen with its panels sliding in, cursor on the first row. */
    private void openScreen(int screen, int selection) {
        // menuCat is left alone, so the try-on and buy screens keep their tab across screens.
        panel.offsetX = screenWidth;
        panel.offsetY = 0;
        panel.slideX = -screenWidth;
        panel.slideY = 0;
        panel.fadeFrames = 0;
        GameState.panelsIn = true;
        menuScreen = screen;
        menuSel = selection;
        menuSub = 0;
        // Quantity screens start at one unit.
        menuQty = 1;
        gameState = SCREEN;
    }

    /** A one-line message (scene 9 over the map, screen 18 elsewhere); any key goes back. */
    private void showMessage(String text) {
        // The saved fields hold one message; a second showMessage before closeMessage replaces
        // them.
        backMessage = message;
        message = text;
        backScene = currentScene;
        backScreen = menuScreen;
        backState = gameState;
        // gameState is not changed; the overlay is only a scene or screen number, so closing
        // restores the number that was shown. Screen 12 sets menuScreen to 10 before calling, so
        // closing lands on the shop list.
        if (gameState == SCENE) {
            currentScene = 9;
        } else {
            menuScreen = 18;
        }
    }

    private void closeMessage() {
        message = backMessage;
        currentScene = backScene;
        menuScreen = backScreen;
        gameState = backState;
    }

    /** Moves a cursor with the arrows (less / more) inside 0..count-1. */
    private static int move(int value, int action, int less, int more, int count) {
        // Clamps without wrapping: move(0, UP, UP, DOWN, 3) stays 0, and with count 0 the value
        // stays where it is. Swapping less and more lets the shop quantity rise with UP, range 1
        // to 99.
        if (action == less && value > 0) {
            return value - 1;
        }
        if (action == more && value < count - 1) {
            return value + 1;
        }
        return value;
    }

    private static boolean atTown() {
        int map = GameState.currentMap, node = GameState.playerNode;
        // Node 0 of every map, node 4 of maps 0 and 1, and node 6 of map 1 are towns.
        return node == 0 || map < 2 && node == 4 || map == 1 && node == 6;
    }

    private static boolean onMission() {
        // Columns 3 and 4 of a mission's table row are its map and node; no mission (-1) is never
        // on the spot.
        return GameState.currentMission >= 0 && GameState.currentMap == GameState.missionTable[GameState.currentMission][3]
                && GameState.playerNode == GameState.missionTable[GameState.currentMission][4];
    }

    /** The pages of a paged text body, as the mission and lore screens cut it. */
    private static int pages(String text) {
        // Rounds up: with 90 characters a page, 91 characters make 2 pages, 90 make 1, and an
        // empty text also makes 1 because Java's division truncates -1/90 to 0.
        return (text.length() - 1) / GameState.charsPerPage + 1;
    }

    private static int chapter() {
        // unlockLevel 0-1 is chapter 0, 2-3 is 1, 4-5 is 2, 6 and above is 3; it picks the row of
        // LoreTable.entries.
        return GameState.unlockLevel < 2 ? 0 : GameState.unlockLevel < 4 ? 1 : GameState.unlockLevel < 6 ? 2 : 3;
    }

    static ItemList list(int category) {
        // Categories 0 to 3 are the equipment tabs; any other value means consumables.
        switch (category) {
            case 0: return GameState.ownedWeapons;
            case 1: return GameState.ownedArmor;
            case 2: return GameState.ownedShoes;
            case 3: return GameState.ownedAccessories;
            default: return GameState.ownedConsumables;
        }
    }

    static int[][] itemData(int category) {
        switch (category) {
            case 0: return GameState.weaponData;
            case 1: return GameState.armorData;
            case 2: return GameState.shoeData;
            case 3: return GameState.accessoryData;
            default: return GameState.consumableData;
        }
    }

    /** The rows of a shop tab on sale at this story step, the same limits drawItemPage shows. */
    static int stock(int category) {
        // Trace at unlockLevel 3: weapons 9, armor 8, shoes 4, accessories 9, consumables 4; shoes
        // have no rows before level 2, and screen 10's FIRE and star need a nonzero count.
        int step = GameState.unlockLevel;
        switch (category) {
            case 0: return step < 2 ? 5 : step < 4 ? 9 : step < 5 ? 12 : 14;
            case 1: return step < 2 ? 4 : step < 3 ? 5 : step < 4 ? 8 : 9;
            case 2: return step < 2 ? 0 : step < 3 ? 2 : 4;
            case 3: return step < 1 ? 3 : step < 2 ? 4 : step < 3 ? 7 : 9;
            default: return step < 3 ? 2 : 4;
        }
    }

    private void sceneKey(int action) {
        // The row before this key moves the cursor; FIRE acts on it. Scenes that break instead of
        // return fall to the BACK test at the end.
        int choice = selectedIndex;
        switch (currentScene) {
            case 1:
                if (action == FIRE) {
                    // The mission test comes first, so a node that is both the mission's spot and
                    // a town opens the mission prompt.
                    if (onMission()) {
                        openScene(3);
                    } else if (atTown()) {
                        openScene(2);
                    } else {
                        showMessage("這裡什麼也沒有。");
                    }
                } else if (action == BACK) {
                    openScene(8);
                } else if (action != 0) {
                    // Any other nonzero action moves along the map; nextNode treats one that is
                    // not an arrow as UP.
                    GameState.playerNode = nextNode(action);
                    GameState.placeMap = GameState.currentMap;
                    GameState.placeNode = GameState.playerNode;
                }
                return;
            case 2:
                // Town rows: 0 the guild (screen 3), 1 the shop (screen 4), 2 the townsfolk's talk
                // on screen 21.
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
            case 3:
                if (action == UP || action == DOWN || action == LEFT || action == RIGHT) {
                    // The prompt has two rows, so every arrow swaps them.
                    selectedIndex = 1 - selectedIndex;
                } else if (action == FIRE && selectedIndex == 0) {
                    // Row 0 opens the party screen with no hero picked; it sets the screen by
                    // hand, so the panel keeps its position.
                    picked = new boolean[4];
                    menuSel = 0;
                    menuScreen = 19;
                    panel.fadeFrames = 0;
                    gameState = SCREEN;
                } else if (action == FIRE || action == BACK) {
                    currentScene = 1;
                }
                return;
            case 4:
                // A page turn or close is running (phase nonzero); keys wait until the panel puts
                // the phase back to 0.
                if (panel.statusPagePhase != 0) {
                    return;
                }
                if (action == LEFT || action == RIGHT) {
                    // drawScene turns the page by (page + pageStep) % 4, so 3 is one page back
                    panel.pageStep = action == LEFT ? 3 : 1;
                    panel.statusPagePhase = 1;
                } else if (action == FIRE && sceneRow < 4) {
                    equipSlot = sceneRow;
                    sceneRow = 0;
                    currentScene = 7;
                } else if (action == BACK) {
                    panel.statusPagePhase = 2;
                }
                sceneRow = move(sceneRow, action, UP, DOWN, 7);
                return;
            case 6:
                // FIRE acts as DOWN, so it pages through the mission text; there are pages plus
                // one rows.
                sceneRow = move(sceneRow, action == FIRE ? DOWN : action, UP, DOWN, pages(GameState.missionTexts[GameState.currentMission][1]) + 1);
                break;
            case 7:
                if (action == FIRE && list(equipSlot).size() > 0) {
                    // Passes the hero page selectedIndex, the slot, and the list row under the
                    // cursor; an empty list only closes the scene.
                    equipment.equipFromList(selectedIndex, equipSlot, sceneRow);
                }
                if (action == FIRE || action == BACK) {
                    // The status page comes back with its cursor on the slot that was changed.
                    sceneRow = equipSlot;
                    currentScene = 4;
                    return;
                }
                sceneRow = move(sceneRow, action, UP, DOWN, list(equipSlot).size());
                return;
            case 8:
                // Menu rows: 0 scene 11, 1 the mission text (scene 6, only with a mission), 2 the
                // lore list screen 5, 3 travel scene 10, 4 the world map. next[2] is never read
                // since row 2 opens a screen.
                if (action == FIRE && choice == 1 && GameState.currentMission < 0) {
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
                    // Row 0 goes one map back, row 1 one forward; the map must stay within 0..3
                    // and not pass unlockLevel, and the player arrives at node 0.
                    int map = GameState.currentMap + (choice == 0 ? -1 : 1);
                    if (map < 0 || map > 3 || map > GameState.unlockLevel) {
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
                    // Row 0 is the status pages (scene 4), row 1 the item lists (scene 12).
                    openScene(choice == 0 ? 4 : 12);
                    return;
                }
                selectedIndex = move(selectedIndex, action, UP, DOWN, 2);
                break;
            case 12:
                if (action == LEFT || action == RIGHT) {
                    // LEFT and RIGHT change the category tab (0..4) and put the row back to the
                    // top, since lists differ in length.
                    selectedIndex = move(selectedIndex, action, LEFT, RIGHT, 5);
                    sceneRow = 0;
                }
                sceneRow = move(sceneRow, action, UP, DOWN, list(selectedIndex).size());
                if (action == BACK) {
                    openScene(11);
                }
                return;
        }
        // Reached only by scenes 6, 10 and 11, whose BACK returns to the menu scene 8.
        if (action == BACK) {
            openScene(8);
        }
    }

    /** The guild (3) or the shop (4) with its greeting. */
    private void openTown(int screen) {
        // Screen 3 shows greetings[0], screen 4 greetings[1].
        message = GameState.greetings[screen - 3];
        delay = 8;
        openScreen(screen, 0);
    }

    private void screenKey(int action) {
        // menuSel is a row on the list screens, but on screens 6, 12-16 and 22 it is the value
        // openScreen passed: a lore entry, a tab, a mission id or a hero.
        int choice = menuSel;
        switch (menuScreen) {
            case 3:
                if (action == FIRE) {
                    // Guild rows: 0 takes a mission (only with none running), 1 shows the current
                    // one (7), 2 offers to cancel it (9), 3 leaves.
                    if (choice == 0 && GameState.currentMission >= 0) {
                        showMessage("請先完成目前的委託。");
                    } else if (choice == 0) {
                        EquipmentManager.collectOfferedMissions();
                        if (GameState.offeredMissions.isEmpty()) {
                            showMessage("目前沒有委託。");
                        } else {
                            openScreen(8, 0);
                        }
                    } else if (choice < 3 && GameState.currentMission < 0) {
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
                // Shop rows: 0 buy (screen 10), 1 sell (screen 11), 2 leave; the list opens on tab
                // 0.
                if (action == FIRE && choice < 2) {
                    itemRow = 0;
                    openScreen(10 + choice, 0);
                } else if (action == FIRE || action == BACK) {
                    openScene(2);
                }
                menuSel = move(menuSel, action, UP, DOWN, 3);
                return;
            case 5:
                if (action == FIRE) {
                    // The lore entry's index becomes screen 6's menuSel, so BACK can reopen the
                    // list on the same row.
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
                    // The mission is cleared before the cursor moves below, so screen 9's bound
                    // drops to one row.
                    GameState.currentMission = -1;
                }
                if (action == BACK || action == FIRE && menuScreen == 9) {
                    openTown(3);
                }
                menuSub = move(menuSub, action, UP, DOWN, GameState.currentMission < 0 ? 1 : pages(GameState.missionTexts[GameState.currentMission][1]) + 1);
                return;
            case 8:
                if (action == FIRE) {
                    // The offered list holds Byte mission ids; the id becomes screen 16's menuSel
                    // and listRow keeps the row for BACK.
                    openScreen(16, ((Byte) GameState.offeredMissions.elementAt(choice)).byteValue());
                    listRow = choice;
                } else if (action == BACK) {
                    openTown(3);
                }
                menuSel = move(menuSel, action, UP, DOWN, GameState.offeredMissions.size());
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
                // itemRow follows the sell cursor row.
                itemRow = menuSub;
                return;
            case 12:
                if (action == FIRE) {
                    // Column 7 of the item data is the price: 4 units at 30 each cost 120.
                    int price = menuQty * itemData(choice)[menuSub][7];
                    // Set before the message, so closing it returns to the buy list.
                    menuScreen = 10;
                    if (price > GameState.money) {
                        showMessage("銀幣不足。");
                    } else {
                        GameState.money -= price;
                        ItemPanel.addItem(choice, menuSub, menuQty);
                    }
                } else if (action == BACK) {
                    menuScreen = 10;
                }
                menuQty = move(menuQty - 1, action, DOWN, UP, 99) + 1;
                return;
            case 13:
                // The record is read before the sale, so the quantity bound below uses its count
                // as it was.
                ItemRecord sold = (ItemRecord) list(choice).elementAt(menuSub);
                if (action == FIRE) {
                    // Each unit pays a third of the price, divided first: price 50 gives 16 a
                    // unit, 48 for three.
                    GameState.money += itemData(choice)[sold.itemId][7] / 3 * menuQty;
                    // itemRow carries the row across removeItem, and menuSub takes it back after.
                    itemRow = menuSub;
                    ItemPanel.removeItem(choice, menuSub, menuQty);
                    menuSub = itemRow;
                }
                if (action == FIRE || action == BACK) {
                    menuScreen = 11;
                }
                menuQty = move(menuQty - 1, action, DOWN, UP, sold.count) + 1;
                return;
            case 14:
                if (action == FIRE) {
                    // Screen 14 confirms the try-on; FIRE goes on to the buy confirmation 22.
                    menuScreen = 22;
                } else if (action == BACK) {
                    menuScreen = 15;
                    menuSub = listRow;
                }
                return;
            case 15:
                if (action == FIRE) {
                    // listRow keeps the shop row and menuSub is reused for the tab while the
                    // confirm screens show.
                    listRow = menuSub;
                    menuSub = menuCat;
                    menuScreen = 14;
                } else if (action == LEFT || action == RIGHT) {
                    // LEFT and RIGHT change the hero (0..3); tryOn sets menuSel to the new one.
                    tryOn(move(choice, action, LEFT, RIGHT, 4));
                } else if (action == BACK) {
                    EquipmentManager.clearChosenEquips();
                    // The buy list comes back on the tab the try-on came from, with its row
                    // restored.
                    openScreen(10, menuCat);
                    menuSub = listRow;
                }
                menuSub = move(menuSub, action, UP, DOWN, stock(menuCat));
                // After the row has moved, the pending set is rebuilt for the new row.
                if (action == UP || action == DOWN) {
                    tryOn(choice);
                }
                return;
            case 16:
                if (action == FIRE) {
                    // The mission id shown becomes the running mission; screen 17 then waits for
                    // any key to start the opening dialogue.
                    GameState.currentMission = choice;
                    menuScreen = 17;
                } else if (action == BACK) {
                    openScreen(8, listRow);
                }
                menuSub = move(menuSub, action, UP, DOWN, pages(GameState.missionTexts[choice][1]) + 1);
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
                    // One unit of row listRow on tab menuCat; screen 15 and its row are restored
                    // before any message, so a short-money message returns there.
                    int price = itemData(menuCat)[listRow][7];
                    menuScreen = 15;
                    menuSub = listRow;
                    if (price > GameState.money) {
                        showMessage("銀幣不足。");
                    } else {
                        GameState.money -= price;
                        // Equips the bought item on hero menuSel, then tryOn rebuilds the
                        // differences against the new worn set.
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
            // Five tabs, 0 to 4; a new tab starts at its first row.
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
        // Columns 8 to 11 of a hero's data are the worn weapon, armor, shoes and accessory.
        int[] worn = GameState.characterData[hero];
        GameState.wornWeapon = GameState.pendingWeapon = worn[8];
        GameState.wornArmor = GameState.pendingArmor = worn[9];
        GameState.wornShoes = GameState.pendingShoes = worn[10];
        GameState.wornAccessory = GameState.pendingAccessory = worn[11];
        // Commits with pending equal to worn, so the baseline is the hero's own set before one
        // slot is swapped.
        EquipmentManager.commitPendingEquips();
        // On screen 15 the live cursor row; on first entry from screen 10 the row saved in
        // listRow.
        int row = gameState == SCREEN && menuScreen == 15 ? menuSub : listRow;
        switch (menuCat) {
            case 0: GameState.pendingWeapon = row; break;
            case 1: GameState.pendingArmor = row; break;
            case 2: GameState.pendingShoes = row; break;
            default: GameState.pendingAccessory = row;
        }
        // Fills the six differences in equipment, which the bonus page then reads from the panel.
        equipment.recomputePendingStats();
        panel.mpDelta = equipment.mpDelta;
        panel.maxHpDelta = equipment.maxHpDelta;
        panel.maxMpDelta = equipment.maxMpDelta;
        panel.attackDelta = equipment.attackDelta;
        panel.defenseDelta = equipment.defenseDelta;
        panel.hpDelta = equipment.hpDelta;
        menuSel = hero;
        // the list's arrows compare with the worn set of the hero in selectedIndex
        selectedIndex = hero;
    }

    /** The nearest node of the current map in the direction of the arrow, or the same node. */
    private int nextNode(int action) {
        // Only nodes ahead of the player in the arrow's direction count, inside a 45-degree cone
        // (ahead at least the sideways distance), and the nearest by squared distance wins; the
        // current node has ahead 0 and never does.
        int[][] nodes = GameState.mapNodes[GameState.currentMap];
        int best = GameState.playerNode;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < nodes.length; i++) {
            int dx = nodes[i][0] - nodes[GameState.playerNode][0];
            int dy = nodes[i][1] - nodes[GameState.playerNode][1];
            // Trace from (100,100) with RIGHT: a node at (140,120) is 40 ahead and 20 aside, so it
            // counts with distance 2000; one at (130,140) is 30 ahead and 40 aside, so it does
            // not.
            int ahead = action == RIGHT ? dx : action == LEFT ? -dx : action == DOWN ? dy : -dy;
            int aside = action == LEFT || action == RIGHT ? dy : dx;
            // Strict less-than keeps the first of equal distances.
            if (ahead > 0 && ahead >= Math.abs(aside) && dx * dx + dy * dy < bestDistance) {
                best = i;
                bestDistance = dx * dx + dy * dy;
            }
        }
        return best;
    }

    /** The end of a battle: 4 victory, 3 defeat. BattleMap's AI step stops here (aiStopped). */
    public void endBattle(int result) {
        // Any result but 4 counts as a defeat.
        BattleMap.aiStopped = true;
        battleStarted = false;
        targets = new GameUnit[5];
        GameState.effectPlaying = false;
        won = result == 4;
        message = won ? "戰鬥勝利" : "戰鬥失敗";
        gameState = RESULT;
    }

    /** Party select (paintScreen 19): arrows move, FIRE picks or drops, the left soft key starts. */
    private void partyKey(int action) {
        if (action == LEFT || action == RIGHT) {
            // Adding 3 modulo 4 steps one back: LEFT from hero 0 goes to hero 3.
            menuSel = (menuSel + (action == LEFT ? 3 : 1)) % 4;
        } else if (rawKey == SOFT_LEFT) {
            if (picked[0] || picked[1] || picked[2] || picked[3]) {
                startBattle();
            }
        } else if (action == FIRE) {
            picked[menuSel] = !picked[menuSel];
        }
    }

    /** A mark over each picked hero of the party screen. */
    private void paintPicks(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < 4; i++) {
            if (picked[i]) {
                // On a 240 by 320 screen the marks sit at x 68, 100, 132 and 164, y 128.
                g.fillRect((screenWidth - 120) / 2 + 32 * i + 8, (screenHeight - 44) / 2 - 10, 8, 8);
            }
        }
    }

    /** Loads the stage (the mission's map and enemies) and opens the deploy state 49. */
    private void startBattle() {
        int stage = GameState.currentMission;
        // The place fields follow the mission's map and node for the battle.
        GameState.placeMap = GameState.missionTable[stage][3];
        GameState.placeNode = GameState.missionTable[stage][4];
        battleStarted = false;
        // The four slot lists are emptied before the new map loads.
        battlefield.spawnSlotsOne.removeAllElements();
        battlefield.spawnSlotsTwo.removeAllElements();
        battlefield.spawnSlotsThree.removeAllElements();
        battlefield.deploySlots.removeAllElements();
        BattleMap.tileSheets[0] = loadImage("/img/ground.png");
        BattleMap.tileSheets[1] = loadImage("/img/overlay.png");
        try {
            // The map is read from /map/ plus the mission number; a failed read is only printed
            // and the units still spawn.
            battlefield.load(new DataInputStream(getClass().getResourceAsStream(new StringBuffer("/map/").append(stage).append(".map").toString())));
        } catch (Exception e) {
            System.out.println(e);
        }
        battlefield.spawnUnits(stage);
        // deploySlots needs at least one entry here, and paintBattle reads four in state 49.
        SpawnSlot slot = (SpawnSlot) battlefield.deploySlots.elementAt(0);
        setCursor(slot.x, slot.y);
        gameState = 49;
    }

    /** The keys of the battle states, and the steps that run without keys (banners, hits, rewards). */
    private void battleKey(int action) {
        GameUnit sel = battlefield.selectedUnit;
        switch (gameState) {
            case 49:
                moveCursor(action);
                if (action == FIRE) {
                    // Places the picked heroes and starts the player phase.
                    EquipmentManager.deployPickedHeroes(picked);
                    battleStarted = true;
                    battlefield.startPhase(true);
                }
                break;
            case 131:
            case 135:
                // Banner states: the countdown runs out, then the player takes the cursor in state
                // 45.
                if (delay > 0) {
                    delay--;
                } else {
                    gameState = 45;
                }
                break;
            case 45:
                moveCursor(action);
                GameUnit unit = battlefield.unitAt(cursorCol, cursorRow);
                // Only a hero (type 3 or below) in state 5 can be chosen; its cell is saved for
                // BACK.
                if (action == FIRE && unit != null && unit.type <= 3 && unit.state == 5) {
                    savedCol = unit.col;
                    savedRow = unit.row;
                    battlefield.selectUnit(unit);
                    command = 0;
                    menuList = 0;
                    gameState = 50;
                }
                break;
            case 50:
                // State 4 of the selected unit makes this state skip every key.
                if (sel.state == 4) {
                    break;
                }
                if (moveCursor(action)) {
                    // Only a cursor that moved extends the path, so a FIRE or BACK does not add to
                    // it.
                    battlefield.extendPath(cursorCol, cursorRow);
                }
                if (action == FIRE) {
                    battlefield.confirmMove(cursorCol, cursorRow, savedCol, savedRow);
                } else if (action == BACK) {
                    setCursor(savedCol, savedRow);
                    battlefield.selectUnit(null);
                    gameState = 45;
                }
                break;
            case 52:
                menuKey(sel, action);
                break;
            case 55:
            case 81:
                moveCursor(action);
                if (action == FIRE) {
                    targetKey(sel);
                } else if (action == BACK) {
                    setCursor(sel.col, sel.row);
                    gameState = 52;
                }
                break;
            case 98:
                if (delay > 0) {
                    delay--;
                    break;
                }
                // Action 25 acts on the caster alone and then summons; other enemy skills gather
                // their targets around the target unit by the skill's shape.
                if (sel.actionId == 25) {
                    targets[0] = sel;
                    battlefield.resolveAction(sel, null, true);
                    battlefield.summonUnits();
                } else {
                    gatherTargets(sel, battlefield.targetUnit.col, battlefield.targetUnit.row, battlefield.actionShape(sel.actionId));
                    startHits(sel, true);
                }
                skillAction = true;
                gameState = 60;
                break;
            case 60:
            case 62:
                hitStep(sel);
                break;
            case ENEMY:
                if (delay > 0) {
                    delay--;
                }
                break;
            case RESULT:
                if (action == FIRE && won) {
                    showReward(0);
                } else if (action == FIRE) {
                    openMap();
                }
                break;
            case REWARD:
                // Each FIRE shows the next battle reward; after the last, the mission's own reward
                // pays out.
                if (action == FIRE && rewardIndex + 1 < GameState.battleRewards[GameState.currentMission].length) {
                    showReward(rewardIndex + 1);
                } else if (action == FIRE) {
                    int[] reward = GameState.missionTable[GameState.currentMission];
                    // Columns 5 to 9 of the mission row are the reward items and column 10 the
                    // money; unlockLevel rising opens the next maps, shop stock and chapter.
                    giveItems(reward, 5);
                    GameState.money += reward[10];
                    GameState.unlockLevel++;
                    panel.offsetX = -screenWidth;
                    gameState = MISSION_DONE;
                }
                break;
            case MISSION_DONE:
                if (action == FIRE) {
                    startStory(24);
                }
                break;
            case ENDING:
                // FIRE pages through the epilogue the same way dialogue does, then opens the map.
                if (action == FIRE && lastPage(LoreTable.epilogue, 2 * GameState.epilogueCharsPerLine)) {
                    openMap();
                }
                break;
        }
    }

    /** State 52: attack, skill, item, wait; the skill and item lists; BACK takes the move back. */
    private void menuKey(GameUnit sel, int action) {
        // Keys are swallowed while the countdown runs.
        if (delay > 0) {
            delay--;
            return;
        }
        int rows = menuList == 0 ? 4 : menuList == 1 ? 3 : GameState.ownedConsumables.size();
        if ((action == UP || action == DOWN) && rows > 0) {
            // Wraps both ways: with 4 rows, UP from row 0 goes to row 3. Rows 0 in an empty item
            // list skip this, so the modulo never divides by zero.
            command = (command + (action == UP ? rows - 1 : 1)) % rows;
        } else if (action == BACK && menuList != 0) {
            // Leaving a list puts the cursor back on the command that opened it.
            command = menuList;
            menuList = 0;
        } else if (action == BACK) {
            // BACK on the commands undoes the move and returns to choosing the path.
            sel.col = savedCol = undoCol;
            sel.row = savedRow = undoRow;
            setCursor(sel.col, sel.row);
            battlefield.selectUnit(sel);
            gameState = 50;
        } else if (action != FIRE) {
            return;
        } else if (menuList == 0 && command == 0) {
            selectedIndex = 0;
            // The attack reach is copied now, since GameUnit's list changes when another unit's
            // tiles are asked for.
            attackCells = copy(sel.getAttackTiles());
            gameState = 55;
        } else if (menuList == 0 && command < 3) {
            menuList = command;
            command = 0;
        } else if (menuList == 0) {
            endTurnOf(sel);
        } else if (menuList == 1 && battlefield.abilityCostFor(command) != -1) {
            sel.actionId = sel.skillOne + command;
            selectedIndex = 1;
            skillCells = copy(sel.getSkillTiles());
            gameState = 55;
        } else if (menuList == 2 && rows > 0) {
            itemRow = command;
            // Action 100 marks an item; it targets one of the hero's own side next to it.
            sel.actionId = 100;
            skillCells = copy(sel.getAdjacentTiles());
            gameState = 81;
        }
    }

    /** FIRE in 55 or 81: the action starts when the cell is in reach and the shape holds a target. */
    private void targetKey(GameUnit sel) {
        // State 81 (items) and selectedIndex 1 (skills) use the skill reach; an attack uses
        // attackCells.
        boolean skill = gameState == 81 || selectedIndex == 1;
        if (!contains(skill ? skillCells : attackCells, cursorCol, cursorRow)) {
            return;
        }
        // Attacks use shape 0 and items shape 1, both one cell; a skill uses its own shape. An
        // empty shape leaves the state as it is.
        gatherTargets(sel, cursorCol, cursorRow, !skill ? 0 : gameState == 81 ? 1 : battlefield.actionShape(sel.actionId));
        if (targets[0] == null) {
            return;
        }
        if (skill && sel.actionId != 100) {
            // The cost is the skill's position in the hero's three, the same index the menu uses;
            // items cost nothing.
            sel.mp -= battlefield.abilityCostFor(sel.actionId % 3);
        }
        battlefield.targetUnit = targets[0];
        // Row 7 of the unit's frames is the item pose, 4 to 6 the three skills, 3 the attack; each
        // frame counts twice, so 6 frames give 12 ticks of animation.
        GameState.actionLength = LoreTable.unitFrames[sel.type][gameState == 81 ? 7 : skill ? 4 + sel.actionId % 3 : 3].length * 2;
        GameState.effectPlaying = skill;
        startHits(sel, skill);
        gameState = 62;
    }

    /**
     * Fills targets[] with the units an action at (col, row) reaches, by BattleMap.actionShape's
     * shape: 2 a plus, 3 and 8 a line of 3 or 2 from the actor toward the cell, 4 a 2x2 block,
     * others the cell alone. Shape 1 (healing, items) takes the actor's side, the others the
     * opposite side.
     */
    private void gatherTargets(GameUnit attacker, int col, int row, int shape) {
        targets = new GameUnit[5];
        int found = 0;
        // A target off the actor's column lines up horizontally; on the same column the line goes
        // down when the row is greater and up otherwise, including the actor's own cell.
        int dc = col > attacker.col ? 1 : col < attacker.col ? -1 : 0;
        // Trace for shape 3 from (5,5) to (7,5): dc 1, dr 0, so cells (6,5), (7,5) and (8,5) are
        // tried.
        int dr = dc != 0 ? 0 : row > attacker.row ? 1 : -1;
        for (int i = 0; i < 5; i++) {
            int c = col;
            int r = row;
            if (shape == 3 || shape == 8) {
                c = attacker.col + dc * (i + 1);
                r = attacker.row + dr * (i + 1);
            } else if (shape == 4) {
                c = col + i % 2;
                r = row + i / 2;
            } else if (shape == 2) {
                c = col + (i == 1 ? -1 : i == 2 ? 1 : 0);
                r = row + (i == 3 ? -1 : i == 4 ? 1 : 0);
            }
            GameUnit u = battlefield.unitAt(c, r);
            // A unit counts when its side equals the actor's side exactly when the shape is 1:
            // heroes (type 3 or below) heal heroes and hit enemies.
            if (u != null && ((u.type <= 3) == (attacker.type <= 3)) == (shape == 1)) {
                targets[found++] = u;
            }
            // Stops after the shape's cell count: 5 for the plus, 3 and 2 for the lines, 4 for the
            // block, 1 otherwise.
            if (i + 1 == (shape == 2 ? 5 : shape == 3 ? 3 : shape == 4 ? 4 : shape == 8 ? 2 : 1)) {
                break;
            }
        }
    }

    private void startHits(GameUnit attacker, boolean skill) {
        // Each target is resolved once, in list order, before any animation shows the result.
        for (int i = 0; i < 5 && targets[i] != null; i++) {
            battlefield.resolveAction(attacker, targets[i], skill);
        }
        skillAction = skill;
        hitDone = false;
    }

    /** States 60 and 62: the effect when the actor's animation ends, then the numbers, then the end. */
    private void hitStep(GameUnit attacker) {
        if (!hitDone) {
            // Waits until the actor's animation has played actionLength frames.
            if (attacker.animFrame < GameState.actionLength) {
                return;
            }
            for (int i = 0; i < 5 && targets[i] != null; i++) {
                // Skills pass their action id and 1, plain attacks 0 and 0.
                attacker.applyAttack(targets[i], skillAction ? attacker.actionId : 0, skillAction ? 1 : 0);
            }
            hitDone = true;
            // Holds the numbers on screen for 16 frames before the action ends.
            delay = 16;
        } else if (delay > 0) {
            delay--;
        } else {
            endAction(attacker);
        }
    }

    /**
     * The hero's experience and skill use, then the dead leave the field (the battle may end
     * there), the others stand again, and the actor has acted.
     */
    private void endAction(GameUnit attacker) {
        int state = gameState;
        boolean skill = skillAction;
        skillAction = false;
        // the enemy's normal attack enters state 60 without startHits, so the next action hits again
        hitDone = false;
        if (attacker.type <= 3) {
            for (int i = 0; i < 5 && targets[i] != null; i++) {
                // A hero gains experience equal to the damage dealt to all its targets.
                attacker.experience += targets[i].damage;
            }
            // Repeated so one large gain can raise several levels at once.
            while (BattleMap.levelUpUnit(attacker)) {
            }
            // Only skill ids below 12 have skill levels to raise.
            if (skill && attacker.actionId < 12) {
                BattleMap.levelUpSkill(attacker.actionId);
            }
        }
        for (int i = 0; i < 5; i++) {
            GameUnit target = targets[i];
            // State 7 marks a dead unit; checkRoundEnd runs before the unit leaves the field list.
            if (target != null && target.state == 7) {
                targets[i] = null;
                battlefield.checkRoundEnd(target.type);
                battlefield.units.removeElement(target);
            } else if (target != null && !skill) {
                // After a plain attack the survivors stand again in state 5; after a skill,
                // refreshUnitStates sets them below.
                target.state = 5;
            }
        }
        // checkRoundEnd changed the state (the battle ended), so the turn is not ended over the
        // result screen.
        if (gameState != state) {
            return;
        }
        if (skill) {
            battlefield.refreshUnitStates();
        }
        targets = new GameUnit[5];
        GameState.effectPlaying = false;
        endTurnOf(attacker);
    }

    /** The actor waits in state 3; when no hero is ready the enemy phase starts. */
    private void endTurnOf(GameUnit attacker) {
        // State 3 marks a unit that has acted this phase.
        attacker.state = 3;
        if (attacker.type > 3) {
            gameState = ENEMY;
            return;
        }
        battlefield.selectUnit(null);
        setCursor(attacker.col, attacker.row);
        gameState = 45;
        // Any hero still in state 5 keeps the player phase going.
        for (int i = 0; i < battlefield.units.size(); i++) {
            GameUnit u = (GameUnit) battlefield.units.elementAt(i);
            if (u.type <= 3 && u.state == 5) {
                return;
            }
        }
        battlefield.startPhase(false);
        gameState = ENEMY;
    }

    /** Adds battle reward index of the mission and shows it. */
    private void showReward(int index) {
        int[] reward = GameState.battleRewards[GameState.currentMission][index];
        // Columns 0 to 4 of a battle reward are items by category, column 5 the money or -1.
        giveItems(reward, 0);
        if (reward[5] != -1) {
            GameState.money += reward[5];
        }
        rewardIndex = index;
        panel.offsetX = -screenWidth;
        gameState = REWARD;
    }

    /** Files the reward items ids[from..from + 4], one id per category or -1 for none. */
    private static void giveItems(int[] ids, int from) {
        for (int i = 0; i < 5; i++) {
            // The position picks the category: ids {-1, 3, -1, -1, 0} give armor 3 and consumable
            // 0.
            if (ids[from + i] != -1) {
                ItemPanel.addItem(i, ids[from + i], 1);
            }
        }
    }

    /** After the closing dialogue: the mission is done; after the last one the epilogue. */
    private void endMission() {
        GameState.currentMission = -1;
        // unlockLevel rose once per mission reward, so reaching the table's length means the last
        // mission is done.
        if (GameState.unlockLevel < GameState.missionTable.length) {
            openMap();
            return;
        }
        // The epilogue types page by page from its first page.
        GameState.textPage = 0;
        GameState.typedChars = 0;
        gameState = ENDING;
    }

    private void paintBattle(Graphics g) {
        if (gameState == REWARD) {
            panel.drawBattleRewardPanel(g, rewardIndex, mapX, mapY);
            return;
        } else if (gameState == MISSION_DONE) {
            panel.drawMissionRewardPanel(g, mapX, mapY);
            return;
        } else if (gameState == ENDING) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(GameState.logoImage, screenWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
            ItemPanel.drawEpilogue(g);
            return;
        }
        battlefield.drawMap(g, tick, battleImages);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        // Path dots from index 1 on, in 24-pixel cells; offset 9 plus half the 6-pixel dot puts
        // each dot at a cell's center.
        for (int i = 1; gameState == 50 && i < battlefield.pathLength; i++) {
            g.fillRect(battlefield.movePath[i][0] * 24 + 9 - battlefield.cameraX, battlefield.movePath[i][1] * 24 + 9 - battlefield.cameraY, 6, 6);
        }
        GameUnit unit = battlefield.unitAt(cursorCol, cursorRow);
        if (gameState == 49) {
            for (int i = 0; i < 4; i++) {
                SpawnSlot slot = (SpawnSlot) battlefield.deploySlots.elementAt(i);
                // Deploy slot i pairs with hero i, so the hero's panel shows when the cursor rests
                // on its slot.
                if (picked[i] && slot.x == cursorCol && slot.y == cursorRow) {
                    panel.drawHeroPanel(g, i);
                }
            }
        } else if (unit != null && (gameState == 45 || gameState == 50 || gameState == 55 || gameState == 81)) {
            panel.drawSidePanel(g, unit);
        } else if (gameState == 52) {
            panel.drawSidePanel(g, battlefield.selectedUnit);
            paintMenu(g, battlefield.selectedUnit);
        } else if (gameState == 131 || gameState == 135) {
            paintBanner(g, "我方回合");
        } else if (gameState == ENEMY && delay > 0) {
            paintBanner(g, "敵方回合");
        } else if (gameState == 98) {
            paintBanner(g, "敵人施放技能");
        } else if (gameState == RESULT) {
            // The result screen reuses paintScreen's message screen 18 with the message set by
            // endBattle.
            panel.paintScreen(g, 18, 0, 0, 0, 0);
        }
    }

    /** The command menu of state 52, or its skill list (name, MP cost) or item list. */
    private void paintMenu(Graphics g, GameUnit sel) {
        // Same row count as menuKey, so the highlight and the keys agree.
        int rows = menuList == 0 ? 4 : menuList == 1 ? 3 : GameState.ownedConsumables.size();
        int height = GameState.fontHeight + 4;
        int x = screenWidth - 100;
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x242C34);
        // Two boxes, dark then lighter one pixel inside, make the frame; each row is font height
        // plus 4 pixels.
        g.fillRect(x - 2, 2, 100, rows * height + 4);
        g.setColor(0x345870);
        g.fillRect(x - 1, 3, 98, rows * height + 2);
        for (int i = 0; i < rows; i++) {
            // Command labels are the default; the skill and item lists replace them.
            String text = COMMANDS[i];
            boolean usable = true;
            if (menuList == 1) {
                // Skill rows show the name and the base cost, greyed when abilityCostFor returns
                // -1.
                text = new StringBuffer(GameState.magicNames[sel.skillOne + i]).append(" MP").append(battlefield.baseSkillCost(sel.skillOne + i)).toString();
                usable = battlefield.abilityCostFor(i) != -1;
            } else if (menuList == 2) {
                ItemRecord item = (ItemRecord) GameState.ownedConsumables.elementAt(i);
                text = new StringBuffer(GameState.consumableNames[item.itemId]).append(" x").append(item.count).toString();
            }
            if (i == command) {
                g.setColor(0x4B7C9C);
                g.fillRect(x, 4 + i * height, 96, height);
            }
            g.setColor(usable ? 0xFFFFFF : 0x808080);
            g.drawString(text, x + 4, 6 + i * height, Graphics.LEFT | Graphics.TOP);
        }
    }

    private void paintBanner(Graphics g, String text) {
        int y = (screenHeight - GameState.fontHeight) / 2;
        g.setColor(0x242C34);
        // A dark band 8 pixels taller than the font with a lighter band 1 pixel inside it across
        // the whole width.
        g.fillRect(0, y - 4, screenWidth, GameState.fontHeight + 8);
        g.setColor(0x345870);
        g.fillRect(0, y - 3, screenWidth, GameState.fontHeight + 6);
        g.setColor(0xFFFFFF);
        g.drawString(text, screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP);
    }

    /** Moves the battle cursor one cell by the arrow; false when it did not move. */
    private boolean moveCursor(int action) {
        // One axis per action; any action that is not an arrow leaves the cell unchanged and
        // returns false.
        int col = cursorCol + (action == LEFT ? -1 : action == RIGHT ? 1 : 0);
        int row = cursorRow + (action == UP ? -1 : action == DOWN ? 1 : 0);
        if (col == cursorCol && row == cursorRow || col < 0 || row < 0 || col >= battlefield.mapWidth || row >= battlefield.mapHeight) {
            return false;
        }
        setCursor(col, row);
        return true;
    }

    /** The cursor, the camera on it (drawMap clamps), and the side panels slide in again. */
    private void setCursor(int col, int row) {
        cursorCol = col;
        cursorRow = row;
        // Puts the cell at the screen's center: column 10 on a 240-pixel screen gives cameraX 240
        // - 120 = 120.
        battlefield.cameraX = col * 24 - screenWidth / 2;
        battlefield.cameraY = row * 24 - screenHeight / 2;
        // The side panel starts 176 pixels off the left and slides back in at each move.
        panel.offsetX = -176;
        panel.slideX = 176;
    }

    /** getAttackTiles and the others return GameUnit's shared list, which every new unit replaces. */
    private static Vector copy(Vector tiles) {
        Vector copy = new Vector();
        for (int i = 0; i < tiles.size(); i++) {
            copy.addElement(tiles.elementAt(i));
        }
        return copy;
    }

    /**
     * Each tile is an int array of column then row.
     */
    private static boolean contains(Vector tiles, int col, int row) {
        for (int i = 0; i < tiles.size(); i++) {
            int[] tile = (int[]) tiles.elementAt(i);
            if (tile[0] == col && tile[1] == row) {
                return true;
            }
        }
        return false;
    }
}

