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
    /** Battle states of the controller; the other battle numbers are BattleMap's (45, 49, 50, ...). */
    static final int ENEMY = 57, RESULT = 70, REWARD = 71, MISSION_DONE = 72, ENDING = 73;
    static final String[] COMMANDS = {"攻擊", "技能", "道具", "待機"};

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
    /** The key of this frame before it became an action, to tell the left soft key from FIRE. */
    private int rawKey;
    private int loadStep;
    /** The paintScreen arguments while gameState is SCREEN; story screens use menuScreen too. */
    private int menuScreen, menuSel, menuSub, menuCat, menuQty;
    /** drawScene's row and mode arguments while gameState is SCENE. */
    private int sceneRow, sceneMode;
    private int mapX, mapY;

    /** The heroes picked on the party screen. */
    private boolean[] picked = new boolean[4];
    /** drawMap's images: [1] cursor, [2] death, [5] target and [6] move highlights, [8] area. */
    private Image[] battleImages = new Image[9];
    /** The row of the command menu in state 52, and its list: 0 commands, 1 skills, 2 items. */
    private int command, menuList;
    /** The running action is a skill or an item; its numbers are out. */
    private boolean skillAction, hitDone;
    private boolean won;
    private int rewardIndex;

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
        int key = rawKey = pendingKey;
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
            default:
                paintBattle(g);
        }
        if (gameState == SCREEN && menuScreen == 19) {
            paintPicks(g);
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
                    if (menuScreen == 24) {
                        endMission();
                    } else {
                        openMap();
                    }
                }
                break;
            case SCENE:
                sceneKey(action);
                break;
            case SCREEN:
                if (menuScreen == 19) {
                    partyKey(action);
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
                if (action == FIRE && GameState.gold >= 0 && GameState.currentMap == GameState.missionTable[GameState.gold][3]
                        && GameState.playerNode == GameState.missionTable[GameState.gold][4]) {
                    selectedIndex = 0;
                    battleMode = 3;
                }
                break;
            case 3:
                if (action == UP || action == DOWN || action == LEFT || action == RIGHT) {
                    selectedIndex = 1 - selectedIndex;
                } else if (action == FIRE && selectedIndex == 0) {
                    picked = new boolean[4];
                    menuSel = 0;
                    menuScreen = 19;
                    actor.fadeFrames = 0;
                    gameState = SCREEN;
                } else if (action == FIRE || action == BACK) {
                    battleMode = 1;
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

    /** The end of a battle: 4 victory, 3 defeat. BattleMap's AI step stops here (autoScroll). */
    public void handleAction(int result) {
        BattleMap.autoScroll = true;
        battleStarted = false;
        units = new GameUnit[5];
        GameState.paused = false;
        won = result == 4;
        message = won ? "戰鬥勝利" : "戰鬥失敗";
        gameState = RESULT;
    }

    /** Party select (paintScreen 19): arrows move, FIRE picks or drops, the left soft key starts. */
    private void partyKey(int action) {
        if (action == LEFT || action == RIGHT) {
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
                g.fillRect((screenWidth - 120) / 2 + 32 * i + 8, (screenHeight - 44) / 2 - 10, 8, 8);
            }
        }
    }

    /** Loads the stage (the mission's map and enemies) and opens the deploy state 49. */
    private void startBattle() {
        int stage = GameState.gold;
        GameState.bonusPoints = GameState.missionTable[stage][3];
        GameState.lastKey = GameState.missionTable[stage][4];
        battleStarted = false;
        battlefield.spawnSlotsOne.removeAllElements();
        battlefield.spawnSlotsTwo.removeAllElements();
        battlefield.spawnSlotsThree.removeAllElements();
        battlefield.spawnSlotsFour.removeAllElements();
        BattleMap.tileSheets[0] = loadImage("/img/ground.png");
        BattleMap.tileSheets[1] = loadImage("/img/overlay.png");
        int[] images = {1, 2, 5, 6, 8};
        for (int i = 0; i < images.length; i++) {
            battleImages[images[i]] = loadImage(new StringBuffer("/img/b").append(images[i]).append(".png").toString());
        }
        try {
            battlefield.load(new DataInputStream(getClass().getResourceAsStream(new StringBuffer("/map/").append(stage).append(".map").toString())));
        } catch (Exception e) {
            System.out.println(e);
        }
        battlefield.spawnUnits(stage);
        SpawnSlot slot = (SpawnSlot) battlefield.spawnSlotsFour.elementAt(0);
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
                    EquipmentManager.addSelectedEntries(picked);
                    battleStarted = true;
                    battlefield.startPlayerPhase(true);
                }
                break;
            case 131:
            case 135:
                if (delay > 0) {
                    delay--;
                } else {
                    gameState = 45;
                }
                break;
            case 45:
                moveCursor(action);
                GameUnit unit = battlefield.unitAt(cursorCol, cursorRow);
                if (action == FIRE && unit != null && unit.type <= 3 && unit.state == 5) {
                    savedCol = unit.col;
                    focusIndex = unit.row;
                    battlefield.selectUnit(unit);
                    command = 0;
                    menuList = 0;
                    gameState = 50;
                }
                break;
            case 50:
                if (sel.state == 4) {
                    break;
                }
                if (moveCursor(action)) {
                    battlefield.extendPath(cursorCol, cursorRow);
                }
                if (action == FIRE) {
                    battlefield.confirmMove(cursorCol, cursorRow, savedCol, focusIndex);
                } else if (action == BACK) {
                    setCursor(savedCol, focusIndex);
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
                if (sel.typeId == 25) {
                    units[0] = sel;
                    battlefield.resolveAction(sel, null, true);
                    battlefield.summonUnits();
                } else {
                    gatherTargets(sel, battlefield.targetUnit.col, battlefield.targetUnit.row, battlefield.terrainCost(sel.typeId));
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
                if (action == FIRE && rewardIndex + 1 < resources.battleRewards[GameState.gold].length) {
                    showReward(rewardIndex + 1);
                } else if (action == FIRE) {
                    int[] reward = GameState.missionTable[GameState.gold];
                    for (int i = 0; i < 5; i++) {
                        if (reward[5 + i] != -1) {
                            ItemPanel.addItem(i, reward[5 + i], 1);
                        }
                    }
                    GameState.cursorX += reward[10];
                    GameState.menuCursor++;
                    actor.offsetX = -screenWidth;
                    gameState = MISSION_DONE;
                }
                break;
            case MISSION_DONE:
                if (action == FIRE) {
                    startStory(24);
                }
                break;
            case ENDING:
                int page = 2 * GameState.slotCountWide;
                int left = LoreTable.epilogue.length() - GameState.missCount * page;
                if (action != FIRE) {
                    break;
                } else if (GameState.animStep < Math.min(left, page)) {
                    GameState.animStep = page;
                } else if (left > page) {
                    GameState.missCount++;
                    GameState.animStep = 0;
                } else {
                    openMap();
                }
                break;
        }
    }

    /** State 52: attack, skill, item, wait; the skill and item lists; BACK takes the move back. */
    private void menuKey(GameUnit sel, int action) {
        if (delay > 0) {
            delay--;
            return;
        }
        int rows = menuList == 0 ? 4 : menuList == 1 ? 3 : GameState.helpMenu.size();
        if ((action == UP || action == DOWN) && rows > 0) {
            command = (command + (action == UP ? rows - 1 : 1)) % rows;
        } else if (action == BACK && menuList != 0) {
            command = menuList;
            menuList = 0;
        } else if (action == BACK) {
            sel.col = savedCol = listOffset;
            sel.row = focusIndex = listCount;
            setCursor(sel.col, sel.row);
            battlefield.selectUnit(sel);
            gameState = 50;
        } else if (action != FIRE) {
            return;
        } else if (menuList == 0 && command == 0) {
            selectedIndex = 0;
            messages = copy(sel.getMoveTiles());
            gameState = 55;
        } else if (menuList == 0 && command < 3) {
            menuList = command;
            command = 0;
        } else if (menuList == 0) {
            endTurnOf(sel);
        } else if (menuList == 1 && battlefield.abilityCostFor(command) != -1) {
            sel.typeId = sel.skillIdA + command;
            selectedIndex = 1;
            itemList = copy(sel.getSkillTiles());
            gameState = 55;
        } else if (menuList == 2 && rows > 0) {
            frameSpeed = command;
            sel.typeId = 100;
            itemList = copy(sel.getAdjacentTiles());
            gameState = 81;
        }
    }

    /** FIRE in 55 or 81: the action starts when the cell is in reach and the shape holds a target. */
    private void targetKey(GameUnit sel) {
        boolean skill = gameState == 81 || selectedIndex == 1;
        if (!contains(skill ? itemList : messages, cursorCol, cursorRow)) {
            return;
        }
        gatherTargets(sel, cursorCol, cursorRow, !skill ? 0 : gameState == 81 ? 1 : battlefield.terrainCost(sel.typeId));
        if (units[0] == null) {
            return;
        }
        if (skill && sel.typeId != 100) {
            sel.mp -= battlefield.abilityCostFor(sel.typeId % 3);
        }
        battlefield.targetUnit = units[0];
        GameState.currentScreen = LoreTable.tileCosts[sel.type][gameState == 81 ? 7 : skill ? 4 + sel.typeId % 3 : 3].length * 2;
        GameState.paused = skill;
        startHits(sel, skill);
        gameState = 62;
    }

    /**
     * Fills units[] with the units an action at (col, row) reaches, by BattleMap.terrainCost's
     * shape: 2 a plus, 3 and 8 a line of 3 or 2 from the actor toward the cell, 4 a 2x2 block,
     * others the cell alone. Shape 1 (healing, items) takes the actor's side, the others the
     * opposite side.
     */
    private void gatherTargets(GameUnit attacker, int col, int row, int shape) {
        units = new GameUnit[5];
        int found = 0;
        int dc = col > attacker.col ? 1 : col < attacker.col ? -1 : 0;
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
            if (u != null && ((u.type <= 3) == (attacker.type <= 3)) == (shape == 1)) {
                units[found++] = u;
            }
            if (i + 1 == (shape == 2 ? 5 : shape == 3 ? 3 : shape == 4 ? 4 : shape == 8 ? 2 : 1)) {
                break;
            }
        }
    }

    private void startHits(GameUnit attacker, boolean skill) {
        for (int i = 0; i < 5 && units[i] != null; i++) {
            battlefield.resolveAction(attacker, units[i], skill);
        }
        skillAction = skill;
        hitDone = false;
    }

    /** States 60 and 62: the effect when the actor's animation ends, then the numbers, then the end. */
    private void hitStep(GameUnit attacker) {
        if (!hitDone) {
            if (attacker.animFrame < GameState.currentScreen) {
                return;
            }
            for (int i = 0; i < 5 && units[i] != null; i++) {
                attacker.applyAttack(units[i], skillAction ? attacker.typeId : 0, skillAction ? 1 : 0);
            }
            hitDone = true;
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
        if (attacker.type <= 3) {
            for (int i = 0; i < 5 && units[i] != null; i++) {
                attacker.extraStat += units[i].damage;
            }
            while (BattleMap.levelUpUnit(attacker)) {
            }
            if (skill && attacker.typeId < 12) {
                BattleMap.promoteUnit(attacker.typeId);
            }
        }
        for (int i = 0; i < 5; i++) {
            GameUnit target = units[i];
            if (target != null && target.state == 7) {
                units[i] = null;
                battlefield.checkRoundEnd(target.type);
                battlefield.units.removeElement(target);
            } else if (target != null && !skill) {
                target.state = 5;
            }
        }
        if (gameState != state) {
            return;
        }
        if (skill) {
            battlefield.refreshUnitStates();
        }
        units = new GameUnit[5];
        GameState.paused = false;
        endTurnOf(attacker);
    }

    /** The actor waits in state 3; when no hero is ready the enemy phase starts. */
    private void endTurnOf(GameUnit attacker) {
        attacker.state = 3;
        if (attacker.type > 3) {
            gameState = ENEMY;
            return;
        }
        battlefield.selectUnit(null);
        setCursor(attacker.col, attacker.row);
        gameState = 45;
        for (int i = 0; i < battlefield.units.size(); i++) {
            GameUnit u = (GameUnit) battlefield.units.elementAt(i);
            if (u.type <= 3 && u.state == 5) {
                return;
            }
        }
        battlefield.startPlayerPhase(false);
        gameState = ENEMY;
    }

    /** Adds battle reward index of the mission and shows it. */
    private void showReward(int index) {
        int[] reward = resources.battleRewards[GameState.gold][index];
        for (int i = 0; i < 5; i++) {
            if (reward[i] != -1) {
                ItemPanel.addItem(i, reward[i], 1);
            }
        }
        if (reward[5] != -1) {
            GameState.cursorX += reward[5];
        }
        rewardIndex = index;
        actor.offsetX = -screenWidth;
        gameState = REWARD;
    }

    /** After the closing dialogue: the mission is done; after the last one the epilogue. */
    private void endMission() {
        GameState.gold = -1;
        if (GameState.menuCursor < GameState.missionTable.length) {
            openMap();
            return;
        }
        GameState.missCount = 0;
        GameState.animStep = 0;
        gameState = ENDING;
    }

    private void paintBattle(Graphics g) {
        if (gameState == REWARD) {
            actor.drawBattleRewardPanel(g, rewardIndex, mapX, mapY);
            return;
        } else if (gameState == MISSION_DONE) {
            actor.drawMissionRewardPanel(g, mapX, mapY);
            return;
        } else if (gameState == ENDING) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(GameState.logoImage, screenWidth / 2, 0, 17);
            ItemPanel.drawScrollingText(g);
            return;
        }
        battlefield.drawMap(g, animFrame2, battleImages);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        for (int i = 1; gameState == 50 && i < battlefield.pathLength; i++) {
            g.fillRect(battlefield.movePath[i][0] * 24 + 9 - battlefield.cameraX, battlefield.movePath[i][1] * 24 + 9 - battlefield.cameraY, 6, 6);
        }
        GameUnit unit = battlefield.unitAt(cursorCol, cursorRow);
        if (gameState == 49) {
            for (int i = 0; i < 4; i++) {
                SpawnSlot slot = (SpawnSlot) battlefield.spawnSlotsFour.elementAt(i);
                if (picked[i] && slot.x == cursorCol && slot.y == cursorRow) {
                    actor.drawPanelForIndex(g, i);
                }
            }
        } else if (unit != null && (gameState == 45 || gameState == 50 || gameState == 55 || gameState == 81)) {
            actor.drawSidePanel(g, unit);
        } else if (gameState == 52) {
            actor.drawSidePanel(g, battlefield.selectedUnit);
            paintMenu(g, battlefield.selectedUnit);
        } else if (gameState == 131 || gameState == 135) {
            paintBanner(g, "我方回合");
        } else if (gameState == ENEMY && delay > 0) {
            paintBanner(g, "敵方回合");
        } else if (gameState == 98) {
            paintBanner(g, "敵人施放技能");
        } else if (gameState == RESULT) {
            actor.paintScreen(g, 18, 0, 0, 0, 0);
        }
    }

    /** The command menu of state 52, or its skill list (name, MP cost) or item list. */
    private void paintMenu(Graphics g, GameUnit sel) {
        int rows = menuList == 0 ? 4 : menuList == 1 ? 3 : GameState.helpMenu.size();
        int height = GameState.fontHeight + 4;
        int x = screenWidth - 100;
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x242C34);
        g.fillRect(x - 2, 2, 100, rows * height + 4);
        g.setColor(0x345870);
        g.fillRect(x - 1, 3, 98, rows * height + 2);
        for (int i = 0; i < rows; i++) {
            String text = COMMANDS[i];
            boolean usable = true;
            if (menuList == 1) {
                text = new StringBuffer(GameState.tipTexts[sel.skillIdA + i]).append(" MP").append(battlefield.baseSkillCost(sel.skillIdA + i)).toString();
                usable = battlefield.abilityCostFor(i) != -1;
            } else if (menuList == 2) {
                ItemRecord item = (ItemRecord) GameState.helpMenu.elementAt(i);
                text = new StringBuffer(GameState.errorTexts[item.itemId]).append(" x").append(item.count).toString();
            }
            if (i == command) {
                g.setColor(0x4B7C9C);
                g.fillRect(x, 4 + i * height, 96, height);
            }
            g.setColor(usable ? 0xFFFFFF : 0x808080);
            g.drawString(text, x + 4, 6 + i * height, 20);
        }
    }

    private void paintBanner(Graphics g, String text) {
        int y = (screenHeight - GameState.fontHeight) / 2;
        g.setColor(0x242C34);
        g.fillRect(0, y - 4, screenWidth, GameState.fontHeight + 8);
        g.setColor(0x345870);
        g.fillRect(0, y - 3, screenWidth, GameState.fontHeight + 6);
        g.setColor(0xFFFFFF);
        g.drawString(text, screenWidth / 2, y, 17);
    }

    /** Moves the battle cursor one cell by the arrow; false when it did not move. */
    private boolean moveCursor(int action) {
        int col = cursorCol + (action == LEFT ? -1 : action == RIGHT ? 1 : 0);
        int row = cursorRow + (action == UP ? -1 : action == DOWN ? 1 : 0);
        if (col == cursorCol && row == cursorRow || col < 0 || row < 0 || col >= battlefield.mapRows || row >= battlefield.mapCols) {
            return false;
        }
        setCursor(col, row);
        return true;
    }

    /** The cursor, the camera on it (drawMap clamps), and the side panels slide in again. */
    private void setCursor(int col, int row) {
        cursorCol = col;
        cursorRow = row;
        battlefield.cameraX = col * 24 - screenWidth / 2;
        battlefield.cameraY = row * 24 - screenHeight / 2;
        actor.offsetX = -176;
        actor.slideX = 176;
    }

    /** getMoveTiles and the others return GameUnit's shared list, which every new unit replaces. */
    private static Vector copy(Vector tiles) {
        Vector copy = new Vector();
        for (int i = 0; i < tiles.size(); i++) {
            copy.addElement(tiles.elementAt(i));
        }
        return copy;
    }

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

