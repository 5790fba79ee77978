import javax.microedition.lcdui.Graphics;

/**
 * Drawing routines for the status pages, the tab strip and the framed list panels.
 */
public final class ItemPanel {
    /**
     * drawBonusStatusPage adds these to the shown stats: attackSnapshot to column 1 and each
     * bonusStatN to column N.
     */
    public int offsetY, offsetX, slideY, fadeFrames, bonusStat5, bonusStat6, attackSnapshot, bonusStat3, bonusStat2, bonusStat4;

    // Title bar at the top of the screen, shown only for certain menu/page combinations
    private static void drawTitleBar(Graphics graphics) {
        // The full-screen clip is restored first so that a narrow clip left by earlier drawing
        // cannot cut off the title bar.
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        // Because && binds tighter than ||, each bonusPoints value has its own set of lastKey
        // values that show the bar.
        if (GameData.bonusPoints == 0 && (GameData.lastKey == 0 || GameData.lastKey == 4) || GameData.bonusPoints == 1 && (GameData.lastKey == 0 || GameData.lastKey == 4 || GameData.lastKey == 6) || GameData.bonusPoints == 2 && GameData.lastKey == 0 || GameData.bonusPoints == 3 && GameData.lastKey == 0) {
            graphics.setColor(0x402C2C);
            graphics.fillRect(0, 0, GameData.screenWidth, GameData.fontHeight + 8);
            graphics.setColor(0x894C50);
            graphics.fillRect(1, 1, GameData.screenWidth - 2, GameData.fontHeight + 6);
            graphics.setColor(0x743C40);
            graphics.fillRect(2, 2, GameData.screenWidth - 2, GameData.fontHeight + 4);
            graphics.setColor(0xffffff);
            // Anchor 17 is HCENTER | TOP, so the text is centred on x.
            graphics.drawString(GameData.menuTexts[GameData.bonusPoints][GameData.lastKey], GameData.screenWidth / 2, 4, 17);
        }
    }

