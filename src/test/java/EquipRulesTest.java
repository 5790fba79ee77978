/*
 * Equips armour on hero 1 through EquipmentManager.equipFromList and compares the stats row in
 * GameState.characterData with a copy taken beforehand.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EquipRulesTest {

    @Test
    public void equippingSwapsTheGridColumnsAndGivesTheOldItemBackUnderItsSlot() {
        int[] hero = GameState.characterData[1];
        int[] before = (int[]) hero.clone();
        GameState.ownedArmor.removeAllElements();
        ItemPanel.addItem(1, 2, 1);
        new EquipmentManager().equipFromList(1, 1, 0);
        // Column 9 holds the armour id, and armour columns 3, 4 and 6 add onto the same hero
        // columns.
        assertEquals(2, hero[9]);
        assertEquals(before[3] + GameState.armorData[2][3], hero[3]);
        assertEquals(before[4] + GameState.armorData[2][4], hero[4]);
        assertEquals(before[6] + GameState.armorData[2][6], hero[6]);
        assertEquals(0, GameState.ownedArmor.size());
        ItemPanel.addItem(1, 4, 1);
        new EquipmentManager().equipFromList(1, 1, 0);
        assertEquals(before[6] + GameState.armorData[4][6], hero[6]);
        // Column 6 ends at the base plus armour 4 alone, so armour 2's bonus was taken off, while
        // armour column 3 lands in hero column 1.
        assertEquals(before[1] + GameState.armorData[4][3], hero[1]);
        ItemPanel.addItem(1, 2, 1);
        assertEquals("the given-back armour and a bought one are one row", 1, GameState.ownedArmor.size());
        assertEquals(2, ((ItemRecord) GameState.ownedArmor.elementAt(0)).count);
    }
}
