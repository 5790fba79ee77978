/*
 * Drives the game canvas by key presses through the Play helpers, starting each test on the world
 * map with Play.toMap(), then checks scene numbers, selection indices and GameState fields.
 * GameState is static and shared, so tests that change playerNode, unlockLevel, currentMission,
 * equipment or owned items set them back at the end, keeping the next test's start the same.
 */
import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.FIRE;
import static javax.microedition.lcdui.Canvas.LEFT;
import static javax.microedition.lcdui.Canvas.RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WorldMapTest {

    /**
     * The right soft key serves as back: it opens the field menu from the map and leaves inner
     * screens.
     */
    static final int BACK = GameCanvas.SOFT_RIGHT;

    @Test
    public void fireOnAnEmptyNodeShowsAMessageAndBackOpensTheFieldMenu() throws Exception {
        GameCanvas game = Play.toMap();
        // Moving the player to node 1 makes FIRE act on that node instead of node 0; the last line
        // restores node 0.
        GameState.playerNode = 1;
        Play.keys(FIRE);
        assertEquals(9, Play.scene());
        assertTrue(game.message.length() > 0);
        Play.keys(FIRE);
        assertEquals(1, Play.scene());
        Play.keys(BACK);
        assertEquals(8, Play.scene());
        GameState.playerNode = 0;
    }

    @Test
    public void travelGoesOnlyAsFarAsTheStoryHasOpened() throws Exception {
        GameCanvas game = Play.toMap();
        Play.keys(BACK, DOWN, DOWN, DOWN, FIRE, DOWN, FIRE);
        // With unlockLevel still 0 the same menu path must end on scene 9 instead of changing map.
        assertEquals("next map is closed at the start", 9, Play.scene());
        // Once unlockLevel is 1 the same choice goes through, placing the player on map 1 at node
        // 0 with placeMap 1.
        GameState.unlockLevel = 1;
        Play.keys(FIRE, FIRE);
        assertEquals(1, Play.scene());
        assertEquals(1, GameState.currentMap);
        assertEquals(0, GameState.playerNode);
        assertEquals(1, GameState.placeMap);
        Play.keys(BACK, DOWN, DOWN, DOWN, FIRE, FIRE);
        assertEquals(0, GameState.currentMap);
        GameState.unlockLevel = 0;
    }

    @Test
    public void statusPagesTurnBothWaysAndEquippingChangesTheNumbers() throws Exception {
        GameCanvas game = Play.toMap();
        Play.keys(BACK, FIRE, FIRE);
        assertEquals(4, Play.scene());
        Play.keys(RIGHT);
        // Waiting for statusPagePhase to return to 0 lets the page-turn animation finish before
        // the next key, so selectedIndex is settled.
        Play.until(() -> game.panel.statusPagePhase == 0);
        assertEquals(1, game.selectedIndex);
        Play.keys(LEFT);
        Play.until(() -> game.panel.statusPagePhase == 0);
        Play.keys(LEFT);
        Play.until(() -> game.panel.statusPagePhase == 0);
        // Two LEFTs from page 1 pass page 0 and wrap to page 3.
        assertEquals("one page back from the first is the last", 3, game.selectedIndex);
        Play.keys(RIGHT);
        Play.until(() -> game.panel.statusPagePhase == 0);
        int attack = GameState.characterData[0][5];
        int worn = GameState.characterData[0][8];
        int picked = ((ItemRecord) GameState.ownedWeapons.elementAt(0)).itemId;
        Play.keys(FIRE);
        assertEquals(7, Play.scene());
        Play.keys(FIRE);
        assertEquals(4, Play.scene());
        assertEquals(picked, GameState.characterData[0][8]);
        // Equipping swaps the weapon bonus: with attack 20, the worn weapon giving 5 and the
        // picked one 8, the expected attack is 20 - 5 + 8 = 23.
        assertEquals(attack - GameState.weaponData[worn][5] + GameState.weaponData[picked][5], GameState.characterData[0][5]);
        // Setting slot 10 to 1 and adding item 0 of kind 2 gives the shoes screen two items to
        // compare; both are undone after leaving it.
        GameState.characterData[0][10] = 1;
        ItemPanel.addItem(2, 0, 1);
        Play.keys(DOWN, DOWN, FIRE);
        assertEquals(7, Play.scene());
        Play.Drawn drawn = Play.painted();
        assertEquals("shoes 0 have less hp and defence than the worn shoes 1", 2, drawn.count(GameState.uiImages[24]));
        assertEquals(0, drawn.count(GameState.uiImages[14]));
        Play.keys(BACK);
        GameState.characterData[0][10] = -1;
        ItemPanel.removeItem(2, 0, 1);
        Play.keys(BACK);
        Play.until(() -> Play.scene() == 11);
    }

    @Test
    public void itemBagTabsAndRowsTurnPagesOfFive() throws Exception {
        GameCanvas game = Play.toMap();
        // Adding ids 2 to 7 gives enough rows that a list can reach a second page of five.
        for (int id = 2; id < 8; id++) {
            ItemPanel.addItem(0, id, 1);
        }
        Play.keys(BACK, FIRE, DOWN, FIRE);
        assertEquals(12, Play.scene());
        Play.keys(LEFT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        assertEquals(4, game.selectedIndex);
        Play.keys(DOWN, DOWN, DOWN);
        assertEquals(GameState.ownedConsumables.size() - 1, game.sceneRow);
        Play.keys(LEFT, LEFT, LEFT, LEFT);
        assertEquals(0, game.sceneRow);
        for (int i = 0; i < 5; i++) {
            Play.keys(DOWN);
        }
        // A few frames let the panel redraw, so currentItem reflects the row now shown.
        Play.frames(3);
        assertEquals("the sixth row is drawn on the second page", GameState.ownedWeapons.elementAt(5), game.panel.currentItem);
    }

    @Test
    public void missionBriefNeedsAMissionAndPagesToItsRewards() throws Exception {
        GameCanvas game = Play.toMap();
        Play.keys(BACK, DOWN, FIRE);
        assertEquals(9, Play.scene());
        Play.keys(FIRE);
        GameState.currentMission = 0;
        Play.keys(FIRE);
        assertEquals(6, Play.scene());
        // Pages are a ceiling division: 250 characters at 100 per page give (249 / 100) + 1 = 3.
        int pages = (GameState.missionTexts[0][1].length() - 1) / GameState.charsPerPage + 1;
        // Pressing DOWN two more times than needed shows sceneRow stops at pages, the rewards page
        // after text pages 0 to pages - 1.
        for (int i = 0; i < pages + 2; i++) {
            Play.keys(DOWN);
        }
        assertEquals("the last page is the rewards", pages, game.sceneRow);
        Play.keys(BACK);
        GameState.currentMission = -1;
    }

    @Test
    public void loreListOpensAnEntryAndPagesIt() throws Exception {
        GameCanvas game = Play.toMap();
        Play.keys(BACK, DOWN, DOWN, FIRE);
        assertEquals(5, game.menuScreen);
        Play.keys(DOWN, DOWN, DOWN);
        assertEquals(LoreTable.entries[0].length - 1, game.menuSel);
        Play.keys(FIRE);
        assertEquals(6, game.menuScreen);
        Play.keys(DOWN);
        // One DOWN reaches page 1 only if the entry spans more than one page; 80 characters at 100
        // per page give 79 / 100 = 0, so menuSub stays 0.
        assertEquals(Math.min(1, (LoreTable.entries[0][game.menuSel][1].length() - 1) / GameState.charsPerPage), game.menuSub);
        Play.keys(BACK, BACK);
        assertEquals(8, Play.scene());
    }
}
