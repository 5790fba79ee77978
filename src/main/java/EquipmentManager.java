/**
 * Moves items between units' equipment slots and the per-slot item lists, and works out stat
 * differences between equipment choices. Apart from the fields below, all state it reads and
 * writes lives in GameState.
 */
public final class EquipmentManager {
    public int offsetX;
    public int offsetY;
    public int slideY;
    public int slideX;
    public int cursorStep;
    /**
     * The bonus fields are set by the two recompute methods. Each holds the summed difference of
     * one stat column across the four slot types.
     */
    public int bonusStat5;
    public int bonusStat6;
    public int attackSnapshot;
    public int bonusStat3;
    public int bonusStat2;
    public int bonusStat4;
    /**
     * Scratch value for the record being handled. After an equip that ran, it holds the record
     * that was equipped.
     */
    public int itemIndex;

    /**
     * Equips an item taken from the list that belongs to the slot type into a unit slot.
     * The item previously held in that slot, if any, is given back to the same list.
     *
     * @param unitIndex unit index
     * @param slotType  slot type
     * @param listIndex index of the chosen entry in the slot type's list
     */
    public final void equipFromList(int unitIndex, int slotType, int listIndex) {
        // Slot types map as follows: 0 uses currentMenu, tileGrid and unit column 8. 1 uses
        // battleMenu, moveGrid and column 9. 2 uses shopMenu, costGrid and column 10. 3 uses
        // statusMenu, attackGrid and column 11. The unit column holds -1 when the slot is empty.
        // Any other slot type changes nothing.
        switch (slotType) {
            case 0: {
                // An empty list leaves both the slot and the stats untouched, even when something
                // is equipped.
                if (GameState.currentMenu.size() != 0) {
                    // Unequip the current item and give it back to the list
                    this.itemIndex = GameState.fogGrid[unitIndex][8];

                    if (this.itemIndex != -1) {
                        // A record's column 3 goes into unit columns 1 and 3, column 4 into
                        // columns 2 and 4, and columns 5 and 6 into columns 5 and 6. Removal
                        // subtracts exactly what equipping added, provided the record's values do
                        // not change while it is worn. Swapping record A for record B therefore
                        // moves unit column 1 by B[3] - A[3]. For example, going from 5 to 8 gives
                        // +3.
                        GameState.fogGrid[unitIndex][1] -= GameState.tileGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][3] -= GameState.tileGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][2] -= GameState.tileGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][4] -= GameState.tileGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][5] -= GameState.tileGrid[this.itemIndex][5];
                        GameState.fogGrid[unitIndex][6] -= GameState.tileGrid[this.itemIndex][6];
                        GameState.currentMenu.addItem(this.itemIndex, 0, 1);
                    }

