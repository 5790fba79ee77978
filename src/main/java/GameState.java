import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Global game data, all static: layout values, the shipped data tables (heroes, enemies, skills,
 * items, missions, dialogue, world maps, animation frame lists), the images the controller loads,
 * and the mutable play state.
 */
public class GameState {

    // ---- Layout (defaults for a 176x220 screen and a 12-px font; the controller may overwrite)
    public static int screenWidth = 176;
    public static int screenHeight = 220;
    public static int fontHeight = 12;
    public static int dialogueCharsPerLine = 10;  // also the message boxes
    public static int epilogueCharsPerLine = 12;
    public static int charsPerLine = 12;         // mission and lore bodies
    public static int charsPerPage = 36;         // mission and lore bodies
    public static int linesPerPage = 3;          // mission and lore bodies
    public static int textBoxHeight = 48;        // pixel height of the ruled text box
    public static int dialogueLineSpacing = 14;  // y offset of the second dialogue line

    // ---- Images (left null; the controller loads them)
    public static Image[] uiImages = new Image[46];
    public static Image[] portraits = new Image[7];  // 0..3 heroes, 4..6 enemies/NPCs
    public static Image[] namePlates = new Image[7];
    public static Image[] menuSheets = new Image[6];    // selection arrow, menu labels, list headers
    public static Image[] optionLabels = new Image[6];  // option strips, highlighted rows first
    public static Image[] loadingImages = new Image[3]; // bar end, bar fill, background
    public static Image[] smallIcons = new Image[2];
    public static Image[] mapImages = new Image[4];
    public static Image screenBackground;
    public static Image shopBackground;
    public static Image logoImage;
    public static Image worldMapBackground;
    public static Image townMarkerImage;
    public static Image missionMarkerImage;
    public static Image playerMarkerImage;

    // ---- Mutable state
    public static int currentMission = -1;  // -1 = none
    public static int money = 500;
    public static int unlockLevel = 0;      // story progress
    public static int unlockedMission = 0;  // the kind-1 mission that may be offered
    public static int placeMap = 0;         // the world map and node of the town or battle
    public static int placeNode = 0;
    public static int currentMap = 0;
    public static int playerNode = 0;
    public static boolean gameOver = false;
    public static int dialogueLine = 0;
    public static int textPage = 0;         // page within the dialogue line or the epilogue
    public static int typedChars = 0;
    public static boolean panelsIn = true;  // panels slide in (true) or out (false)
    public static Vector offeredMissions = new Vector(); // Byte ids
    public static int actionLength = 20;    // frames of the running action
    public static boolean effectPlaying = false; // true while a skill or an item plays

    // Equipment preview ids (-1 = none): worn / chosen / pending try-on
    public static int wornWeapon = -1, wornArmor = -1, wornShoes = -1, wornAccessory = -1;
    public static int chosenWeapon = -1, chosenArmor = -1, chosenShoes = -1, chosenAccessory = -1;
    public static int pendingWeapon = -1, pendingArmor = -1, pendingShoes = -1, pendingAccessory = -1;

    // Owned items per category: weapon, armour, shoes, accessory, consumable
    public static ItemList ownedWeapons = new ItemList();
    public static ItemList ownedArmor = new ItemList();
    public static ItemList ownedShoes = new ItemList();
    public static ItemList ownedAccessories = new ItemList();
    public static ItemList ownedConsumables = new ItemList();

    // ---- Heroes: {level, hp, mp, maxHp, maxMp, attack, defense, exp, weapon, armour, shoes, accessory}
    // Everyone starts with weapon 0 (+3 attack, already counted in attack).
    public static int[][] characterData = {
        {1, 120, 40, 120, 40, 23, 12, 0, 0, -1, -1, -1},
        {1, 100, 60, 100, 60, 21, 10, 0, 0, -1, -1, -1},
        {1, 110, 50, 110, 50, 22, 11, 0, 0, -1, -1, -1},
        {1, 80, 80, 80, 80, 17, 8, 0, 0, -1, -1, -1}
    };

