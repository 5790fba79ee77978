/*
 * Plays skills, items, level growth, rewards and the ending with the keys through Play, starting
 * each case from a battle at state 45. Enemies are placed beside hero 0 with a chosen hp so that
 * one command decides the outcome, and the test waits for state 45 before checking hp, MP and the
 * GameState growth arrays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Skills, items, growth, rewards and the end of the story, played with the keys. */
public class GrowthTest {

    @Test
    public void skillCostsMpAndOneTooDearCannotBeChosen() throws Exception {
        Play.battle(0, 0);
        GameUnit hero = Play.unit(0);
        GameUnit enemy = Play.unit(4);
        Play.place(enemy, hero, 0, -1, 60);
        hero.mp = 30;
        Play.command(1);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        // With 30 MP the skill reached by one UP is refused and state stays 52; the next UP
        // reaches one that opens target choice at 55.
        assertEquals(52, GameCanvas.gameState);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        assertEquals(55, GameCanvas.gameState);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        Play.until(() -> GameCanvas.gameState == 45);
        // 30 − 22 leaves 8, so the skill used costs 22 MP.
        assertEquals(30 - 22, hero.mp);
        assertTrue(enemy.hp < 60 - 30);
    }

    @Test
    public void healingSkillOnAnAlly() throws Exception {
        Play.battle(0, 0, 1);
        GameUnit ally = Play.unit(1);
        ally.hp = 40;
        Play.command(1);
        Play.press(Canvas.FIRE);
        Play.press(Canvas.RIGHT);
        // RIGHT moves the target from hero 0 to hero 1 standing next to it.
        Play.press(Canvas.FIRE);
        Play.until(() -> GameCanvas.gameState == 45);
        assertTrue(ally.damage > 40);
        // The healed amount is kept in damage and added onto hp, so 40 + damage is expected; state
        // 5 follows a heal.
        assertEquals(40 + ally.damage, ally.hp);
        assertEquals(5, ally.state);
    }

    @Test
    public void itemUsesOneUp() throws Exception {
        Play.battle(0, 0);
        GameUnit hero = Play.unit(0);
        hero.hp = 20;
        int count = ((ItemRecord) GameState.ownedConsumables.elementAt(0)).count;
        Play.command(2);
        Play.press(Canvas.FIRE);
        // FIRE on the first consumable opens 81, and the second FIRE uses it on the hero, adding
        // 50 hp and taking one from its count.
        assertEquals(81, GameCanvas.gameState);
        Play.press(Canvas.FIRE);
        Play.until(() -> GameCanvas.gameState == 45);
        assertEquals(20 + 50, hero.hp);
        assertEquals(count - 1, ((ItemRecord) GameState.ownedConsumables.elementAt(0)).count);
    }

    @Test
    public void levelUpAndSkillLevelUp() throws Exception {
        Play.battle(0, 0);
        GameUnit hero = Play.unit(0);
        Play.place(Play.unit(4), hero, 0, -1, 60);
        // Experience 340 and skill counter 11 sit just under their thresholds, so this one skill
        // use raises both the level and the skill.
        hero.experience = 340;
        GameState.magicStates[1][1] = 11;
        Play.command(1);
        Play.press(Canvas.DOWN);
        Play.press(Canvas.FIRE);
        Play.press(Canvas.UP);
        Play.press(Canvas.FIRE);
        Play.until(() -> GameCanvas.gameState == 45);
        assertEquals(2, GameState.characterData[0][0]);
        // After the level-up characterData[0][3] reads 127.
        assertEquals(127, GameState.characterData[0][3]);
        assertEquals(2, GameState.magicStates[1][0]);
    }

    @Test
    public void victoryRewardsThenMissionEnd() throws Exception {
        GameState.unlockLevel = 0;
        GameCanvas game = Play.battle(0, 0);
        int money = GameState.money;
        int weapons = GameState.ownedWeapons.size();
        Play.win();
        Play.press(Canvas.FIRE);
        assertEquals(GameCanvas.REWARD, GameCanvas.gameState);
        // The result screen pays 100 and the mission end another 200, giving money + 300, one new
        // weapon and unlockLevel 1.
        assertEquals(money + 100, GameState.money);
        Play.press(Canvas.FIRE);
        assertEquals(GameCanvas.MISSION_DONE, GameCanvas.gameState);
        assertEquals(money + 300, GameState.money);
        assertEquals(weapons + 1, GameState.ownedWeapons.size());
        assertEquals(1, GameState.unlockLevel);
        Play.press(Canvas.FIRE);
        assertEquals(GameCanvas.STORY, GameCanvas.gameState);
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.SCENE, 40);
        // Back on the map currentMission is -1, so no mission is active.
        assertEquals(-1, GameState.currentMission);
        assertEquals(1, game.currentScene);
    }

    @Test
    public void epilogueAfterTheLastMission() throws Exception {
        GameState.unlockLevel = 1;
        Play.battle(1, 0);
        Play.win();
        // Winning mission 1 leads to ENDING and then to the map, with unlockLevel 2.
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.ENDING, 40);
        Play.fireUntil(() -> GameCanvas.gameState == GameCanvas.SCENE, 40);
        assertEquals(2, GameState.unlockLevel);
    }
}