                    // Equip the chosen item and take it out of the list
                    this.itemIndex = ((ItemRecord) GameState.currentMenu.elementAt(listIndex)).itemId;
                    GameState.fogGrid[unitIndex][1] += GameState.tileGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] += GameState.tileGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] += GameState.tileGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] += GameState.tileGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] += GameState.tileGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] += GameState.tileGrid[this.itemIndex][6];
                    GameState.fogGrid[unitIndex][8] = this.itemIndex;
                    // The removal comes last, after the entry has already been read at listIndex.
                    // It takes out one copy.
                    GameState.currentMenu.removeItem(listIndex, 1);
                }
                break;
            }
            case 1: {
                if (GameState.battleMenu.size() != 0) {
                    this.itemIndex = GameState.fogGrid[unitIndex][9];

                    if (this.itemIndex != -1) {
                        GameState.fogGrid[unitIndex][1] -= GameState.moveGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][3] -= GameState.moveGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][2] -= GameState.moveGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][4] -= GameState.moveGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][5] -= GameState.moveGrid[this.itemIndex][5];
                        GameState.fogGrid[unitIndex][6] -= GameState.moveGrid[this.itemIndex][6];
                        GameState.battleMenu.addItem(this.itemIndex, slotType, 1);
                    }

                    this.itemIndex = ((ItemRecord) GameState.battleMenu.elementAt(listIndex)).itemId;
                    GameState.fogGrid[unitIndex][1] += GameState.moveGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] += GameState.moveGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] += GameState.moveGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] += GameState.moveGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] += GameState.moveGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] += GameState.moveGrid[this.itemIndex][6];
                    GameState.fogGrid[unitIndex][9] = this.itemIndex;
                    GameState.battleMenu.removeItem(listIndex, 1);
                }
                break;
            }
            case 2: {
                if (GameState.shopMenu.size() != 0) {
                    this.itemIndex = GameState.fogGrid[unitIndex][10];

                    if (this.itemIndex != -1) {
                        GameState.fogGrid[unitIndex][1] -= GameState.costGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][3] -= GameState.costGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][2] -= GameState.costGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][4] -= GameState.costGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][5] -= GameState.costGrid[this.itemIndex][5];
                        GameState.fogGrid[unitIndex][6] -= GameState.costGrid[this.itemIndex][6];
                        GameState.shopMenu.addItem(this.itemIndex, slotType, 1);
                    }

                    this.itemIndex = ((ItemRecord) GameState.shopMenu.elementAt(listIndex)).itemId;
                    GameState.fogGrid[unitIndex][1] += GameState.costGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] += GameState.costGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] += GameState.costGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] += GameState.costGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] += GameState.costGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] += GameState.costGrid[this.itemIndex][6];
                    GameState.fogGrid[unitIndex][10] = this.itemIndex;
                    GameState.shopMenu.removeItem(listIndex, 1);
                }
                break;
            }
            case 3: {
                if (GameState.statusMenu.size() != 0) {
                    this.itemIndex = GameState.fogGrid[unitIndex][11];

                    if (this.itemIndex != -1) {
                        GameState.fogGrid[unitIndex][1] -= GameState.attackGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][3] -= GameState.attackGrid[this.itemIndex][3];
                        GameState.fogGrid[unitIndex][2] -= GameState.attackGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][4] -= GameState.attackGrid[this.itemIndex][4];
                        GameState.fogGrid[unitIndex][5] -= GameState.attackGrid[this.itemIndex][5];
                        GameState.fogGrid[unitIndex][6] -= GameState.attackGrid[this.itemIndex][6];
                        GameState.statusMenu.addItem(this.itemIndex, slotType, 1);
                    }

                    this.itemIndex = ((ItemRecord) GameState.statusMenu.elementAt(listIndex)).itemId;
                    GameState.fogGrid[unitIndex][1] += GameState.attackGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] += GameState.attackGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] += GameState.attackGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] += GameState.attackGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] += GameState.attackGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] += GameState.attackGrid[this.itemIndex][6];
                    GameState.fogGrid[unitIndex][11] = this.itemIndex;
                    GameState.statusMenu.removeItem(listIndex, 1);
                }

            }
        }
    }

    /**
     * Rebuilds the bonus fields from zero as a difference between two sets of records, one per
     * slot type. For each slot type it subtracts the record in stageIndex, unitCount, energy or
     * mana and adds the record in moveSteps, frameCounter, delayTimer or pageIndex. A field
     * holding -1 is skipped. Example: if the stageIndex row has column 3 = 4 and the moveSteps row
     * has column 3 = 7, bonusStat3 ends at 3.
     */
    public final void recomputeEquipStats() {
        this.bonusStat4 = 0;
        this.bonusStat2 = 0;
        this.bonusStat3 = 0;
        this.attackSnapshot = 0;
        this.bonusStat6 = 0;
        this.bonusStat5 = 0;
        if (GameState.stageIndex != -1) {
            System.out.println("here1");
            this.bonusStat5 -= GameState.tileGrid[GameState.stageIndex][5];
            this.bonusStat6 -= GameState.tileGrid[GameState.stageIndex][6];
            this.bonusStat3 -= GameState.tileGrid[GameState.stageIndex][3];
            // attackSnapshot and bonusStat2 are recopied after every block, so when the method
            // ends they always equal bonusStat3 and bonusStat4. A skipped block leaves the copies
            // from the last block that ran, and those still match.
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.tileGrid[GameState.stageIndex][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.moveSteps != -1) {
            System.out.println("here2");
            this.bonusStat5 += GameState.tileGrid[GameState.moveSteps][5];
            this.bonusStat6 += GameState.tileGrid[GameState.moveSteps][6];
            this.bonusStat3 += GameState.tileGrid[GameState.moveSteps][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.tileGrid[GameState.moveSteps][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.unitCount != -1) {
            this.bonusStat5 -= GameState.moveGrid[GameState.unitCount][5];
            this.bonusStat6 -= GameState.moveGrid[GameState.unitCount][6];
            this.bonusStat3 -= GameState.moveGrid[GameState.unitCount][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.moveGrid[GameState.unitCount][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.frameCounter != -1) {
            this.bonusStat5 += GameState.moveGrid[GameState.frameCounter][5];
            this.bonusStat6 += GameState.moveGrid[GameState.frameCounter][6];
            this.bonusStat3 += GameState.moveGrid[GameState.frameCounter][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.moveGrid[GameState.frameCounter][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.energy != -1) {
            this.bonusStat5 -= GameState.costGrid[GameState.energy][5];
            this.bonusStat6 -= GameState.costGrid[GameState.energy][6];
            this.bonusStat3 -= GameState.costGrid[GameState.energy][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.costGrid[GameState.energy][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.delayTimer != -1) {
            this.bonusStat5 += GameState.costGrid[GameState.delayTimer][5];
            this.bonusStat6 += GameState.costGrid[GameState.delayTimer][6];
            this.bonusStat3 += GameState.costGrid[GameState.delayTimer][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.costGrid[GameState.delayTimer][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.mana != -1) {
            System.out.println("here7");
            this.bonusStat5 -= GameState.attackGrid[GameState.mana][5];
            this.bonusStat6 -= GameState.attackGrid[GameState.mana][6];
            this.bonusStat3 -= GameState.attackGrid[GameState.mana][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.attackGrid[GameState.mana][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.pageIndex != -1) {
            System.out.println("here8");
            this.bonusStat5 += GameState.attackGrid[GameState.pageIndex][5];
            this.bonusStat6 += GameState.attackGrid[GameState.pageIndex][6];
            this.bonusStat3 += GameState.attackGrid[GameState.pageIndex][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.attackGrid[GameState.pageIndex][4];
            this.bonusStat2 = this.bonusStat4;
        }
    }

    /**
     * Same sum as recomputeEquipStats, but the added side comes from enemyScore, selectedUnit,
     * targetX and targetY. The subtracted side is the same in both methods, so both results are
     * measured against the same base.
     */
    public final void recomputePendingStats() {
        this.bonusStat4 = 0;
        this.bonusStat2 = 0;
        this.bonusStat3 = 0;
        this.attackSnapshot = 0;
        this.bonusStat6 = 0;
        this.bonusStat5 = 0;
        if (GameState.stageIndex != -1) {
            this.bonusStat5 -= GameState.tileGrid[GameState.stageIndex][5];
            this.bonusStat6 -= GameState.tileGrid[GameState.stageIndex][6];
            this.bonusStat3 -= GameState.tileGrid[GameState.stageIndex][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.tileGrid[GameState.stageIndex][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.enemyScore != -1) {
            this.bonusStat5 += GameState.tileGrid[GameState.enemyScore][5];
            this.bonusStat6 += GameState.tileGrid[GameState.enemyScore][6];
            this.bonusStat3 += GameState.tileGrid[GameState.enemyScore][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.tileGrid[GameState.enemyScore][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.unitCount != -1) {
            this.bonusStat5 -= GameState.moveGrid[GameState.unitCount][5];
            this.bonusStat6 -= GameState.moveGrid[GameState.unitCount][6];
            this.bonusStat3 -= GameState.moveGrid[GameState.unitCount][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.moveGrid[GameState.unitCount][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.selectedUnit != -1) {
            this.bonusStat5 += GameState.moveGrid[GameState.selectedUnit][5];
            this.bonusStat6 += GameState.moveGrid[GameState.selectedUnit][6];
            this.bonusStat3 += GameState.moveGrid[GameState.selectedUnit][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.moveGrid[GameState.selectedUnit][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.energy != -1) {
            this.bonusStat5 -= GameState.costGrid[GameState.energy][5];
            this.bonusStat6 -= GameState.costGrid[GameState.energy][6];
            this.bonusStat3 -= GameState.costGrid[GameState.energy][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.costGrid[GameState.energy][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.targetX != -1) {
            this.bonusStat5 += GameState.costGrid[GameState.targetX][5];
            this.bonusStat6 += GameState.costGrid[GameState.targetX][6];
            this.bonusStat3 += GameState.costGrid[GameState.targetX][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.costGrid[GameState.targetX][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.mana != -1) {
            this.bonusStat5 -= GameState.attackGrid[GameState.mana][5];
            this.bonusStat6 -= GameState.attackGrid[GameState.mana][6];
            this.bonusStat3 -= GameState.attackGrid[GameState.mana][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 -= GameState.attackGrid[GameState.mana][4];
            this.bonusStat2 = this.bonusStat4;
        }

        if (GameState.targetY != -1) {
            this.bonusStat5 += GameState.attackGrid[GameState.targetY][5];
            this.bonusStat6 += GameState.attackGrid[GameState.targetY][6];
            this.bonusStat3 += GameState.attackGrid[GameState.targetY][3];
            this.attackSnapshot = this.bonusStat3;
            this.bonusStat4 += GameState.attackGrid[GameState.targetY][4];
            this.bonusStat2 = this.bonusStat4;
        }
    }

    /**
     * Copies the pending choices into the fields that recomputeEquipStats adds. After this, both
     * recompute methods give the same bonuses.
     */
    public static void commitPendingEquips() {
        GameState.moveSteps = GameState.enemyScore;
        GameState.frameCounter = GameState.selectedUnit;
        GameState.delayTimer = GameState.targetX;
        GameState.pageIndex = GameState.targetY;
    }

    /**
     * After this, recomputeEquipStats only subtracts. Each bonus becomes minus the stats of the
     * records in stageIndex, unitCount, energy and mana, or 0 where those are -1.
     */
    public static void clearPendingEquips() {
        GameState.moveSteps = -1;
        GameState.frameCounter = -1;
        GameState.delayTimer = -1;
        GameState.pageIndex = -1;
    }

    /**
     * Works like equipFromList, but equips recordIndex directly and takes nothing out of any list.
     * The old item is still given back to the slot type's list. No list size is checked.
     * recordIndex must be a valid row of the slot type's grid: -1 throws
     * ArrayIndexOutOfBoundsException instead of clearing the slot.
     */
    public final void setEquipSlot(int unitIndex, int slotType, int recordIndex) {
        switch (slotType) {
            case 0: {
                this.itemIndex = GameState.fogGrid[unitIndex][8];
                if (this.itemIndex != -1) {
                    GameState.fogGrid[unitIndex][1] -= GameState.tileGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] -= GameState.tileGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] -= GameState.tileGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] -= GameState.tileGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] -= GameState.tileGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] -= GameState.tileGrid[this.itemIndex][6];
                    GameState.currentMenu.addItem(this.itemIndex, 0, 1);
                }

                this.itemIndex = recordIndex;
                GameState.fogGrid[unitIndex][1] += GameState.tileGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][3] += GameState.tileGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][2] += GameState.tileGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][4] += GameState.tileGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][5] += GameState.tileGrid[this.itemIndex][5];
                GameState.fogGrid[unitIndex][6] += GameState.tileGrid[this.itemIndex][6];
                GameState.fogGrid[unitIndex][8] = this.itemIndex;
                return;
            }
            case 1: {
                this.itemIndex = GameState.fogGrid[unitIndex][9];
                if (this.itemIndex != -1) {
                    GameState.fogGrid[unitIndex][1] -= GameState.moveGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] -= GameState.moveGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] -= GameState.moveGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] -= GameState.moveGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] -= GameState.moveGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] -= GameState.moveGrid[this.itemIndex][6];
                    GameState.battleMenu.addItem(this.itemIndex, slotType, 1);
                }

                this.itemIndex = recordIndex;
                GameState.fogGrid[unitIndex][1] += GameState.moveGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][3] += GameState.moveGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][2] += GameState.moveGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][4] += GameState.moveGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][5] += GameState.moveGrid[this.itemIndex][5];
                GameState.fogGrid[unitIndex][6] += GameState.moveGrid[this.itemIndex][6];
                GameState.fogGrid[unitIndex][9] = this.itemIndex;
                return;
            }
            case 2: {
                this.itemIndex = GameState.fogGrid[unitIndex][10];
                if (this.itemIndex != -1) {
                    GameState.fogGrid[unitIndex][1] -= GameState.costGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] -= GameState.costGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] -= GameState.costGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] -= GameState.costGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] -= GameState.costGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] -= GameState.costGrid[this.itemIndex][6];
                    GameState.shopMenu.addItem(this.itemIndex, slotType, 1);
                }

                this.itemIndex = recordIndex;
                GameState.fogGrid[unitIndex][1] += GameState.costGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][3] += GameState.costGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][2] += GameState.costGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][4] += GameState.costGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][5] += GameState.costGrid[this.itemIndex][5];
                GameState.fogGrid[unitIndex][6] += GameState.costGrid[this.itemIndex][6];
                GameState.fogGrid[unitIndex][10] = this.itemIndex;
                return;
            }
            case 3: {
                this.itemIndex = GameState.fogGrid[unitIndex][11];
                if (this.itemIndex != -1) {
                    GameState.fogGrid[unitIndex][1] -= GameState.attackGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][3] -= GameState.attackGrid[this.itemIndex][3];
                    GameState.fogGrid[unitIndex][2] -= GameState.attackGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][4] -= GameState.attackGrid[this.itemIndex][4];
                    GameState.fogGrid[unitIndex][5] -= GameState.attackGrid[this.itemIndex][5];
                    GameState.fogGrid[unitIndex][6] -= GameState.attackGrid[this.itemIndex][6];
                    GameState.statusMenu.addItem(this.itemIndex, slotType, 1);
                }

                this.itemIndex = recordIndex;
                GameState.fogGrid[unitIndex][1] += GameState.attackGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][3] += GameState.attackGrid[this.itemIndex][3];
                GameState.fogGrid[unitIndex][2] += GameState.attackGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][4] += GameState.attackGrid[this.itemIndex][4];
                GameState.fogGrid[unitIndex][5] += GameState.attackGrid[this.itemIndex][5];
                GameState.fogGrid[unitIndex][6] += GameState.attackGrid[this.itemIndex][6];
                GameState.fogGrid[unitIndex][11] = this.itemIndex;
            }
        }

    }

    /**
     * Empties messageQueue, then refills it with the row indexes of selectables that match the
     * cursor. Kind 0 rows (column 0) match when menuCursor equals the row index. Kind 2 rows match
     * when menuCursor lies above column 1 and at or below column 2. Kind 1 rows need the same
     * range and also need menuOffset to equal the row index. Example: with column 1 = 3 and column
     * 2 = 6, a cursor of 4, 5 or 6 matches. Each row is added at most once, since column 0 holds a
     * single kind.
     */
    public static void collectSelectableItems() {
        GameState.messageQueue.removeAllElements();

        for (int index = 0; index < GameState.selectables.length; index++) {
            if (GameState.selectables[index][0] == 0 && GameState.menuCursor == index) {
                // Indexes are stored as Byte, so a row index above 127 would come back negative.
                GameState.messageQueue.addElement(new Byte((byte) index));
            }

            if (GameState.selectables[index][0] == 2 && GameState.menuCursor > GameState.selectables[index][1] && GameState.menuCursor <= GameState.selectables[index][2]) {
                GameState.messageQueue.addElement(new Byte((byte) index));
            }

            if (GameState.selectables[index][0] == 1 && GameState.menuOffset == index && GameState.menuCursor > GameState.selectables[index][1] && GameState.menuCursor <= GameState.selectables[index][2]) {
                GameState.messageQueue.addElement(new Byte((byte) index));
            }
        }

    }

    /**
     * Adds one unit for each of the first four spawn slots whose flag is set, in slot order.
     * selected needs at least four entries. spawnSlotsFour needs at least four elements, because
     * every slot is read even when its flag is false.
     */
    public static void addSelectedEntries(boolean[] selected) {
        SpawnSlot slot = null;

        for (int index = 0; index < 4; ++index) {
            slot = (SpawnSlot) GameCanvas.instance.battlefield.spawnSlotsFour.elementAt(index);
            if (selected[index]) {
                GameCanvas.instance.battlefield.units.addElement(new GameUnit(-1, 5, index, slot.x, slot.y, index, slot.friendly));
            }
        }

    }
}
