import javax.microedition.lcdui.Graphics;

/**
 * Paints the menu, list, quest-text, quantity/price and character screens. It also holds the slide
 * and fade state those screens advance from frame to frame.
 */
public final class ItemPanel {

    /**
     * Translation of the main panel. The animated screens move offsetX 64 px per frame.
     */
    public int offsetX;
    public int offsetY;
    /**
     * A second translation for the option box or header, moved separately from offsetX.
     */
    public int slideX;
    public int slideY;
    /**
     * Frames of plain black still to show before a screen is drawn again.
     */
    public int fadeFrames;
    /**
     * Visible list rows, recomputed on each paint of screens 5 and 8.
     */
    public int rowCount;
    public int cursorStep;
    public int bonusStat5;
    public int bonusStat6;
    public int bonusStat4;
    public int bonusCount;

    /**
     * Paints one frame of the screen numbered screen. selection, subSelection, category and
     * quantity mean different things per screen. Slide animations and GameCanvas.delay advance
     * inside this call, so each call is also one animation step.
     */
    public final void paintScreen(Graphics g, int screen, int selection, int subSelection, int category, int quantity) {
        // A full-screen clip is set first, so a clip left over from the last frame cannot cut off
        // the fade or the screen.
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // While fadeFrames is positive the frame is plain black and one count is used up. A
        // negative count draws nothing at all; only 0 reaches the screens.
        if (this.fadeFrames > 0) {
            g.setColor(0);
            g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            --this.fadeFrames;
        } else if (this.fadeFrames == 0) {
            // Screen 1, and any value without a case, leaves the frame untouched.
            switch (screen) {
                case 1:
                    break;
                case 3:
                    // GameCanvas.delay counts down by one per painted frame. The message text
                    // below stays hidden until it reaches 0.
                    if (GameCanvas.delay > 0) {
                        GameCanvas.delay -= 1;
                    }

                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    // Each frame, offsetX drops by 64 until it is under 64, then snaps to 0.
                    // slideX starts its 32-px steps toward 0 only from that snap frame on. For
                    // example, offsetX 176 goes 112, 48, 0, and a slideX of -83 then goes -51,
                    // -19, 0.
                    if (this.offsetX < 64) {
                        this.offsetX = 0;
                        if (this.slideX > -32) {
                            this.slideX = 0;
                        } else {
                            this.slideX += 32;
                        }
                    } else {
                        this.offsetX -= 64;
                    }

                    // Every translate here is undone before the break. Translations add up, so a
                    // missing undo would shift the next screen or frame.
                    g.translate(this.offsetX, this.offsetY);
                    g.setColor(3022108);
                    // Each fill is 1 px inside the one before and covers it. The drawing order
                    // therefore decides which colour forms the outer rim.
                    g.fillRect(26, 14, GameState.screenWidth - 26, 49);
                    g.setColor(8934711);
                    g.fillRect(26, 15, GameState.screenWidth - 26, 47);
                    g.setColor(11370577);
                    g.fillRect(26, 16, GameState.screenWidth - 26, 45);
                    g.setColor(16380375);
                    g.fillRect(26, 17, GameState.screenWidth - 26, 43);
                    g.drawRegion(GameState.unitSheets[42], 0, 0, 22, 49, 2, 4, 14, 0);
                    g.setColor(0);
                    if (GameCanvas.delay <= 0) {
                        // A message longer than slotCountX chars wraps once: slotCountX chars,
                        // then the rest on a line iconSpacing lower. The start y of 17 + (43 - 2 *
                        // fontHeight) / 3 splits the box's spare height in thirds. For example,
                        // fontHeight 12 gives 17 + 19 / 3 = 23.
                        if (GameCanvas.instance.message.length() > GameState.slotCountX) {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameState.slotCountX, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                            g.drawSubstring(GameCanvas.instance.message, GameState.slotCountX,
                                    GameCanvas.instance.message.length() - GameState.slotCountX, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                        } else {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameCanvas.instance.message.length(), 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                        }
                    }

                    g.drawImage(GameState.spriteSheets[5], GameState.screenWidth - 53, 0, 0);
                    g.translate(-this.offsetX, -this.offsetY);
                    g.translate(this.slideX, this.slideY);
                    g.setColor(5580330);
                    g.fillRect(0, GameState.screenHeight - 77, 83, 77);
                    g.setColor(8997968);
                    g.fillRect(0, GameState.screenHeight - 76, 82, 76);
                    g.setColor(7617600);
                    g.fillRect(0, GameState.screenHeight - 75, 82, 75);

                    for (int option = 0; option < 4; ++option) {
                        // The clip at x 10 shows the left 8-pixel frame of terrainSheets[1] when
                        // the image is drawn at 10 (selected). It shows the right frame when the
                        // image is drawn at 2.
                        g.setClip(10, GameState.screenHeight - 65 + 16 * option, 8, 8);
                        if (selection != option) {
                            g.drawImage(GameState.terrainSheets[1], 2,
                                    GameState.screenHeight - 65 + 16 * option, 0);
                        } else {
                            g.drawImage(GameState.terrainSheets[1], 10,
                                    GameState.screenHeight - 65 + 16 * option, 0);
                        }

                        // terrainSheets[2] is read as a column of 13-pixel label strips. A
                        // selected option shows strip number option; an unselected one shows strip
                        // option + 4, which is the extra 52 px. The sheet therefore needs 8 strips
                        // for these 4 options.
                        g.setClip(24, GameState.screenHeight - 68 + 16 * option, 49, 13);
                        if (selection != option) {
                            g.drawImage(GameState.terrainSheets[2], 24,
                                    GameState.screenHeight - 68 + 16 * option - 52 - 13 * option, 0);
                        } else {
                            g.drawImage(GameState.terrainSheets[2], 24,
                                    GameState.screenHeight - 68 + 16 * option - 13 * option, 0);
                        }
                    }

                    g.translate(-this.slideX, -this.slideY);
                    break;
                case 4:
                    if (GameCanvas.delay > 0) {
                        GameCanvas.delay -= 1;
                    }

                    if (this.offsetX < 64) {
                        this.offsetX = 0;
                        if (this.slideX > -32) {
                            this.slideX = 0;
                        } else {
                            this.slideX += 32;
                        }
                    } else {
                        this.offsetX -= 64;
                    }

                    g.drawImage(GameState.iconImage, 0, 0, 0);
                    g.translate(this.offsetX, this.offsetY);
                    g.setColor(3022108);
                    g.fillRect(26, 14, GameState.screenWidth - 26, 49);
                    g.setColor(8934711);
                    g.fillRect(26, 15, GameState.screenWidth - 26, 47);
                    g.setColor(11370577);
                    g.fillRect(26, 16, GameState.screenWidth - 26, 45);
                    g.setColor(16380375);
                    g.fillRect(26, 17, GameState.screenWidth - 26, 43);
                    g.drawRegion(GameState.unitSheets[42], 0, 0, 22, 49, 2, 4, 14, 0);
                    g.setColor(0);
                    if (GameCanvas.delay <= 0) {
                        if (GameCanvas.instance.message.length() > GameState.slotCountX) {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameState.slotCountX, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                            g.drawSubstring(GameCanvas.instance.message, GameState.slotCountX,
                                    GameCanvas.instance.message.length() - GameState.slotCountX, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                        } else {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameCanvas.instance.message.length(), 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                        }
                    }

                    g.drawImage(GameState.spriteSheets[6], GameState.screenWidth - 53, 0, 0);
                    g.translate(-this.offsetX, -this.offsetY);
                    g.translate(this.slideX, this.slideY);
                    g.setColor(5580330);
                    g.fillRect(0, GameState.screenHeight - 63, 83, 63);
                    g.setColor(8997968);
                    g.fillRect(0, GameState.screenHeight - 62, 82, 62);
                    g.setColor(7617600);
                    g.fillRect(0, GameState.screenHeight - 61, 82, 61);

                    for (int option = 0; option < 3; ++option) {
                        // The image offset from the clip is -13 * option when selected and -39 -
                        // 13 * option when not. Strips 0–2 of uiSheets[5] are the selected labels
                        // and strips 3–5 the unselected ones.
                        g.setClip(20, GameState.screenHeight - 54 + 19 * option, 49, 13);
                        if (selection == option) {
                            g.drawImage(GameState.uiSheets[5], 20, GameState.screenHeight - 54 + 6 * option, 0);
                        } else {
                            g.drawImage(GameState.uiSheets[5], 20, GameState.screenHeight - 93 + 6 * option, 0);
                        }

                        // Drawn at x 8, the clip shows the left cursor frame for the selection.
                        // Drawn at x 0, it shows the right frame.
                        g.setClip(8, GameState.screenHeight - 51 + 19 * option, 8, 8);
                        if (selection == option) {
                            g.drawImage(GameState.terrainSheets[1], 8,
                                    GameState.screenHeight - 51 + 19 * option, 0);
                        } else {
                            g.drawImage(GameState.terrainSheets[1], 0,
                                    GameState.screenHeight - 51 + 19 * option, 0);
                        }
                    }

                    g.translate(-this.slideX, -this.slideY);
                    break;
                case 5:
                    // GameState.soundEnabled decides the direction. True moves the panel toward
                    // offsetX 0, and false moves it toward screenWidth. Either way it moves 64 px
                    // per frame and snaps at the ends.
                    if (GameState.soundEnabled) {
                        if (this.offsetX < 64) {
                            this.offsetX = 0;
                        } else {
                            this.offsetX -= 64;
                        }
                    } else if (this.offsetX > GameState.screenWidth - 64) {
                        this.offsetX = GameState.screenWidth;
                    } else {
                        this.offsetX += 64;
                    }

                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    g.translate(this.offsetX, this.offsetY);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.screenHeight - 60);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.screenHeight - 62);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.screenHeight - 64);
                    g.setColor(4730928);
                    g.fillRect(2, 31, GameState.screenWidth - 4, 4);
                    g.drawImage(GameState.terrainSheets[5], GameState.screenWidth / 2 - 24, 25, 0);
                    // rowCount must stay at least 1. A screenHeight below 80 + fontHeight + 2
                    // makes it 0, and the page arithmetic below would then divide by zero. For
                    // example, height 208 with fontHeight 12 gives 128 / 14 = 9 rows.
                    this.rowCount = (GameState.screenHeight - 80) / (GameState.fontHeight + 2);

                    for (int row = 0; 
                    row < this.rowCount; ++row) {
                        // The lore table is picked by menuCursor in pairs: 0–1 uses entries[0],
                        // 2–3 uses [1], 4–5 uses [2], and 6 or more uses [3]. The text draw below
                        // uses the same mapping. A row is skipped once its index runs past the
                        // table, so a short last page leaves blank rows. A selection past the
                        // table blanks the whole list.
                        if (GameState.menuCursor < 2 && selection < LoreTable.entries[0].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[0].length
                                || GameState.menuCursor >= 2 && GameState.menuCursor < 4
                                && selection < LoreTable.entries[1].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[1].length
                                || GameState.menuCursor >= 4 && GameState.menuCursor < 6
                                && selection < LoreTable.entries[2].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[2].length
                                || GameState.menuCursor >= 6 && selection < LoreTable.entries[3].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[3].length) {
                            // The page starts at selection / rowCount * rowCount. For example,
                            // selection 11 with 9 rows starts the page at 9 and highlights row 2.
                            if (selection == selection / this.rowCount * this.rowCount + row) {
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.setColor(11036756);
                                g.fillRect(2, 41 + (GameState.fontHeight + 2) * row, GameState.screenWidth - 4,
                                        GameState.fontHeight + 2);
                                g.setColor(13140068);
                                g.fillRect(2, 42 + (GameState.fontHeight + 2) * row, GameState.screenWidth - 4,
                                        GameState.fontHeight);
                                // The 8x8 clip shows one of two 8-pixel frames of
                                // terrainSheets[1]. Drawing at x 7 shows the left frame for the
                                // selected row; drawing at -1 in the other branch shows the right
                                // frame.
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.terrainSheets[1], 7,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            } else {
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.terrainSheets[1], -1,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            }

                            g.setColor(16777215);
                            if (GameState.menuCursor < 2) {
                                g.drawSubstring(
                                        LoreTable.entries[0][selection / this.rowCount * this.rowCount + row][0],
                                        0,
                                        LoreTable.entries[0][selection / this.rowCount * this.rowCount + row][0]
                                                .length(),
                                        18, 42 + (GameState.fontHeight + 2) * row, 0);
                            } else if (GameState.menuCursor < 4) {
                                g.drawSubstring(
                                        LoreTable.entries[1][selection / this.rowCount * this.rowCount + row][0],
                                        0,
                                        LoreTable.entries[1][selection / this.rowCount * this.rowCount + row][0]
                                                .length(),
                                        18, 42 + (GameState.fontHeight + 2) * row, 0);
                            } else if (GameState.menuCursor < 6) {
                                g.drawSubstring(
                                        LoreTable.entries[2][selection / this.rowCount * this.rowCount + row][0],
                                        0,
                                        LoreTable.entries[2][selection / this.rowCount * this.rowCount + row][0]
                                                .length(),
                                        18, 42 + (GameState.fontHeight + 2) * row, 0);
                            } else {
                                g.drawSubstring(
                                        LoreTable.entries[3][selection / this.rowCount * this.rowCount + row][0],
                                        0,
                                        LoreTable.entries[3][selection / this.rowCount * this.rowCount + row][0]
                                                .length(),
                                        18, 42 + (GameState.fontHeight + 2) * row, 0);
                            }
                        }
                    }

                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 6:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                    g.setColor(16777215);
                    if (GameState.menuCursor < 2) {
                        // selection must be a valid index into the table menuCursor picks. This
                        // screen reads it directly, with no row test.
                        g.drawString("【" + LoreTable.entries[0][selection][0] + "】", GameState.screenWidth / 2, 27, 17);
                    } else if (GameState.menuCursor < 4) {
                        g.drawString("【" + LoreTable.entries[1][selection][0] + "】", GameState.screenWidth / 2, 27, 17);
                    } else if (GameState.menuCursor < 6) {
                        g.drawString("【" + LoreTable.entries[2][selection][0] + "】", GameState.screenWidth / 2, 27, 17);
                    } else {
                        g.drawString("【" + LoreTable.entries[3][selection][0] + "】", GameState.screenWidth / 2, 27, 17);
                    }

                    g.drawImage(GameState.unitSheets[21], 0, 31 + GameState.fontHeight, 0);
                    // Transform 2 is TRANS_MIRROR. The right corner reuses the left corner piece
                    // mirrored, and the right edge below does the same.
                    g.drawRegion(GameState.unitSheets[21], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                    g.drawImage(GameState.unitSheets[20], 0, 39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    g.drawRegion(GameState.unitSheets[20], 0, 0, 8, 8, 2, GameState.screenWidth - 8,
                            39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    g.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                    // The loop runs to <= so one extra 8-px tile covers any leftover width, and
                    // the clip trims the overflow. For example, width 176 gives 160 / 8 = 20, so
                    // tiles 0 to 20 span 168 px and the clip keeps 160.
                    for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[18], 8 + tile * 8, 31 + GameState.fontHeight, 0);
                    }

                    g.setClip(8, 39 + GameState.fontHeight + GameState.listAreaHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[19], 8 + tile * 8,
                                39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    }

                    g.setClip(0, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                    // Same rule vertically: one extra tile past listAreaHeight / 8, trimmed by the
                    // 8-px-wide clip.
                    for (int tile = 0; tile <= GameState.listAreaHeight / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[22], 0, 39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                    for (int tile = 0; 
                    tile <= GameState.listAreaHeight / 8; ++tile) {
                        g.drawRegion(GameState.unitSheets[22], 0, 0, 8, 8, 2, GameState.screenWidth - 8,
                                39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16380375);
                    g.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.listAreaHeight);

                    for (int line = 0; 
                    line < GameState.ratio; ++line) {
                        g.setColor(13804912);
                        // Each separator sits just under a text line. The first is at 42 + 2 *
                        // fontHeight, and the rest follow every 4 + fontHeight px.
                        g.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                    }

                    for (int line = 0; 
                    line < GameState.ratio; ++line) {
                        g.setColor(10701056);
                        if (GameState.menuCursor < 2) {
                            // The page count is (length - 1) / visibleCellCount + 1, which is
                            // length / visibleCellCount rounded up. For example, a 100-char body
                            // with 40 chars per page gives 99 / 40 + 1 = 3 pages. An empty body
                            // still counts as one page, because -1 / 40 truncates to 0 in Java,
                            // and that page draws zero characters. A subSelection at or past the
                            // count draws no body text here.
                            if (subSelection < (LoreTable.entries[0][selection][1].length() - 1) / GameState.visibleCellCount + 1) {
                                // When this line's end runs past the text length, only the last
                                // length % charsPerLine chars are drawn and the loop stops. That
                                // remainder is the real tail only while visibleCellCount is a
                                // multiple of charsPerLine, so every line starts on a multiple of
                                // charsPerLine. For example, length 50 with 12 per line and 36 per
                                // page: page 1 draws 12 chars from 36, then 50 % 12 = 2 chars from
                                // 48.
                                if (GameState.visibleCellCount * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[0][selection][1].length()) {
                                    // Anchor 17 is TOP | HCENTER, which centres each line on
                                    // screenWidth / 2.
                                    g.drawSubstring(LoreTable.entries[0][selection][1],
                                            GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                            LoreTable.entries[0][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                            41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                                    break;
                                }

                                // A body whose length is an exact multiple of charsPerLine draws
                                // its last full line here. The following line then draws a
                                // zero-length remainder and stops.
                                g.drawSubstring(LoreTable.entries[0][selection][1],
                                        GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                        GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                            }
                        } else if (GameState.menuCursor < 4) {
                            if (subSelection < (LoreTable.entries[1][selection][1].length() - 1) / GameState.visibleCellCount + 1) {
                                if (GameState.visibleCellCount * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[1][selection][1].length()) {
                                    g.drawSubstring(LoreTable.entries[1][selection][1],
                                            GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                            LoreTable.entries[1][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                            41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                                    break;
                                }

                                g.drawSubstring(LoreTable.entries[1][selection][1],
                                        GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                        GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                            }
                        } else if (GameState.menuCursor < 6) {
                            if (subSelection < (LoreTable.entries[2][selection][1].length() - 1) / GameState.visibleCellCount + 1) {
                                if (GameState.visibleCellCount * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[2][selection][1].length()) {
                                    g.drawSubstring(LoreTable.entries[2][selection][1],
                                            GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                            LoreTable.entries[2][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                            41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                                    break;
                                }

                                g.drawSubstring(LoreTable.entries[2][selection][1],
                                        GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                        GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                            }
                        } else if (subSelection < (LoreTable.entries[3][selection][1].length() - 1) / GameState.visibleCellCount + 1) {
                            if (GameState.visibleCellCount * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[3][selection][1].length()) {
                                g.drawSubstring(LoreTable.entries[3][selection][1],
                                        GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                        LoreTable.entries[3][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                                break;
                            }

                            g.drawSubstring(LoreTable.entries[3][selection][1],
                                    GameState.visibleCellCount * subSelection + line * GameState.charsPerLine, GameState.charsPerLine,
                                    GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                        }
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 7:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.spriteSheets[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.unitSheets[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    // cursorX is drawn twice: the light copy first, then the dark copy 1 px right
                    // and 1 px down on top. The light copy only shows as an upper-left rim, so
                    // swapping the order changes the look.
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                    g.setColor(16777215);
                    g.drawString("【" + GameState.helpTexts[GameState.gold][0] + "】",
                            GameState.screenWidth / 2, 27, 17);
                    g.drawImage(GameState.unitSheets[21], 0, 31 + GameState.fontHeight, 0);
                    g.drawRegion(GameState.unitSheets[21], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                    g.drawImage(GameState.unitSheets[20], 0, 39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    g.drawRegion(GameState.unitSheets[20], 0, 0, 8, 8, 2, GameState.screenWidth - 8,
                            39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    g.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[18], 8 + tile * 8, 31 + GameState.fontHeight, 0);
                    }

                    g.setClip(8, 39 + GameState.fontHeight + GameState.listAreaHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[19], 8 + tile * 8,
                                39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    }

                    g.setClip(0, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                    for (int tile = 0; tile <= GameState.listAreaHeight / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[22], 0, 39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                    for (int tile = 0; tile <= GameState.listAreaHeight / 8; ++tile) {
                        g.drawRegion(GameState.unitSheets[22], 0, 0, 8, 8, 2, GameState.screenWidth - 8,
                                39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16380375);
                    g.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.listAreaHeight);

                    for (int line = 0; line < GameState.ratio; ++line) {
                        g.setColor(13804912);
                        g.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                    }

                    for (int line = 0; line < GameState.ratio; ++line) {
                        g.setColor(10701056);
                        // Same paging as the lore body, but one extra page exists. When
                        // subSelection equals the page count, the else branch lists the quest
                        // rewards instead of text.
                        if (subSelection < (GameState.helpTexts[GameState.gold][1].length() - 1) / GameState.visibleCellCount + 1) {
                            if (GameState.visibleCellCount * subSelection + (line + 1) * GameState.charsPerLine > GameState.helpTexts[GameState.gold][1].length()) {
                                g.drawSubstring(GameState.helpTexts[GameState.gold][1],
                                        GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                        GameState.helpTexts[GameState.gold][1].length() % GameState.charsPerLine,
                                        GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                                break;
                            }

                            g.drawSubstring(GameState.helpTexts[GameState.gold][1],
                                    GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                    GameState.charsPerLine, GameState.screenWidth / 2,
                                    41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                        } else {
                            g.drawString("任務獎勵：", 10, 41 + GameState.fontHeight, 0);
                            // rewardLine counts only the rewards actually present. Shown rewards
                            // therefore sit on consecutive rows under the heading, with no gaps
                            // for missing kinds.
                            int rewardLine = 0;
                            // Slots 5 to 9 of a reward row index hintTexts, commandNames,
                            // optionNames, unitNames and errorTexts in turn. A value of -1 means
                            // there is no reward of that kind.
                            if (GameState.rewards[GameState.gold][5] != -1) {
                                ++rewardLine;
                                // rewardLine is always 1 at this point, so the literal 1 puts this
                                // row where the later blocks would.
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[23], 10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.hintTexts[GameState.rewards[GameState.gold][5]], 26, 41 + GameState.fontHeight + 1 * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[GameState.gold][6] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[13], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.commandNames[GameState.rewards[GameState.gold][6]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[GameState.gold][7] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[25], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.optionNames[GameState.rewards[GameState.gold][7]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[GameState.gold][8] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.unitNames[GameState.rewards[GameState.gold][8]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[GameState.gold][9] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.errorTexts[GameState.rewards[GameState.gold][9]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            // Slot 10 is a coin amount, listed only when it is above zero.
                            if (GameState.rewards[GameState.gold][10] > 0) {
                                ++rewardLine;
                                g.drawString(new StringBuffer().append(GameState.rewards[GameState.gold][10]).append("銀幣").toString(),  26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }
                        }
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 8:
                    // offsetX and slideX move by the same 64 px in opposite directions and snap to
                    // 0/0 or screenWidth/-screenWidth. If slideX starts as -offsetX, it stays that
                    // way: the header slides one way while the list slides the other.
                    if (GameState.soundEnabled) {
                        if (this.offsetX < 64) {
                            this.offsetX = 0;
                            this.slideX = 0;
                        } else {
                            this.offsetX -= 64;
                            this.slideX += 64;
                        }
                    } else if (this.offsetX > GameState.screenWidth - 64) {
                        this.offsetX = GameState.screenWidth;
                        this.slideX = -GameState.screenWidth;
                    } else {
                        this.offsetX += 64;
                        this.slideX -= 64;
                    }

                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    // The header is translated by slideX and restored before the list is
                    // translated by offsetX. Translations add up, so dropping the restore would
                    // shift the list by both.
                    g.translate(this.slideX, this.slideY);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.spriteSheets[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.unitSheets[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.translate(-this.slideX, -this.slideY);
                    g.translate(this.offsetX, this.offsetY);
                    // This clip is set after the translate, so it is in the moved coordinates and
                    // travels with the panel.
                    g.setClip(0, 23, GameState.screenWidth, GameState.screenHeight - 60);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.screenHeight - 60);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.screenHeight - 62);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.screenHeight - 64);
                    g.setColor(4730928);
                    g.fillRect(2, 31, GameState.screenWidth - 4, 4);
                    g.drawImage(GameState.terrainSheets[4], 24, 25, 0);
                    g.setClip(GameState.screenWidth - 52, 25, 25, 13);
                    g.drawImage(GameState.unitSheets[33], GameState.screenWidth - 52, -1, 0);
                    this.rowCount = (GameState.screenHeight - 80) / (GameState.fontHeight + 2);

                    for (int row = 0; row < this.rowCount; ++row) {
                        // Uses the same paging as the lore list, bounded by the queue size instead
                        // of a table length.
                        if (selection < GameState.messageQueue.size()
                                && selection / this.rowCount * this.rowCount + row < GameState.messageQueue.size()) {
                            if (selection == selection / this.rowCount * this.rowCount + row) {
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.setColor(11036756);
                                g.fillRect(2, 41 + (GameState.fontHeight + 2) * row, GameState.screenWidth - 4,
                                        GameState.fontHeight + 2);
                                g.setColor(13140068);
                                g.fillRect(2, 42 + (GameState.fontHeight + 2) * row, GameState.screenWidth - 4,
                                        GameState.fontHeight);
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.terrainSheets[1], 7,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            } else {
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.terrainSheets[1], -1,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            }

                            g.setColor(16777215);
                            // messageQueue holds Byte ids that index helpTexts and bonusValues.
                            // byteValue is signed, so only ids 0 to 127 are valid indices.
                            g.drawSubstring(GameState.helpTexts[((Byte) GameState.messageQueue.elementAt(selection / this.rowCount * this.rowCount + row)).byteValue()][0], 0,
                                    GameState.helpTexts[((Byte) GameState.messageQueue.elementAt(selection / this.rowCount * this.rowCount + row)).byteValue()][0].length(),
                                    18, 42 + (GameState.fontHeight + 2) * row, 0);
                            g.drawString(new StringBuffer().append(GameState.bonusValues[((Byte) GameState.messageQueue.elementAt(selection / this.rowCount * this.rowCount + row)).byteValue()]).toString(),
                                    GameState.screenWidth - 40, 42 + (GameState.fontHeight + 2) * row, 17);
                        }
                    }

                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 9:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    g.setColor(4205612);
                    g.fillRect(0, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 3, GameState.screenWidth,
                            GameState.fontHeight + 6);
                    g.setColor(8997968);
                    g.fillRect(1, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 2, GameState.screenWidth - 2,
                            GameState.fontHeight + 4);
                    g.setColor(7617600);
                    g.fillRect(2, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 1, GameState.screenWidth - 4,
                            GameState.fontHeight + 2);
                    g.setColor(16777215);
                    g.drawString("要放棄委托嗎？", GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, 17);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.unitSheets[44], 6, GameState.screenHeight - 20, 0);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 10:
                    if (GameState.soundEnabled) {
                        if (this.offsetX < 64) {
                            this.offsetX = 0;
                            this.slideX = 0;
                        } else {
                            this.offsetX -= 64;
                            this.slideX += 64;
                        }
                    } else if (this.offsetX > GameState.screenWidth - 64) {
                        this.offsetX = GameState.screenWidth;
                        this.slideX = -GameState.screenWidth;
                    } else {
                        this.offsetX += 64;
                        this.slideX -= 64;
                    }

                    this.drawCheckerboard(g);
                    g.translate(this.slideX, this.slideY);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.spriteSheets[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.unitSheets[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.translate(-this.slideX, -this.slideY);
                    g.translate(this.offsetX, this.offsetY);
                    this.drawTabs(g, selection);
                    // selection picks tab 0 to 4 and passes that table's length as the item count.
                    // Any other value draws only the tabs.
                    switch (selection) {
                        case 0:
                            this.drawItemPage(g, selection, subSelection, GameState.hintTexts.length);
                            break;
                        case 1:
                            this.drawItemPage(g, selection, subSelection, GameState.commandNames.length);
                            break;
                        case 2:
                            this.drawItemPage(g, selection, subSelection, GameState.optionNames.length);
                            break;
                        case 3:
                            this.drawItemPage(g, selection, subSelection, GameState.unitNames.length);
                            break;
                        case 4:
                            this.drawItemPage(g, selection, subSelection, GameState.errorTexts.length);
                    }

                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 11:
                    if (GameState.soundEnabled) {
                        if (this.offsetX < 64) {
                            this.offsetX = 0;
                            this.slideX = 0;
                        } else {
                            this.offsetX -= 64;
                            this.slideX += 64;
                        }
                    } else if (this.offsetX > GameState.screenWidth - 64) {
                        this.offsetX = GameState.screenWidth;
                        this.slideX = -GameState.screenWidth;
                    } else {
                        this.offsetX += 64;
                        this.slideX -= 64;
                    }

                    this.drawCheckerboard(g);
                    g.translate(this.slideX, this.slideY);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.spriteSheets[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.unitSheets[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.translate(-this.slideX, -this.slideY);
                    g.translate(this.offsetX, this.offsetY);
                    this.drawTabs(g, selection);
                    switch (selection) {
                        case 0:
                            // Same tabs as screen 10, but the counts come from the owned lists'
                            // sizes.
                            this.paintItemRows(g, selection, subSelection, GameState.currentMenu.size());
                            break;
                        case 1:
                            this.paintItemRows(g, selection, subSelection, GameState.battleMenu.size());
                            break;
                        case 2:
                            this.paintItemRows(g, selection, subSelection, GameState.shopMenu.size());
                            break;
                        case 3:
                            this.paintItemRows(g, selection, subSelection, GameState.statusMenu.size());
                            break;
                        case 4:
                            this.paintItemRows(g, selection, subSelection, GameState.helpMenu.size());
                    }

                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 12:
                    // This dialog is 2 * fontHeight + 28 tall and centred vertically. For example,
                    // height 208 and fontHeight 12 give a top of 78 and a height of 52.
                    g.setClip(0, (GameState.screenHeight - 2 * GameState.fontHeight - 28) / 2, GameState.screenWidth, 2 * GameState.fontHeight + 28);
                    g.setColor(4205612);
                    g.fillRect(0, (GameState.screenHeight - 2 * GameState.fontHeight - 28) / 2, GameState.screenWidth,
                            2 * GameState.fontHeight + 28);
                    g.setColor(8997968);
                    g.fillRect(1, (GameState.screenHeight - 2 * GameState.fontHeight - 26) / 2, GameState.screenWidth - 2,
                            2 * GameState.fontHeight + 26);
                    g.setColor(7617600);
                    g.fillRect(2, (GameState.screenHeight - 2 * GameState.fontHeight - 24) / 2, GameState.screenWidth - 4,
                            2 * GameState.fontHeight + 24);
                    g.setColor(16515024);
                    g.drawString("數量", 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, 17);
                    g.drawString("價格", GameState.screenWidth - 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, 17);
                    g.fillRect(22, (GameState.screenHeight - 18) / 2, GameState.screenWidth - 44, 1);
                    g.drawString(new StringBuffer().append(quantity).toString(), 40, (GameState.screenHeight - 16) / 2, 17);
                    // selection 0 to 4 picks the grid. Any other value leaves the price blank.
                    switch (selection) {
                        case 0:
                            // Here subSelection indexes the grid row directly. The shown price is
                            // quantity times column 7 of that row.
                            g.drawString(new StringBuffer().append(quantity * GameState.tileGrid[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 1:
                            g.drawString(new StringBuffer().append(quantity * GameState.moveGrid[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 2:
                            g.drawString(new StringBuffer().append(quantity * GameState.costGrid[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 3:
                            g.drawString(new StringBuffer().append(quantity * GameState.attackGrid[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 4:
                            g.drawString(new StringBuffer().append(quantity * GameState.rangeGrid[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                    }

                    // The corner images sit 20 px above the box bottom. With the same numbers that
                    // is (208 + 52) / 2 - 20 = 110.
                    g.drawImage(GameState.unitSheets[44], 6,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    break;
                case 13:
                    g.setClip(0, (GameState.screenHeight - 2 * GameState.fontHeight - 28) / 2, GameState.screenWidth, 2 * GameState.fontHeight + 28);
                    g.setColor(4205612);
                    g.fillRect(0, (GameState.screenHeight - 2 * GameState.fontHeight - 28) / 2, GameState.screenWidth,
                            2 * GameState.fontHeight + 28);
                    g.setColor(8997968);
                    g.fillRect(1, (GameState.screenHeight - 2 * GameState.fontHeight - 26) / 2, GameState.screenWidth - 2,
                            2 * GameState.fontHeight + 26);
                    g.setColor(7617600);
                    g.fillRect(2, (GameState.screenHeight - 2 * GameState.fontHeight - 24) / 2, GameState.screenWidth - 4,
                            2 * GameState.fontHeight + 24);
                    g.setColor(16515024);
                    g.drawString("數量", 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, 17);
                    g.drawString("價格", GameState.screenWidth - 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, 17);
                    g.fillRect(22, (GameState.screenHeight - 18) / 2, GameState.screenWidth - 44, 1);
                    g.drawString(new StringBuffer().append(quantity).toString(), 40, (GameState.screenHeight - 16) / 2, 17);
                    switch (selection) {
                        case 0:
                            // The sale value divides by 3 before multiplying, so each unit loses
                            // its remainder. For example, price 100 with quantity 3 shows 33 * 3 =
                            // 99. subSelection indexes the owned list for the category, and the
                            // record's itemId picks the grid row.
                            g.drawString(new StringBuffer().append(GameState.tileGrid[((ItemRecord) GameState.currentMenu.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 1:
                            g.drawString(new StringBuffer().append(GameState.moveGrid[((ItemRecord) GameState.battleMenu.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 2:
                            g.drawString(new StringBuffer().append(GameState.costGrid[((ItemRecord) GameState.shopMenu.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 3:
                            g.drawString(new StringBuffer().append(GameState.attackGrid[((ItemRecord) GameState.statusMenu.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                            break;
                        case 4:
                            g.drawString(new StringBuffer().append(GameState.rangeGrid[((ItemRecord) GameState.helpMenu.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, 17);
                    }

                    g.drawImage(GameState.unitSheets[44], 6,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    break;
                case 14:
                    this.drawCheckerboard(g);
                    this.drawBonusStatusPage(g, selection);
                    this.drawFrame(g);
                    this.drawItemListBody(g, selection, subSelection);
                    break;
                case 15:
                    this.drawCheckerboard(g);
                    this.drawBonusStatusPage(g, selection);
                    this.drawPanelFrame(g);
                    // Only categories 0 to 3 have rows here; any other value leaves the frame and
                    // status page alone.
                    switch (category) {
                        case 0:
                            this.drawItemRows(g, category, subSelection, GameState.tileGrid.length);
                            break;
                        case 1:
                            this.drawItemRows(g, category, subSelection, GameState.moveGrid.length);
                            break;
                        case 2:
                            this.drawItemRows(g, category, subSelection, GameState.costGrid.length);
                            break;
                        case 3:
                            this.drawItemRows(g, category, subSelection, GameState.attackGrid.length);
                    }
                    break;
                case 16:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.spriteSheets[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.unitSheets[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.cursorX).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                    g.setColor(16777215);
                    g.drawString("【" + GameState.helpTexts[selection][0] + "】",
                            GameState.screenWidth / 2, 27, 17);
                    g.drawImage(GameState.unitSheets[21], 0, 31 + GameState.fontHeight, 0);
                    g.drawRegion(GameState.unitSheets[21], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                    g.drawImage(GameState.unitSheets[20], 0, 39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    g.drawRegion(GameState.unitSheets[20], 0, 0, 8, 8, 2, GameState.screenWidth - 8,
                            39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    g.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[18], 8 + tile * 8, 31 + GameState.fontHeight, 0);
                    }

                    g.setClip(8, 39 + GameState.fontHeight + GameState.listAreaHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[19], 8 + tile * 8,
                                39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                    }

                    g.setClip(0, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                    for (int tile = 0; tile <= GameState.listAreaHeight / 8; ++tile) {
                        g.drawImage(GameState.unitSheets[22], 0, 39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                    for (int tile = 0; 
                    tile <= GameState.listAreaHeight / 8; ++tile) {
                        g.drawRegion(GameState.unitSheets[22], 0, 0, 8, 8, 2, GameState.screenWidth - 8,
                                39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16380375);
                    g.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.listAreaHeight);

                    for (int line = 0; line < GameState.ratio; ++line) {
                        g.setColor(13804912);
                        g.fillRect(8, 42 + 2 * GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                    }

                    for (int line = 0; line < GameState.ratio; ++line) {
                        g.setColor(10701056);
                        if (subSelection
                                < (GameState.helpTexts[selection][1].length() - 1)
                                / GameState.visibleCellCount
                                + 1) {
                            if (GameState.visibleCellCount * subSelection + (line + 1) * GameState.charsPerLine
                                    > GameState.helpTexts[selection][1].length()) {
                                g.drawSubstring(GameState.helpTexts[selection][1],
                                        GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                        GameState.helpTexts[selection][1].length() % GameState.charsPerLine,
                                        GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                                break;
                            }

                            g.drawSubstring(GameState.helpTexts[selection][1],
                                    GameState.visibleCellCount * subSelection + line * GameState.charsPerLine,
                                    GameState.charsPerLine, GameState.screenWidth / 2,
                                    41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                        } else {
                            g.drawString("任務獎勵：", 10, 41 + GameState.fontHeight, 0);
                            int rewardLine = 0;
                            if (GameState.rewards[selection][5] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[23], 10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.hintTexts[GameState.rewards[selection][5]], 26, 41 + GameState.fontHeight + 1 * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[selection][6] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[13], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.commandNames[GameState.rewards[selection][6]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[selection][7] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[25], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.optionNames[GameState.rewards[selection][7]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[selection][8] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.unitNames[GameState.rewards[selection][8]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.rewards[selection][9] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.unitSheets[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.errorTexts[GameState.rewards[selection][9]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            // In this screen the coin line shows for any value other than -1,
                            // including 0.
                            if (GameState.rewards[selection][10] != -1) {
                                ++rewardLine;
                                g.drawString(new StringBuffer().append(GameState.rewards[selection][10]).append("銀幣").toString(), 26,
                                        41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }
                        }
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.unitSheets[44], 6, GameState.screenHeight - 20, 0);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 17:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    g.setColor(4205612);
                    g.fillRect(0, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 3, GameState.screenWidth,
                            GameState.fontHeight + 6);
                    g.setColor(8997968);
                    g.fillRect(1, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 2, GameState.screenWidth - 2,
                            GameState.fontHeight + 4);
                    g.setColor(7617600);
                    g.fillRect(2, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 1, GameState.screenWidth - 4,
                            GameState.fontHeight + 2);
                    g.setColor(16777215);
                    g.drawString("接受委托成功", GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, 17);
                    break;
                case 18:
                    g.setColor(4205612);
                    g.fillRect(0, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 3, GameState.screenWidth,
                            GameState.fontHeight + 6);
                    g.setColor(8997968);
                    g.fillRect(1, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 2, GameState.screenWidth - 2,
                            GameState.fontHeight + 4);
                    g.setColor(7617600);
                    g.fillRect(2, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 1, GameState.screenWidth - 4,
                            GameState.fontHeight + 2);
                    g.setColor(16777215);
                    // The whole message is drawn centred on one line, without the wrapping the
                    // boxed screens use.
                    g.drawString(GameCanvas.instance.message, GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, 17);
                    break;
                case 19:
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.iconImage, 0, 0, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(2370612);
                    g.fillRect(0, (GameState.screenHeight - 50) / 2, GameState.screenWidth, 50);
                    g.setColor(4947100);
                    g.fillRect(1, (GameState.screenHeight - 48) / 2, GameState.screenWidth - 2, 48);
                    g.setColor(3430512);
                    g.fillRect(2, (GameState.screenHeight - 46) / 2, GameState.screenWidth - 4, 46);

                    for (int slot = 0; slot < 4; ++slot) {
                        // Four 24-px slots at a 32-px pitch span 3 * 32 + 24 = 120 px, centred by
                        // (screenWidth - 120) / 2. For example, width 176 starts the slots at 28.
                        g.setClip((GameState.screenWidth - 120) / 2 + 32 * slot, (GameState.screenHeight - 44) / 2, 24, 44);
                        g.setColor(5341085);
                        g.fillRect((GameState.screenWidth - 120) / 2 + 32 * slot, (GameState.screenHeight - 44) / 2, 24, 44);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    // The selected slot is painted over its plain fill with three nested
                    // rectangles, so this must come after the slot loop. selection must be 0 to 3
                    // to stay on the slots and on the per-slot sheets used below.
                    g.setClip((GameState.screenWidth - 120) / 2 + 32 * selection, (GameState.screenHeight - 44) / 2, 24, 44);
                    g.setColor(3321087);
                    g.fillRect((GameState.screenWidth - 120) / 2 + 32 * selection, (GameState.screenHeight - 44) / 2, 24, 44);
                    g.setColor(10672638);
                    g.fillRect((GameState.screenWidth - 120) / 2 + 32 * selection + 1, (GameState.screenHeight - 42) / 2, 22, 42);
                    g.setColor(5341085);
                    g.fillRect((GameState.screenWidth - 120) / 2 + 32 * selection + 2, (GameState.screenHeight - 40) / 2, 20, 40);

                    for (int slot = 0; slot < 4; ++slot) {
                        g.setClip((GameState.screenWidth - 120) / 2 + 32 * slot + 2, (GameState.screenHeight - 44) / 2, 20, 44);
                        // Shifting x by -20 * slot lets the 20-px clip show frame number slot of
                        // unitSheets[0].
                        g.drawImage(GameState.unitSheets[0],
                                (GameState.screenWidth - 120) / 2 + 32 * slot + 2 - 20 * slot,
                                (GameState.screenHeight - 44) / 2, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

                    // These are three stepped layers of 2-px rows, each row one px narrower than
                    // the last. Each layer starts 1 px lower than the one before. 23 rows cover 46
                    // px from screenHeight - 48.
                    for (int step = 0; step < 23; ++step) {
                        g.setColor(2370612);
                        g.fillRect(0, GameState.screenHeight - 48 + 2 * step, 176 - step, 2);
                    }

                    for (int step = 0; 
                    step < 22; ++step) {
                        g.setColor(4947100);
                        g.fillRect(0, GameState.screenHeight - 47 + 2 * step, 174 - step, 2);
                    }

                    for (int step = 0; 
                    step < 21; ++step) {
                        g.setColor(3430512);
                        g.fillRect(0, GameState.screenHeight - 46 + 2 * step, 174 - step, 2);
                    }

                    g.drawImage(GameState.spriteSheets[selection], 0, GameState.screenHeight - 66, 0);
                    g.setClip(2, GameState.screenHeight - 17, 49, 13);
                    // Shifting by -39 * selection shows the 13-px strip that starts 39 px further
                    // down unitSheets[26] for each selection.
                    g.drawImage(GameState.unitSheets[26], 2, GameState.screenHeight - 17 - 39 * selection, 0);
                    g.setClip(56, GameState.screenHeight - 24, 30, 8);
                    g.drawImage(GameState.unitSheets[4], 56, GameState.screenHeight - 24, 0);
                    g.setClip(56, GameState.screenHeight - 13, 30, 8);
                    g.drawImage(GameState.unitSheets[4], 56, GameState.screenHeight - 21, 0);
                    this.drawNumberShifted(GameState.fogGrid[selection][1], 104, GameState.screenHeight - 24, 0, GameState.unitSheets[16], g);
                    // The second number's x moves 8 px right for each digit that countDigits
                    // reports for that same value.
                    this.drawNumberShifted(GameState.fogGrid[selection][3], 112 + 8 * this.countDigits(GameState.fogGrid[selection][3]), GameState.screenHeight - 24, 0, GameState.unitSheets[16], g);
                    this.drawNumberShifted(GameState.fogGrid[selection][2], 104, GameState.screenHeight - 13, 0, GameState.unitSheets[16], g);
                    this.drawNumberShifted(GameState.fogGrid[selection][4], 112 + 8 * this.countDigits(GameState.fogGrid[selection][4]), GameState.screenHeight - 13, 0, GameState.unitSheets[16], g);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.unitSheets[27], 104, GameState.screenHeight - 24, 0);
                    g.drawImage(GameState.unitSheets[27], 104, GameState.screenHeight - 13, 0);
                    g.setColor(16777215);
                    g.drawImage(GameState.portraitSheets[selection], 56, GameState.screenHeight - 41, 0);
                    this.drawPriceTag(g, GameState.fogGrid[selection][0], 58 + 3 * GameState.fontHeight, GameState.screenHeight - 40);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    int levelTotal = 0;
                    int barHeight = 0;

                    // levelTotal is the sum of 300 + 50 * level over levels 1 to the level in
                    // fogGrid[selection][0]. For example, level 2 gives 350 + 400 = 750.
                    for (int level = 1; level <= GameState.fogGrid[selection][0]; ++level) {
                        levelTotal += 300 + 50 * level;
                    }

                    // This multiplies before dividing to keep precision. For example, level 2 with
                    // column 7 at 550 gives 42 - 42 * 200 / 400 = 21. The height stays in 0 to 42
                    // only while column 7 lies between levelTotal - (300 + 50 * level) and
                    // levelTotal.
                    barHeight = 42 - 42 * (levelTotal - GameState.fogGrid[selection][7]) / (300 + 50 * GameState.fogGrid[selection][0]);
                    g.setClip(141, GameState.screenHeight - 46, 32, 42);
                    g.drawImage(GameState.unitSheets[43], 141, GameState.screenHeight - 46, 0);
                    // The clip grows upward from screenHeight - 4, so only the bottom barHeight
                    // rows of unitSheets[35] show.
                    g.setClip(143, GameState.screenHeight - 4 - barHeight, 32, barHeight);
                    g.drawImage(GameState.unitSheets[35], 144, GameState.screenHeight - 46, 0);
                    break;
                case 21:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    // Here slideX steps up by 32 only while it is negative. Any value of 0 or more
                    // is set to 0.
                    if (this.offsetX < 64) {
                        this.offsetX = 0;
                        if (this.slideX < 0) {
                            this.slideX += 32;
                        } else {
                            this.slideX = 0;
                        }
                    } else {
                        this.offsetX -= 64;
                    }

                    g.translate(this.offsetX, this.offsetY);
                    g.setColor(3022108);
                    g.fillRect(26, 14, GameState.screenWidth - 26, 49);
                    g.setColor(8934711);
                    g.fillRect(26, 15, GameState.screenWidth - 26, 47);
                    g.setColor(11370577);
                    g.fillRect(26, 16, GameState.screenWidth - 26, 45);
                    g.setColor(16380375);
                    g.fillRect(26, 17, GameState.screenWidth - 26, 43);
                    g.drawRegion(GameState.unitSheets[42], 0, 0, 22, 49, 2, 4, 14, 0);
                    g.setColor(0);
                    // This screen shows its text while delay is under 35, rather than waiting for
                    // 0.
                    if (GameCanvas.delay < 35) {
                        if (GameCanvas.instance.message.length() > GameState.slotCountX) {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameState.slotCountX, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                            g.drawSubstring(GameCanvas.instance.message, GameState.slotCountX - 1,
                                    GameCanvas.instance.message.length() - GameState.slotCountX, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                        } else {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameCanvas.instance.message.length(), 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                        }
                    }

                    g.drawImage(GameState.spriteSheets[4], GameState.screenWidth - 53, 0, 0);
                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 22:
                    this.drawCheckerboard(g);
                    g.setColor(5580330);
                    g.fillRect(0, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 3, GameState.screenWidth,
                            GameState.fontHeight + 6);
                    g.setColor(8997968);
                    g.fillRect(1, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 2, GameState.screenWidth - 2,
                            GameState.fontHeight + 4);
                    g.setColor(7617600);
                    g.fillRect(2, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 1, GameState.screenWidth - 4,
                            GameState.fontHeight + 2);
                    g.setColor(16777215);
                    g.drawString("決定購買試穿的裝備嗎？", GameState.screenWidth / 2,
                            (GameState.screenHeight - GameState.fontHeight) / 2, 17);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.unitSheets[44], 6, GameState.screenHeight - 20, 0);
                    g.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 23:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    this.drawScrollPanel(g, 0);
                    break;
                case 24:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    this.drawScrollPanel(g, 3);
                    break;
                case 25:
                    g.drawImage(GameState.cursorImage, 0, 0, 0);
                    this.drawCurrentPanel(g);
            }
        }
    }

}
