/*
 * Checks battle and growth rules by calling BattleMap, GameUnit and the level-up methods directly
 * instead of through keys. Tests that need a field get the running battle from field() and hold
 * the GameCanvas monitor while they read and change it, as Play does, so a game frame cannot run
 * between their calls. The other tests only start the game and build their own units. GameState
 * arrays are static and stay shared across the whole test JVM, so each test depends on the values
 * earlier tests leave behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** The rules the battle rests on, called directly while the game loop waits. */
public class BattleRulesTest {

    /** Heroes 0 and 1 on mission 0's field, at (3, 10) and (4, 10). */
    static GameCanvas field() throws Exception {
        // In state 45 the current battle is returned as it stands, with any units, hp and
        // positions left by earlier tests; otherwise Play.battle walks from the world map into a
        // new battle.
        return GameCanvas.gameState == 45 ? GameCanvas.instance : Play.battle(0, 0, 1);
    }

    /**
     * Linear scan over {col, row} pairs that returns on the first match; an empty array gives
     * false.
     */
    static boolean has(int[][] cells, int col, int row) {
        for (int i = 0; i < cells.length; i++) {
            if (cells[i][0] == col && cells[i][1] == row) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reachAndPathLength() throws Exception {
        GameCanvas game = field();
        synchronized (game) {
            BattleMap map = game.battlefield;
            map.selectUnit(Play.unit(0));
            // Hero 0 stands at (3, 10): (7, 10), four steps right, is reachable but (8, 10) is
            // not, and (4, 8), only three steps off, is not reachable either, so distance alone
            // does not decide the set.
            assertTrue(has(map.reachableCells, 7, 10));
            assertFalse(has(map.reachableCells, 8, 10));
            assertFalse(has(map.reachableCells, 4, 8));
            // Two steps up give pathLength 3, so the start cell counts, and moveBudget 2 is what
            // remains of the four-step reach.
            map.extendPath(3, 9);
            map.extendPath(3, 8);
            assertEquals(3, map.pathLength);
            assertEquals(2, map.moveBudget);
            // Stepping back onto a cell already on the path cuts the path back to it rather than
            // adding a step.
            map.extendPath(3, 9);
            assertEquals(2, map.pathLength);
            // Clears the selection so the next test that reuses this field starts with no unit
            // selected.
            map.selectUnit(null);
        }
    }

    @Test
    public void mpTooShort() throws Exception {
        GameCanvas game = field();
        synchronized (game) {
            game.battlefield.selectUnit(Play.unit(0));
            // Ability 0 costs 13 MP: at 12 abilityCostFor returns -1, and at exactly 13 it returns
            // the cost, so MP equal to the cost is enough.
            Play.unit(0).mp = 12;
            assertEquals(-1, game.battlefield.abilityCostFor(0));
            Play.unit(0).mp = 13;
            assertEquals(13, game.battlefield.abilityCostFor(0));
            game.battlefield.selectUnit(null);
        }
    }

    @Test
    public void whoMayBeTargeted() throws Exception {
        GameCanvas game = field();
        synchronized (game) {
            GameUnit hero = Play.unit(0);
            GameUnit other = Play.unit(1);
            // Hero 0 may strike diagonally up-right, while hero 1 reaches straight up but not
            // diagonally, so the attack shape differs per hero.
            assertTrue(hero.inHeroAttackRange(hero.col + 1, hero.row - 1));
            assertTrue(other.inHeroAttackRange(other.col, other.row - 1));
            assertFalse(other.inHeroAttackRange(other.col + 1, other.row - 1));
        }
    }

    @Test
    public void damageAndDeath() throws Exception {
        Play.start();
        GameUnit hero = new GameUnit(-1, 5, 0, 0, 0, 0, false);
        GameUnit enemy = new GameUnit(4, 5, 20, 0, 1, 4, false);
        hero.applyAttack(enemy, 0, 0);
        // The enemy starts at 60 hp and loses between 20 and 23, so the hit varies by up to 3; a
        // second hit on 5 hp leaves state 7.
        assertTrue(enemy.hp >= 60 - 23 && enemy.hp <= 60 - 20);
        enemy.hp = 5;
        hero.applyAttack(enemy, 0, 0);
        assertEquals(7, enemy.state);
    }

    @Test
    public void experienceThresholds() throws Exception {
        Play.start();
        GameUnit hero = new GameUnit(-1, 5, 3, 0, 0, 3, false);
        hero.experience = 350;
        // 350 experience is not enough and 351 is, so the step is strictly above 350; a later 750
        // gives no further level, and characterData[3][0] then reads 2.
        assertFalse(BattleMap.levelUpUnit(hero));
        hero.experience = 351;
        assertTrue(BattleMap.levelUpUnit(hero));
        hero.experience = 750;
        assertFalse(BattleMap.levelUpUnit(hero));
        assertEquals(2, GameState.characterData[3][0]);
    }

    @Test
    public void skillLevelThresholds() throws Exception {
        // Eleven false calls then a true one, then fifteen false then a true one; the counts hold
        // only while magicStates[4] still has the values it started with.
        for (int i = 1; i < 12; i++) {
            assertFalse(BattleMap.levelUpSkill(4));
        }
        assertTrue(BattleMap.levelUpSkill(4));
        for (int i = 1; i < 16; i++) {
            assertFalse(BattleMap.levelUpSkill(4));
        }
        assertTrue(BattleMap.levelUpSkill(4));
        assertEquals(3, GameState.magicStates[4][0]);
    }

    @Test
    public void onlyTheLastUnitOfASideEndsTheBattle() throws Exception {
        GameCanvas game = field();
        synchronized (game) {
            // With every unit still listed the call leaves state 45; once one type-4 unit is
            // removed the same call switches to RESULT.
            game.battlefield.checkRoundEnd(4);
            assertEquals(45, GameCanvas.gameState);
            game.battlefield.units.removeElement(Play.unit(4));
            game.battlefield.checkRoundEnd(4);
            assertEquals(GameCanvas.RESULT, GameCanvas.gameState);
        }
    }

    @Test
    public void compactSheetDrawsThePartOfTheChosenEntry() throws Exception {
        Play.start();
        // The file goes into target/test-classes so that SpriteSheet finds it on the classpath as
        // "/compact.sprite".
        DataOutputStream out = new DataOutputStream(new FileOutputStream("target/test-classes/compact.sprite"));
        out.writeInt(0x53505258);
        out.writeByte(1);
        int[] sheet = {
            2, 0, 0, 1, 1, 1, 0, 1, 1, // regions 0 and 1, one pixel each
            2, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, // part 0 draws region 0, part 1 region 1
            1, 2, 0, 0, 7, 1, 7 // one frame of two entries {part, 7}
        };
        for (int i = 0; i < sheet.length; i++) {
            out.writeInt(sheet[i]);
        }
        out.close();
        SpriteSheet sprite = new SpriteSheet("/compact.sprite", "/flash/0.png");
        sprite.setAnimation(1);
        Play.Drawn drawn = new Play.Drawn();
        sprite.paint(drawn);
        // Drawn.drawRegion records only the source x, so the single entry 1 means one region was
        // drawn, and it was region 1.
        assertEquals(Arrays.asList(1), drawn.regionsX);
    }
}
