import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Global game data, all static: layout values, the shipped data tables (heroes, enemies, skills,
 * items, missions, dialogue, world maps, animation frame lists), the images the controller loads,
 * and the mutable play state. Many names are old leftovers that do not match their meaning; see
 * the comments (e.g. gold = current mission, cursorX = money, fogGrid = hero records).
 */
public class GameState {

    // ---- Layout (defaults for a 176x220 screen and a 12-px font; the controller may overwrite)
    public static int screenWidth = 176;
    public static int screenHeight = 220;
    public static int fontHeight = 12;
    public static int slotCountX = 10;        // chars per line in dialogue boxes
    public static int slotCountWide = 12;     // chars per line of the epilogue
    public static int charsPerLine = 12;      // chars per line of mission and lore bodies
    public static int visibleCellCount = 36;  // chars per page of mission and lore bodies
    public static int ratio = 3;              // text lines per page
    public static int listAreaHeight = 48;    // pixel height of the ruled text box
    public static int iconSpacing = 14;       // y offset of the second dialogue line

    // ---- Images (left null; the controller loads them)
    public static Image[] unitSheets = new Image[46];
    public static Image[] spriteSheets = new Image[7];   // portraits: 0..3 heroes, 4..6 enemies/NPCs
    public static Image[] portraitSheets = new Image[7]; // name plates
    public static Image[] terrainSheets = new Image[6];
    public static Image[] uiSheets = new Image[6];
    public static Image[] effectSheets = new Image[3];
    public static Image[] smallIcons = new Image[2];
    public static Image[] mapImages = new Image[4];
    public static Image cursorImage;
    public static Image iconImage;
    public static Image logoImage;
    public static Image backgroundImage;
    public static Image nodeMarkerImage;
    public static Image missionMarkerImage;
    public static Image playerMarkerImage;

    // ---- Mutable state
    public static int gold = -1;          // current mission, -1 = none
    public static int cursorX = 500;      // money
    public static int menuCursor = 0;     // story progress
    public static int menuOffset = 0;     // current place id (kind-1 missions)
    public static int bonusPoints = 0;    // current area (map)
    public static int lastKey = 0;        // current sub-area (node)
    public static int currentMap = 0;
    public static int playerNode = 0;
    public static boolean gameOver = false;
    public static int hitCount = 0;       // dialogue line
    public static int missCount = 0;      // page within the line
    public static int animStep = 0;       // characters typed so far
    public static boolean soundEnabled = true; // panels slide in (true) or out (false)
    public static Vector messageQueue = new Vector(); // Byte ids of the missions on offer
    public static int currentScreen = 20; // frame length of the running action
    public static boolean paused = false; // true while a skill plays

    // Equipment preview ids (-1 = none): worn / committed / pending try-on
    public static int stageIndex = -1, unitCount = -1, energy = -1, mana = -1;
    public static int moveSteps = -1, frameCounter = -1, delayTimer = -1, pageIndex = -1;
    public static int enemyScore = -1, selectedUnit = -1, targetX = -1, targetY = -1;

    // Owned items per category: weapon, armour, shoes, accessory, consumable
    public static ItemList currentMenu = new ItemList();
    public static ItemList battleMenu = new ItemList();
    public static ItemList shopMenu = new ItemList();
    public static ItemList statusMenu = new ItemList();
    public static ItemList helpMenu = new ItemList();

    // ---- Heroes: {level, hp, mp, maxHp, maxMp, attack, defense, exp, weapon, armour, shoes, accessory}
    // Everyone starts with weapon 0 (+3 attack, already counted in attack).
    public static int[][] fogGrid = {
        {1, 120, 40, 120, 40, 23, 12, 0, 0, -1, -1, -1},
        {1, 100, 60, 100, 60, 21, 10, 0, 0, -1, -1, -1},
        {1, 110, 50, 110, 50, 22, 11, 0, 0, -1, -1, -1},
        {1, 80, 80, 80, 80, 17, 8, 0, 0, -1, -1, -1}
    };

