/**
 * Moves equipment between units' stat rows in GameState.characterData and the four owned item
 * lists, and works out preview stat differences for equipment choices. equipFromList and
 * setEquipSlot each swap the item in one of four slots: they take the old item's stats off and
 * give it back to its list, then add the new item's stats and record its id, using the instance
 * field itemIndex as shared scratch. recomputeChosenStats and recomputePendingStats both rebuild
 * the same six delta fields from the worn, chosen and pending ids in GameState, which
 * commitPendingEquips and clearChosenEquips set. Two static helpers rebuild the offered mission
 * list and add units to the battlefield for the selected spawn slots.
 */
public final class EquipmentManager {
    public int offsetX;
    public int offsetY;
    public int slideY;
    public int slideX;
    public int pageStep;
    /**
     * The six delta fields from here to maxMpDelta are written only by the two recompute methods.
     * Each call sets all six to zero and rebuilds them, so they hold the result of whichever of
     * the two methods ran last.
     */
    public int attackDelta;
    public int defenseDelta;
    public int hpDelta;
    public int maxHpDelta;
    public int mpDelta;
    public int maxMpDelta;
    /**
     * Scratch id of the item being moved, shared by equipFromList and setEquipSlot. It holds the
     * old item first and then the new one, so after either call it is left at the id just
     * equipped.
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
        // Slot types map as follows: 0 uses ownedWeapons, weaponData and unit column 8. 1 uses
        // ownedArmor, armorData and column 9. 2 uses ownedShoes, shoeData and column 10. 3 uses
        // ownedAccessories, accessoryData and column 11. The unit column holds -1 when the slot is empty.
        // Any other slot type changes nothing.
        switch (slotType) {
            case 0: {
                // An empty list skips the whole case, so the item already in the slot stays on and
                // nothing goes back to the list. A non-empty list still needs listIndex in range
                // for elementAt.
                if (GameState.ownedWeapons.size() != 0) {
                    // Unequip the current item and give it back to the list
                    this.itemIndex = GameState.characterData[unitIndex][8];

                    // -1 marks an empty slot, so there is nothing to take off or give back, and
                    // only the new item's stats are added.
                    if (this.itemIndex != -1) {
                        // Each data row feeds two pairs of unit columns: data column 3 goes to
                        // unit columns 1 and 3, and data column 4 goes to unit columns 2 and 4.
                        // Example: an old weapon with column 3 = 4 and column 4 = 2 lowers unit
                        // columns 1 and 3 by 4 and columns 2 and 4 by 2.
                        GameState.characterData[unitIndex][1] -= GameState.weaponData[this.itemIndex][3];
                        GameState.characterData[unitIndex][3] -= GameState.weaponData[this.itemIndex][3];
                        GameState.characterData[unitIndex][2] -= GameState.weaponData[this.itemIndex][4];
                        GameState.characterData[unitIndex][4] -= GameState.weaponData[this.itemIndex][4];
                        // Data columns 5 and 6 each change a single unit column of the same
                        // number.
                        GameState.characterData[unitIndex][5] -= GameState.weaponData[this.itemIndex][5];
                        GameState.characterData[unitIndex][6] -= GameState.weaponData[this.itemIndex][6];
                        // The literal 0 here equals slotType in this case, matching the other
                        // cases, which pass slotType.
                        GameState.ownedWeapons.addItem(this.itemIndex, 0, 1);
                    }

                    // Equip the chosen item and take it out of the list
                    this.itemIndex = ((ItemRecord) GameState.ownedWeapons.elementAt(listIndex)).itemId;
                    // The additions mirror the subtractions above. Example: swapping a weapon with
                    // column 3 = 4 for one with column 3 = 7 leaves unit columns 1 and 3 each 3
                    // higher than before.
                    GameState.characterData[unitIndex][1] += GameState.weaponData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] += GameState.weaponData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] += GameState.weaponData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] += GameState.weaponData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] += GameState.weaponData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] += GameState.weaponData[this.itemIndex][6];
                    // The unit column is written after the stats, so it names the item whose stats
                    // were just added and will be subtracted on the next swap.
                    GameState.characterData[unitIndex][8] = this.itemIndex;
                    // removeItem takes a list position, while addItem above takes an item id.
                    GameState.ownedWeapons.removeItem(listIndex, 1);
                }
                break;
            }
            case 1: {
                // Same steps as the weapon case, with armorData, ownedArmor and unit column 9.
                if (GameState.ownedArmor.size() != 0) {
                    this.itemIndex = GameState.characterData[unitIndex][9];

                    if (this.itemIndex != -1) {
                        GameState.characterData[unitIndex][1] -= GameState.armorData[this.itemIndex][3];
                        GameState.characterData[unitIndex][3] -= GameState.armorData[this.itemIndex][3];
                        GameState.characterData[unitIndex][2] -= GameState.armorData[this.itemIndex][4];
                        GameState.characterData[unitIndex][4] -= GameState.armorData[this.itemIndex][4];
                        GameState.characterData[unitIndex][5] -= GameState.armorData[this.itemIndex][5];
                        GameState.characterData[unitIndex][6] -= GameState.armorData[this.itemIndex][6];
                        // Stats come off before the id goes back, the same order as in the weapon
                        // case.
                        GameState.ownedArmor.addItem(this.itemIndex, slotType, 1);
                    }

                    this.itemIndex = ((ItemRecord) GameState.ownedArmor.elementAt(listIndex)).itemId;
                    GameState.characterData[unitIndex][1] += GameState.armorData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] += GameState.armorData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] += GameState.armorData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] += GameState.armorData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] += GameState.armorData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] += GameState.armorData[this.itemIndex][6];
                    GameState.characterData[unitIndex][9] = this.itemIndex;
                    GameState.ownedArmor.removeItem(listIndex, 1);
                }
                break;
            }
            case 2: {
                // Same steps with shoeData, ownedShoes and unit column 10.
                if (GameState.ownedShoes.size() != 0) {
                    this.itemIndex = GameState.characterData[unitIndex][10];

                    if (this.itemIndex != -1) {
                        GameState.characterData[unitIndex][1] -= GameState.shoeData[this.itemIndex][3];
                        GameState.characterData[unitIndex][3] -= GameState.shoeData[this.itemIndex][3];
                        GameState.characterData[unitIndex][2] -= GameState.shoeData[this.itemIndex][4];
                        GameState.characterData[unitIndex][4] -= GameState.shoeData[this.itemIndex][4];
                        GameState.characterData[unitIndex][5] -= GameState.shoeData[this.itemIndex][5];
                        GameState.characterData[unitIndex][6] -= GameState.shoeData[this.itemIndex][6];
                        GameState.ownedShoes.addItem(this.itemIndex, slotType, 1);
                    }

                    this.itemIndex = ((ItemRecord) GameState.ownedShoes.elementAt(listIndex)).itemId;
                    GameState.characterData[unitIndex][1] += GameState.shoeData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] += GameState.shoeData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] += GameState.shoeData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] += GameState.shoeData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] += GameState.shoeData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] += GameState.shoeData[this.itemIndex][6];
                    GameState.characterData[unitIndex][10] = this.itemIndex;
                    GameState.ownedShoes.removeItem(listIndex, 1);
                }
                break;
            }
            case 3: {
                // Same steps with accessoryData, ownedAccessories and unit column 11. This case
                // ends without a break, but it is the last one in the switch, so nothing else
                // runs.
                if (GameState.ownedAccessories.size() != 0) {
                    this.itemIndex = GameState.characterData[unitIndex][11];

                    if (this.itemIndex != -1) {
                        GameState.characterData[unitIndex][1] -= GameState.accessoryData[this.itemIndex][3];
                        GameState.characterData[unitIndex][3] -= GameState.accessoryData[this.itemIndex][3];
                        GameState.characterData[unitIndex][2] -= GameState.accessoryData[this.itemIndex][4];
                        GameState.characterData[unitIndex][4] -= GameState.accessoryData[this.itemIndex][4];
                        GameState.characterData[unitIndex][5] -= GameState.accessoryData[this.itemIndex][5];
                        GameState.characterData[unitIndex][6] -= GameState.accessoryData[this.itemIndex][6];
                        GameState.ownedAccessories.addItem(this.itemIndex, slotType, 1);
                    }

                    this.itemIndex = ((ItemRecord) GameState.ownedAccessories.elementAt(listIndex)).itemId;
                    GameState.characterData[unitIndex][1] += GameState.accessoryData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] += GameState.accessoryData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] += GameState.accessoryData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] += GameState.accessoryData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] += GameState.accessoryData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] += GameState.accessoryData[this.itemIndex][6];
                    GameState.characterData[unitIndex][11] = this.itemIndex;
                    GameState.ownedAccessories.removeItem(listIndex, 1);
                }

            }
        }
    }

    /**
     * Rebuilds the bonus fields from zero as a difference between two sets of records, one per
     * slot type. For each slot type it subtracts the record in wornWeapon, wornArmor, wornShoes or
     * wornAccessory and adds the record in chosenWeapon, chosenArmor, chosenShoes or chosenAccessory. A field
     * holding -1 is skipped. Example: if the wornWeapon row has column 3 = 4 and the chosenWeapon row
     * has column 3 = 7, maxHpDelta ends at 3.
     */
    public final void recomputeChosenStats() {
        // All six fields start at zero on every call, so an earlier result never carries into this
        // sum.
        this.maxMpDelta = 0;
        this.mpDelta = 0;
        this.maxHpDelta = 0;
        this.hpDelta = 0;
        this.defenseDelta = 0;
        this.attackDelta = 0;
        // Each id field holds -1 for no item, and any other value must be a valid row of its data
        // table. Pairing matches the equip methods: attackDelta reads column 5, defenseDelta
        // column 6, maxHpDelta column 3 and maxMpDelta column 4.
        if (GameState.wornWeapon != -1) {
            // Prints a trace line to standard output. Only the weapon and accessory blocks print.
            System.out.println("here1");
            this.attackDelta -= GameState.weaponData[GameState.wornWeapon][5];
            this.defenseDelta -= GameState.weaponData[GameState.wornWeapon][6];
            this.maxHpDelta -= GameState.weaponData[GameState.wornWeapon][3];
            // hpDelta and mpDelta are recopied after every block, so when the method
            // ends they always equal maxHpDelta and maxMpDelta. A skipped block leaves the copies
            // from the last block that ran, and those still match.
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.weaponData[GameState.wornWeapon][4];
            this.mpDelta = this.maxMpDelta;
        }

        // The chosen side adds the same four columns the worn side subtracted. If both name the
        // same row, this slot contributes 0 to every field.
        if (GameState.chosenWeapon != -1) {
            System.out.println("here2");
            this.attackDelta += GameState.weaponData[GameState.chosenWeapon][5];
            this.defenseDelta += GameState.weaponData[GameState.chosenWeapon][6];
            this.maxHpDelta += GameState.weaponData[GameState.chosenWeapon][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.weaponData[GameState.chosenWeapon][4];
            this.mpDelta = this.maxMpDelta;
        }

        // The armor, shoes and accessory pairs follow the weapon pair, and their results add into
        // the same running fields.
        if (GameState.wornArmor != -1) {
            this.attackDelta -= GameState.armorData[GameState.wornArmor][5];
            this.defenseDelta -= GameState.armorData[GameState.wornArmor][6];
            this.maxHpDelta -= GameState.armorData[GameState.wornArmor][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.armorData[GameState.wornArmor][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.chosenArmor != -1) {
            this.attackDelta += GameState.armorData[GameState.chosenArmor][5];
            this.defenseDelta += GameState.armorData[GameState.chosenArmor][6];
            this.maxHpDelta += GameState.armorData[GameState.chosenArmor][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.armorData[GameState.chosenArmor][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.wornShoes != -1) {
            this.attackDelta -= GameState.shoeData[GameState.wornShoes][5];
            this.defenseDelta -= GameState.shoeData[GameState.wornShoes][6];
            this.maxHpDelta -= GameState.shoeData[GameState.wornShoes][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.shoeData[GameState.wornShoes][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.chosenShoes != -1) {
            this.attackDelta += GameState.shoeData[GameState.chosenShoes][5];
            this.defenseDelta += GameState.shoeData[GameState.chosenShoes][6];
            this.maxHpDelta += GameState.shoeData[GameState.chosenShoes][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.shoeData[GameState.chosenShoes][4];
            this.mpDelta = this.maxMpDelta;
        }

        // Prints a trace line to standard output whenever a worn accessory is set.
        if (GameState.wornAccessory != -1) {
            System.out.println("here7");
            this.attackDelta -= GameState.accessoryData[GameState.wornAccessory][5];
            this.defenseDelta -= GameState.accessoryData[GameState.wornAccessory][6];
            this.maxHpDelta -= GameState.accessoryData[GameState.wornAccessory][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.accessoryData[GameState.wornAccessory][4];
            this.mpDelta = this.maxMpDelta;
        }

        // With every id at -1, no block runs and all six fields stay 0.
        if (GameState.chosenAccessory != -1) {
            System.out.println("here8");
            this.attackDelta += GameState.accessoryData[GameState.chosenAccessory][5];
            this.defenseDelta += GameState.accessoryData[GameState.chosenAccessory][6];
            this.maxHpDelta += GameState.accessoryData[GameState.chosenAccessory][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.accessoryData[GameState.chosenAccessory][4];
            this.mpDelta = this.maxMpDelta;
        }
    }

    /**
     * Same sum as recomputeChosenStats, but the added side comes from pendingWeapon, pendingArmor,
     * pendingShoes and pendingAccessory. The subtracted side is the same in both methods, so both results are
     * measured against the same base.
     */
    public final void recomputePendingStats() {
        // Writes the same fields as recomputeChosenStats, so calling this replaces that method's
        // results. A caller that needs both must read the fields between the calls.
        this.maxMpDelta = 0;
        this.mpDelta = 0;
        this.maxHpDelta = 0;
        this.hpDelta = 0;
        this.defenseDelta = 0;
        this.attackDelta = 0;
        // The worn blocks match recomputeChosenStats block for block, giving both methods the same
        // base.
        if (GameState.wornWeapon != -1) {
            this.attackDelta -= GameState.weaponData[GameState.wornWeapon][5];
            this.defenseDelta -= GameState.weaponData[GameState.wornWeapon][6];
            this.maxHpDelta -= GameState.weaponData[GameState.wornWeapon][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.weaponData[GameState.wornWeapon][4];
            this.mpDelta = this.maxMpDelta;
        }

        // Only the added side differs: pendingWeapon in place of chosenWeapon. Unlike the chosen
        // method, this one prints nothing.
        if (GameState.pendingWeapon != -1) {
            this.attackDelta += GameState.weaponData[GameState.pendingWeapon][5];
            this.defenseDelta += GameState.weaponData[GameState.pendingWeapon][6];
            this.maxHpDelta += GameState.weaponData[GameState.pendingWeapon][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.weaponData[GameState.pendingWeapon][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.wornArmor != -1) {
            this.attackDelta -= GameState.armorData[GameState.wornArmor][5];
            this.defenseDelta -= GameState.armorData[GameState.wornArmor][6];
            this.maxHpDelta -= GameState.armorData[GameState.wornArmor][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.armorData[GameState.wornArmor][4];
            this.mpDelta = this.maxMpDelta;
        }

        // Example: worn armor with column 6 = 2 and pending armor with column 6 = 5 add 3 to
        // defenseDelta.
        if (GameState.pendingArmor != -1) {
            this.attackDelta += GameState.armorData[GameState.pendingArmor][5];
            this.defenseDelta += GameState.armorData[GameState.pendingArmor][6];
            this.maxHpDelta += GameState.armorData[GameState.pendingArmor][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.armorData[GameState.pendingArmor][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.wornShoes != -1) {
            this.attackDelta -= GameState.shoeData[GameState.wornShoes][5];
            this.defenseDelta -= GameState.shoeData[GameState.wornShoes][6];
            this.maxHpDelta -= GameState.shoeData[GameState.wornShoes][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.shoeData[GameState.wornShoes][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.pendingShoes != -1) {
            this.attackDelta += GameState.shoeData[GameState.pendingShoes][5];
            this.defenseDelta += GameState.shoeData[GameState.pendingShoes][6];
            this.maxHpDelta += GameState.shoeData[GameState.pendingShoes][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.shoeData[GameState.pendingShoes][4];
            this.mpDelta = this.maxMpDelta;
        }

        // If the worn and pending accessory are the same row, this pair adds 0 to every field.
        if (GameState.wornAccessory != -1) {
            this.attackDelta -= GameState.accessoryData[GameState.wornAccessory][5];
            this.defenseDelta -= GameState.accessoryData[GameState.wornAccessory][6];
            this.maxHpDelta -= GameState.accessoryData[GameState.wornAccessory][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta -= GameState.accessoryData[GameState.wornAccessory][4];
            this.mpDelta = this.maxMpDelta;
        }

        if (GameState.pendingAccessory != -1) {
            this.attackDelta += GameState.accessoryData[GameState.pendingAccessory][5];
            this.defenseDelta += GameState.accessoryData[GameState.pendingAccessory][6];
            this.maxHpDelta += GameState.accessoryData[GameState.pendingAccessory][3];
            this.hpDelta = this.maxHpDelta;
            this.maxMpDelta += GameState.accessoryData[GameState.pendingAccessory][4];
            this.mpDelta = this.maxMpDelta;
        }
    }

    /**
     * Copies the pending choices into the fields that recomputeChosenStats adds. After this, both
     * recompute methods give the same bonuses.
     */
    public static void commitPendingEquips() {
        // The four copies are independent of one another, so their order does not matter, and -1
        // copies through as no choice for that slot.
        GameState.chosenWeapon = GameState.pendingWeapon;
        GameState.chosenArmor = GameState.pendingArmor;
        GameState.chosenShoes = GameState.pendingShoes;
        GameState.chosenAccessory = GameState.pendingAccessory;
    }

    /**
     * After this, recomputeChosenStats only subtracts. Each bonus becomes minus the stats of the
     * records in wornWeapon, wornArmor, wornShoes and wornAccessory, or 0 where those are -1.
     */
    public static void clearChosenEquips() {
        // -1 is the value each recompute method reads as no item.
        GameState.chosenWeapon = -1;
        GameState.chosenArmor = -1;
        GameState.chosenShoes = -1;
        GameState.chosenAccessory = -1;
    }

    /**
     * Swaps the item in one slot like equipFromList, but the new item is given directly as a row
     * index in the slot's data table. No list is checked for size and nothing is removed from any
     * list, while the old item is still given back to its list. recordIndex must be a valid row;
     * -1 would fail on the array read. Any slotType outside 0 to 3 changes nothing.
     */
    public final void setEquipSlot(int unitIndex, int slotType, int recordIndex) {
        switch (slotType) {
            case 0: {
                // The old item's stats come off with the same column pairing as equipFromList
                // before the slot is overwritten.
                this.itemIndex = GameState.characterData[unitIndex][8];
                if (this.itemIndex != -1) {
                    GameState.characterData[unitIndex][1] -= GameState.weaponData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] -= GameState.weaponData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] -= GameState.weaponData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] -= GameState.weaponData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] -= GameState.weaponData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] -= GameState.weaponData[this.itemIndex][6];
                    // The old item goes back to ownedWeapons, even though the new one is not taken
                    // from it.
                    GameState.ownedWeapons.addItem(this.itemIndex, 0, 1);
                }

                // The new id is used as given, with no lookup through a list entry.
                this.itemIndex = recordIndex;
                GameState.characterData[unitIndex][1] += GameState.weaponData[this.itemIndex][3];
                GameState.characterData[unitIndex][3] += GameState.weaponData[this.itemIndex][3];
                GameState.characterData[unitIndex][2] += GameState.weaponData[this.itemIndex][4];
                GameState.characterData[unitIndex][4] += GameState.weaponData[this.itemIndex][4];
                GameState.characterData[unitIndex][5] += GameState.weaponData[this.itemIndex][5];
                GameState.characterData[unitIndex][6] += GameState.weaponData[this.itemIndex][6];
                // Overwrites unit column 8 with the new id. A later swap subtracts that row's
                // stats, so the column has to match what was added.
                GameState.characterData[unitIndex][8] = this.itemIndex;
                // Each case returns instead of breaking, which ends the method in the same way.
                return;
            }
            case 1: {
                // Same steps for armor, with armorData and unit column 9.
                this.itemIndex = GameState.characterData[unitIndex][9];
                if (this.itemIndex != -1) {
                    GameState.characterData[unitIndex][1] -= GameState.armorData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] -= GameState.armorData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] -= GameState.armorData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] -= GameState.armorData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] -= GameState.armorData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] -= GameState.armorData[this.itemIndex][6];
                    GameState.ownedArmor.addItem(this.itemIndex, slotType, 1);
                }

                this.itemIndex = recordIndex;
                GameState.characterData[unitIndex][1] += GameState.armorData[this.itemIndex][3];
                GameState.characterData[unitIndex][3] += GameState.armorData[this.itemIndex][3];
                GameState.characterData[unitIndex][2] += GameState.armorData[this.itemIndex][4];
                GameState.characterData[unitIndex][4] += GameState.armorData[this.itemIndex][4];
                GameState.characterData[unitIndex][5] += GameState.armorData[this.itemIndex][5];
                GameState.characterData[unitIndex][6] += GameState.armorData[this.itemIndex][6];
                GameState.characterData[unitIndex][9] = this.itemIndex;
                return;
            }
            case 2: {
                // Same steps for shoes, with shoeData and unit column 10.
                this.itemIndex = GameState.characterData[unitIndex][10];
                if (this.itemIndex != -1) {
                    GameState.characterData[unitIndex][1] -= GameState.shoeData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] -= GameState.shoeData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] -= GameState.shoeData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] -= GameState.shoeData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] -= GameState.shoeData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] -= GameState.shoeData[this.itemIndex][6];
                    GameState.ownedShoes.addItem(this.itemIndex, slotType, 1);
                }

                this.itemIndex = recordIndex;
                GameState.characterData[unitIndex][1] += GameState.shoeData[this.itemIndex][3];
                GameState.characterData[unitIndex][3] += GameState.shoeData[this.itemIndex][3];
                GameState.characterData[unitIndex][2] += GameState.shoeData[this.itemIndex][4];
                GameState.characterData[unitIndex][4] += GameState.shoeData[this.itemIndex][4];
                GameState.characterData[unitIndex][5] += GameState.shoeData[this.itemIndex][5];
                GameState.characterData[unitIndex][6] += GameState.shoeData[this.itemIndex][6];
                GameState.characterData[unitIndex][10] = this.itemIndex;
                return;
            }
            case 3: {
                // Same steps for accessories, with accessoryData and unit column 11.
                this.itemIndex = GameState.characterData[unitIndex][11];
                if (this.itemIndex != -1) {
                    GameState.characterData[unitIndex][1] -= GameState.accessoryData[this.itemIndex][3];
                    GameState.characterData[unitIndex][3] -= GameState.accessoryData[this.itemIndex][3];
                    GameState.characterData[unitIndex][2] -= GameState.accessoryData[this.itemIndex][4];
                    GameState.characterData[unitIndex][4] -= GameState.accessoryData[this.itemIndex][4];
                    GameState.characterData[unitIndex][5] -= GameState.accessoryData[this.itemIndex][5];
                    GameState.characterData[unitIndex][6] -= GameState.accessoryData[this.itemIndex][6];
                    GameState.ownedAccessories.addItem(this.itemIndex, slotType, 1);
                }

                this.itemIndex = recordIndex;
                GameState.characterData[unitIndex][1] += GameState.accessoryData[this.itemIndex][3];
                GameState.characterData[unitIndex][3] += GameState.accessoryData[this.itemIndex][3];
                GameState.characterData[unitIndex][2] += GameState.accessoryData[this.itemIndex][4];
                GameState.characterData[unitIndex][4] += GameState.accessoryData[this.itemIndex][4];
                GameState.characterData[unitIndex][5] += GameState.accessoryData[this.itemIndex][5];
                GameState.characterData[unitIndex][6] += GameState.accessoryData[this.itemIndex][6];
                // Last case, so the switch ends here without a return.
                GameState.characterData[unitIndex][11] = this.itemIndex;
            }
        }

    }

    /**
     * Empties offeredMissions, then refills it with the row indexes of missionAvailability that match the
     * unlock level. Kind 0 rows (column 0) match when unlockLevel equals the row index. Kind 2 rows match
     * when unlockLevel lies above column 1 and at or below column 2. Kind 1 rows need the same
     * range and also need unlockedMission to equal the row index. Example: with column 1 = 3 and column
     * 2 = 6, a cursor of 4, 5 or 6 matches. Each row is added at most once, since column 0 holds a
     * single kind.
     */
    public static void collectOfferedMissions() {
        // The list is cleared first, so repeated calls do not pile up entries.
        GameState.offeredMissions.removeAllElements();

        // Every row is checked, and rows are added in ascending index order.
        for (int index = 0; index < GameState.missionAvailability.length; index++) {
            // Kind 0 compares unlockLevel with the row index itself, not with columns 1 and 2.
            if (GameState.missionAvailability[index][0] == 0 && GameState.unlockLevel == index) {
                // The index is cast to byte, which keeps rows 0 to 127 as themselves. Row 200
                // would be stored as -56.
                GameState.offeredMissions.addElement(new Byte((byte) index));
            }

            // The lower bound is strict and the upper bound inclusive. Example: with column 1 = 3
            // and column 2 = 6, unlockLevel 3 fails and 6 passes.
            if (GameState.missionAvailability[index][0] == 2 && GameState.unlockLevel > GameState.missionAvailability[index][1] && GameState.unlockLevel <= GameState.missionAvailability[index][2]) {
                GameState.offeredMissions.addElement(new Byte((byte) index));
            }

            // A kind 1 row must also be the single row named by unlockedMission, so at most one
            // kind 1 row is added per call.
            if (GameState.missionAvailability[index][0] == 1 && GameState.unlockedMission == index && GameState.unlockLevel > GameState.missionAvailability[index][1] && GameState.unlockLevel <= GameState.missionAvailability[index][2]) {
                GameState.offeredMissions.addElement(new Byte((byte) index));
            }
        }

    }

    /**
     * Adds one unit for each of the first four spawn slots whose flag is set, in slot order.
     * selected needs at least four entries. deploySlots needs at least four elements, because
     * every slot is read even when its flag is false.
     */
    public static void deployPickedHeroes(boolean[] selected) {
        // The loop always runs four times, whatever the length of selected.
        for (int index = 0; index < 4; ++index) {
            // The slot is read before its flag is tested, so a missing element fails even for an
            // unselected slot.
            SpawnSlot slot = (SpawnSlot) GameCanvas.instance.battlefield.deploySlots.elementAt(index);
            // A false flag skips the slot. No unit is added for it, and later slots keep their own
            // index.
            if (selected[index]) {
                // The slot index is passed twice, along with the slot's position and facing. Units
                // are appended, so earlier entries in units stay in place.
                GameCanvas.instance.battlefield.units.addElement(new GameUnit(-1, 5, index, slot.x, slot.y, index, slot.facingLeft));
            }
        }

    }
}
