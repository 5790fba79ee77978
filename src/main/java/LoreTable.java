/**
 * Story text and unit animation lists: the lore entries (4 groups picked by story progress,
 * each {title, body}), the epilogue, and unitFrames, the sprite frame lists per unit type and
 * action row (0 idle, 1 walk, 2 unused, 3 attack, 4..6 skills, 7 item use).
 */
public class LoreTable {

    public static String[][][] entries = {
        {
            {"王國", "王國位於大陸西方，土地肥沃，百姓安居樂業。近年邊境魔物增加，各地都不太平。"},
            {"公會", "冒險者公會負責發布委託，完成委託可以得到金錢與道具作為報酬。"}
        },
        {
            {"林道", "東邊的林道是商隊往來的要道，最近常有野獸出沒。"},
            {"山賊", "盤據古道的山賊，頭目據說會使用奇怪的法術。"}
        },
        {
            {"古城", "北方的古城早已荒廢，夜裡常傳出奇怪的聲響。"},
            {"魔物", "魔物的數量一年比一年多，似乎有人在背後操控。"}
        },
        {
            {"傳說", "古老的傳說提到，四位勇者曾經封印了邪惡的力量。"},
            {"封印", "封印正在減弱，只有新的勇者能夠再次守護王國。"}
        }
    };

    public static String epilogue =
        "魔物的威脅終於解除，王國重新迎來了和平。冒險者們各自踏上新的旅程，"
        + "但他們之間的友情永遠不會改變。也許有一天，他們會再次相聚，"
        + "展開新的冒險。感謝您的遊玩。";

    // unitFrames[type][row][]: types 0..3 heroes, 4..54 enemies; frame indices 0..3 only
    public static int[][][] unitFrames = new int[55][8][];

    static {
        for (int t = 0; t < 55; t++) {
            unitFrames[t][0] = new int[] {0, 1, 2, 3};
            unitFrames[t][1] = new int[] {0, 1, 2, 3};
            unitFrames[t][2] = new int[] {0};
            for (int r = 3; r < 8; r++) {
                unitFrames[t][r] = new int[] {0, 1, 2, 3, 2, 1};
            }
        }
    }
}
