/*
 * Plays mission battles with the keys through Play and checks the numeric gameState after each
 * step: 45 for the free cursor, 52 once a move is confirmed, 55 while a target is chosen, 62 after
 * striking, 98 during the enemy turn, then RESULT. Each test starts from Play.battle, which leaves
 * any earlier battle through the defeat message and returns to the world map first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A mission's battle played with the keys. */
public class BattleTest {

    @Test
    public void setUpAndDeploy() throws Exception {
        // Heroes 0 and 2 plus mission 0's two type-4 enemies make four units.
        GameCanvas game = Play.battle(0, 0, 2);
        assertEquals(4, game.battlefield.units.size());
        SpawnSlot slot = (SpawnSlot) game.battlefield.deploySlots.elementAt(2);
        // Hero 2 stands on the column of deploy slot 2, and hero 1, not chosen, is absent.
        assertEquals(slot.x, Play.unit(2).col);
        assertNull(Play.unit(1));
    }

    @Test
    public void moveThenUndo() throws Exception {
        GameCanvas game = Play.battle(0, 0);
        GameUnit hero = Play.unit(0);
        int row = hero.row;
        Play.press(Canvas.FIRE);
        Play.press(Canvas.UP);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        // Waiting for delay 0 lets the move finish before the row is read.
        Play.until(() -> GameCanvas.gameState == 52 && GameCanvas.delay == 0);
        assertEquals(row - 2, hero.row);
        // The right soft key in state 52 returns to 50 and puts the hero back on its old row.
        Play.press(GameCanvas.SOFT_RIGHT);
        assertEquals(50, GameCanvas.gameState);
        assertEquals(row, hero.row);
    }

    @Test
    public void attackThatKillsOnlyHitsAnEnemy() throws Exception {
        GameCanvas game = Play.battle(0, 0, 1);
        GameUnit hero = Play.unit(0);
        Play.place(Play.unit(4), hero, 0, -1, 1);
        Play.command(0);
        assertEquals(55, GameCanvas.gameState);
        // The cell right of the hero is empty, so FIRE there leaves state 55 unchanged.
        Play.press(Canvas.RIGHT);
        Play.press(Canvas.FIRE);
        assertEquals(55, GameCanvas.gameState);
        Play.press(Canvas.LEFT);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        assertEquals(62, GameCanvas.gameState);
        Play.until(() -> GameCanvas.gameState == 45);
        // Four units minus the killed enemy leave three; the hero is left in state 3.
        assertEquals(3, game.battlefield.units.size());
        assertEquals(3, hero.state);
    }

    @Test
    public void enemyTurnAttacksAndSkillsThenPlayerTurn() throws Exception {
        GameCanvas game = Play.battle(1, 0);
        GameUnit hero = Play.unit(0);
        GameUnit caster = Play.unit(5);
        // With chanceOne at 100 the test expects the caster to spend 2 of its 20 MP during the
        // enemy turn.
        caster.chanceOne = 100;
        Play.place(Play.unit(4), hero, 0, -1, 60);
        Play.place(caster, hero, 1, 0, 80);
        // Command row 3 ends the hero's turn without acting, so the enemies move next.
        Play.command(3);
        Play.until(() -> GameCanvas.gameState == 98);
        Play.until(() -> GameCanvas.gameState == 45);
        assertTrue(hero.hp < hero.maxHp - 20);
        assertEquals(20 - 2, caster.mp);
    }

    @Test
    public void victory() throws Exception {
        GameCanvas game = Play.battle(0, 0);
        synchronized (game) {
            // Removing one type-4 unit leaves a single enemy, which one hit of hp 1 then kills.
            game.battlefield.units.removeElement(Play.unit(4));
        }
        Play.place(Play.unit(4), Play.unit(0), -1, 0, 1);
        Play.command(0);
        Play.press(Canvas.LEFT);
        Play.press(Canvas.FIRE);
        Play.until(() -> GameCanvas.gameState == GameCanvas.RESULT);
        assertEquals("戰鬥勝利", game.message);
        // Only hero 0 remains once the last enemy dies.
        assertEquals(1, game.battlefield.units.size());
    }

    @Test
    public void defeat() throws Exception {
        GameCanvas game = Play.battle(0, 0);
        GameUnit hero = Play.unit(0);
        Play.place(Play.unit(4), hero, 0, -1, 60);
        hero.hp = 1;
        // the hero strikes first; the enemy's normal attack that follows still hits
        Play.command(0);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        Play.until(() -> GameCanvas.gameState == GameCanvas.RESULT);
        assertEquals("戰鬥失敗", game.message);
        // After defeat FIRE leads back to the world map, scene 1.
        Play.press(Canvas.FIRE);
        assertEquals(GameCanvas.SCENE, GameCanvas.gameState);
        assertEquals(1, game.currentScene);
    }
}
