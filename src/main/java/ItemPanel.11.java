import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemPanel {
    public int offsetX;
    public int offsetY;
    public int rowCount;
    
    public int bonusA;
    public int attackBonus;
    public int strengthBonus;
    public int agilityBonus;
    public int bonusCount;
    
    public int itemIndex;

    /**
     * Draws one page of up to four list rows for the given mode, then a page scroll bar, then the
     * selected entry's four bonus values with their icons. Mode 4 draws no rows but still shows
     * bonuses from rangeGrid.
     */
    private void drawItemRows(Graphics g, int mode, int selected, int total) {
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(0x5478BA);
        // The highlight bar sits on row selected % 4, and rows are 24 px apart starting at y = 82.
        // For example, selected = 6 highlights row 2 at y = 130.
        g.fillRect(1, 82 + (selected % 4) * 24, GameState.screenWidth - 38 - 44, 22);
        
        switch (mode) {
            case 0:
                for (int i = 0; i < 4; i++) {
                    // Rows show the page that contains selected. For selected = 6 the page holds
                    // indices 4 to 7.
                    itemIndex = selected / 4 * 4 + i;
                    // Each mode has its own upper bound on indices, set by menuCursor. A row at or
                    // past the bound is left blank, so a short last page shows fewer than four
                    // entries.
                    if (GameState.menuCursor < 2 && itemIndex < 5
                            || GameState.menuCursor >= 2 && GameState.menuCursor < 4 && itemIndex < 9
                            || GameState.menuCursor >= 4 && GameState.menuCursor < 5 && itemIndex < 12
                            || GameState.menuCursor >= 5 && itemIndex < 14) {
                        // Column 8 of a grid row is the price-tag value and column 7 the
                        // right-hand number. Columns 3 to 6 feed the bonus block below.
                        drawPriceTag(g, GameState.tileGrid[itemIndex][8], 2, 89 + i * 24);
                        // drawPriceTag leaves a narrow clip behind, so the full screen must be
                        // restored before any text is drawn.
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        // The light copy is drawn one pixel right and down first. The dark copy
                        // then goes on top, so the light one shows as a shadow. Swapping the order
                        // would hide the dark text.
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.hintTexts[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.tileGrid[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.hintTexts[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.tileGrid[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < 4; i++) {
                    itemIndex = selected / 4 * 4 + i;
                    if (GameState.menuCursor < 2 && itemIndex < 4
                            || GameState.menuCursor >= 2 && GameState.menuCursor < 3 && itemIndex < 5
                            || GameState.menuCursor >= 3 && GameState.menuCursor < 4 && itemIndex < 8
                            || GameState.menuCursor >= 4 && itemIndex < 9) {
                        drawPriceTag(g, GameState.moveGrid[itemIndex][8], 2, 89 + i * 24);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.commandNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.moveGrid[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.commandNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.moveGrid[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < 4; i++) {
                    itemIndex = selected / 4 * 4 + i;
                    if ((GameState.menuCursor >= 2 && GameState.menuCursor < 3 && itemIndex < 2) 
                            || (GameState.menuCursor >= 3 && itemIndex < 4)) {
                        drawPriceTag(g, GameState.costGrid[itemIndex][8], 2, 89 + i * 24);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.optionNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.costGrid[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.optionNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.costGrid[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < 4; i++) {
                    itemIndex = selected / 4 * 4 + i;
                    if (GameState.menuCursor < 1 && itemIndex < 3
                            || GameState.menuCursor >= 1 && GameState.menuCursor < 2 && itemIndex < 4
                            || GameState.menuCursor >= 2 && GameState.menuCursor < 3 && itemIndex < 7
                            || GameState.menuCursor >= 3 && itemIndex < 9) {
                        drawPriceTag(g, GameState.attackGrid[itemIndex][8], 2, 89 + i * 24);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.unitNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.attackGrid[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.unitNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.attackGrid[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
        }
        
        // Scroll bar: one segment per page of four rows, the current page highlighted.
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // There are (total - 1) / 4 + 1 pages. Each segment is 66 / pages - (pages - 1) px tall
        // and is placed height + 1 px below the previous one. For example, total = 10 gives 3
        // pages, segments of 20 px and a step of 21. Java division truncates, so total = 0 still
        // gives one page. At 8 pages a segment is 1 px tall, so the three inner layers get heights
        // below zero.
        for (int i = 0; i <= (total - 1) / 4; i++) {
            if (i == selected / 4) {
                g.setColor(0xC08C5A);
                g.fillRect(GameState.screenWidth - 13, 96 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 9, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4);
                g.setColor(0xEFD993);
                g.fillRect(GameState.screenWidth - 12, 97 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 7, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4 - 2);
                g.setColor(0x5693C5);
                g.fillRect(GameState.screenWidth - 11, 98 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 5, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4 - 4);
                g.setColor(0x5FBCDB);
                g.fillRect(GameState.screenWidth - 10, 99 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 3, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4 - 6);
            } else {
                g.setColor(0x755637);
                g.fillRect(GameState.screenWidth - 13, 96 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 9, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4);
                g.setColor(0x92855A);
                g.fillRect(GameState.screenWidth - 12, 97 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 7, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4 - 2);
                g.setColor(0x355A79);
                g.fillRect(GameState.screenWidth - 11, 98 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 5, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4 - 4);
                g.setColor(0x3A7386);
                g.fillRect(GameState.screenWidth - 10, 99 + (66 / ((total - 1) / 4 + 1) - (total - 1) / 4 + 1) * i, 3, 66 / ((total - 1) / 4 + 1) - (total - 1) / 4 - 6);
            }
        }
        
        // All four bonuses are cleared first. Mode 4 only assigns bonusA and attackBonus from
        // nonzero columns, and an unknown mode assigns nothing, so stale values from an earlier
        // call would otherwise remain.
        bonusCount = 0;
        agilityBonus = 0;
        strengthBonus = 0;
        attackBonus = 0;
        bonusA = 0;
        
        switch (mode) {
            case 0:
                bonusA = GameState.tileGrid[selected][3];
                attackBonus = GameState.tileGrid[selected][4];
                strengthBonus = GameState.tileGrid[selected][5];
                agilityBonus = GameState.tileGrid[selected][6];
                break;
            case 1:
                bonusA = GameState.moveGrid[selected][3];
                attackBonus = GameState.moveGrid[selected][4];
                strengthBonus = GameState.moveGrid[selected][5];
                agilityBonus = GameState.moveGrid[selected][6];
                break;
            case 2:
                bonusA = GameState.costGrid[selected][3];
                attackBonus = GameState.costGrid[selected][4];
                strengthBonus = GameState.costGrid[selected][5];
                agilityBonus = GameState.costGrid[selected][6];
                break;
            case 3:
                bonusA = GameState.attackGrid[selected][3];
                attackBonus = GameState.attackGrid[selected][4];
                strengthBonus = GameState.attackGrid[selected][5];
                agilityBonus = GameState.attackGrid[selected][6];
                break;
            case 4:
                // In mode 4 the nonzero column 3 overrides column 1, and the nonzero column 4
                // overrides column 2. When both of a pair are zero, the bonus stays 0.
                if (GameState.rangeGrid[selected][1] != 0) bonusA = GameState.rangeGrid[selected][1];
                if (GameState.rangeGrid[selected][2] != 0) attackBonus = GameState.rangeGrid[selected][2];
                if (GameState.rangeGrid[selected][3] != 0) bonusA = GameState.rangeGrid[selected][3];
                if (GameState.rangeGrid[selected][4] != 0) attackBonus = GameState.rangeGrid[selected][4];
                strengthBonus = GameState.rangeGrid[selected][5];
                agilityBonus = GameState.rangeGrid[selected][6];
        }
        
        if (strengthBonus != 0) bonusCount++;
        if (agilityBonus != 0) bonusCount++;
        if (bonusA != 0) bonusCount++;
        if (attackBonus != 0) bonusCount++;
        
        // With three or four nonzero bonuses, they take two lines at y 204 and 224. Otherwise they
        // share one line near y 214. In each line the first entry sits at x = 8 and the second at
        // screenWidth / 2.
        if (bonusCount > 2) {
            if (strengthBonus != 0) {
                g.setClip(8, 204, 16, 15);
                g.drawImage(GameState.unitSheets[9], 8, 204, 0);
                // The number gets the absolute value, because the digit routines draw nothing for
                // negatives. Its right edge is 44 plus 8 px per digit, so if a glyph plus its
                // spacing is 8 px wide, the leftmost digit starts at 44.
                drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 207, 0, GameState.unitSheets[16], g);
                if (strengthBonus < 0) {
                    // A negative value adds a minus glyph 8 px to the left of where the digits
                    // start.
                    g.setClip(36, 207, 8, 8);
                    g.drawImage(GameState.unitSheets[41], 36, 207, 0);
                }
            }
            if (agilityBonus != 0) {
                g.setClip(strengthBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
                g.drawImage(GameState.unitSheets[8], strengthBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 0);
                drawNumberShifted(Math.abs(agilityBonus), (strengthBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(agilityBonus)) * 8, 207, 0, GameState.unitSheets[16], g);
                if (agilityBonus < 0) {
                    g.setClip((strengthBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 8, 8);
                    g.drawImage(GameState.unitSheets[41], (strengthBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 0);
                }
            }
            if (bonusA != 0) {
                g.setClip(8, 224, 16, 8);
                g.drawImage(GameState.unitSheets[4], 8, 224, 0);
                drawNumberShifted(Math.abs(bonusA), 44 + countDigits(Math.abs(bonusA)) * 8, 224, 0, GameState.unitSheets[16], g);
                if (bonusA < 0) {
                    g.setClip(36, 224, 8, 8);
                    g.drawImage(GameState.unitSheets[41], 36, 224, 0);
                }
            }
            if (attackBonus != 0) {
                g.setClip(bonusA != 0 ? GameState.screenWidth / 2 : 8, 224, 16, 8);
                g.drawImage(GameState.unitSheets[4], bonusA != 0 ? GameState.screenWidth / 2 : 8, 216, 0);
                drawNumberShifted(Math.abs(attackBonus), (bonusA != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(attackBonus)) * 8, 224, 0, GameState.unitSheets[16], g);
                if (attackBonus < 0) {
                    g.setClip((bonusA != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 8, 8);
                    g.drawImage(GameState.unitSheets[41], (bonusA != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 0);
                }
            }
        } else {
            // This branch has at most two nonzero bonuses, so only the left and right slots are
            // needed. Each entry goes to x = 8 unless an earlier bonus already took that slot.
            if (strengthBonus != 0) {
                g.setClip(8, 214, 16, 15);
                g.drawImage(GameState.unitSheets[9], 8, 214, 0);
                drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 217, 0, GameState.unitSheets[16], g);
                if (strengthBonus < 0) {
                    g.setClip(36, 217, 8, 8);
                    g.drawImage(GameState.unitSheets[41], 36, 217, 0);
                }
            }
            if (agilityBonus != 0) {
                g.setClip(strengthBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
                g.drawImage(GameState.unitSheets[8], strengthBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 0);
                drawNumberShifted(Math.abs(agilityBonus), (strengthBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(agilityBonus)) * 8, 217, 0, GameState.unitSheets[16], g);
                if (agilityBonus < 0) {
                    g.setClip((strengthBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 8);
                    g.drawImage(GameState.unitSheets[41], (strengthBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
                }
            }
            if (bonusA != 0) {
                g.setClip(strengthBonus == 0 && agilityBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                g.drawImage(GameState.unitSheets[4], strengthBonus == 0 && agilityBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 0);
                drawNumberShifted(Math.abs(bonusA), (strengthBonus == 0 && agilityBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(bonusA)) * 8, 217, 0, GameState.unitSheets[16], g);
                if (bonusA < 0) {
                    g.setClip((strengthBonus == 0 && agilityBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.unitSheets[41], (strengthBonus == 0 && agilityBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }
            }
            if (attackBonus != 0) {
                g.setClip(strengthBonus == 0 && agilityBonus == 0 && bonusA == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                g.drawImage(GameState.unitSheets[4], strengthBonus == 0 && agilityBonus == 0 && bonusA == 0 ? 8 : GameState.screenWidth / 2, 209, 0);
                drawNumberShifted(Math.abs(attackBonus), (strengthBonus == 0 && agilityBonus == 0 && bonusA == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(attackBonus)) * 8, 217, 0, GameState.unitSheets[16], g);
                if (attackBonus < 0) {
                    g.setClip((strengthBonus == 0 && agilityBonus == 0 && bonusA == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.unitSheets[41], (strengthBonus == 0 && agilityBonus == 0 && bonusA == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }
            }
        }
        
        // The arrows receive the bonuses after the mode 4 overrides.
        drawStatArrows(g, bonusA, attackBonus, strengthBonus, agilityBonus, mode);
    }

    /**
     * Draws the price icon in a 15 x 8 clip and starts the number 15 px to its right, one pixel
     * higher. The clip is left narrowed for the caller to reset.
     */
    public final void drawPriceTag(Graphics g, int price, int x, int y) {
        g.setClip(x, y, 15, 8);
        g.drawImage(GameState.unitSheets[5], x, y, 0);
        drawNumber(price, x + 15, y - 1, 0, GameState.unitSheets[7], g);
    }

    // Digits come from a sheet of ten glyphs (1-9, then 0) and are drawn right to left.
    private void drawNumber(int value, int x, int y, int spacing, Image sheet, Graphics g) {
        // The sheet is assumed to hold exactly ten glyphs of equal width. The whole sheet is moved
        // left so that the wanted glyph falls inside the clip.
        int charWidth = sheet.getWidth() / 10;
        int charHeight = sheet.getHeight();
        int digitCount = countDigits(value);
        // Zero would never enter the loop, so it is drawn on its own using the last glyph.
        if (value == 0) {
            g.setClip(x, y, charWidth, charHeight);
            g.drawImage(sheet, x - 9 * charWidth, y, 0);
            return;
        }
        // Starting one width per digit past x makes the leftmost digit land on x when spacing is
        // 0. For example, value 305 with 6 px glyphs and x = 10 puts 5 at 22, 0 at 16 and 3 at 10.
        // A negative value draws nothing.
        int posX = x + digitCount * charWidth;
        while (value > 0) {
            int digit = value % 10;
            value /= 10;
            posX -= charWidth + spacing;
            g.setClip(posX, y, charWidth, charHeight);
            if (digit != 0) {
                g.drawImage(sheet, posX - (digit - 1) * charWidth, y, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(sheet, posX - 9 * charWidth, y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Here x is the right edge, and digits are laid out leftward from it. A negative value draws
     * nothing.
     */
    private static void drawNumberShifted(int value, int x, int y, int spacing, Image sheet, Graphics g) {
        int charWidth = sheet.getWidth() / 10;
        int charHeight = sheet.getHeight();
        if (value == 0) {
            // A lone zero is placed 6 px left of x, whatever the glyph width.
            g.setClip(x - 6, y, charWidth, charHeight);
            g.drawImage(sheet, x - 6 - 9 * charWidth, y, Graphics.LEFT | Graphics.TOP);
            return;
        }
        while (value > 0) {
            int digit = value % 10;
            value /= 10;
            x -= charWidth + spacing;
            g.setClip(x, y, charWidth, charHeight);
            if (digit != 0) {
                g.drawImage(sheet, x - (digit - 1) * charWidth, y, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(sheet, x - 9 * charWidth, y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * This lays out digits exactly as drawNumberShifted does, except that a lone zero is placed 7
     * px left of x.
     */
    public static void drawNumberCentered(int value, int x, int y, int spacing, Image sheet, Graphics g) {
        int charWidth = sheet.getWidth() / 10;
        int charHeight = sheet.getHeight();
        if (value == 0) {
            g.setClip(x - 7, y, charWidth, charHeight);
            g.drawImage(sheet, x - 7 - 9 * charWidth, y, Graphics.LEFT | Graphics.TOP);
            return;
        }
        while (value > 0) {
            int digit = value % 10;
            value /= 10;
            x -= charWidth + spacing;
            g.setClip(x, y, charWidth, charHeight);
            if (digit != 0) {
                g.drawImage(sheet, x - (digit - 1) * charWidth, y, Graphics.LEFT | Graphics.TOP);
            } else {
                g.drawImage(sheet, x - 9 * charWidth, y, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Returns at least 1, so 0 and every negative value count as one digit. For example, 305 gives
     * 3 and 0 gives 1.
     */
    public static int countDigits(int value) {
        int count;
        for (count = 0; value > 0; count++) {
            value /= 10;
        }
        if (count == 0) count++;
        return count;
    }

    /**
     * Categories 0 to 4 each select one list, and any other category is ignored. The list's
     * addItem takes the item type before the category.
     */
    public static void addItem(int category, int itemType, int amount) {
        switch (category) {
            case 0: GameState.currentMenu.addItem(itemType, category, amount); break;
            case 1: GameState.battleMenu.addItem(itemType, category, amount); break;
            case 2: GameState.shopMenu.addItem(itemType, category, amount); break;
            case 3: GameState.statusMenu.addItem(itemType, category, amount); break;
            case 4: GameState.helpMenu.addItem(itemType, category, amount);
        }
    }

    public static void removeItem(int category, int itemType, int amount) {
        switch (category) {
            case 0:
                GameState.currentMenu.removeItem(itemType, amount);
                // If the removal leaves frameSpeed equal to the list size, it points one past the
                // last entry and is stepped back by one. An empty list leaves it unchanged, and a
                // value above the size is not corrected.
                if (!GameState.currentMenu.isEmpty() && GameCanvas.frameSpeed == GameState.currentMenu.size()) {
                    GameCanvas.frameSpeed--;
                }
                break;
            case 1:
                GameState.battleMenu.removeItem(itemType, amount);
                if (!GameState.battleMenu.isEmpty() && GameCanvas.frameSpeed == GameState.battleMenu.size()) {
                    GameCanvas.frameSpeed--;
                }
                break;
            case 2:
                GameState.shopMenu.removeItem(itemType, amount);
                if (!GameState.shopMenu.isEmpty() && GameCanvas.frameSpeed == GameState.shopMenu.size()) {
                    GameCanvas.frameSpeed--;
                }
                break;
            case 3:
                GameState.statusMenu.removeItem(itemType, amount);
                if (!GameState.statusMenu.isEmpty() && GameCanvas.frameSpeed == GameState.statusMenu.size()) {
                    GameCanvas.frameSpeed--;
                }
                break;
            case 4:
                GameState.helpMenu.removeItem(itemType, amount);
                if (!GameState.helpMenu.isEmpty() && GameCanvas.frameSpeed == GameState.helpMenu.size()) {
                    GameCanvas.frameSpeed--;
                }
        }
    }

    /**
     * This is the same as removeItem(4, itemType, 1).
     */
    public static void removeSpecialItem(int itemType) {
        GameState.helpMenu.removeItem(itemType, 1);
        if (!GameState.helpMenu.isEmpty() && GameCanvas.frameSpeed == GameState.helpMenu.size()) {
            GameCanvas.frameSpeed--;
        }
    }
}