    // Hero skills 0..11 (hero h owns 3h..3h+2): {level 1..5, progress}
    public static int[][] terrainGrid = {
        {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0},
        {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}
    };
    public static String[] tipTexts = {
        "治癒術", "重擊", "火焰",
        "強襲", "冰刃", "雷鳴",
        "突刺", "風刃", "隕石",
        "光箭", "回春", "聖光"
    };
    // Skill description per level 0..5 (built below)
    public static String[][] dialogueLines = new String[12][6];

    // ---- Enemies, row = type - 4 (types 4..54)
    // scoreGrid: {level, hp, mp, attack, defense, skillA, chanceA, skillB, chanceB, skillC, chanceC}
    public static int[][] scoreGrid = new int[51][];
    public static int[] resourceBytes = new int[51]; // sprite id: /flash/<id>
    public static int[] saveData = new int[51];      // head id: /head/<id>.png

    // Battle stages: cols 11..13 enemy type per spawn list (-1 none), 14..16 counts
    public static int[][] unitTable = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, -1, -1, 2, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 5, -1, 2, 1, 0}
    };

    // ---- Items: {-, -, -, +hp, +mp, +attack, +defense, price, level tag}
    public static int[][] tileGrid = { // weapons
        {0, 0, 0, 0, 0, 3, 0, 50, 1},
        {0, 0, 0, 0, 0, 5, 0, 90, 1},
        {0, 0, 0, 0, 0, 8, 0, 150, 2},
        {0, 0, 0, 0, 0, 10, 0, 220, 3},
        {0, 0, 0, 0, 10, 4, 0, 120, 2},
        {0, 0, 0, 0, 0, 13, 0, 350, 4},
        {0, 0, 0, 0, 0, 17, 0, 480, 5},
        {0, 0, 0, 0, 0, 20, 0, 620, 6},
        {0, 0, 0, 0, 25, 10, 0, 560, 6},
        {0, 0, 0, 0, 0, 24, 0, 800, 8},
        {0, 0, 0, 0, 0, 28, 0, 1000, 9},
        {0, 0, 0, 0, 0, 32, 0, 1300, 10},
        {0, 0, 0, 0, 40, 18, 0, 1200, 10},
        {0, 0, 0, 0, 0, 40, 0, 2000, 12}
    };
    public static String[] hintTexts = {
        "木劍", "短刀", "鐵劍", "長槍", "木杖", "鋼劍", "戰斧",
        "銀槍", "法杖", "寶劍", "重斧", "聖槍", "魔杖", "神劍"
    };
    public static int[][] moveGrid = { // armour
        {0, 0, 0, 0, 0, 0, 2, 40, 1},
        {0, 0, 0, 0, 0, 0, 4, 80, 1},
        {0, 0, 0, 0, 10, 0, 2, 100, 2},
        {0, 0, 0, 0, 0, 0, 7, 180, 3},
        {0, 0, 0, 0, 0, 0, 10, 300, 4},
        {0, 0, 0, 0, 0, 0, 13, 450, 6},
        {0, 0, 0, 0, 25, 0, 8, 520, 6},
        {0, 0, 0, 0, 0, 0, 16, 700, 8},
        {0, 0, 0, 0, 0, 0, 20, 1000, 10}
    };
    public static String[] commandNames = {
        "布衣", "皮甲", "法袍", "鎖甲", "鐵甲", "銀甲", "魔袍", "鋼甲", "聖甲"
    };
    public static int[][] costGrid = { // shoes
        {0, 0, 0, 5, 0, 0, 1, 30, 1},
        {0, 0, 0, 10, 0, 0, 2, 70, 2},
        {0, 0, 0, 15, 0, 0, 4, 150, 4},
        {0, 0, 0, 20, 0, 3, 3, 300, 6}
    };
    public static String[] optionNames = {
        "布鞋", "皮靴", "鐵靴", "疾風靴"
    };
    public static int[][] attackGrid = { // accessories
        {0, 0, 0, 0, 0, 2, 0, 60, 1},
        {0, 0, 0, 0, 0, 0, 2, 60, 1},
        {0, 0, 0, 20, 0, 0, 0, 100, 2},
        {0, 0, 0, 0, 15, 0, 0, 100, 2},
        {0, 0, 0, 0, 0, 5, 0, 200, 4},
        {0, 0, 0, 0, 30, 0, 0, 250, 5},
        {0, 0, 0, 50, 0, 0, 0, 300, 6},
        {0, 0, 0, 0, 0, 0, 6, 350, 7},
        {0, 0, 0, 30, 30, 0, 0, 600, 9}
    };
    public static String[] unitNames = {
        "戒指", "護符", "項鍊", "手鐲", "銀戒", "魔符", "金鍊", "玉鐲", "聖符"
    };
    // Consumables: {-, heal hp, heal mp, +maxHp, +maxMp, +attack, +defense, price, level tag}
    public static int[][] rangeGrid = {
        {0, 50, 0, 0, 0, 0, 0, 20, 1},
        {0, 0, 30, 0, 0, 0, 0, 30, 1},
        {0, 150, 0, 0, 0, 0, 0, 60, 3},
        {0, 0, 80, 0, 0, 0, 0, 90, 3}
    };
    public static String[] errorTexts = {
        "藥草", "魔水", "大藥草", "大魔水"
    };

    // ---- Missions (Q = 2)
    public static String[][] helpTexts = {
        {"討伐野狼", "東邊林道出現了成群的野狼，商隊無法通行。請前往林道，將野狼全部擊退。"},
        {"山賊來襲", "北邊古道被山賊佔據，還有會用法術的頭目。請前往古道，打倒所有山賊。"}
    };
    public static int[] bonusValues = {1, 2};           // shown beside the title in the list
    public static int[][] selectables = {{0, 0, 0}, {0, 0, 0}}; // kind 0: open when menuCursor == row
    // {-, -, -, world map, node, weapon, armour, shoes, accessory, consumable (-1 none), money}
    public static int[][] missionTable = {
        {0, 0, 0, 0, 1, 2, -1, -1, -1, 0, 200},
        {0, 0, 0, 0, 2, -1, 3, 1, -1, 1, 300}
    };
    // Battle rewards [mission][reward][weapon, armour, shoes, accessory, consumable (-1 none), money]
    public static int[][][] battleRewards = {
        {{1, -1, -1, -1, 0, 100}},
        {{-1, 1, 0, -1, 1, 150}}
    };
    // Mission dialogue [mission][0 opening, 1, 2, 3 closing][line]: portrait ids and texts
    public static int[][][] animationFrames = {
        {{4, 0, 1}, {0, 1}, {0, 1}, {0, 2, 3}},
        {{4, 0, 3}, {0, 2}, {0, 1}, {0, 1, 2}}
    };
    public static String[][][] stringTable3 = {
        {
            {"林道有野狼出沒，請幫忙清除。", "交給我們吧！", "大家小心行事。"},
            {"野狼就在前方！", "準備迎戰。"},
            {"終於打倒了。", "回去報告吧。"},
            {"林道恢復平靜了。", "商隊可以安心通行了。", "下一個委託是什麼呢？"}
        },
        {
            {"山賊佔據了北邊的古道。", "不能放任他們胡作非為。", "我的法術會幫上忙的。"},
            {"山賊出現了！", "一個也別放過。"},
            {"勝負已分。", "山賊逃走了。"},
            {"古道重新開放了。", "這趟旅程才剛開始。", "繼續前進吧！"}
        }
    };

    // Dialogue outside missions; only row 3 (the prologue) is read
    public static int[][] mapTiles = {
        {0}, {0}, {0},
        {0, 1, 2, 3}
    };
    public static String[][] textTable = {
        {"……"}, {"……"}, {"……"},
        {"王國邊境近來怪事頻傳。", "年輕的劍士離開了家鄉。", "同伴們也陸續聚集而來。", "我們的冒險就此展開！"}
    };

    // Title bar per [map][node]; shown for the towns (0,0) (0,4) (1,0) (1,4) (1,6) (2,0) (3,0)
    public static String[][] menuTexts = {
        {"晨光鎮", "東林道", "北古道", "溪谷", "港口鎮", "南原野", "湖畔", ""},
        {"山城", "峽谷", "礦坑", "雪原", "要塞", "森林", "王都", ""},
        {"古城", "遺跡", "祭壇", "", "", "", "", ""},
        {"聖殿", "迷宮", "魔窟", "", "", "", "", ""}
    };

    // What the townsfolk say, per town node [map][node] (null where there is no town)
    public static String[][] townTalk = {
        {"最近林道常有狼嚎。", null, null, null, "港口來了新的貨船。"},
        {"山城的冬天很冷。", null, null, null, "要塞的守軍很可靠。", null, "王都正在招募勇士。"},
        {"古城裡住著老學者。"},
        {"聖殿的鐘聲響了。"}
    };
    // Greetings of the guild (paintScreen 3) and the shop (paintScreen 4)
    public static String[] greetings = {"歡迎來到公會，需要什麼幫忙？", "歡迎光臨，請慢慢挑選。"};

    // World-map node {x, y} per map: 7 / 7 / 3 / 3 nodes
    public static int[][][] upgradeTable = {
        {{30, 170}, {60, 130}, {100, 150}, {80, 90}, {140, 60}, {130, 120}, {40, 50}},
        {{30, 60}, {70, 90}, {110, 60}, {150, 100}, {120, 160}, {70, 150}, {30, 180}},
        {{88, 170}, {50, 100}, {130, 70}},
        {{88, 170}, {60, 80}, {120, 50}}
    };

    // ---- Animation frame-index tables (values 0..3 only)
    public static int[][] saveSlots = new int[4][];     // overlay sheet (/flash/17), 12 each
    public static int[][] chunkBuffers = new int[15][]; // attacker effects by typeId
    public static int[][] soundBuffers = new int[19][]; // skill effects by typeId
    public static int[][] mapBuffers = {{0, 1, 2, 3}};  // item use effect
    public static int[] packedData = {0, 1};            // hit flash
    public static int[] configData = {0, 1, 2, 3, 2, 1}; // effect over the target (unitId 6)

    static {
        String[] desc = {
            "恢復同伴體力", "強力的一擊", "火焰攻擊敵人",
            "衝鋒猛攻", "冰刃攻擊敵人", "落雷攻擊敵人",
            "長槍突刺", "風刃攻擊敵人", "召喚隕石",
            "光之箭矢", "恢復同伴體力", "聖光攻擊敵人"
        };
        for (int i = 0; i < 12; i++) {
            dialogueLines[i][0] = "尚未習得";
            for (int l = 1; l < 6; l++) {
                dialogueLines[i][l] = new StringBuffer(desc[i]).append("（").append(l).append("級）").toString();
            }
        }

        // Enemy type 4: no skills. Type 5: skill 12 at 30%. Other rows copy type 4.
        scoreGrid[0] = new int[] {1, 60, 0, 15, 5, 0, 0, 0, 0, 0, 0};
        scoreGrid[1] = new int[] {2, 80, 20, 17, 6, 12, 30, 0, 0, 0, 0};
        for (int k = 0; k < 51; k++) {
            if (k > 1) {
                scoreGrid[k] = new int[11];
                System.arraycopy(scoreGrid[0], 0, scoreGrid[k], 0, 11);
            }
            resourceBytes[k] = 20 + k;
            saveData[k] = k + 4;
        }

        saveSlots[0] = new int[] {0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3};
        for (int i = 1; i < 4; i++) {
            saveSlots[i] = new int[] {0, 1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1};
        }
        for (int i = 0; i < 15; i++) {
            chunkBuffers[i] = new int[] {0, 1, 2, 3};
        }
        for (int i = 0; i < 19; i++) {
            soundBuffers[i] = new int[] {0, 1, 2, 3};
        }

        // Starting items: 2 consumables, one weapon, one armour
        helpMenu.addItem(0, 4, 3);
        helpMenu.addItem(1, 4, 2);
        currentMenu.addItem(1, 0, 1);
        battleMenu.addItem(0, 1, 1);
    }
}
