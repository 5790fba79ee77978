import javax.microedition.lcdui.Graphics;

/**
 * 物品欄/狀態面板 — 各場景的面板繪製與滑入滑出動畫
 */
public final class ItemPanel {
    /**
     * Translation of the sliding panel. The right-anchored panels step it down by 32 per frame to
     * 0, so 74 (the value scene 4 leaves behind) gives 74, 42, 10, then -22 clamped to 0.
     */
    public int offsetX;
    public int offsetY;
    public int slideX;
    public int slideY;
    /**
     * Scene 4 uses this as its slide phase (0, 1 or 2), as described there.
     */
    public int fadeFrames;
    public int rowCount;
    public int loadingBarX;
    /**
     * Added to GameCanvas selectedIndex, modulo 4, when scene 4 finishes sliding out in phase 1.
     */
    public int cursorStep;
    public int bonusStat5;

    /**
     * 繪製場景
     */
    public final void drawScene(Graphics graphics, int scene, int selected, int row, int mode, int x, int y) {
        // Cases that translate by offsetX/offsetY must end with break, so the translate back after
        // the switch undoes it. Cases that return must leave the translation at zero themselves,
        // as scene 4 does. Clip is not reset after the switch, so it stays as the last item set
        // it.
        switch (scene) {
            case 1:
                drawPlayerSprites(graphics, x, y);
                drawTitleBar(graphics);
                return;
            case 2:
                drawPlayerSprites(graphics, x, y);
                if (this.offsetX > 0) {
                    this.offsetX -= 32;
                }

                if (this.offsetX < 0) {
                    this.offsetX = 0;
                }

                // Clip is reset before translating, so it is the full screen in untranslated
                // coordinates while the panel still sits partly off the right edge.
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.translate(this.offsetX, this.offsetY);
                graphics.setColor(4205612);
                // Three stacked fills, each 1 pixel further in, leave 1-pixel border bands. The
                // panel is anchored to the bottom-right corner, so every rect reaches the screen
                // edge and the bands show only on the top and left.
                graphics.fillRect(GameState.screenWidth - 74, GameState.screenHeight - 63, 74, 63);
                graphics.setColor(8997968);
                graphics.fillRect(GameState.screenWidth - 73, GameState.screenHeight - 62, 73, 62);
                graphics.setColor(7617600);
                graphics.fillRect(GameState.screenWidth - 72, GameState.screenHeight - 61, 72, 61);

                for (int i = 0; i < 3; ++i) {
                    // The 49x13 clip is a window onto one 13-pixel row of the label sheet. The
                    // sheet is drawn 19i-6i = 13i above the window, which shows row i. The
                    // unselected draw is 39 pixels higher, which shows row 3+i, so the sheet holds
                    // three highlighted labels followed by three plain ones.
                    graphics.setClip(GameState.screenWidth - 54, GameState.screenHeight - 54 + 19 * i, 49, 13);
                    if (selected == i) {
                        graphics.drawImage(GameState.uiSheets[4], GameState.screenWidth - 54, GameState.screenHeight - 54 + 6 * i, 0);
                    } else {
                        graphics.drawImage(GameState.uiSheets[4], GameState.screenWidth - 54, GameState.screenHeight - 93 + 6 * i, 0);
                    }

                    // 8x8 marker window. Drawing the sheet at the window origin shows its first
                    // 8-pixel frame for the selected row. Shifting it 8 pixels left shows the
                    // second frame for the others.
                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 51 + 19 * i, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 51 + 19 * i, 0);
                    } else {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 51 + 19 * i, 0);
                    }
                }
                break;
            case 3:
                drawPlayerSprites(graphics, x, y);
                if (this.offsetX > 0) {
                    this.offsetX -= 32;
                }

                if (this.offsetX < 0) {
                    this.offsetX = 0;
                }

                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.translate(this.offsetX, this.offsetY);
                graphics.setColor(4205612);
                // This box is centred, and each inner fill is inset on both sides, so its border
                // shows on all four edges.
                graphics.fillRect((GameState.screenWidth - 95) / 2, (GameState.screenHeight - 47) / 2, 95, 47);
                graphics.setColor(8997968);
                graphics.fillRect((GameState.screenWidth - 95) / 2 + 1, (GameState.screenHeight - 47) / 2 + 1, 93, 45);
                graphics.setColor(7617600);
                graphics.fillRect((GameState.screenWidth - 95) / 2 + 2, (GameState.screenHeight - 47) / 2 + 2, 91, 43);

                for (int i = 0; i < 2; ++i) {
                    // Same row-window trick with 61x13 labels: the selected draw exposes row i,
                    // and the draw 26 pixels higher exposes row 2+i.
                    graphics.setClip((GameState.screenWidth - 95) / 2 + 24, (GameState.screenHeight - 47) / 2 + 9 + 18 * i, 61, 13);
                    if (selected == i) {
                        graphics.drawImage(GameState.uiSheets[1], (GameState.screenWidth - 95) / 2 + 24, (GameState.screenHeight - 47) / 2 + 9 + 5 * i, 0);
                    } else {
                        graphics.drawImage(GameState.uiSheets[1], (GameState.screenWidth - 95) / 2 + 24, (GameState.screenHeight - 47) / 2 + 9 + 5 * i - 26, 0);
                    }

                    graphics.setClip((GameState.screenWidth - 95) / 2 + 10, (GameState.screenHeight - 47) / 2 + 12 + 18 * i, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.terrainSheets[1], (GameState.screenWidth - 95) / 2 + 10, (GameState.screenHeight - 47) / 2 + 12 + 18 * i, 0);
                    } else {
                        graphics.drawImage(GameState.terrainSheets[1], (GameState.screenWidth - 95) / 2 + 2, (GameState.screenHeight - 47) / 2 + 12 + 18 * i, 0);
                    }
                }
                break;
            case 4:
                drawCheckerboard(graphics);
                // 0: 面板滑入；1: 面板滑出後切換頁面；2: 面板滑出後離開
                if (this.loadingBarX == 0) {
                    // Phase 0: the status page slides right into place first, and only when it
                    // reaches 0 does the list panel rise to slideY 0, both at 32 per frame.
                    if (this.offsetX < 0) {
                        this.offsetX += 32;
                    }

                    if (this.offsetX > 0) {
                        this.offsetX = 0;
                    }

                    if (this.offsetX == 0) {
                        if (this.slideY > 0) {
                            this.slideY -= 32;
                        }

                        if (this.slideY < 0) {
                            this.slideY = 0;
                        }
                    }
                } else if (this.loadingBarX == 1) {
                    // Phase 1: the list panel drops to screenHeight-75 at 64 per frame, and only
                    // then does the status page move left.
                    if (this.slideY < GameState.screenHeight - 75) {
                        this.slideY += 64;
                    }

                    if (this.slideY > GameState.screenHeight - 75) {
                        this.slideY = GameState.screenHeight - 75;
                    }

                    if (this.slideY == GameState.screenHeight - 75) {
                        // The step is tested before subtracting, so offsetX can overshoot for one
                        // frame. With screenWidth 176 it runs 0, -64, -128, -192, and the next
                        // frame pins it to -176 and switches back to phase 0. Phase 0 then slides
                        // the new page in from the left.
                        if (this.offsetX > -GameState.screenWidth) {
                            this.offsetX -= 64;
                        } else {
                            this.offsetX = -GameState.screenWidth;
                            this.loadingBarX = 0;
                            GameCanvas.instance.selectedIndex += this.cursorStep;
                            GameCanvas.instance.selectedIndex %= 4;
                        }
                    }
                } else if (this.loadingBarX == 2) {
                    // Phase 2 is the same slide-out as phase 1 at half speed, but it never returns
                    // to phase 0. It leaves through the check after drawing.
                    if (this.slideY < GameState.screenHeight - 75) {
                        this.slideY += 32;
                    }

                    if (this.slideY > GameState.screenHeight - 75) {
                        this.slideY = GameState.screenHeight - 75;
                    }

                    if (this.slideY == GameState.screenHeight - 75) {
                        if (this.offsetX > -GameState.screenWidth) {
                            this.offsetX -= 32;
                        } else {
                            this.offsetX = -GameState.screenWidth;
                        }
                    }
                }

                // The status page uses offsetX/offsetY and the list uses slideX/slideY. Each
                // translation is undone before the next, because this case returns without
                // reaching the shared translate back.
                graphics.translate(this.offsetX, this.offsetY);
                drawStatusPage(graphics, selected);
                graphics.translate(-this.offsetX, -this.offsetY);
                graphics.translate(this.slideX, this.slideY);
                drawListFrame(graphics);
                drawPanel(graphics, selected, row);
                graphics.translate(-this.slideX, -this.slideY);
                // Exact equality is reached once the clamp pins offsetX, so the page has been
                // drawn fully off-screen before leaving. offsetX is reset to 74, which is the
                // width of the right-anchored panels, so the next such panel starts just past the
                // right edge.
                if (this.loadingBarX == 2 && this.offsetX == -GameState.screenWidth) {
                    this.offsetX = 74;
                    this.offsetY = 0;
                    this.slideX = 0;
                    this.slideY = 0;
                    GameCanvas.instance.battleMode = 11;
                    GameCanvas.instance.selectedIndex = 0;
                    return;
                }
                return;
            case 5:
                return;
            case 6:
                drawPlayerSprites(graphics, x, y);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(4205612);
                // Title bar of height fontHeight+8 at y 23, bordered by the same three-fill
                // pattern on all sides.
                graphics.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                graphics.setColor(8997968);
                graphics.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                graphics.setColor(7617600);
                graphics.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                graphics.setColor(16777215);
                // Anchor 17 is HCENTER|TOP, so the title is centred on screenWidth/2.
                graphics.drawString("【" + GameState.helpTexts[GameState.gold][0] + "】", GameState.screenWidth / 2, 27, 17);
                graphics.drawImage(GameState.unitSheets[21], 0, 31 + GameState.fontHeight, 0);
                // Transform 2 is Sprite.TRANS_MIRROR: the left corner piece is reused, mirrored,
                // for the right corner.
                graphics.drawRegion(GameState.unitSheets[21], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                graphics.drawImage(GameState.unitSheets[20], 0, 39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                graphics.drawRegion(GameState.unitSheets[20], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                graphics.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                int j;
                // The inclusive bound draws one tile more than fits, and the clip trims the
                // excess. With screenWidth 176, (176-16)/8 = 20 gives 21 tiles covering 168
                // pixels, cut to the 160-pixel span.
                for (j = 0; j <= (GameState.screenWidth - 16) / 8; ++j) {
                    graphics.drawImage(GameState.unitSheets[18], 8 + j * 8, 31 + GameState.fontHeight, 0);
                }

                graphics.setClip(8, 39 + GameState.fontHeight + GameState.listAreaHeight, GameState.screenWidth - 16, 8);

                for (j = 0; j <= (GameState.screenWidth - 16) / 8; ++j) {
                    graphics.drawImage(GameState.unitSheets[19], 8 + j * 8, 39 + GameState.fontHeight + GameState.listAreaHeight, 0);
                }

                graphics.setClip(0, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                for (j = 0; j <= GameState.listAreaHeight / 8; ++j) {
                    graphics.drawImage(GameState.unitSheets[22], 0, 39 + GameState.fontHeight + j * 8, 0);
                }

                graphics.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.listAreaHeight);

                for (j = 0; j <= GameState.listAreaHeight / 8; ++j) {
                    graphics.drawRegion(GameState.unitSheets[22], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 39 + GameState.fontHeight + j * 8, 0);
                }

                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(16380375);
                graphics.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.listAreaHeight);

                int line;
                for (line = 0; line < GameState.ratio; ++line) {
                    graphics.setColor(13804912);
                    // Ruled lines sit 3 pixels below the text baseline area of each row, spaced
                    // fontHeight+4 apart like the text rows.
                    graphics.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                }

                for (line = 0; line < GameState.ratio; ++line) {
                    graphics.setColor(10701056);
                    // Text pages = ceil(length / visibleCellCount). With length 50 and 24 cells,
                    // 49/24+1 = 3, so rows 0 to 2 show text and any higher row shows the reward
                    // page.
                    if (row < (GameState.helpTexts[GameState.gold][1].length() - 1) / GameState.visibleCellCount + 1) {
                        // On the line that runs past the end, only length % charsPerLine
                        // characters are drawn and the loop stops. That count equals the
                        // characters left only when visibleCellCount is a multiple of
                        // charsPerLine.
                        if (GameState.visibleCellCount * row + (line + 1) * GameState.charsPerLine > GameState.helpTexts[GameState.gold][1].length()) {
                            graphics.drawSubstring(GameState.helpTexts[GameState.gold][1], GameState.visibleCellCount * row + line * GameState.charsPerLine, GameState.helpTexts[GameState.gold][1].length() % GameState.charsPerLine, GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                            break;
                        }

                        graphics.drawSubstring(GameState.helpTexts[GameState.gold][1], GameState.visibleCellCount * row + line * GameState.charsPerLine, GameState.charsPerLine, GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), 17);
                    } else {
                        graphics.drawString("任務獎勵：", 10, 41 + GameState.fontHeight, 0);
                        j = 0;
                        // Reward fields 5 to 9 use -1 for none, and field 10 is a silver count
                        // shown only when positive. j counts the rewards drawn so far, so each one
                        // takes the next line below the heading. The first one's fixed 1 equals j
                        // after its increment.
                        if (GameState.questData[GameState.gold][5] != -1) {
                            ++j;
                            // (fontHeight-11)/2 centres the icon vertically on a text row.
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.unitSheets[23], 10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.hintTexts[GameState.questData[GameState.gold][5]], 26, 41 + GameState.fontHeight + 1 * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.questData[GameState.gold][6] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.unitSheets[13], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.commandNames[GameState.questData[GameState.gold][6]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.questData[GameState.gold][7] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.unitSheets[25], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.optionNames[GameState.questData[GameState.gold][7]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.questData[GameState.gold][8] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.unitSheets[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.unitNames[GameState.questData[GameState.gold][8]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.questData[GameState.gold][9] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.unitSheets[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.errorTexts[GameState.questData[GameState.gold][9]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.questData[GameState.gold][10] > 0) {
                            ++j;
                            graphics.drawString(new StringBuffer(String.valueOf(GameState.questData[GameState.gold][10])).append("銀幣").toString(), 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }
                    }
                }

                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.drawImage(GameState.unitSheets[45], GameState.screenWidth - 22, GameState.screenHeight - 20, 0);
                return;
            case 7:
                drawCheckerboard(graphics);
                drawStatusPage(graphics, selected);
                drawListFrame(graphics);

                // mode only selects which list size is passed. Mode 3 falls into default, which
                // just returns.
                switch (mode) {
                    case 0:
                        drawItemList(graphics, mode, row, GameState.currentMenu.size());
                        return;
                    case 1:
                        drawItemList(graphics, mode, row, GameState.battleMenu.size());
                        return;
                    case 2:
                        drawItemList(graphics, mode, row, GameState.shopMenu.size());
                        return;
                    case 3:
                        drawItemList(graphics, mode, row, GameState.statusMenu.size());
                    default:
                        return;
                }
            case 8:
                drawPlayerSprites(graphics, x, y);
                if (this.offsetX > 0) {
                    this.offsetX -= 32;
                }

                if (this.offsetX < 0) {
                    this.offsetX = 0;
                }

                graphics.translate(this.offsetX, this.offsetY);
                graphics.setClip(GameState.screenWidth - 74, GameState.screenHeight - 101, 74, 101);
                graphics.setColor(4205612);
                graphics.fillRect(GameState.screenWidth - 74, GameState.screenHeight - 101, 74, 101);
                graphics.setColor(8997968);
                graphics.fillRect(GameState.screenWidth - 73, GameState.screenHeight - 100, 73, 100);
                graphics.setColor(7617600);
                graphics.fillRect(GameState.screenWidth - 72, GameState.screenHeight - 99, 72, 99);

                for (int i = 0; i < 5; ++i) {
                    // Five rows: the unselected draw is 65 pixels higher, exposing row 5+i after
                    // the five highlighted labels.
                    graphics.setClip(GameState.screenWidth - 54, GameState.screenHeight - 92 + 19 * i, 49, 13);
                    if (selected == i) {
                        graphics.drawImage(GameState.uiSheets[0], GameState.screenWidth - 54, GameState.screenHeight - 92 + 6 * i, 0);
                    } else {
                        graphics.drawImage(GameState.uiSheets[0], GameState.screenWidth - 54, GameState.screenHeight - 157 + 6 * i, 0);
                    }

                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i, 0);
                    } else {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 89 + 19 * i, 0);
                    }
                }
                break;
            case 9:
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(4205612);
                // Message bar centred vertically, fontHeight+6 high, with the text drawn from
                // (screenHeight-fontHeight)/2.
                graphics.fillRect(0, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 3, GameState.screenWidth, GameState.fontHeight + 6);
                graphics.setColor(8997968);
                graphics.fillRect(1, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 2, GameState.screenWidth - 2, GameState.fontHeight + 4);
                graphics.setColor(7617600);
                graphics.fillRect(2, GameState.screenHeight / 2 - GameState.fontHeight / 2 - 1, GameState.screenWidth - 4, GameState.fontHeight + 2);
                graphics.setColor(16777215);
                graphics.drawString(GameCanvas.instance.message, GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, 17);
                return;
            case 10:
                drawPlayerSprites(graphics, x, y);
                if (this.offsetX > 0) {
                    this.offsetX -= 32;
                }

                if (this.offsetX < 0) {
                    this.offsetX = 0;
                }

                graphics.translate(this.offsetX, this.offsetY);
                // This panel is the lower 44 pixels of the scene 8 panel, 57 pixels down. The row
                // windows carry the same +57, so rows line up with scene 8's first two positions.
                graphics.setClip(GameState.screenWidth - 74, GameState.screenHeight - 101 + 57, 74, 44);
                graphics.setColor(4205612);
                graphics.fillRect(GameState.screenWidth - 74, GameState.screenHeight - 101 + 57, 74, 44);
                graphics.setColor(8997968);
                graphics.fillRect(GameState.screenWidth - 73, GameState.screenHeight - 100 + 57, 73, 43);
                graphics.setColor(7617600);
                graphics.fillRect(GameState.screenWidth - 72, GameState.screenHeight - 99 + 57, 72, 42);

                for (int i = 0; i < 2; ++i) {
                    // Unselected labels are drawn 26 pixels higher, exposing sheet row 2+i after
                    // the two highlighted rows.
                    graphics.setClip(GameState.screenWidth - 54, GameState.screenHeight - 92 + 19 * i + 57, 49, 13);
                    if (selected == i) {
                        graphics.drawImage(GameState.uiSheets[2], GameState.screenWidth - 54, GameState.screenHeight - 92 + 6 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.uiSheets[2], GameState.screenWidth - 54, GameState.screenHeight - 118 + 6 * i + 57, 0);
                    }

                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    }
                }
                break;
            case 11:
                drawPlayerSprites(graphics, x, y);
                if (this.offsetX > 0) {
                    this.offsetX -= 32;
                }

                if (this.offsetX < 0) {
                    this.offsetX = 0;
                }

                graphics.translate(this.offsetX, this.offsetY);
                graphics.setClip(GameState.screenWidth - 74, GameState.screenHeight - 101 + 57, 74, 44);
                graphics.setColor(4205612);
                graphics.fillRect(GameState.screenWidth - 74, GameState.screenHeight - 101 + 57, 74, 44);
                graphics.setColor(8997968);
                graphics.fillRect(GameState.screenWidth - 73, GameState.screenHeight - 100 + 57, 73, 43);
                graphics.setColor(7617600);
                graphics.fillRect(GameState.screenWidth - 72, GameState.screenHeight - 99 + 57, 72, 42);

                for (int i = 0; i < 2; ++i) {
                    graphics.setClip(GameState.screenWidth - 54, GameState.screenHeight - 92 + 19 * i + 57, 49, 13);
                    if (selected == i) {
                        graphics.drawImage(GameState.uiSheets[3], GameState.screenWidth - 54, GameState.screenHeight - 92 + 6 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.uiSheets[3], GameState.screenWidth - 54, GameState.screenHeight - 118 + 6 * i + 57, 0);
                    }

                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.terrainSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    }
                }
                break;
            case 12:
                // offsetX and slideX always move by the same amount in opposite directions. When
                // soundEnabled is set both close on 0, and the tabs and header come in. Otherwise
                // offsetX heads to screenWidth and slideX to -screenWidth, pushing them out. With
                // screenWidth 176 the steps run 176, 112, 48, then 0.
                if (GameState.soundEnabled) {
                    if (this.offsetX >= 64) {
                        this.offsetX -= 64;
                        this.slideX += 64;
                    } else {
                        this.offsetX = 0;
                        this.slideX = 0;
                    }
                } else if (this.offsetX <= GameState.screenWidth - 64) {
                    this.offsetX += 64;
                    this.slideX -= 64;
                } else {
                    this.offsetX = GameState.screenWidth;
                    this.slideX = -GameState.screenWidth;
                }

                drawCheckerboard(graphics);
                graphics.translate(this.slideX, this.slideY);
                graphics.setClip(0, 0, 53, 23);
                graphics.drawImage(GameState.spriteSheets[0], 0, -20, 0);
                graphics.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                graphics.drawImage(GameState.unitSheets[32], GameState.screenWidth - 54 - 66, 5, 0);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(16577749);
                // The count is drawn twice, the second pass 1 pixel right and down in another
                // colour and on top of the first, giving two-tone text.
                graphics.drawString(new StringBuffer().append(GameState.cursorX).toString(), GameState.screenWidth - 10 - 66, 5, 0);
                graphics.setColor(8932428);
                graphics.drawString(new StringBuffer().append(GameState.cursorX).toString(), GameState.screenWidth - 9 - 66, 6, 0);
                // The header translation is undone before the tab translation is applied. The
                // offsetX/offsetY translation is then undone after the switch by the break.
                graphics.translate(-this.slideX, -this.slideY);
                graphics.translate(this.offsetX, this.offsetY);
                drawTabs(graphics, selected);
                switch (selected) {
                    case 0:
                        paintItemRows(graphics, selected, row, GameState.currentMenu.size());
                        break;
                    case 1:
                        paintItemRows(graphics, selected, row, GameState.battleMenu.size());
                        break;
                    case 2:
                        paintItemRows(graphics, selected, row, GameState.shopMenu.size());
                        break;
                    case 3:
                        paintItemRows(graphics, selected, row, GameState.statusMenu.size());
                        break;
                    case 4:
                        paintItemRows(graphics, selected, row, GameState.helpMenu.size());
                        break;
                    default:
                        break;
                }
                break;
            default:
                return;
        }

        graphics.translate(-this.offsetX, -this.offsetY);
    }
}
