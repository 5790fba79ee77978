/*
 * Drives the town menus on node 0 with the keys and reads menuScreen, GameState and the painted
 * frame after each step. town() goes to the world map through Play.toMap, enters the town and
 * picks guild, shop or talk. Most tests end by pressing BACK until they are on the map again, and
 * they reset GameState values such as money, currentMission and dialogueCharsPerLine that they
 * change, because those are shared by all later tests.
 */
import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.KEY_STAR;
import static javax.microedition.lcdui.Canvas.RIGHT;
import static javax.microedition.lcdui.Canvas.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TownTest {

    static final int BACK = GameCanvas.SOFT_RIGHT;

    /** From the world map into the town's guild (0), shop (1) or talk (2). */
    static GameCanvas town(int place) throws Exception {
        // Setting playerNode to 0 makes the first FIRE enter this town; each DOWN moves one place
        // down the list.
        GameCanvas game = Play.toMap();
        GameState.playerNode = 0;
        Play.keys(FIRE);
        for (int i = 0; i < place; i++) {
            Play.keys(DOWN);
        }
        Play.keys(FIRE);
        return game;
    }

    @Test
    public void acceptingACommissionPlaysItsOpeningDialogueAndASecondIsRefused() throws Exception {
        GameCanvas game = town(0);
        assertEquals(3, game.menuScreen);
        Play.keys(FIRE);
        assertEquals(8, game.menuScreen);
        Play.keys(FIRE);
        assertEquals(16, game.menuScreen);
        Play.keys(FIRE);
        // FIRE on screen 16 takes mission 0, and the next FIRE plays its opening dialogue in STORY
        // at screen 23.
        assertEquals(0, GameState.currentMission);
        assertEquals(17, game.menuScreen);
        Play.keys(FIRE);
        assertEquals(GameCanvas.STORY, GameCanvas.gameState);
        assertEquals(23, game.menuScreen);
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.SCREEN, 30);
        assertEquals(3, game.menuScreen);
        Play.keys(FIRE);
        // FIRE, DOWN, DOWN, FIRE leads to screen 9, where FIRE gives the commission up and sets
        // currentMission back to -1.
        assertEquals("refused while one is active", 18, game.menuScreen);
        Play.keys(FIRE, DOWN, DOWN, FIRE);
        assertEquals(9, game.menuScreen);
        Play.keys(FIRE);
        assertEquals(-1, GameState.currentMission);
        Play.keys(BACK, BACK);
    }

    @Test
    public void dialogueShowsThePageThenTheNextPageThenTheNextLine() throws Exception {
        GameCanvas game = town(0);
        // A 30-character line makes the text span more than one page on narrow fonts.
        GameState.missionDialogue[0][0][0] = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        Play.keys(FIRE, FIRE, FIRE, FIRE);
        assertEquals(GameCanvas.STORY, GameCanvas.gameState);
        Play.until(() -> game.panel.offsetX == 0 && GameState.typedChars > 0);
        Play.keys(FIRE);
        // One FIRE while typing shows the whole page at once: two lines of dialogueCharsPerLine
        // characters.
        assertEquals("the whole page shows", 2 * GameState.dialogueCharsPerLine, GameState.typedChars);
        Play.keys(FIRE);
        assertEquals(1, GameState.textPage);
        assertEquals(0, GameState.dialogueLine);
        // Two presses per page, one to finish typing and one to turn, until the next page would
        // start past the end; with 10 characters per line a page holds 20, so a 30-character line
        // has pages 0 and 1 and the loop does not run.
        while ((GameState.textPage + 1) * 2 * GameState.dialogueCharsPerLine < GameState.missionDialogue[0][0][0].length()) {
            Play.keys(FIRE, FIRE);
        }
        Play.keys(FIRE, FIRE);
        Play.until(() -> GameState.dialogueLine == 1);
        assertEquals(0, GameState.textPage);
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.SCREEN, 30);
        // Accepting the commission set mission 0, so it is cleared here for the following tests.
        GameState.currentMission = -1;
        Play.keys(BACK, BACK);
    }

    @Test
    public void buyingPaysForTheQuantityAndTooLittleMoneyIsRefused() throws Exception {
        GameCanvas game = town(1);
        assertEquals(4, game.menuScreen);
        Play.keys(FIRE, RIGHT, DOWN, FIRE, UP, UP);
        assertEquals(12, game.menuScreen);
        // Each UP raises the quantity by one, from 1 to 3.
        assertEquals(3, game.menuQty);
        int money = GameState.money = 1000;
        int owned = GameState.ownedArmor.size();
        Play.keys(FIRE);
        assertEquals(10, game.menuScreen);
        // Three of armour 1 cost three times its column 7 price.
        assertEquals(money - 3 * GameState.armorData[1][7], GameState.money);
        ItemRecord bought = (ItemRecord) GameState.ownedArmor.lastElement();
        assertEquals(1, bought.itemId);
        assertEquals(3, bought.count);
        assertTrue(GameState.ownedArmor.size() > owned);
        GameState.money = 0;
        Play.keys(FIRE, FIRE);
        // With no money FIRE shows screen 18 and money stays 0.
        assertEquals(18, game.menuScreen);
        assertEquals(0, GameState.money);
        Play.keys(FIRE);
        assertEquals(10, game.menuScreen);
        Play.keys(BACK, BACK, BACK);
    }

    @Test
    public void sellingGivesAThirdOfThePriceAndTakesTheItems() throws Exception {
        GameCanvas game = town(1);
        GameState.ownedConsumables.removeAllElements();
        ItemPanel.addItem(4, 1, 3);
        int money = GameState.money;
        // RIGHT four times reaches the consumables tab; UP raises the sell quantity to 2.
        Play.keys(DOWN, FIRE, RIGHT, RIGHT, RIGHT, RIGHT, FIRE, UP);
        assertEquals(13, game.menuScreen);
        Play.keys(FIRE);
        // Each item pays price / 3 in integer division before doubling, so a price of 100 gives 33
        // × 2 = 66.
        assertEquals(money + GameState.consumableData[1][7] / 3 * 2, GameState.money);
        assertEquals(1, ((ItemRecord) GameState.ownedConsumables.elementAt(0)).count);
        Play.keys(FIRE, FIRE);
        // Selling the last one removes its row instead of leaving a count of 0.
        assertTrue(GameState.ownedConsumables.isEmpty());
        Play.keys(BACK, BACK, BACK);
    }

    @Test
    public void tryingOnShowsTheBonusAndBuyingEquipsTheHero() throws Exception {
        GameCanvas game = town(1);
        GameState.money = 1000;
        // Hero 0 holds weapon 3, so trying on weapon 2 with KEY_STAR shows a negative attack
        // change.
        GameState.characterData[0][8] = 3;
        Play.keys(FIRE, DOWN, DOWN, KEY_STAR);
        assertEquals(15, game.menuScreen);
        assertEquals(GameState.weaponData[2][5] - GameState.weaponData[GameState.characterData[0][8]][5], game.panel.attackDelta);
        Play.Drawn drawn = Play.painted();
        // A negative attackDelta draws ui image 24 once and image 14 never.
        assertEquals("weapon 2 is weaker than hero 0's weapon 3", 1, drawn.count(GameState.uiImages[24]));
        assertEquals(0, drawn.count(GameState.uiImages[14]));
        GameState.characterData[0][8] = 0;
        Play.keys(RIGHT);
        assertEquals(1, game.menuSel);
        Play.keys(FIRE);
        assertEquals(14, game.menuScreen);
        Play.keys(FIRE);
        assertEquals(22, game.menuScreen);
        // Hero 1's attack without its current weapon, so the new weapon's column 5 can be added
        // on.
        int attack = GameState.characterData[1][5] - GameState.weaponData[GameState.characterData[1][8]][5];
        Play.keys(FIRE);
        assertEquals(2, GameState.characterData[1][8]);
        assertEquals(attack + GameState.weaponData[2][5], GameState.characterData[1][5]);
        assertEquals(1000 - GameState.weaponData[2][7], GameState.money);
        // Buying clears the tried-on bonus.
        assertEquals(0, game.panel.attackDelta);
        Play.keys(BACK, BACK, BACK, BACK);
    }

    @Test
    public void talkShowsTheTownsLine() throws Exception {
        GameCanvas game = town(2);
        assertEquals(21, game.menuScreen);
        assertEquals(GameState.townTalk[0][0], game.message);
        // the glyph width, and so the line length, comes from the machine's fonts: make the line wrap
        int lineLength = GameState.dialogueCharsPerLine;
        // With one character fewer per line the last character wraps into its own drawn string;
        // the old value is restored before any key is pressed.
        GameState.dialogueCharsPerLine = game.message.length() - 1;
        assertTrue(Play.painted().texts.contains(game.message.substring(GameState.dialogueCharsPerLine)));
        GameState.dialogueCharsPerLine = lineLength;
        Play.keys(FIRE);
        // FIRE leaves the talk for scene 2.
        assertEquals(2, Play.scene());
    }

    @Test
    public void commissionsOfferedFollowTheStory() {
        GameState.unlockLevel = 1;
        // At level 1 mission 1 is the only one offered; at level 2 mission 0 is not offered;
        // unlockLevel is reset to 0 afterwards.
        EquipmentManager.collectOfferedMissions();
        assertEquals(1, GameState.offeredMissions.size());
        assertEquals(1, ((Byte) GameState.offeredMissions.elementAt(0)).byteValue());
        GameState.unlockLevel = 2;
        EquipmentManager.collectOfferedMissions();
        assertFalse(GameState.offeredMissions.contains(new Byte((byte) 0)));
        GameState.unlockLevel = 0;
    }
}
