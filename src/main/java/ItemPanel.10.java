import javax.microedition.lcdui.Graphics;

/**
 * Holds the values of the entry last shown by drawItemList in public fields. After each call,
 * activeRecord, itemIndex and the four stat fields describe the selected entry.
 */
public final class ItemPanel {

    public int drawOffsetX;
    public int drawOffsetY;
    public int teamColumnSlots;
    public int panelState;
    public int genericCounter;
    public int localEffectiveB;
    public int localEffectiveA;
    public int WSCommandKey;
    public int counter;
    public ItemRecord activeRecord;
    public int itemIndex;

    /**
     * Draws one page of up to four rows from the menu picked by contextMode (0 to 3), then a page
     * scrollbar, then the stat bonuses of the selected entry (modes 0 to 4). currentEntitySlot
     * must be below the size of the chosen menu whenever that menu is non-empty.
     */
    private void drawItemList(Graphics renderContext, int contextMode, int currentEntitySlot, int entityCount) {
        renderContext.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
        // highlight of the selected row on the current page
        renderContext.setColor(0x5478ba);
        // The highlight row is slot % 4 within the page. For example, slot 6 gives row 2 at y 130.
        // The bar is screenWidth - 82 wide.
        renderContext.fillRect(65, 82 + 24 * (currentEntitySlot % 4), Constants.screenWidth - 38 - 44, 22);
        // Modes 0 to 3 share one row layout and differ only in the menu, the grid that supplies
        // the price (column 8) and the name table. Mode 4 draws no rows here.
        switch (contextMode) {
            case 0:
                // The page starts at slot / 4 * 4, so slot 9 shows entries 8 to 11. On the last
                // page the size check drops rows past the end.
                for (int k = 0; k < 4; k++) {
                    if (k + currentEntitySlot / 4 * 4 < Constants.currentMenu.size()) {
                        activeRecord = (ItemRecord) Constants.currentMenu.elementAt(k + currentEntitySlot / 4 * 4);
                        drawPriceTag(renderContext, Constants.tileGrid[activeRecord.itemId][8], 2, 89 + 24 * k);
                        // Restores the full-screen clip before the text, so the names do not
                        // depend on any clip left by drawPriceTag.
                        renderContext.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
                        // The name is drawn twice. The first pass is offset by one pixel right and
                        // down and the second is drawn over it, so their order decides which
                        // colour ends up on top.
                        renderContext.setColor(0xe3cb8c);
                        renderContext.drawString(Constants.hintTexts[activeRecord.itemId], 68, 83 + 24 * k, 0);
                        renderContext.setColor(0xa34900);
                        renderContext.drawString(Constants.hintTexts[activeRecord.itemId], 67, 82 + 24 * k, 0);
                    }
                }

                break;

            case 1:
                for (int k = 0; k < 4; k++) {
                    if (k + currentEntitySlot / 4 * 4 < Constants.battleMenu.size()) {
                        activeRecord = (ItemRecord) Constants.battleMenu.elementAt(k + currentEntitySlot / 4 * 4);
                        drawPriceTag(renderContext, Constants.moveGrid[activeRecord.itemId][8], 2, 89 + 24 * k);
                        renderContext.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
                        renderContext.setColor(0xe3cb8c);
                        renderContext.drawString(Constants.commandNames[activeRecord.itemId], 68, 83 + 24 * k, 0);
                        renderContext.setColor(0xa34900);
                        renderContext.drawString(Constants.commandNames[activeRecord.itemId], 67, 82 + 24 * k, 0);
                    }
                }
                break;

            case 2:
                for (int k = 0; k < 4; k++) {
                    if (k + currentEntitySlot / 4 * 4 < Constants.shopMenu.size()) {
                        activeRecord = (ItemRecord) Constants.shopMenu.elementAt(k + currentEntitySlot / 4 * 4);
                        drawPriceTag(renderContext, Constants.costGrid[activeRecord.itemId][8], 2, 89 + 24 * k);
                        renderContext.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
                        renderContext.setColor(0xe3cb8c);
                        renderContext.drawString(Constants.optionNames[activeRecord.itemId], 68, 83 + 24 * k, 0);
                        renderContext.setColor(0xa34900);
                        renderContext.drawString(Constants.optionNames[activeRecord.itemId], 67, 82 + 24 * k, 0);
                    }
                }
                break;

            case 3:
                for (int k = 0; k < 4; k++) {
                    if (k + currentEntitySlot / 4 * 4 < Constants.statusMenu.size()) {
                        activeRecord = (ItemRecord) Constants.statusMenu.elementAt(k + currentEntitySlot / 4 * 4);
                        drawPriceTag(renderContext, Constants.attackGrid[activeRecord.itemId][8], 2, 89 + 24 * k);
                        renderContext.setClip(0, 0, Constants.screenWidth, Constants.screenHeight);
                        renderContext.setColor(0xe3cb8c);
                        renderContext.drawString(Constants.unitNames[activeRecord.itemId], 68, 83 + 24 * k, 0);
                        renderContext.setColor(0xa34900);
                        renderContext.drawString(Constants.unitNames[activeRecord.itemId], 67, 82 + 24 * k, 0);
                    }
                }
                break;

        }
        renderContext.setClip(0, 0, Constants.screenWidth, Constants.screenHeight); // scrollbar
        // The page count is (entityCount - 1) / 4 + 1. Java division truncates toward zero, so an
        // entityCount of 0 still gives one page and one segment.
        for (int k = 0; k <= (entityCount - 1) / 4; k++) {
            if (k == currentEntitySlot / 4) {
                // segment of the current page
                renderContext.setColor(0xc08c5a);
                // The segment height is h = 66 / pages - (pages - 1), and segments step by h + 1
                // to leave a one-pixel gap. With 10 entries there are 3 pages, h is 20, and the
                // segments start at y 96, 117 and 138. The four nested rects shrink by one pixel
                // per side.
                renderContext.fillRect(Constants.screenWidth - 13, 96 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        9, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4);
                renderContext.setColor(0xefd993);
                renderContext.fillRect(Constants.screenWidth - 12, 97 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        7, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 - 2);
                renderContext.setColor(0x5693c5);
                renderContext.fillRect(Constants.screenWidth - 11, 98 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        5, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 - 4);
                renderContext.setColor(0x5fbcdb);
                renderContext.fillRect(Constants.screenWidth - 10, 99 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        3, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 - 6);
            } else {
                // Pages other than the current one use the same geometry in darker colours. Once
                // the page count makes h - 6 or less non-positive, fillRect draws nothing for the
                // inner layers.
                renderContext.setColor(0x755637);
                renderContext.fillRect(Constants.screenWidth - 13, 96 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        9, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4);
                renderContext.setColor(0x92855a);
                renderContext.fillRect(Constants.screenWidth - 12, 97 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        7, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 - 2);
                renderContext.setColor(0x355a79);
                renderContext.fillRect(Constants.screenWidth - 11, 98 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        5, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 - 4);
                renderContext.setColor(0x3a7386);
                renderContext.fillRect(Constants.screenWidth - 10, 99 + (66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 + 1) * k,
                        3, 66 / ((entityCount - 1) / 4 + 1) - (entityCount - 1) / 4 - 6);
            }
        }

        // These fields are cleared first so that an empty menu or an unlisted mode leaves all four
        // at zero. Then counter stays 0 and no bonus is drawn.
        this.counter = 0;
        this.WSCommandKey = 0;
        this.localEffectiveA = 0;
        this.localEffectiveB = 0;
        this.genericCounter = 0;

        // DRAW item BONUS
        switch (contextMode) {
            case 0:
                if (!Constants.currentMenu.isEmpty()) {
                    // The selected entry is read from the full slot index, not the page row.
                    // elementAt throws if currentEntitySlot is past the end of the menu.
                    activeRecord = (ItemRecord) Constants.currentMenu.elementAt(currentEntitySlot);
                    this.itemIndex = activeRecord.itemId;
                    this.genericCounter = Constants.tileGrid[this.itemIndex][3];
                    this.localEffectiveB = Constants.tileGrid[this.itemIndex][4];
                    this.localEffectiveA = Constants.tileGrid[this.itemIndex][5];
                    this.WSCommandKey = Constants.tileGrid[this.itemIndex][6];
                }
                break;

            case 1:
                if (!Constants.battleMenu.isEmpty()) {
                    activeRecord = (ItemRecord) Constants.battleMenu.elementAt(currentEntitySlot);
                    this.itemIndex = activeRecord.itemId;
                    this.genericCounter = Constants.moveGrid[this.itemIndex][3];
                    this.localEffectiveB = Constants.moveGrid[this.itemIndex][4];
                    this.localEffectiveA = Constants.moveGrid[this.itemIndex][5];
                    this.WSCommandKey = Constants.moveGrid[this.itemIndex][6];
                }
                break;

            case 2:
                if (!Constants.shopMenu.isEmpty()) {
                    activeRecord = (ItemRecord) Constants.shopMenu.elementAt(currentEntitySlot);
                    this.itemIndex = activeRecord.itemId;
                    this.genericCounter = Constants.costGrid[this.itemIndex][3];
                    this.localEffectiveB = Constants.costGrid[this.itemIndex][4];
                    this.localEffectiveA = Constants.costGrid[this.itemIndex][5];
                    this.WSCommandKey = Constants.costGrid[this.itemIndex][6];
                }
                break;

            case 3:
                if (!Constants.statusMenu.isEmpty()) {
                    activeRecord = (ItemRecord) Constants.statusMenu.elementAt(currentEntitySlot);
                    this.itemIndex = activeRecord.itemId;
                    this.genericCounter = Constants.attackGrid[this.itemIndex][3];
                    this.localEffectiveB = Constants.attackGrid[this.itemIndex][4];
                    this.localEffectiveA = Constants.attackGrid[this.itemIndex][5];
                    this.WSCommandKey = Constants.attackGrid[this.itemIndex][6];
                }
                break;

            case 4:
                if (!Constants.helpMenu.isEmpty()) {
                    activeRecord = (ItemRecord) Constants.helpMenu.elementAt(currentEntitySlot);
                    this.itemIndex = activeRecord.itemId;
                    // In mode 4, columns 1 and 3 both feed genericCounter and columns 2 and 4 both
                    // feed localEffectiveB. A non-zero later column wins, and zero columns keep
                    // the earlier value.
                    if (Constants.rangeGrid[this.itemIndex][1] != 0) {
                        this.genericCounter = Constants.rangeGrid[this.itemIndex][1];
                    }

                    if (Constants.rangeGrid[this.itemIndex][2] != 0) {
                        this.localEffectiveB = Constants.rangeGrid[this.itemIndex][2];
                    }

                    if (Constants.rangeGrid[this.itemIndex][3] != 0) {
                        this.genericCounter = Constants.rangeGrid[this.itemIndex][3];
                    }

                    if (Constants.rangeGrid[this.itemIndex][4] != 0) {
                        this.localEffectiveB = Constants.rangeGrid[this.itemIndex][4];
                    }

                    this.localEffectiveA = Constants.rangeGrid[this.itemIndex][5];
                    this.WSCommandKey = Constants.rangeGrid[this.itemIndex][6];
                }
                break;
        }
        // counter becomes the number of non-zero stats, from 0 to 4. It picks the layout below.
        if (this.localEffectiveA == 0) {
        } else {
            this.counter++;
        }

        if (this.WSCommandKey == 0) {
        } else {
            this.counter++;
        }

        if (this.genericCounter == 0) {
        } else {
            this.counter++;
        }

        if (this.localEffectiveB == 0) {
        } else {
            this.counter++;
        }

        // With three or four stats, two rows are used: localEffectiveA and WSCommandKey on y 204,
        // genericCounter and localEffectiveB on y 224. A stat moves to the left column (x 8) when
        // its row partner is zero, otherwise it goes to screenWidth / 2.
        if (this.counter > 2) {
            if (this.localEffectiveA != 0) {

                renderContext.setClip(8, 204, 16, 15);
                renderContext.drawImage(Constants.unitSheets[9], 8, 204, 0);

                // The number is drawn from its magnitude at x = column + 36 + 8 per digit. For
                // example, 125 in the left column gives 8 + 36 + 24 = 68.
                drawNumberShifted(Math.abs(this.localEffectiveA), 44 + countDigits(Math.abs(this.localEffectiveA)) * 8, 207, 0, Constants.unitSheets[16], renderContext);
                // A negative value gets a separate minus glyph 8 pixels before the number's base
                // position, at column + 28.
                if (this.localEffectiveA < 0) {
                    renderContext.setClip(36, 207, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], 36, 207, 0);
                }

            }

            if (this.WSCommandKey != 0) {
                renderContext.setClip(this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2, 204, 16, 15);
                renderContext.drawImage(Constants.unitSheets[8], this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2, 204, 0);

                drawNumberShifted(Math.abs(this.WSCommandKey), (this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2) + 36 + countDigits(Math.abs(this.WSCommandKey)) * 8, 207, 0, Constants.unitSheets[16], renderContext);
                if (this.WSCommandKey < 0) {
                    renderContext.setClip((this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2) + 28, 207, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], (this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2) + 28, 207, 0);
                }

            }