    // Status page for the given entry: background, name label, three bars and the stat numbers
    public final void drawStatusPage(Graphics graphics, int page) {
        graphics.drawImage(GameData.spriteSheets[page], 0, 0, 0);
        graphics.drawImage(GameData.unitSheets[9], 58, 8, 0);
        graphics.drawImage(GameData.unitSheets[8], 117, 8, 0);
        drawPriceTag(graphics, GameData.fogGrid[page][0], 9, 54);
        graphics.setClip(2, 62, 49, 13);
        // The label strip holds one 39-pixel-high band per page, and the 13-pixel clip shows only
        // the top of that band. Shifting the image up by 39 * page lines it up; for page 2 the
        // image is drawn at y -16, so image rows 78..90 land on screen rows 62..74.
        graphics.drawImage(GameData.unitSheets[26], 2, 62 - 39 * page, 0);
        graphics.setClip(56, 24, 30, 8);
        // One label image is reused for three rows: the clip moves down 16 px each time but the
        // image only moves down 8 px, so each row reveals the next 8-pixel band.
        graphics.drawImage(GameData.unitSheets[4], 56, 24, 0);
        if (GameData.fogGrid[page][3] > 0)
            graphics.setClip(56, 32, 100 * GameData.fogGrid[page][1] / GameData.fogGrid[page][3], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameData.unitSheets[3], 56 + barIndex * 4, 32, 0);
        graphics.setClip(56, 40, 30, 8);
        graphics.drawImage(GameData.unitSheets[4], 56, 32, 0);
        if (GameData.fogGrid[page][4] > 0)
            graphics.setClip(56, 48, 100 * GameData.fogGrid[page][2] / GameData.fogGrid[page][4], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameData.unitSheets[6], 56 + barIndex * 4, 48, 0);
        graphics.setClip(56, 56, 30, 8);
        graphics.drawImage(GameData.unitSheets[4], 56, 40, 0);
        // The third bar is never scaled; it is always drawn at its full 100 px.
        graphics.setClip(56, 64, 100, 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameData.unitSheets[2], 56 + barIndex * 4, 64, 0);
        // Columns 5 and 6 show at the top, columns 1 and 3 are current and max of the first bar,
        // columns 2 and 4 those of the second bar, and column 7 belongs to the third row.
        drawNumber(GameData.fogGrid[page][5], 78, 12, 0, GameData.unitSheets[16], graphics);
        drawNumber(GameData.fogGrid[page][6], 137, 12, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][1], 124, 24, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][3], 156, 24, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][2], 124, 40, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][4], 156, 40, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][7], 156, 56, 0, GameData.unitSheets[16], graphics);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        // The clip is reset first so the last bar clip cannot cut these images.
        graphics.drawImage(GameData.unitSheets[27], 124, 24, 0);
        graphics.drawImage(GameData.unitSheets[27], 124, 40, 0);
    }

    // Compares the given values with the stats of the entry in the selected slot of the given kind
    // and draws a bobbing marker (GameData.unitSheets[14] when higher, [24] when lower) beside each one.
    private static void drawStatArrows(Graphics graphics, int valueA, int valueB, int valueC, int valueD, int kind) {
        int baseA = 0, baseB = 0, baseC = 0, baseD = 0;
        int row;
        // Column kind + 8 of the selected entry names a row in the grid for that kind, and -1
        // means the slot is empty. The bases then stay 0, so every positive value gets a raised
        // marker.
        if ((row = GameData.fogGrid[GameCanvas.instance.selectedIndex][kind + 8]) != -1)
            switch (kind) {
            case 0:
                baseA = GameData.tileGrid[row][3];
                baseB = GameData.tileGrid[row][4];
                baseC = GameData.tileGrid[row][5];
                baseD = GameData.tileGrid[row][6];
                break;
            case 1:
                baseA = GameData.moveGrid[row][3];
                baseB = GameData.moveGrid[row][4];
                baseC = GameData.moveGrid[row][5];
                baseD = GameData.moveGrid[row][6];
                break;
            // Kinds 2 and 3 only supply a base for the first value; the other three are compared
            // against 0.
            case 2:
                baseA = GameData.costGrid[row][6];
                break;
            case 3:
                baseA = GameData.attackGrid[row][6];
                break;
            default:
                break;
            }
        if (valueA > baseA) {
            // The bob offset is animFrame2 / 3 % 3, from 0 to 2 px, and it changes every third
            // frame; frame 7 gives 2. Raised markers move down by it and lowered markers move up
            // by it. The clip is left at the last marker drawn.
            graphics.setClip(156, 25 + GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[14], 156, 25 + GameCanvas.animFrame2 / 3 % 3, 0);
        } else if (valueA < baseA) {
            graphics.setClip(156, 25 - GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[24], 156, 25 - GameCanvas.animFrame2 / 3 % 3, 0);
        }
        if (valueB > baseB) {
            graphics.setClip(156, 41 + GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[14], 156, 41 + GameCanvas.animFrame2 / 3 % 3, 0);
        } else if (valueB < baseB) {
            graphics.setClip(156, 41 - GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[24], 156, 41 - GameCanvas.animFrame2 / 3 % 3, 0);
        }
        if (valueC > baseC) {
            graphics.setClip(102, 8 + GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[14], 102, 8 + GameCanvas.animFrame2 / 3 % 3, 0);
        } else if (valueC < baseC) {
            graphics.setClip(102, 8 - GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[24], 102, 8 - GameCanvas.animFrame2 / 3 % 3, 0);
        }
        if (valueD > baseD) {
            graphics.setClip(156, 8 + GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[14], 156, 8 + GameCanvas.animFrame2 / 3 % 3, 0);
            // Returning here only skips the lower check for the fourth value, the same as an else.
            return;
        }
        if (valueD < baseD) {
            graphics.setClip(156, 8 - GameCanvas.animFrame2 / 3 % 3, 14, 13);
            graphics.drawImage(GameData.unitSheets[24], 156, 8 - GameCanvas.animFrame2 / 3 % 3, 0);
        }
    }

    // Same page as drawStatusPage, with the pending bonus fields added to the shown numbers
    private void drawBonusStatusPage(Graphics graphics, int page) {
        graphics.drawImage(GameData.spriteSheets[page], 0, 0, 0);
        graphics.drawImage(GameData.unitSheets[9], 58, 8, 0);
        graphics.drawImage(GameData.unitSheets[8], 117, 8, 0);
        drawPriceTag(graphics, GameData.fogGrid[page][0], 9, 54);
        graphics.setClip(2, 62, 49, 13);
        graphics.drawImage(GameData.unitSheets[26], 2, 62 - 39 * page, 0);
        graphics.setClip(56, 24, 30, 8);
        graphics.drawImage(GameData.unitSheets[4], 56, 24, 0);
        if (GameData.fogGrid[page][3] > 0)
            graphics.setClip(56, 32, 100 * GameData.fogGrid[page][1] / GameData.fogGrid[page][3], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameData.unitSheets[3], 56 + barIndex * 4, 32, 0);
        graphics.setClip(56, 40, 30, 8);
        graphics.drawImage(GameData.unitSheets[4], 56, 32, 0);
        if (GameData.fogGrid[page][4] > 0)
            graphics.setClip(56, 48, 100 * GameData.fogGrid[page][2] / GameData.fogGrid[page][4], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameData.unitSheets[6], 56 + barIndex * 4, 48, 0);
        graphics.setClip(56, 56, 30, 8);
        graphics.drawImage(GameData.unitSheets[4], 56, 40, 0);
        graphics.setClip(56, 64, 100, 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameData.unitSheets[2], 56 + barIndex * 4, 64, 0);
        drawNumber(GameData.fogGrid[page][5] + bonusStat5, 78, 12, 0, GameData.unitSheets[16], graphics);
        drawNumber(GameData.fogGrid[page][6] + bonusStat6, 132, 12, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][1] + attackSnapshot, 124, 24, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][3] + bonusStat3, 156, 24, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][2] + bonusStat2, 124, 40, 0, GameData.unitSheets[16], graphics);
        drawNumberShifted(GameData.fogGrid[page][4] + bonusStat4, 156, 40, 0, GameData.unitSheets[16], graphics);
        // Column 7 has no bonus field, so it shows the same value as on the plain page.
        drawNumberShifted(GameData.fogGrid[page][7], 156, 56, 0, GameData.unitSheets[16], graphics);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        graphics.drawImage(GameData.unitSheets[27], 124, 24, 0);
        graphics.drawImage(GameData.unitSheets[27], 124, 40, 0);
    }

    // Tab strip of 5 tabs (the selected one highlighted), a header row, 5 list rows
    // and a framed panel below them.
    public static void drawTabs(Graphics graphics, int selected) {
        for (int tab = 0; tab < 5; tab++) {
            // Tab edges are computed as tab * screenWidth / 5, not tab * (screenWidth / 5), so
            // rounding is spread over the tabs and the last tab ends exactly at screenWidth. For a
            // width of 176 the edges are 0, 35, 70, 105, 140 and 176.
            graphics.setClip(tab * GameData.screenWidth / 5, 23, 2, 16);
            graphics.drawImage(GameData.unitSheets[31], tab * GameData.screenWidth / 5, 23, 0);
            graphics.setClip((tab + 1) * GameData.screenWidth / 5 - 2, 23, 2, 16);
            // Transform 2 is Sprite.TRANS_MIRROR, so the right cap is the left cap image flipped.
            graphics.drawRegion(GameData.unitSheets[31], 0, 0, 2, 16, 2, (tab + 1) * GameData.screenWidth / 5 - 2, 23, 0);
            graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
            graphics.setColor(0xFEFAD9);
            graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23, GameData.screenWidth / 5 - 4, 1);
            graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 14, GameData.screenWidth / 5 - 4, 1);
            graphics.setColor(0xDDA168);
            graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 1, GameData.screenWidth / 5 - 4, 1);
            graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 1 + 14, GameData.screenWidth / 5 - 4, 1);
            if (selected == tab) {
                graphics.setColor(0x93EAEF);
                graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 2, GameData.screenWidth / 5 - 4, 1);
                graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 13, GameData.screenWidth / 5 - 4, 1);
                graphics.setColor(0xA1F5F7);
                graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 3, GameData.screenWidth / 5 - 4, 10);
            } else {
                graphics.setColor(0x2FAEBE);
                graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 2, GameData.screenWidth / 5 - 4, 1);
                graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 13, GameData.screenWidth / 5 - 4, 1);
                graphics.setColor(0x39D1D9);
                graphics.fillRect(tab * GameData.screenWidth / 5 + 2, 23 + 3, GameData.screenWidth / 5 - 4, 10);
            }
            graphics.setClip(tab * GameData.screenWidth / 5 + (GameData.screenWidth / 5 - 25) / 2, 23 + 1, 25, 13);
            // The icon strip has one 13-pixel row per tab, and the tab's row is shifted into a
            // 25-pixel-wide clip centred in the tab.
            graphics.drawImage(GameData.unitSheets[34], tab * GameData.screenWidth / 5 + (GameData.screenWidth / 5 - 25) / 2, 23 + 1 - tab * 13, 0);
        }
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        // Three-line borders above and below the content area
        graphics.setColor(0xC08561);
        graphics.fillRect(0, 40, GameData.screenWidth, 1);
        // 180 + 10 is y 190. The lower border reverses the line order so the darkest line is
        // outermost on both sides.
        graphics.fillRect(0, 180 + 10, GameData.screenWidth, 1);
        graphics.setColor(0xD59A6F);
        graphics.fillRect(0, 41, GameData.screenWidth, 1);
        graphics.fillRect(0, 179 + 10, GameData.screenWidth, 1);
        graphics.setColor(0xE7C693);
        graphics.fillRect(0, 42, GameData.screenWidth, 1);
        graphics.fillRect(0, 178 + 10, GameData.screenWidth, 1);
        // Header row: two nested boxes
        graphics.setColor(0xB9883F);
        graphics.fillRect(0, 44, GameData.screenWidth - 36 - 44, 22);
        graphics.fillRect(GameData.screenWidth - 35 - 44, 44, 64, 22);
        graphics.setColor(0x4A251C);
        graphics.fillRect(0 + 1, 44 + 1, GameData.screenWidth - 36 - 2 - 44, 22 - 2);
        graphics.fillRect(GameData.screenWidth - 34 - 44, 44 + 1, 66 - 4, 22 - 2);
        graphics.setColor(0x96663A);
        graphics.fillRect(0 + 2, 44 + 2, GameData.screenWidth - 36 - 4 - 44, 22 - 4);
        graphics.fillRect(GameData.screenWidth - 33 - 44, 44 + 2, 66 - 6, 22 - 4);
        // Header labels
        graphics.setClip(GameData.screenWidth / 2 - 31 - 22, 45, 25, 13);
        // The two header labels are the second and third 13-pixel rows of the same image.
        graphics.drawImage(GameData.unitSheets[33], GameData.screenWidth / 2 - 31 - 22, 45 - 13, 0);
        graphics.setClip(GameData.screenWidth - 38 - 22, 45, 25, 13);
        graphics.drawImage(GameData.unitSheets[33], GameData.screenWidth - 38 - 22, 45 - 26, 0);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        // Inner 5 row strips
        for (int row = 1; row < 6; row++) {
            graphics.setColor(0xFCF4D5);
            // The header uses slot 0 at y 44, and rows 1 to 5 sit at y 68 through 164 in steps of
            // 24. The last row's bottom line, at y 186, ends just above the border at y 188.
            graphics.fillRect(1, 44 + 24 * row, GameData.screenWidth - 38 - 44, 22);
            graphics.fillRect(4 + GameData.screenWidth - 38 - 44, 44 + 24 * row, 66 - 4, 22);
            graphics.setColor(0xD59A6F);
            graphics.fillRect(1, 44 + 24 * row + 22, GameData.screenWidth - 38 - 44, 1);
            graphics.fillRect(4 + GameData.screenWidth - 38 - 44, 44 + 24 * row + 22, 66 - 4, 1);
        }
        // Scroll markers at the top and bottom of the right edge
        graphics.setClip(GameData.screenWidth - 14, 44, 12, 13);
        graphics.drawImage(GameData.unitSheets[10], GameData.screenWidth - 14, 44, 0);
        graphics.setClip(GameData.screenWidth - 14, 174, 12, 13);
        // The image is drawn 12 px left of its clip, so the second 12-pixel frame of the marker
        // sheet shows at the bottom.
        graphics.drawImage(GameData.unitSheets[10], GameData.screenWidth - 14 - 12, 174, 0);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        // Panel frame: corners, tiled edges and filled interior
        graphics.drawImage(GameData.unitSheets[21], 0, 192, 0);
        graphics.drawRegion(GameData.unitSheets[21], 0, 0, 8, 8, 2, GameData.screenWidth - 8, 192, 0);
        graphics.drawImage(GameData.unitSheets[20], 0, GameData.screenHeight - 8, 0);
        graphics.drawRegion(GameData.unitSheets[20], 0, 0, 8, 8, 2, GameData.screenWidth - 8, GameData.screenHeight - 8, 0);
        graphics.setClip(8, 192, GameData.screenWidth - 16, 8);
        // Using <= draws one extra tile so the edge stays covered when the width is not a multiple
        // of 8, and the clip cuts off the overflow. For a width of 176 this draws 21 tiles
        // covering 168 px, clipped to 160.
        for (int col = 0; col <= (GameData.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameData.unitSheets[18], 8 + col * 8, 192, 0);
        graphics.setClip(8, GameData.screenHeight - 8, GameData.screenWidth - 16, 8);
        for (int col = 0; col <= (GameData.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameData.unitSheets[19], 8 + col * 8, GameData.screenHeight - 8, 0);
        graphics.setClip(0, 200, 8, GameData.screenHeight - 16 - 192);
        for (int row = 0; row <= (GameData.screenHeight - 16 - 192) / 8; row++)
            graphics.drawImage(GameData.unitSheets[22], 0, 200 + row * 8, 0);
        graphics.setClip(GameData.screenWidth - 8, 200, 8, GameData.screenHeight - 16 - 192);
        for (int row = 0; row <= (GameData.screenHeight - 16 - 192) / 8; row++)
            graphics.drawRegion(GameData.unitSheets[22], 0, 0, 8, 8, 2, GameData.screenWidth - 8, 200 + row * 8, 0);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        graphics.setColor(0xF9F1D7);
        graphics.fillRect(8, 200, GameData.screenWidth - 16, GameData.screenHeight - 16 - 192);
        // This is drawn last, after the clip is reset, so it overlaps the top border of the panel.
        graphics.drawImage(GameData.unitSheets[17], 2, 190, 0);
    }

    // Frame with 4 list rows and a framed panel below them
    public static void drawFrame(Graphics graphics) {
        // Three-line borders above and below the rows
        graphics.setColor(0xC08561);
        graphics.setClip(0, 78, GameData.screenWidth, GameData.screenHeight);
        graphics.fillRect(0, 78, GameData.screenWidth, 1);
        graphics.fillRect(0, 180, GameData.screenWidth, 1);
        graphics.setColor(0xD59A6F);
        graphics.fillRect(0, 79, GameData.screenWidth, 1);
        graphics.fillRect(0, 179, GameData.screenWidth, 1);
        graphics.setColor(0xE7C693);
        graphics.fillRect(0, 80, GameData.screenWidth, 1);
        graphics.fillRect(0, 178, GameData.screenWidth, 1);

        // 4 rows, each with a bottom border line
        for (int row = 0; row < 4; row++) {
            graphics.setColor(0xFCF4D5);
            // The four rows start at y 82 in steps of 24, with a 62-pixel left cell and a right
            // cell starting at x 65. The last bottom line, at y 176, sits just above the border
            // starting at y 178.
            graphics.fillRect(1, 82 + 24 * row, 62, 22);
            graphics.fillRect(1 + 62 + 2, 82 + 24 * row, GameData.screenWidth - 38 - 44, 22);
            graphics.setColor(0xD59A6F);
            graphics.fillRect(1, 82 + 24 * row + 22, 62, 1);
            graphics.fillRect(1 + 62 + 2, 82 + 24 * row + 22, GameData.screenWidth - 38 - 44, 1);
        }
        graphics.setClip(GameData.screenWidth - 14, 82, 12, 13);
        graphics.drawImage(GameData.unitSheets[10], GameData.screenWidth - 14, 82, 0);
        graphics.setClip(GameData.screenWidth - 14, 163, 12, 13);
        graphics.drawImage(GameData.unitSheets[10], GameData.screenWidth - 14 - 12, 163, 0);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);

        // Panel frame: corners, tiled edges and filled interior
        graphics.drawImage(GameData.unitSheets[21], 0, 180, 0);
        graphics.drawRegion(GameData.unitSheets[21], 0, 0, 8, 8, 2, GameData.screenWidth - 8, 180, 0);
        graphics.drawImage(GameData.unitSheets[20], 0, GameData.screenHeight - 8, 0);
        graphics.drawRegion(GameData.unitSheets[20], 0, 0, 8, 8, 2, GameData.screenWidth - 8, GameData.screenHeight - 8, 0);
        graphics.setClip(8, 180, GameData.screenWidth - 16, 8);
        for (int col = 0; col <= (GameData.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameData.unitSheets[18], 8 + col * 8, 180, 0);
        graphics.setClip(8, GameData.screenHeight - 8, GameData.screenWidth - 16, 8);
        for (int col = 0; col <= (GameData.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameData.unitSheets[19], 8 + col * 8, GameData.screenHeight - 8, 0);
        graphics.setClip(0, 188, 8, GameData.screenHeight - 16 - 180);
        for (int row = 0; row <= (GameData.screenHeight - 16 - 180) / 8; row++)
            graphics.drawImage(GameData.unitSheets[22], 0, 188 + row * 8, 0);
        graphics.setClip(GameData.screenWidth - 8, 188, 8, GameData.screenHeight - 16 - 180);
        for (int row = 0; row <= (GameData.screenHeight - 16 - 180) / 8; row++)
            graphics.drawRegion(GameData.unitSheets[22], 0, 0, 8, 8, 2, GameData.screenWidth - 8, 188 + row * 8, 0);
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        graphics.setColor(0xF9F1D7);
        graphics.fillRect(8, 180 + 8, GameData.screenWidth - 16, GameData.screenHeight - 16 - 180);
        // This is drawn after the interior fill so it lies over the join between the borders and
        // the panel.
        graphics.drawImage(GameData.unitSheets[17], 2, 178, 0);
    }

}