    // Hero skills 0..11 (hero h owns 3h..3h+2): {level 1..5, progress}
    public static int[][] magicStates = {
        {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0},
        {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}, {1, 0}
    };
    public static String[] magicNames = {
        "治癒術", "重擊", "火焰",
        "強襲", "冰刃", "雷鳴",
        "突刺", "風刃", "隕石",
        "光箭", "回春", "聖光"
    };
    // Skill description per level 0..5 (built below)
    public static String[][] magicDescriptions = new String[12][6];

    // ---- Enemies, row = type - 4 (types 4..54)
    // enemyData: {level, hp, mp, attack, defense, skillOne, chanceOne, skillTwo, chanceTwo, skillThree, chanceThree}
    public static int[][] enemyData = new int[51][];
    public static int[] enemySpriteIds = new int[51]; // /flash/<id>.sprite and .png
    public static int[] enemyHeadIds = new int[51];   // /head/<id>.png

    // Battle stages: cols 11..13 enemy type per spawn list (-1 none), 14..16 counts
    public static int[][] battleStages = {
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, -1, -1, 2, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 5, -1, 2, 1, 0}
    };

    // ---- Items: {-, -, -, +hp, +mp, +attack, +defense, price, level tag}
    public static int[][] weaponData = { // weapons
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
    public static String[] weaponNames = {
        "木劍", "短刀", "鐵劍", "長槍", "木杖", "鋼劍", "戰斧",
        "銀槍", "法杖", "寶劍", "重斧", "聖槍", "魔杖", "神劍"
    };
    public static int[][] armorData = { // armour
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
    public static String[] armorNames = {
        "布衣", "皮甲", "法袍", "鎖甲", "鐵甲", "銀甲", "魔袍", "鋼甲", "聖甲"
    };
    public static int[][] shoeData = { // shoes
        {0, 0, 0, 5, 0, 0, 1, 30, 1},
        {0, 0, 0, 10, 0, 0, 2, 70, 2},
        {0, 0, 0, 15, 0, 0, 4, 150, 4},
        {0, 0, 0, 20, 0, 3, 3, 300, 6}
    };
    public static String[] shoeNames = {
        "布鞋", "皮靴", "鐵靴", "疾風靴"
    };
    public static int[][] accessoryData = { // accessories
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
    public static String[] accessoryNames = {
        "戒指", "護符", "項鍊", "手鐲", "銀戒", "魔符", "金鍊", "玉鐲", "聖符"
    };
    // Consumables: {-, heal hp, heal mp, +maxHp, +maxMp, +attack, +defense, price, level tag}
    public static int[][] consumableData = {
        {0, 50, 0, 0, 0, 0, 0, 20, 1},
        {0, 0, 30, 0, 0, 0, 0, 30, 1},
        {0, 150, 0, 0, 0, 0, 0, 60, 3},
        {0, 0, 80, 0, 0, 0, 0, 90, 3}
    };
    public static String[] consumableNames = {
        "藥草", "魔水", "大藥草", "大魔水"
    };

    // ---- Missions (Q = 2)
    public static String[][] missionTexts = {
        {"討伐野狼", "東邊林道出現了成群的野狼，商隊無法通行。請前往林道，將野狼全部擊退。"},
        {"山賊來襲", "北邊古道被山賊佔據，還有會用法術的頭目。請前往古道，打倒所有山賊。"}
    };
    public static int[] missionListNumbers = {1, 2}; // shown beside the title in the list
    public static int[][] missionAvailability = {{0, 0, 0}, {0, 0, 0}}; // kind 0: open when unlockLevel == row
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
    public static int[][][] missionPortraitIds = {
        {{4, 0, 1}, {0, 1}, {0, 1}, {0, 2, 3}},
        {{4, 0, 3}, {0, 2}, {0, 1}, {0, 1, 2}}
    };
    public static String[][][] missionDialogue = {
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
    public static int[][] storyPortraitIds = {
        {0}, {0}, {0},
        {0, 1, 2, 3}
    };
    public static String[][] storyDialogue = {
        {"……"}, {"……"}, {"……"},
        {"王國邊境近來怪事頻傳。", "年輕的劍士離開了家鄉。", "同伴們也陸續聚集而來。", "我們的冒險就此展開！"}
    };

    // Title bar per [map][node]; shown for the towns (0,0) (0,4) (1,0) (1,4) (1,6) (2,0) (3,0)
    public static String[][] placeNames = {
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
    public static int[][][] mapNodes = {
        {{30, 170}, {60, 130}, {100, 150}, {80, 90}, {140, 60}, {130, 120}, {40, 50}},
        {{30, 60}, {70, 90}, {110, 60}, {150, 100}, {120, 160}, {70, 150}, {30, 180}},
        {{88, 170}, {50, 100}, {130, 70}},
        {{88, 170}, {60, 80}, {120, 50}}
    };

    // ---- Animation frame-index tables (values 0..3 only)
    public static int[][] overlayFrames = new int[4][]; // overlay sheet (/flash/17), 12 each
    public static int[][] casterEffectFrames = new int[15][]; // attacker effects by actionId
    public static int[][] skillEffectFrames = new int[19][]; // skill effects by actionId
    public static int[][] itemEffectFrames = {{0, 1, 2, 3}}; // item use effect
    public static int[] hitFlashFrames = {0, 1}; // hit flash
    public static int[] normalAttackEffectFrames = {0, 1, 2, 3, 2, 1}; // effect over the target (spriteId 6)

    static {
        String[] desc = {
            "恢復同伴體力", "強力的一擊", "火焰攻擊敵人",
            "衝鋒猛攻", "冰刃攻擊敵人", "落雷攻擊敵人",
            "長槍突刺", "風刃攻擊敵人", "召喚隕石",
            "光之箭矢", "恢復同伴體力", "聖光攻擊敵人"
        };
        for (int i = 0; i < 12; i++) {
            magicDescriptions[i][0] = "尚未習得";
            for (int l = 1; l < 6; l++) {
                magicDescriptions[i][l] = new StringBuffer(desc[i]).append("（").append(l).append("級）").toString();
            }
        }

        // Enemy type 4: no skills. Type 5: skill 12 at 30%. Other rows copy type 4.
        enemyData[0] = new int[] {1, 60, 0, 15, 5, 0, 0, 0, 0, 0, 0};
        enemyData[1] = new int[] {2, 80, 20, 17, 6, 12, 30, 0, 0, 0, 0};
        for (int k = 0; k < 51; k++) {
            if (k > 1) {
                enemyData[k] = new int[11];
                System.arraycopy(enemyData[0], 0, enemyData[k], 0, 11);
            }
            enemySpriteIds[k] = 20 + k;
            enemyHeadIds[k] = k + 4;
        }

        overlayFrames[0] = new int[] {0, 1, 2, 3, 0, 1, 2, 3, 0, 1, 2, 3};
        for (int i = 1; i < 4; i++) {
            overlayFrames[i] = new int[] {0, 1, 2, 3, 2, 1, 0, 1, 2, 3, 2, 1};
        }
        for (int i = 0; i < 15; i++) {
            casterEffectFrames[i] = new int[] {0, 1, 2, 3};
        }
        for (int i = 0; i < 19; i++) {
            skillEffectFrames[i] = new int[] {0, 1, 2, 3};
        }

        // Starting items: 2 consumables, one weapon, one armour
        ownedConsumables.addItem(0, 4, 3);
        ownedConsumables.addItem(1, 4, 2);
        ownedWeapons.addItem(1, 0, 1);
        ownedArmor.addItem(0, 1, 1);
    }
}