            if (this.genericCounter != 0) {

                renderContext.setClip(8, 224, 16, 8);
                renderContext.drawImage(Constants.unitSheets[4], 8, 224, 0);

                drawNumberShifted(Math.abs(this.genericCounter), 44 + countDigits(Math.abs(this.genericCounter)) * 8, 224, 0, Constants.unitSheets[16], renderContext);
                if (this.genericCounter < 0) {
                    renderContext.setClip(36, 224, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], 36, 224, 0);
                }

            }

            if (this.localEffectiveB != 0) {
                renderContext.setClip(this.genericCounter == 0 ? 8 : Constants.screenWidth / 2, 224, 16, 8);
                // This stat uses the same sheet as genericCounter. Drawing the image 8 pixels
                // above the 8-pixel clip shows the sheet's second strip instead of its first.
                renderContext.drawImage(Constants.unitSheets[4], this.genericCounter == 0 ? 8 : Constants.screenWidth / 2, 216, 0);

                drawNumberShifted(Math.abs(this.localEffectiveB), (this.genericCounter == 0 ? 8 : Constants.screenWidth / 2) + 36 + countDigits(Math.abs(this.localEffectiveB)) * 8, 224, 0, Constants.unitSheets[16], renderContext);
                if (this.localEffectiveB < 0) {
                    renderContext.setClip((this.genericCounter == 0 ? 8 : Constants.screenWidth / 2) + 28, 224, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], (this.genericCounter == 0 ? 8 : Constants.screenWidth / 2) + 28, 224, 0);
                }

            }

        } else if (this.counter > 0) {
            // With one or two stats, everything shares a single row at y 214/217. Each stat goes
            // left only if every stat checked before it is zero, so two stats always fill the two
            // columns.
            if (this.localEffectiveA != 0) {

                renderContext.setClip(8, 214, 16, 15);
                renderContext.drawImage(Constants.unitSheets[9], 8, 214, 0);

                drawNumberShifted(Math.abs(this.localEffectiveA), 44 + countDigits(Math.abs(this.localEffectiveA)) * 8, 217, 0, Constants.unitSheets[16], renderContext);
                if (this.localEffectiveA < 0) {
                    renderContext.setClip(36, 217, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], 36, 217, 0);
                }

            }

            if (this.WSCommandKey != 0) {
                renderContext.setClip(this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2, 214, 16, 15);
                renderContext.drawImage(Constants.unitSheets[8], this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2, 214, 0);

                drawNumberShifted(Math.abs(this.WSCommandKey), (this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2) + 36 + countDigits(Math.abs(this.WSCommandKey)) * 8, 217, 0, Constants.unitSheets[16], renderContext);
                if (this.WSCommandKey < 0) {
                    renderContext.setClip((this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2) + 28, 217, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], (this.localEffectiveA == 0 ? 8 : Constants.screenWidth / 2) + 28, 217, 0);
                }

            }

            if (this.genericCounter != 0) {
                renderContext.setClip(this.localEffectiveA == 0 && this.WSCommandKey == 0 ? 8 : Constants.screenWidth / 2, 217, 16, 8);
                renderContext.drawImage(Constants.unitSheets[4], this.localEffectiveA == 0 && this.WSCommandKey == 0 ? 8 : Constants.screenWidth / 2, 217, 0);

                drawNumberShifted(Math.abs(this.genericCounter), (this.localEffectiveA == 0 && this.WSCommandKey == 0 ? 8 : Constants.screenWidth / 2) + 36 + countDigits(Math.abs(this.genericCounter)) * 8, 217, 0, Constants.unitSheets[16], renderContext);
                if (this.genericCounter < 0) {
                    renderContext.setClip((this.localEffectiveA == 0 && this.WSCommandKey == 0 ? 8 : Constants.screenWidth / 2) + 28, 217, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], (this.localEffectiveA == 0 && this.WSCommandKey == 0 ? 8 : Constants.screenWidth / 2) + 28, 217, 0);
                }

            }

            if (this.localEffectiveB != 0) {
                renderContext.setClip((this.localEffectiveA == 0 && this.WSCommandKey == 0) && this.genericCounter == 0 ? 8 : Constants.screenWidth / 2, 217, 16, 8);
                // The draw y is 209 against a clip at 217, which shows the second 8-pixel strip of
                // sheet 4, the same shift as in the two-row layout.
                renderContext.drawImage(Constants.unitSheets[4], (this.localEffectiveA == 0 && this.WSCommandKey == 0) && this.genericCounter == 0 ? 8 : Constants.screenWidth / 2, 209, 0);

                drawNumberShifted(Math.abs(this.localEffectiveB), ((this.localEffectiveA == 0 && this.WSCommandKey == 0) && this.genericCounter == 0 ? 8 : Constants.screenWidth / 2) + 36 + countDigits(Math.abs(this.localEffectiveB)) * 8, 217, 0, Constants.unitSheets[16], renderContext);
                if (this.localEffectiveB < 0) {
                    renderContext.setClip(((this.localEffectiveA == 0 && this.WSCommandKey == 0) && this.genericCounter == 0 ? 8 : Constants.screenWidth / 2) + 28, 217, 8, 8);
                    renderContext.drawImage(Constants.unitSheets[41], ((this.localEffectiveA == 0 && this.WSCommandKey == 0) && this.genericCounter == 0 ? 8 : Constants.screenWidth / 2) + 28, 217, 0);
                }

            }

        }
        // Called for every mode and count, including when all four values are zero.
        drawStatArrows(renderContext, this.genericCounter, this.localEffectiveB, this.localEffectiveA, this.WSCommandKey, contextMode);

    }

}
