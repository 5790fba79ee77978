import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Paints the menu, list, quest-text, quantity/price and character screens. It also holds the slide
 * and fade state those screens advance from frame to frame.
 */
public final class ItemPanel {
    // dialogue box positions: offsetX/offsetY for the top box, slideX/slideY for the bottom box
    /**
     * Translation of the main panel. The animated screens move offsetX 64 px per frame.
     * Translation of the sliding panel. The right-anchored panels step it down by 32 per frame to
     * 0, so 74 (the value scene 4 leaves behind) gives 74, 42, 10, then -22 clamped to 0.
     */
    public int offsetX;
    public int offsetY;
    /**
     * A second translation for the option box or header, moved separately from offsetX.
     * drawSidePanel also slides its enemy panel in with it (BattleMap presets 176).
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
    /**
     * Scene 4's slide phase (0, 1 or 2), as described there.
     */
    public int statusPagePhase;
    /**
     * Added to GameCanvas selectedIndex, modulo 4, when scene 4 finishes sliding out in phase 1.
     */
    public int pageStep;

    /**
     * drawBonusStatusPage adds these to the shown stats, columns 5, 6, 1, 3, 2 and 4 of the hero's
     * record.
     */
    public int attackDelta;
    public int defenseDelta;
    public int hpDelta;
    public int maxHpDelta;
    public int mpDelta;
    public int maxMpDelta;
    /**
     * The four bonus fields hold the stats of the equipment on the selected row. They are
     * recomputed on every draw of rows 0-3 and keep their last values while a magic row is drawn.
     * itemHpBonus through bonusCount reflect only the last equipment-page draw. The spell page leaves
     * them unchanged.
     */
    public int itemHpBonus;

    public int itemMpBonus;
    public int itemAttackBonus;
    public int itemDefenseBonus;
    public int bonusCount;
	/**
	 * Scratch references reused while painting rows. After a non-empty list is painted they hold
	 * the entry at the selected index.
	 */
    public ItemRecord currentItem;
    public int itemIndex;

    // y of drawSidePanel's enemy panel (its x is slideX); nothing here changes it. The fields
    // after it are not read in this class.
  public int enemyOffsetY;
  public int currentIndex;
  public int bonusCategory;
  public int bonusBenefit;
  public int candidateCount;
  public int hpBonus;
  public int spCost;
    public int panelState;
    public int panelCounter;
    public int drawOffsetX;
    public int drawOffsetY;
    public int teamColumnSlots;

    public ItemPanel() {
    }

    // Draws the loading screen with a progress bar filled to progress / total.
    public static void drawLoadingBar(Graphics g, int progress, int total) {
        // The clip is reset to the full screen first, because the clear and frame drawing need the
        // whole screen and the setClip below narrows it to the filled part of the bar.
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.drawImage(GameState.loadingImages[2], 0, 23, 0);
        // The bar is 128 pixels wide and centred. Sheet 0 is drawn at the left end, and its first
        // 6 by 11 region is drawn mirrored at the right end.
        g.drawImage(GameState.loadingImages[0], (GameState.screenWidth - 128) / 2 - 3, GameState.screenHeight - 34, 0);
        g.drawRegion(GameState.loadingImages[0], 0, 0, 6, 11, Sprite.TRANS_MIRROR, (GameState.screenWidth + 128) / 2 - 3,
                GameState.screenHeight - 34, 0);
        g.setColor(5900290);
        g.fillRect((GameState.screenWidth - 128) / 2 + 3, GameState.screenHeight - 34, 122, 1);
        g.fillRect((GameState.screenWidth - 128) / 2 + 3, GameState.screenHeight - 24, 122, 1);
        g.setColor(14194438);
        g.fillRect((GameState.screenWidth - 128) / 2 + 3, GameState.screenHeight - 33, 122, 1);
        g.fillRect((GameState.screenWidth - 128) / 2 + 3, GameState.screenHeight - 25, 122, 1);
        g.setColor(2951943);
        g.fillRect((GameState.screenWidth - 128) / 2 + 3, GameState.screenHeight - 32, 122, 1);
        g.fillRect((GameState.screenWidth - 128) / 2 + 3, GameState.screenHeight - 26, 122, 1);
        g.setColor(16777215);
        // The text is centred on screenWidth / 2 above the bar.
        g.drawString("\u8b80\u53d6\u4e2d......", GameState.screenWidth / 2,
                GameState.screenHeight - 38 - GameState.fontHeight, Graphics.HCENTER | Graphics.TOP);
        // Width is 129 * progress / total, multiplied before dividing so that small fractions do
        // not truncate to 0. For example, progress 1 of total 2 gives 64 pixels and progress equal
        // to total gives 129. total must not be 0, or the integer division throws
        // ArithmeticException.
        g.setClip((GameState.screenWidth - 128) / 2, GameState.screenHeight - 31, 129 * progress / total, 10);
        g.drawImage(GameState.loadingImages[1], (GameState.screenWidth - 128) / 2, GameState.screenHeight - 31, 0);
    }

    // Slides the dialogue box in or out and types its text out two lines at a time.
    public final void drawMissionDialogue(final Graphics g, final int dialogIndex) {
        // panelsIn sets the slide direction. When true, both boxes move 64 pixels per frame
        // toward x 0. When false, they move off screen, the top box to the right and the bottom
        // box to the left. The clamps make each box land exactly on its end position instead of
        // overshooting.
        if (GameState.panelsIn) {
            if (this.offsetX >= 64) {
                this.offsetX -= 64;
            } else {
                this.offsetX = 0;
            }

            if (this.slideX <= -64) {
                this.slideX += 64;
            } else {
                this.slideX = 0;
            }
        } else {
            // Example with screenWidth 240: the top box goes 0, 64, 128, 192 and then clamps to
            // 218 = 240 - 22. The flag then turns true, so later frames slide it back in.
            if (this.offsetX <= GameState.screenWidth - 14 - 8 - 64) {
                this.offsetX += 64;
            } else {
                this.offsetX = GameState.screenWidth - 14 - 8;
                GameState.panelsIn = true;
            }

            if (this.slideX >= 14 + 8 - GameState.screenWidth + 64) {
                this.slideX -= 64;
            } else {
                // Finishing the bottom box's slide-out moves to the next dialogue entry (dialogueLine)
                // and restarts at its first page (textPage 0). dialogueLine indexes missionPortraitIds
                // and missionDialogue directly, so it must stay below their entry count or the next
                // frame throws ArrayIndexOutOfBoundsException.
                this.slideX = 14 + 8 - GameState.screenWidth;
                GameState.panelsIn = true;
                GameState.dialogueLine += 1;
                GameState.textPage = 0;
            }
        }

        // delay counts down every frame, including while the boxes are still moving. A wait set
        // elsewhere can therefore run out before the box has finished sliding in.
        if (GameCanvas.delay > 0) {
            --GameCanvas.delay;
        }

        // The portrait frame number also picks the layout. Above 3, the box is drawn at the top
        // with the portrait on the right. Otherwise it is drawn at the bottom with the portrait on
        // the left. The same value indexes portraits for the portrait drawn after the text.
        if (GameState.missionPortraitIds[GameState.currentMission][dialogIndex][GameState.dialogueLine] > 3) {
            // Everything up to the matching negative translate is drawn relative to
            // offsetX/offsetY. Returning early in between would leave the Graphics origin shifted
            // for later drawing.
            g.translate(this.offsetX, this.offsetY);
            g.setColor(3022108);
            // Four nested fills, each one pixel further in at top and bottom, form the border. The
            // innermost area, 43 pixels high starting at y 17, holds the text.
            g.fillRect(14 + 8 + 4, 14, GameState.screenWidth - 14 - 8 - 4, 49);
            g.setColor(8934711);
            g.fillRect(14 + 8 + 4, 15, GameState.screenWidth - 14 - 8 - 4, 47);
            g.setColor(11370577);
            g.fillRect(14 + 8 + 4, 16, GameState.screenWidth - 14 - 8 - 4, 45);
            g.setColor(16380375);
            g.fillRect(14 + 8 + 4, 17, GameState.screenWidth - 14 - 8 - 4, 43);
            // This 22 by 49 frame piece is flipped to close
            // the left edge of the top box. The bottom box draws the same image unflipped at its
            // right edge.
            g.drawRegion(GameState.uiImages[42], 0, 0, 14 + 8, 49, Sprite.TRANS_MIRROR, 4, 14, 0);
            g.setColor(0);
            if (this.offsetX == 0 && GameCanvas.delay == 0) {
                // Characters appear one per frame, and only while the box is fully in and delay
                // has run out. typedChars stops at 2 * dialogueCharsPerLine, one full page, so the full-line
                // branches never ask for more than dialogueCharsPerLine characters.
                if (GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                    ++GameState.typedChars;
                } else {
                    GameState.typedChars = 2 * GameState.dialogueCharsPerLine;
                }

                // A page is two lines of dialogueCharsPerLine characters and starts at textPage * 2 *
                // dialogueCharsPerLine. This branch runs when more text remains than one page holds, so both
                // lines are capped at dialogueCharsPerLine and the rest waits for a later page. Example:
                // dialogueCharsPerLine 10, length 25, textPage 0 leaves 25 characters, so characters 0 to
                // 19 show.
                if (GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > 2 * GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        // Line one sits at 17 + (43 - 2 * fontHeight) / 3, which spreads the spare
                        // height of the inner area. With fontHeight 12 that is 17 + 6 = 23. Line
                        // two is dialogueLineSpacing lower.
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    // On the full page, line two starts at (2 * textPage + 1) * dialogueCharsPerLine and
                    // shows typedChars - dialogueCharsPerLine characters. While typedChars is below dialogueCharsPerLine
                    // it draws nothing yet.
                    if (GameState.typedChars >= GameState.dialogueCharsPerLine && GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > GameState.dialogueCharsPerLine) {
                    // Here the remaining text is more than one line but no more than two. The
                    // first line is full width and the second holds remaining - dialogueCharsPerLine
                    // characters. Example: dialogueCharsPerLine 10, length 15, textPage 0 gives 10
                    // characters, then 5.
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    if (GameState.typedChars >= GameState.dialogueCharsPerLine
                            && GameState.typedChars < GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                            - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine]
                            .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        // This count is length - (2 * textPage + 1) * dialogueCharsPerLine, the exact tail
                        // of the string. Offset plus count therefore never passes the end, so
                        // drawSubstring does not throw StringIndexOutOfBoundsException.
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                                        - (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.typedChars < GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine]
                        .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                    // Single-line case. Example: dialogueCharsPerLine 10, length 25, textPage 1 starts the
                    // page at 20 with 5 characters left. They are typed one per frame until all 5
                    // show.
                    g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars, 4 + 12 + 10,
                            17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    // Needs textPage * 2 * dialogueCharsPerLine <= length. If the page starts past the end
                    // of the string, this count goes negative and drawSubstring throws. At exactly
                    // the end it draws nothing.
                    g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                                    - GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }

            // The portrait is drawn after the text, so it covers any overlap. Its y of 14 - 15
            // places it 15 pixels above the box's top edge at 14.
            g.drawImage(GameState.portraits[GameState.missionPortraitIds[GameState.currentMission][dialogIndex][GameState.dialogueLine]],
                    GameState.screenWidth - 53, 14 - 15, 0);
            g.translate(-this.offsetX, -this.offsetY);
        } else {
            // The bottom box uses slideX/slideY. Its text area starts at screenHeight - 46, three
            // pixels inside the outer edge at screenHeight - 49. This matches 14 and 17 in the top
            // box.
            g.translate(this.slideX, this.slideY);
            g.setColor(3022108);
            g.fillRect(0, GameState.screenHeight - 49, GameState.screenWidth - 14 - 8 - 4, 49);
            g.setColor(8934711);
            g.fillRect(0, GameState.screenHeight - 49 + 1, GameState.screenWidth - 14 - 8 - 4, 47);
            g.setColor(11370577);
            g.fillRect(0, GameState.screenHeight - 49 + 2, GameState.screenWidth - 14 - 8 - 4, 45);
            g.setColor(16380375);
            g.fillRect(0, GameState.screenHeight - 49 + 3, GameState.screenWidth - 14 - 8 - 4, 43);
            g.drawImage(GameState.uiImages[42], GameState.screenWidth - 14 - 8 - 4, GameState.screenHeight - 49, 0);
            g.setColor(0);
            // Same paging as the top box, but text starts at x 56 to clear the portrait drawn at x
            // 0.
            if (this.slideX == 0 && GameCanvas.delay == 0) {
                if (GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                    ++GameState.typedChars;
                } else {
                    GameState.typedChars = 2 * GameState.dialogueCharsPerLine;
                }

                if (GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > 2 * GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars, 56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                56, GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    if (GameState.typedChars >= GameState.dialogueCharsPerLine && GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine, GameState.typedChars - GameState.dialogueCharsPerLine,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars, 56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    if (GameState.typedChars >= GameState.dialogueCharsPerLine
                            && GameState.typedChars < GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine]
                            .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine, 56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine]
                            .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                                        - (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.typedChars < GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine]
                        .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                    g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars, 56,
                            GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    g.drawSubstring(GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            GameState.missionDialogue[GameState.currentMission][dialogIndex][GameState.dialogueLine].length()
                                    - GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            56, GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }

            g.drawImage(GameState.portraits[GameState.missionPortraitIds[GameState.currentMission][dialogIndex][GameState.dialogueLine]],
                    0, GameState.screenHeight - 49 - 15, 0);
            g.translate(-this.slideX, -this.slideY);
        }
    }

    /**
     * Same slide and typing sequence as drawMissionDialogue, except the layout and portrait come from
     * storyPortraitIds[3][dialogueLine] and the text from storyDialogue[3][dialogueLine]. A change to the paging in
     * one method has to be repeated in the other.
     */
    private void drawStoryDialogue(final Graphics graphics) {
        if (GameState.panelsIn) {
            if (this.offsetX >= 64) {
                this.offsetX -= 64;
            } else {
                this.offsetX = 0;
            }
            if (this.slideX <= -64) {
                this.slideX += 64;
            } else {
                this.slideX = 0;
            }
        } else {
            if (this.offsetX <= GameState.screenWidth - 14 - 8 - 64) {
                this.offsetX += 64;
            } else {
                this.offsetX = GameState.screenWidth - 14 - 8;
                GameState.panelsIn = true;
            }
            if (this.slideX >= 14 + 8 - GameState.screenWidth + 64) {
                this.slideX -= 64;
            } else {
                this.slideX = 14 + 8 - GameState.screenWidth;
                GameState.panelsIn = true;
                // dialogueLine advances here too and indexes storyPortraitIds[3] and storyDialogue[3], so it must
                // stay below their length.
                GameState.dialogueLine += 1;
                GameState.textPage = 0;
            }
        }
        if (GameCanvas.delay > 0) {
            GameCanvas.delay -= 1;
        }
        // As in drawMissionDialogue, a value above 3 selects the top box, and the same value indexes
        // portraits for the portrait.
        if (GameState.storyPortraitIds[3][GameState.dialogueLine] > 3) {
            graphics.translate(this.offsetX, this.offsetY);
            graphics.setColor(3022108);
            graphics.fillRect((14 + 8) + 4, 14, GameState.screenWidth - (14 + 8) - 4, 49);
            graphics.setColor(8934711);
            graphics.fillRect((14 + 8) + 4, 15, GameState.screenWidth - (14 + 8) - 4, 47);
            graphics.setColor(11370577);
            graphics.fillRect((14 + 8) + 4, 16, GameState.screenWidth - (14 + 8) - 4, 45);
            graphics.setColor(16380375);
            graphics.fillRect((14 + 8) + 4, 17, GameState.screenWidth - (14 + 8) - 4, 43);
            graphics.drawRegion(GameState.uiImages[42], 0, 0, 14 + 8, 49, Sprite.TRANS_MIRROR, 4, 14, 0);
            graphics.setColor(0);
            if (this.offsetX == 0 && GameCanvas.delay == 0) {
                if (GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                    GameState.typedChars += 1;
                } else {
                    GameState.typedChars = 2 * GameState.dialogueCharsPerLine;
                }
                if (GameState.storyDialogue[3][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > 2 * GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.typedChars >= GameState.dialogueCharsPerLine
                            && GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.storyDialogue[3][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.typedChars >= GameState.dialogueCharsPerLine
                            && GameState.typedChars < GameState.storyDialogue[3][GameState.dialogueLine].length()
                            - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= GameState.storyDialogue[3][GameState.dialogueLine]
                            .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.storyDialogue[3][GameState.dialogueLine].length()
                                        - (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.typedChars < GameState.storyDialogue[3][GameState.dialogueLine]
                        .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                    graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars, 4 + 12 + 10,
                            17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            GameState.storyDialogue[3][GameState.dialogueLine].length()
                                    - GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }
            graphics.drawImage(GameState.portraits[GameState.storyPortraitIds[3][GameState.dialogueLine]],
                    GameState.screenWidth - 53, 14 - 15, 0);
            graphics.translate(-this.offsetX, -this.offsetY);
        } else {
            graphics.translate(this.slideX, this.slideY);
            graphics.setColor(3022108);
            graphics.fillRect(0, GameState.screenHeight - 49, (GameState.screenWidth - (14 + 8)) - 4, 49);
            graphics.setColor(8934711);
            graphics.fillRect(0, GameState.screenHeight - 49 + 1, (GameState.screenWidth - (14 + 8)) - 4, 47);
            graphics.setColor(11370577);
            graphics.fillRect(0, GameState.screenHeight - 49 + 2, (GameState.screenWidth - (14 + 8)) - 4, 45);
            graphics.setColor(16380375);
            graphics.fillRect(0, GameState.screenHeight - 49 + 3, (GameState.screenWidth - (14 + 8)) - 4, 43);
            graphics.drawImage(GameState.uiImages[42],
                    (GameState.screenWidth - (14 + 8)) - 4, GameState.screenHeight - 49, 0);
            graphics.setColor(0);
            if (this.slideX == 0 && GameCanvas.delay == 0) {
                if (GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                    GameState.typedChars += 1;
                } else {
                    GameState.typedChars = 2 * GameState.dialogueCharsPerLine;
                }
                if (GameState.storyDialogue[3][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > 2 * GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.typedChars >= GameState.dialogueCharsPerLine
                            && GameState.typedChars < 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.storyDialogue[3][GameState.dialogueLine].length()
                        - GameState.textPage * 2 * GameState.dialogueCharsPerLine > GameState.dialogueCharsPerLine) {
                    if (GameState.typedChars < GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.dialogueCharsPerLine,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.typedChars >= GameState.dialogueCharsPerLine
                            && GameState.typedChars < GameState.storyDialogue[3][GameState.dialogueLine].length()
                            - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.typedChars - GameState.dialogueCharsPerLine,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.dialogueLineSpacing, 0);
                    } else if (GameState.typedChars >= GameState.storyDialogue[3][GameState.dialogueLine]
                            .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                        graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                                (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                GameState.storyDialogue[3][GameState.dialogueLine].length()
                                        - (GameState.textPage * 2 + 1) * GameState.dialogueCharsPerLine,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.dialogueLineSpacing, 0);
                    }
                } else if (GameState.typedChars < GameState.storyDialogue[3][GameState.dialogueLine]
                        .length() - GameState.textPage * 2 * GameState.dialogueCharsPerLine) {
                    graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine, GameState.typedChars,
                            56, (GameState.screenHeight - (49 - 3))
                                    + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    graphics.drawSubstring(GameState.storyDialogue[3][GameState.dialogueLine],
                            GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            GameState.storyDialogue[3][GameState.dialogueLine].length()
                                    - GameState.textPage * 2 * GameState.dialogueCharsPerLine,
                            56, (GameState.screenHeight - (49 - 3))
                                    + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }
            graphics.drawImage(GameState.portraits[GameState.storyPortraitIds[3][GameState.dialogueLine]],
                    0, GameState.screenHeight - 49 - 15, 0);
            graphics.translate(-this.slideX, -this.slideY);
        }
    }

  /**
   * Types out the current page of the epilogue text, one character per frame, over at most two
   * lines centred below the logo.
   */
  public static void drawEpilogue(Graphics graphics) {
    graphics.setColor(0x00FFFFFF);
    // delay counts down once per call and never goes below 0.
    if (GameCanvas.delay > 0) {
      GameCanvas.delay--;
    }

    // typedChars is the number of characters revealed so far on this page. It stops at two full
    // lines, so reset it to 0 to restart the typing.
    if (GameState.typedChars < 2 * GameState.epilogueCharsPerLine) {
      GameState.typedChars++;
    } else {
      GameState.typedChars = 2 * GameState.epilogueCharsPerLine;
    }

    // Each page holds two lines of epilogueCharsPerLine characters, and textPage selects the page. This
    // branch runs when more than a full page remains, so both lines are capped at epilogueCharsPerLine.
    if (LoreTable.epilogue.length() - GameState.textPage * 2 * GameState.epilogueCharsPerLine > 2
        * GameState.epilogueCharsPerLine) {
      if (GameState.typedChars < GameState.epilogueCharsPerLine) {
        // The upper line's top sits fontHeight + 1
        // above the midpoint between the screen centre and the logo, and the lower line starts 1
        // below that midpoint.
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.textPage * 2 * GameState.epilogueCharsPerLine,
            GameState.typedChars,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            Graphics.HCENTER | Graphics.TOP);
      } else {
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.textPage * 2 * GameState.epilogueCharsPerLine,
            GameState.epilogueCharsPerLine,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            Graphics.HCENTER | Graphics.TOP);
      }

      if (GameState.typedChars >= GameState.epilogueCharsPerLine
          && GameState.typedChars < 2 * GameState.epilogueCharsPerLine) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.textPage * 2 + 1) * GameState.epilogueCharsPerLine,
            GameState.typedChars - GameState.epilogueCharsPerLine,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            Graphics.HCENTER | Graphics.TOP);
      } else if (GameState.typedChars >= 2 * GameState.epilogueCharsPerLine) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.textPage * 2 + 1) * GameState.epilogueCharsPerLine,
            GameState.epilogueCharsPerLine,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            Graphics.HCENTER | Graphics.TOP);
      }
      return;
    }

    // In this branch the second line only partly fills. For example, with epilogueCharsPerLine 10,
    // textPage 1 and a 35-character text, the page starts at 20 and 15 characters remain, so the
    // second line holds at most 5 (30..34).
    if (LoreTable.epilogue.length() - GameState.textPage * 2 * GameState.epilogueCharsPerLine
        > GameState.epilogueCharsPerLine) {
      if (GameState.typedChars < GameState.epilogueCharsPerLine) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.textPage * 2 * GameState.epilogueCharsPerLine,
            GameState.typedChars,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            Graphics.HCENTER | Graphics.TOP);
      } else {
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.textPage * 2 * GameState.epilogueCharsPerLine,
            GameState.epilogueCharsPerLine,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            Graphics.HCENTER | Graphics.TOP);
      }

      if (GameState.typedChars >= GameState.epilogueCharsPerLine
          && GameState.typedChars < LoreTable.epilogue.length() - GameState.textPage * 2
                  * GameState.epilogueCharsPerLine) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.textPage * 2 + 1) * GameState.epilogueCharsPerLine,
            GameState.typedChars - GameState.epilogueCharsPerLine,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            Graphics.HCENTER | Graphics.TOP);
      } else if (GameState.typedChars
          >= LoreTable.epilogue.length() - GameState.textPage * 2 * GameState.epilogueCharsPerLine) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.textPage * 2 + 1) * GameState.epilogueCharsPerLine,
            LoreTable.epilogue.length() - (GameState.textPage * 2 + 1) * GameState.epilogueCharsPerLine,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            Graphics.HCENTER | Graphics.TOP);
      }
      return;
    }

    // Here at most one line of text remains, so only the upper line is drawn.
    if (GameState.typedChars
        < LoreTable.epilogue.length() - GameState.textPage * 2 * GameState.epilogueCharsPerLine) {
      graphics.drawSubstring(
          LoreTable.epilogue,
          GameState.textPage * 2 * GameState.epilogueCharsPerLine,
          GameState.typedChars,
          GameState.screenWidth / 2,
          (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight - 1,
          Graphics.HCENTER | Graphics.TOP);
      return;
    }
    graphics.drawSubstring(
        LoreTable.epilogue,
        GameState.textPage * 2 * GameState.epilogueCharsPerLine,
        LoreTable.epilogue.length() - GameState.textPage * 2 * GameState.epilogueCharsPerLine,
        GameState.screenWidth / 2,
        (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight - 1,
        Graphics.HCENTER | Graphics.TOP);
  }

  public final void drawSidePanel(Graphics graphics, GameUnit unit) {
    // Slide both panels into place, 64 pixels per frame.
    if (offsetX <= -64) {
      offsetX += 64;
    } else {
      offsetX = 0;
    }
    if (slideX >= 64) {
      slideX -= 64;
    } else {
      slideX = 0;
    }

    // Types 0..3 use the bottom-left panel moved by offsetX/offsetY. Every other type uses the
    // mirrored top-right panel moved by slideX/enemyOffsetY and reads enemyHeadIds at type - 4.
    if (unit.type <= 3) {
      graphics.translate(offsetX, offsetY);
      graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

      // Three layers of 2-pixel strips, each one pixel narrower per row, form the slanted edge.
      // They are painted dark border first, then the lighter band, then the fill, so each layer
      // overlaps the one below it.
      for (int row = 0; row < 23; row++) {
        graphics.setColor(0x00242C34);
        graphics.fillRect(0, GameState.screenHeight - 48 + 2 * row, 176 - row, 2);
      }
      for (int row = 0; row < 22; row++) {
        graphics.setColor(0x004B7C9C);
        graphics.fillRect(0, GameState.screenHeight - 47 + 2 * row, 174 - row, 2);
      }
      for (int row = 0; row < 21; row++) {
        graphics.setColor(0x00345870);
        graphics.fillRect(0, GameState.screenHeight - 46 + 2 * row, 174 - row, 2);
      }

      if (GameState.enemyHeadIds[unit.type] > 0) {
        graphics.drawImage(
            GameState.portraits[unit.type], 0, GameState.screenHeight - 66, 0);
      }

      // uiImages[26] holds frames stacked every 39 pixels. The 13-pixel clip shows one frame,
      // and the image shifts up by 39 * type.
      graphics.setClip(2, GameState.screenHeight - 17, 49, 13);
      graphics.drawImage(
          GameState.uiImages[26],
          2,
          GameState.screenHeight - 17 - 39 * unit.type,
          0);
      graphics.setClip(56, GameState.screenHeight - 24, 30, 8);
      graphics.drawImage(
          GameState.uiImages[4], 56, GameState.screenHeight - 24, 0);
      // This draws the same sheet 8 pixels higher into this clip, so the row shows the sheet's
      // second 8-pixel band, while the row above shows its first band.
      graphics.setClip(56, GameState.screenHeight - 13, 30, 8);
      graphics.drawImage(
          GameState.uiImages[4], 56, GameState.screenHeight - 21, 0);

      drawNumberRightAligned(unit.hp, 104, GameState.screenHeight - 24, 0, GameState.uiImages[16], graphics);
      // The x position moves 8 pixels right per digit of characterData[type][3]. For example, 3 digits
      // put it at 136.
      drawNumberRightAligned(
          unit.maxHp,
          112 + 8 * countDigits(GameState.characterData[unit.type][3]),
          GameState.screenHeight - 24,
          0,
          GameState.uiImages[16],
          graphics);
      drawNumberRightAligned(unit.mp, 104, GameState.screenHeight - 13, 0, GameState.uiImages[16], graphics);
      drawNumberRightAligned(
          unit.maxMp,
          112 + 8 * countDigits(GameState.characterData[unit.type][4]),
          GameState.screenHeight - 13,
          0,
          GameState.uiImages[16],
          graphics);
      // Reset the clip before drawing the separators; otherwise the last number's clip would cut
      // them off.
      graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

      graphics.drawImage(GameState.uiImages[27], 104, GameState.screenHeight - 24, 0);
      graphics.drawImage(GameState.uiImages[27], 104, GameState.screenHeight - 13, 0);

      graphics.setColor(0x00FFFFFF);
      graphics.drawImage(
          GameState.namePlates[unit.type], 56, GameState.screenHeight - 41, 0);
      drawLevelTag(
          graphics,
          GameState.characterData[unit.type][0],
          58 + 3 * GameState.fontHeight,
          GameState.screenHeight - 40);

      graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
      // nextLevelExp is the sum of (300 + 50 * level) for levels 1..level, and the bar fills with
      // the share of the current level's span that experience has covered. For example, level
      // 2 gives nextLevelExp 750 and span 400; experience 600 leaves 150, so the height is 42 - 6300 / 400
      // = 42 - 15 = 27. The multiply comes before the division, so the result truncates. It stays
      // within 0..42 only while experience lies between the previous level's threshold and nextLevelExp.
      int nextLevelExp = 0;
      for (int level = 1; level <= unit.level; level++) {
        nextLevelExp += 300 + 50 * level;
      }
      int barHeight = 42 - 42 * (nextLevelExp - unit.experience) / (300 + 50 * unit.level);
      graphics.setClip(141, GameState.screenHeight - 46, 32, 42);
      graphics.drawImage(GameState.uiImages[43], 141, GameState.screenHeight - 46, 0);
      // This clip exposes only the bottom barHeight rows of the 42-pixel gauge, so the fill grows
      // upward.
      graphics.setClip(143, GameState.screenHeight - 4 - barHeight, 32, barHeight);
      graphics.drawImage(GameState.uiImages[35], 144, GameState.screenHeight - 46, 0);

      // Undo the translate before returning, because the same Graphics is used for later drawing.
      graphics.translate(-offsetX, -offsetY);
      return;
    }

    graphics.translate(slideX, enemyOffsetY);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    for (int row = 0; row < 23; row++) {
      graphics.setColor(0x00242C34);
      graphics.fillRect(GameState.screenWidth - 176 + row, 66 - 2 * row, 176 - row, 2);
    }
    for (int row = 0; row < 22; row++) {
      graphics.setColor(0x004B7C9C);
      graphics.fillRect(GameState.screenWidth - 174 + row, 65 - 2 * row, 174 - row, 2);
    }
    for (int row = 0; row < 21; row++) {
      graphics.setColor(0x00345870);
      graphics.fillRect(GameState.screenWidth - 174 + row, 64 - 2 * row, 174 - row, 2);
    }

    if (GameState.enemyHeadIds[unit.type - 4] > 0) {
      graphics.drawImage(
          GameState.portraits[unit.sheetIndex],
          GameState.screenWidth - 53,
          0,
          0);
    }
    drawLevelTag(graphics, unit.level, GameState.screenWidth - 40, 53);
    graphics.setClip(GameState.screenWidth - 150, 44, 30, 8);
    graphics.drawImage(
        GameState.uiImages[4], GameState.screenWidth - 150, 44, 0);
    graphics.setClip(GameState.screenWidth - 150, 55, 30, 8);
    graphics.drawImage(
        GameState.uiImages[4], GameState.screenWidth - 150, 47, 0);

    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    drawNumberRightAligned(unit.hp, GameState.screenWidth - 94, 44, 0, GameState.uiImages[16], graphics);
    drawNumberRightAligned(
        unit.maxHp,
        GameState.screenWidth - 86 + 8 * countDigits(unit.maxHp),
        44,
        0,
        GameState.uiImages[16],
        graphics);
    drawNumberRightAligned(unit.mp, GameState.screenWidth - 94, 55, 0, GameState.uiImages[16], graphics);
    drawNumberRightAligned(
        unit.maxMp,
        GameState.screenWidth - 86 + 8 * countDigits(unit.maxMp),
        55,
        0,
        GameState.uiImages[16],
        graphics);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    graphics.drawImage(GameState.uiImages[27], GameState.screenWidth - 94, 44, 0);
    graphics.drawImage(GameState.uiImages[27], GameState.screenWidth - 94, 55, 0);

    graphics.setColor(0x00FFFFFF);
    graphics.drawImage(
        GameState.namePlates[unit.sheetIndex], GameState.screenWidth - 150, 27, 0);
    graphics.translate(-slideX, -enemyOffsetY);
  }

  /**
   * This draws the bottom-left panel for the hero using characterData[hero] instead of a GameUnit.
   * Column 0 feeds the level tag and gauge level, 1 and 3 fill the top row, 2 and 4 fill the
   * bottom row, and 7 is the gauge progress. Unlike drawSidePanel, it neither slides nor checks
   * enemyHeadIds before drawing the sprite.
   */
  public final void drawHeroPanel(Graphics graphics, int hero) {
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    for (int row = 0; row < 23; row++) {
      graphics.setColor(0x00242C34);
      graphics.fillRect(0, GameState.screenHeight - 48 + 2 * row, 176 - row, 2);
    }
    for (int row = 0; row < 22; row++) {
      graphics.setColor(0x004B7C9C);
      graphics.fillRect(0, GameState.screenHeight - 47 + 2 * row, 174 - row, 2);
    }
    for (int row = 0; row < 21; row++) {
      graphics.setColor(0x00345870);
      graphics.fillRect(0, GameState.screenHeight - 46 + 2 * row, 174 - row, 2);
    }

    graphics.drawImage(
        GameState.portraits[hero], 0, GameState.screenHeight - 66, 0);
    graphics.setClip(2, GameState.screenHeight - 17, 49, 13);
    graphics.drawImage(
        GameState.uiImages[26],
        2,
        GameState.screenHeight - 17 - 39 * hero,
        0);
    graphics.setClip(56, GameState.screenHeight - 24, 30, 8);
    graphics.drawImage(
        GameState.uiImages[4], 56, GameState.screenHeight - 24, 0);
    graphics.setClip(56, GameState.screenHeight - 13, 30, 8);
    graphics.drawImage(
        GameState.uiImages[4], 56, GameState.screenHeight - 21, 0);

    drawNumberRightAligned(
        GameState.characterData[hero][1], 104, GameState.screenHeight - 24, 0, GameState.uiImages[16], graphics);
    drawNumberRightAligned(
        GameState.characterData[hero][3],
        112 + 8 * countDigits(GameState.characterData[hero][3]),
        GameState.screenHeight - 24,
        0,
        GameState.uiImages[16],
        graphics);
    drawNumberRightAligned(
        GameState.characterData[hero][2], 104, GameState.screenHeight - 13, 0, GameState.uiImages[16], graphics);
    drawNumberRightAligned(
        GameState.characterData[hero][4],
        112 + 8 * countDigits(GameState.characterData[hero][4]),
        GameState.screenHeight - 13,
        0,
        GameState.uiImages[16],
        graphics);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

    graphics.drawImage(GameState.uiImages[27], 104, GameState.screenHeight - 24, 0);
    graphics.drawImage(GameState.uiImages[27], 104, GameState.screenHeight - 13, 0);

    graphics.setColor(0x00FFFFFF);
    graphics.drawImage(
        GameState.namePlates[hero], 56, GameState.screenHeight - 41, 0);
    drawLevelTag(
        graphics,
        GameState.characterData[hero][0],
        58 + 3 * GameState.fontHeight,
        GameState.screenHeight - 40);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

    int nextLevelExp = 0;
    for (int level = 1; level <= GameState.characterData[hero][0]; level++) {
      nextLevelExp += 300 + 50 * level;
    }
    // This uses the same gauge formula as drawSidePanel, with characterData[hero][0] as the level and
    // characterData[hero][7] as the progress.
    int barHeight = 42 - 42 * (nextLevelExp - GameState.characterData[hero][7]) / (300 + 50 * GameState.characterData[hero][0]);
    graphics.setClip(141, GameState.screenHeight - 46, 32, 42);
    graphics.drawImage(GameState.uiImages[43], 141, GameState.screenHeight - 46, 0);
    graphics.setClip(143, GameState.screenHeight - 4 - barHeight, 32, barHeight);
    graphics.drawImage(GameState.uiImages[35], 144, GameState.screenHeight - 46, 0);
  }

/*
 * 物品欄/狀態面板 — 各場景的面板繪製與滑入滑出動畫
 */
    /**
     * 繪製場景
     */
    public final void drawScene(Graphics graphics, int scene, int selected, int row, int category, int mapX, int mapY) {
        // Cases that translate by offsetX/offsetY must end with break, so the translate back after
        // the switch undoes it. Cases that return must leave the translation at zero themselves,
        // as scene 4 does. Clip is not reset after the switch, so it stays as the last item set
        // it.
        switch (scene) {
            case 1:
                drawWorldMap(graphics, mapX, mapY);
                drawTitleBar(graphics);
                return;
            case 2:
                drawWorldMap(graphics, mapX, mapY);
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
                        graphics.drawImage(GameState.optionLabels[4], GameState.screenWidth - 54, GameState.screenHeight - 54 + 6 * i, 0);
                    } else {
                        graphics.drawImage(GameState.optionLabels[4], GameState.screenWidth - 54, GameState.screenHeight - 93 + 6 * i, 0);
                    }

                    // 8x8 marker window. Drawing the sheet at the window origin shows its first
                    // 8-pixel frame for the selected row. Shifting it 8 pixels left shows the
                    // second frame for the others.
                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 51 + 19 * i, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 51 + 19 * i, 0);
                    } else {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 51 + 19 * i, 0);
                    }
                }
                break;
            case 3:
                drawWorldMap(graphics, mapX, mapY);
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
                        graphics.drawImage(GameState.optionLabels[1], (GameState.screenWidth - 95) / 2 + 24, (GameState.screenHeight - 47) / 2 + 9 + 5 * i, 0);
                    } else {
                        graphics.drawImage(GameState.optionLabels[1], (GameState.screenWidth - 95) / 2 + 24, (GameState.screenHeight - 47) / 2 + 9 + 5 * i - 26, 0);
                    }

                    graphics.setClip((GameState.screenWidth - 95) / 2 + 10, (GameState.screenHeight - 47) / 2 + 12 + 18 * i, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.menuSheets[1], (GameState.screenWidth - 95) / 2 + 10, (GameState.screenHeight - 47) / 2 + 12 + 18 * i, 0);
                    } else {
                        graphics.drawImage(GameState.menuSheets[1], (GameState.screenWidth - 95) / 2 + 2, (GameState.screenHeight - 47) / 2 + 12 + 18 * i, 0);
                    }
                }
                break;
            case 4:
                drawCheckerboard(graphics);
                // 0: 面板滑入；1: 面板滑出後切換頁面；2: 面板滑出後離開
                if (this.statusPagePhase == 0) {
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
                } else if (this.statusPagePhase == 1) {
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
                            this.statusPagePhase = 0;
                            GameCanvas.instance.selectedIndex += this.pageStep;
                            GameCanvas.instance.selectedIndex %= 4;
                        }
                    }
                } else if (this.statusPagePhase == 2) {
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
                drawFrame(graphics);
                drawEquipmentPage(graphics, selected, row);
                graphics.translate(-this.slideX, -this.slideY);
                // Exact equality is reached once the clamp pins offsetX, so the page has been
                // drawn fully off-screen before leaving. offsetX is reset to 74, which is the
                // width of the right-anchored panels, so the next such panel starts just past the
                // right edge.
                if (this.statusPagePhase == 2 && this.offsetX == -GameState.screenWidth) {
                    this.offsetX = 74;
                    this.offsetY = 0;
                    this.slideX = 0;
                    this.slideY = 0;
                    GameCanvas.instance.currentScene = 11;
                    GameCanvas.instance.selectedIndex = 0;
                    return;
                }
                return;
            case 5:
                return;
            case 6:
                drawWorldMap(graphics, mapX, mapY);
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
                // The title is centred on screenWidth/2.
                graphics.drawString("【" + GameState.missionTexts[GameState.currentMission][0] + "】", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                graphics.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
                // The left corner piece is reused, mirrored,
                // for the right corner.
                graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                graphics.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                graphics.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                int j;
                // The inclusive bound draws one tile more than fits, and the clip trims the
                // excess. With screenWidth 176, (176-16)/8 = 20 gives 21 tiles covering 168
                // pixels, cut to the 160-pixel span.
                for (j = 0; j <= (GameState.screenWidth - 16) / 8; ++j) {
                    graphics.drawImage(GameState.uiImages[18], 8 + j * 8, 31 + GameState.fontHeight, 0);
                }

                graphics.setClip(8, 39 + GameState.fontHeight + GameState.textBoxHeight, GameState.screenWidth - 16, 8);

                for (j = 0; j <= (GameState.screenWidth - 16) / 8; ++j) {
                    graphics.drawImage(GameState.uiImages[19], 8 + j * 8, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                }

                graphics.setClip(0, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                for (j = 0; j <= GameState.textBoxHeight / 8; ++j) {
                    graphics.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + j * 8, 0);
                }

                graphics.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                for (j = 0; j <= GameState.textBoxHeight / 8; ++j) {
                    graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 39 + GameState.fontHeight + j * 8, 0);
                }

                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(16380375);
                graphics.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.textBoxHeight);

                int line;
                for (line = 0; line < GameState.linesPerPage; ++line) {
                    graphics.setColor(13804912);
                    // Ruled lines sit 3 pixels below the text baseline area of each row, spaced
                    // fontHeight+4 apart like the text rows.
                    graphics.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                }

                for (line = 0; line < GameState.linesPerPage; ++line) {
                    graphics.setColor(10701056);
                    // Text pages = ceil(length / charsPerPage). With length 50 and 24 cells,
                    // 49/24+1 = 3, so rows 0 to 2 show text and any higher row shows the reward
                    // page.
                    if (row < (GameState.missionTexts[GameState.currentMission][1].length() - 1) / GameState.charsPerPage + 1) {
                        // On the line that runs past the end, only length % charsPerLine
                        // characters are drawn and the loop stops. That count equals the
                        // characters left only when charsPerPage is a multiple of
                        // charsPerLine.
                        if (GameState.charsPerPage * row + (line + 1) * GameState.charsPerLine > GameState.missionTexts[GameState.currentMission][1].length()) {
                            graphics.drawSubstring(GameState.missionTexts[GameState.currentMission][1], GameState.charsPerPage * row + line * GameState.charsPerLine, GameState.missionTexts[GameState.currentMission][1].length() % GameState.charsPerLine, GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                            break;
                        }

                        graphics.drawSubstring(GameState.missionTexts[GameState.currentMission][1], GameState.charsPerPage * row + line * GameState.charsPerLine, GameState.charsPerLine, GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                    } else {
                        graphics.drawString("任務獎勵：", 10, 41 + GameState.fontHeight, 0);
                        j = 0;
                        // Reward fields 5 to 9 use -1 for none, and field 10 is a silver count
                        // shown only when positive. j counts the rewards drawn so far, so each one
                        // takes the next line below the heading. The first one's fixed 1 equals j
                        // after its increment.
                        if (GameState.missionTable[GameState.currentMission][5] != -1) {
                            ++j;
                            // (fontHeight-11)/2 centres the icon vertically on a text row.
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.uiImages[23], 10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.weaponNames[GameState.missionTable[GameState.currentMission][5]], 26, 41 + GameState.fontHeight + 1 * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.missionTable[GameState.currentMission][6] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.uiImages[13], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.armorNames[GameState.missionTable[GameState.currentMission][6]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.missionTable[GameState.currentMission][7] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.uiImages[25], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.shoeNames[GameState.missionTable[GameState.currentMission][7]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.missionTable[GameState.currentMission][8] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.uiImages[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.accessoryNames[GameState.missionTable[GameState.currentMission][8]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.missionTable[GameState.currentMission][9] != -1) {
                            ++j;
                            graphics.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 15, 15);
                            graphics.drawImage(GameState.uiImages[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + j * (4 + GameState.fontHeight), 0);
                            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            graphics.drawString(GameState.consumableNames[GameState.missionTable[GameState.currentMission][9]], 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }

                        if (GameState.missionTable[GameState.currentMission][10] > 0) {
                            ++j;
                            graphics.drawString(new StringBuffer(String.valueOf(GameState.missionTable[GameState.currentMission][10])).append("銀幣").toString(), 26, 41 + GameState.fontHeight + j * (4 + GameState.fontHeight), 0);
                        }
                    }
                }

                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.drawImage(GameState.uiImages[45], GameState.screenWidth - 22, GameState.screenHeight - 20, 0);
                return;
            case 7:
                drawCheckerboard(graphics);
                drawStatusPage(graphics, selected);
                drawFrame(graphics);

                // category only selects which list size is passed. Category 3 falls into default, which
                // just returns.
                switch (category) {
                    case 0:
                        drawItemList(graphics, category, row, GameState.ownedWeapons.size());
                        return;
                    case 1:
                        drawItemList(graphics, category, row, GameState.ownedArmor.size());
                        return;
                    case 2:
                        drawItemList(graphics, category, row, GameState.ownedShoes.size());
                        return;
                    case 3:
                        drawItemList(graphics, category, row, GameState.ownedAccessories.size());
                    default:
                        return;
                }
            case 8:
                drawWorldMap(graphics, mapX, mapY);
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
                        graphics.drawImage(GameState.optionLabels[0], GameState.screenWidth - 54, GameState.screenHeight - 92 + 6 * i, 0);
                    } else {
                        graphics.drawImage(GameState.optionLabels[0], GameState.screenWidth - 54, GameState.screenHeight - 157 + 6 * i, 0);
                    }

                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i, 0);
                    } else {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 89 + 19 * i, 0);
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
                graphics.drawString(GameCanvas.instance.message, GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
                return;
            case 10:
                drawWorldMap(graphics, mapX, mapY);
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
                        graphics.drawImage(GameState.optionLabels[2], GameState.screenWidth - 54, GameState.screenHeight - 92 + 6 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.optionLabels[2], GameState.screenWidth - 54, GameState.screenHeight - 118 + 6 * i + 57, 0);
                    }

                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    }
                }
                break;
            case 11:
                drawWorldMap(graphics, mapX, mapY);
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
                        graphics.drawImage(GameState.optionLabels[3], GameState.screenWidth - 54, GameState.screenHeight - 92 + 6 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.optionLabels[3], GameState.screenWidth - 54, GameState.screenHeight - 118 + 6 * i + 57, 0);
                    }

                    graphics.setClip(GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 8, 8);
                    if (selected == i) {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    } else {
                        graphics.drawImage(GameState.menuSheets[1], GameState.screenWidth - 66 - 8, GameState.screenHeight - 89 + 19 * i + 57, 0);
                    }
                }
                break;
            case 12:
                // offsetX and slideX always move by the same amount in opposite directions. When
                // panelsIn is set both close on 0, and the tabs and header come in. Otherwise
                // offsetX heads to screenWidth and slideX to -screenWidth, pushing them out. With
                // screenWidth 176 the steps run 176, 112, 48, then 0.
                if (GameState.panelsIn) {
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
                graphics.drawImage(GameState.portraits[0], 0, -20, 0);
                graphics.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                graphics.drawImage(GameState.uiImages[32], GameState.screenWidth - 54 - 66, 5, 0);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(16577749);
                // The count is drawn twice, the second pass 1 pixel right and down in another
                // colour and on top of the first, giving two-tone text.
                graphics.drawString(new StringBuffer().append(GameState.money).toString(), GameState.screenWidth - 10 - 66, 5, 0);
                graphics.setColor(8932428);
                graphics.drawString(new StringBuffer().append(GameState.money).toString(), GameState.screenWidth - 9 - 66, 6, 0);
                // The header translation is undone before the tab translation is applied. The
                // offsetX/offsetY translation is then undone after the switch by the break.
                graphics.translate(-this.slideX, -this.slideY);
                graphics.translate(this.offsetX, this.offsetY);
                drawTabs(graphics, selected);
                switch (selected) {
                    case 0:
                        paintItemRows(graphics, selected, row, GameState.ownedWeapons.size());
                        break;
                    case 1:
                        paintItemRows(graphics, selected, row, GameState.ownedArmor.size());
                        break;
                    case 2:
                        paintItemRows(graphics, selected, row, GameState.ownedShoes.size());
                        break;
                    case 3:
                        paintItemRows(graphics, selected, row, GameState.ownedAccessories.size());
                        break;
                    case 4:
                        paintItemRows(graphics, selected, row, GameState.ownedConsumables.size());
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

/*
 * Draws the battle and mission reward panels over the map view, and a checkerboard fill. offsetX
 * and fadeFrames carry the slide and fade state between frames, so the same instance has to be
 * reused across calls.
 */
    public static void drawCheckerboard(Graphics graphics) {
        // The <= bounds include a partial tile at the right and bottom edges. For width 176,
        // 176/12 = 14, so 15 columns cover 180 px. (row + col) % 2 alternates the two colours.
        for (int row = 0; row <= GameState.screenHeight / 12; row++) {
            for (int col = 0; col <= GameState.screenWidth / 12; col++) {
                if ((row + col) % 2 == 0) {
                    graphics.setColor(7292217);
                } else {
                    graphics.setColor(5451053);
                }
                graphics.fillRect(col * 12, row * 12, 12, 12);
            }
        }
    }

    public final void drawBattleRewardPanel(Graphics graphics, int rewardIndex, int mapX, int mapY) {
        // While fadeFrames is positive, each call paints one black frame and returns before
        // translate, so there is nothing to undo. Sliding starts only once it reaches 0.
        if (this.fadeFrames > 0) {
            this.fadeFrames--;
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            return;
        }
        // slide the panel in from the left
        if (this.offsetX <= -64) {
            // Moves 64 px per frame until the panel is within 64 px of the origin, then snaps to
            // 0. For example, -200 becomes -136, -72, -8, then 0. A positive offset also snaps to
            // 0 in one frame.
            this.offsetX += 64;
        } else {
            this.offsetX = 0;
        }
        drawWorldMap(graphics, mapX, mapY);
        graphics.translate(this.offsetX, this.offsetY);
        // Resets the clip that drawWorldMap leaves around the player marker. Because it
        // follows translate, this full-screen rectangle moves with the panel.
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(4205612);
        // Three fills, each inset by 1 px, give the title bar a two-step border.
        graphics.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
        graphics.setColor(8997968);
        graphics.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
        graphics.setColor(7617600);
        graphics.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
        graphics.setColor(16777215);
        // The title is centred on screenWidth/2.
        graphics.drawString("獲得戰場獎勵", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
        // frame corners
        graphics.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
        // The right corners are mirrored copies of the left
        // ones.
        graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
        graphics.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
        graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
        // frame edges
        graphics.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);
        // The <= bound draws one tile past the width, and the clip trims it. For width 176, 160/8
        // = 20, so 21 tiles span 168 px, clipped to 160.
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[18], 8 + (tile * 8), 31 + GameState.fontHeight, 0);
        }
        graphics.setClip(8, 39 + GameState.fontHeight + GameState.textBoxHeight, GameState.screenWidth - 16, 8);
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[19], 8 + (tile * 8), 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
        }
        graphics.setClip(0, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);
        // Side edges overdraw the same way, clipped to textBoxHeight in height.
        for (int tile = 0; tile <= GameState.textBoxHeight / 8; tile++) {
            graphics.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);
        for (int tile = 0; tile <= GameState.textBoxHeight / 8; tile++) {
            graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(16380375);
        graphics.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.textBoxHeight);
        // Draws one separator for each of the linesPerPage rows. The first sits fontHeight + 3 below the
        // body top, and the rest follow every 4 + fontHeight; fontHeight 12 gives offsets 15, 31,
        // 47.
        for (int line = 0; line < GameState.linesPerPage; line++) {
            graphics.setColor(13804912);
            graphics.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + (line * (4 + GameState.fontHeight)), GameState.screenWidth - 16, 1);
        }
        graphics.setColor(10701056);
        // The body column starts at (screenWidth - 49 - 4*fontHeight)/2, which centres a block 49
        // + 4*fontHeight wide. With width 176 and fontHeight 12 that gives 39. Icons sit at this
        // x, level tags at +16, money text at +13 and names at +45. (fontHeight - 11)/2 lowers an
        // icon toward the middle of its text line.
        graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 8, 8);
        graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Slot 5 holds the currentMission amount, and -1 is shown as "+ 0". GameState.currentMission is used as an
        // index here with no -1 check, so it must already be a valid row.
        if (GameState.battleRewards[GameState.currentMission][rewardIndex][5] != -1) {
            graphics.drawString(new StringBuffer().append("所持金 + ").append(GameState.battleRewards[GameState.currentMission][rewardIndex][5]).toString(), (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 13, 41 + GameState.fontHeight, 0);
        } else {
            graphics.drawString("所持金 + 0", (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 13, 41 + GameState.fontHeight, 0);
        }
        // one row per reward that is present
        int row = 0;
        // A reward slot holds -1 when empty. row counts only filled slots, so present rewards
        // stack with no gaps: if only slots 0 and 3 are filled, they land in rows 1 and 2. The
        // first slot can only ever be row 1, so its literal 1 equals row.
        if (GameState.battleRewards[GameState.currentMission][rewardIndex][0] != -1) {
            row++;
            // Each row is 4 + fontHeight tall, matching the separator spacing. Icons are clipped
            // to a 15x15 cell, and each category draws its image at its own small offset inside
            // that cell.
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[23], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 0);
            // Each category reads column 8 of its own table, at the row given by the slot value.
            drawLevelTag(graphics, GameState.weaponData[GameState.battleRewards[GameState.currentMission][rewardIndex][0]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.weaponNames[GameState.battleRewards[GameState.currentMission][rewardIndex][0]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (1 * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.battleRewards[GameState.currentMission][rewardIndex][1] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[13], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.armorData[GameState.battleRewards[GameState.currentMission][rewardIndex][1]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.armorNames[GameState.battleRewards[GameState.currentMission][rewardIndex][1]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.battleRewards[GameState.currentMission][rewardIndex][2] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[25], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.shoeData[GameState.battleRewards[GameState.currentMission][rewardIndex][2]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.shoeNames[GameState.battleRewards[GameState.currentMission][rewardIndex][2]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.battleRewards[GameState.currentMission][rewardIndex][3] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[15], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 41 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.accessoryData[GameState.battleRewards[GameState.currentMission][rewardIndex][3]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.accessoryNames[GameState.battleRewards[GameState.currentMission][rewardIndex][3]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.battleRewards[GameState.currentMission][rewardIndex][4] != -1) {
            row++;
            // This category reuses the 8x8 small icon from the money line, hence the smaller clip.
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 8, 8);
            graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.consumableData[GameState.battleRewards[GameState.currentMission][rewardIndex][4]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.consumableNames[GameState.battleRewards[GameState.currentMission][rewardIndex][4]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        // Must stay paired with the earlier translate, or everything drawn later on this Graphics
        // is shifted by the slide offset.
        graphics.translate(-this.offsetX, -this.offsetY);
    }

    /**
     * Same layout as the battle panel, but rewards come from missionTable[currentMission] columns 5 to 9 and
     * currentMission from column 10. currentMission must be a valid row; it is not checked for -1 here.
     */
    public final void drawMissionRewardPanel(Graphics graphics, int mapX, int mapY) {
        if (this.fadeFrames > 0) {
            this.fadeFrames--;
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            return;
        }
        // slide the panel in from the left
        if (this.offsetX <= -64) {
            this.offsetX += 64;
        } else {
            this.offsetX = 0;
        }
        drawWorldMap(graphics, mapX, mapY);
        graphics.translate(this.offsetX, this.offsetY);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(4205612);
        graphics.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
        graphics.setColor(8997968);
        graphics.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
        graphics.setColor(7617600);
        graphics.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
        graphics.setColor(16777215);
        graphics.drawString("獲得任務報酬", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
        // frame corners
        graphics.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
        graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
        graphics.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
        graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
        // frame edges
        graphics.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[18], 8 + (tile * 8), 31 + GameState.fontHeight, 0);
        }
        graphics.setClip(8, 39 + GameState.fontHeight + GameState.textBoxHeight, GameState.screenWidth - 16, 8);
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[19], 8 + (tile * 8), 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
        }
        graphics.setClip(0, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);
        for (int tile = 0; tile <= GameState.textBoxHeight / 8; tile++) {
            graphics.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);
        for (int tile = 0; tile <= GameState.textBoxHeight / 8; tile++) {
            graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(16380375);
        graphics.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.textBoxHeight);
        for (int line = 0; line < GameState.linesPerPage; line++) {
            graphics.setColor(13804912);
            graphics.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + (line * (4 + GameState.fontHeight)), GameState.screenWidth - 16, 1);
        }
        graphics.setColor(10701056);
        graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 8, 8);
        graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Unlike the battle panel, column 10 is printed as is, with no -1 substitution.
        graphics.drawString(new StringBuffer().append("所持金 + ").append(GameState.missionTable[GameState.currentMission][10]).toString(), (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 13, 41 + GameState.fontHeight, 0);
        // one row per reward that is present
        int row = 0;
        if (GameState.missionTable[GameState.currentMission][5] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[23], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.weaponData[GameState.missionTable[GameState.currentMission][5]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.weaponNames[GameState.missionTable[GameState.currentMission][5]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (1 * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.currentMission][6] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[13], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.armorData[GameState.missionTable[GameState.currentMission][6]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.armorNames[GameState.missionTable[GameState.currentMission][6]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.currentMission][7] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[25], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.shoeData[GameState.missionTable[GameState.currentMission][7]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.shoeNames[GameState.missionTable[GameState.currentMission][7]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.currentMission][8] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[15], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 41 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.accessoryData[GameState.missionTable[GameState.currentMission][8]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.accessoryNames[GameState.missionTable[GameState.currentMission][8]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.currentMission][9] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 8, 8);
            graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawLevelTag(graphics, GameState.consumableData[GameState.missionTable[GameState.currentMission][9]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.consumableNames[GameState.missionTable[GameState.currentMission][9]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        graphics.translate(-this.offsetX, -this.offsetY);
    }

    /**
     * Draws the background and the map at (mapX, mapY) before the panel's translate, so the map
     * stays still while the panel slides over it. The clip is left set to the player marker on
     * return.
     */
    private static void drawWorldMap(Graphics graphics, int mapX, int mapY) {
        graphics.drawImage(GameState.worldMapBackground, 0, 0, 0);
        graphics.drawImage(GameState.mapImages[GameState.currentMap], mapX, mapY, 0);
        // Each map has fixed node markers at mapNodes[map][node]. The -9/-21 offset puts the
        // bottom centre of the 18x21 marker on the node point. Maps outside 0 to 3 get no fixed
        // markers.
        switch (GameState.currentMap) {
            case 0:
                graphics.setClip(GameState.mapNodes[0][0][0] + mapX - 9, GameState.mapNodes[0][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.townMarkerImage, GameState.mapNodes[0][0][0] + mapX - 9, GameState.mapNodes[0][0][1] + mapY - 21, 0);
                graphics.setClip(GameState.mapNodes[0][4][0] + mapX - 9, GameState.mapNodes[0][4][1] + mapY - 21, 18, 21);
                // The image is drawn 18 px left of its clip window, so this node shows the second
                // 18 px frame of townMarkerImage instead of the first.
                graphics.drawImage(GameState.townMarkerImage, (GameState.mapNodes[0][4][0] + mapX) - 27, GameState.mapNodes[0][4][1] + mapY - 21, 0);
                break;
            case 1:
                graphics.setClip(GameState.mapNodes[1][0][0] + mapX - 9, GameState.mapNodes[1][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.townMarkerImage, GameState.mapNodes[1][0][0] + mapX - 9, GameState.mapNodes[1][0][1] + mapY - 21, 0);
                graphics.setClip(GameState.mapNodes[1][4][0] + mapX - 9, GameState.mapNodes[1][4][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.townMarkerImage, GameState.mapNodes[1][4][0] + mapX - 9, GameState.mapNodes[1][4][1] + mapY - 21, 0);
                graphics.setClip(GameState.mapNodes[1][6][0] + mapX - 9, GameState.mapNodes[1][6][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.townMarkerImage, GameState.mapNodes[1][6][0] + mapX - 9, GameState.mapNodes[1][6][1] + mapY - 21, 0);
                break;
            case 2:
                graphics.setClip(GameState.mapNodes[2][0][0] + mapX - 9, GameState.mapNodes[2][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.townMarkerImage, GameState.mapNodes[2][0][0] + mapX - 9, GameState.mapNodes[2][0][1] + mapY - 21, 0);
                break;
            case 3:
                graphics.setClip(GameState.mapNodes[3][0][0] + mapX - 9, GameState.mapNodes[3][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.townMarkerImage, GameState.mapNodes[3][0][0] + mapX - 9, GameState.mapNodes[3][0][1] + mapY - 21, 0);
                break;
            default:
                break;
        }
        // bobbing marker over the active mission's node
        if (GameState.currentMission != -1 && !GameState.gameOver && GameState.currentMap == GameState.missionTable[GameState.currentMission][3]) {
            // The condition above tests currentMission != -1 first, so missionTable is never indexed with
            // -1. The marker appears only when the mission's map is the one shown.
            int node = GameState.missionTable[GameState.currentMission][4];
            // tick / 3 % 3 lifts the marker by 0, 1 or 2 px, changing every 3 frames;
            // tick = 7 gives 7 / 3 = 2, and 2 % 3 = 2.
            graphics.setClip(GameState.mapNodes[GameState.currentMap][node][0] + mapX - 9, GameState.mapNodes[GameState.currentMap][node][1] + mapY - 18 - GameCanvas.tick / 3 % 3, 18, 18);
            graphics.drawImage(GameState.missionMarkerImage, GameState.mapNodes[GameState.currentMap][node][0] + mapX - 9, GameState.mapNodes[GameState.currentMap][node][1] + mapY - 18 - GameCanvas.tick / 3 % 3, 0);
        }
        // The player marker is drawn last so it overlaps the node and mission markers. It bobs in
        // step with the mission marker.
        graphics.setClip(GameState.mapNodes[GameState.currentMap][GameState.playerNode][0] + mapX - 13, GameState.mapNodes[GameState.currentMap][GameState.playerNode][1] + mapY - 12 - GameCanvas.tick / 3 % 3, 15, 14);
        graphics.drawImage(GameState.playerMarkerImage, GameState.mapNodes[GameState.currentMap][GameState.playerNode][0] + mapX - 13, GameState.mapNodes[GameState.currentMap][GameState.playerNode][1] + mapY - 12 - GameCanvas.tick / 3 % 3, 0);
    }

/*
 * Drawing routines for the status pages, the tab strip and the framed list panels.
 */
    // Title bar at the top of the screen, shown only at the town nodes (placeMap, placeNode)
    private static void drawTitleBar(Graphics graphics) {
        // The full-screen clip is restored first so that a narrow clip left by earlier drawing
        // cannot cut off the title bar.
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Because && binds tighter than ||, each placeMap value has its own set of placeNode
        // values that show the bar.
        if (GameState.placeMap == 0 && (GameState.placeNode == 0 || GameState.placeNode == 4) || GameState.placeMap == 1 && (GameState.placeNode == 0 || GameState.placeNode == 4 || GameState.placeNode == 6) || GameState.placeMap == 2 && GameState.placeNode == 0 || GameState.placeMap == 3 && GameState.placeNode == 0) {
            graphics.setColor(0x402C2C);
            graphics.fillRect(0, 0, GameState.screenWidth, GameState.fontHeight + 8);
            graphics.setColor(0x894C50);
            graphics.fillRect(1, 1, GameState.screenWidth - 2, GameState.fontHeight + 6);
            graphics.setColor(0x743C40);
            graphics.fillRect(2, 2, GameState.screenWidth - 2, GameState.fontHeight + 4);
            graphics.setColor(0xffffff);
            // The text is centred on x.
            graphics.drawString(GameState.placeNames[GameState.placeMap][GameState.placeNode], GameState.screenWidth / 2, 4, Graphics.HCENTER | Graphics.TOP);
        }
    }

    // Status page for the given entry: background, name label, three bars and the stat numbers
    public final void drawStatusPage(Graphics graphics, int hero) {
        graphics.drawImage(GameState.portraits[hero], 0, 0, 0);
        graphics.drawImage(GameState.uiImages[9], 58, 8, 0);
        graphics.drawImage(GameState.uiImages[8], 117, 8, 0);
        drawLevelTag(graphics, GameState.characterData[hero][0], 9, 54);
        graphics.setClip(2, 62, 49, 13);
        // The label strip holds one 39-pixel-high band per hero, and the 13-pixel clip shows only
        // the top of that band. Shifting the image up by 39 * hero lines it up; for hero 2 the
        // image is drawn at y -16, so image rows 78..90 land on screen rows 62..74.
        graphics.drawImage(GameState.uiImages[26], 2, 62 - 39 * hero, 0);
        graphics.setClip(56, 24, 30, 8);
        // One label image is reused for three rows: the clip moves down 16 px each time but the
        // image only moves down 8 px, so each row reveals the next 8-pixel band.
        graphics.drawImage(GameState.uiImages[4], 56, 24, 0);
        if (GameState.characterData[hero][3] > 0)
            graphics.setClip(56, 32, 100 * GameState.characterData[hero][1] / GameState.characterData[hero][3], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameState.uiImages[3], 56 + barIndex * 4, 32, 0);
        graphics.setClip(56, 40, 30, 8);
        graphics.drawImage(GameState.uiImages[4], 56, 32, 0);
        if (GameState.characterData[hero][4] > 0)
            graphics.setClip(56, 48, 100 * GameState.characterData[hero][2] / GameState.characterData[hero][4], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameState.uiImages[6], 56 + barIndex * 4, 48, 0);
        graphics.setClip(56, 56, 30, 8);
        graphics.drawImage(GameState.uiImages[4], 56, 40, 0);
        // The third bar is never scaled; it is always drawn at its full 100 px.
        graphics.setClip(56, 64, 100, 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameState.uiImages[2], 56 + barIndex * 4, 64, 0);
        // Columns 5 and 6 show at the top, columns 1 and 3 are current and max of the first bar,
        // columns 2 and 4 those of the second bar, and column 7 belongs to the third row.
        drawNumber(GameState.characterData[hero][5], 78, 12, 0, GameState.uiImages[16], graphics);
        drawNumber(GameState.characterData[hero][6], 137, 12, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][1], 124, 24, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][3], 156, 24, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][2], 124, 40, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][4], 156, 40, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][7], 156, 56, 0, GameState.uiImages[16], graphics);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // The clip is reset first so the last bar clip cannot cut these images.
        graphics.drawImage(GameState.uiImages[27], 124, 24, 0);
        graphics.drawImage(GameState.uiImages[27], 124, 40, 0);
    }

    // Compares the given values with the stats of the entry in the selected slot of the given category
    // and draws a bobbing marker (GameState.uiImages[14] when higher, [24] when lower) beside each one.
    private static void drawStatArrows(Graphics graphics, int hpValue, int mpValue, int attackValue, int defenseValue, int category) {
        int wornHp = 0, wornMp = 0, wornAttack = 0, wornDefense = 0;
        int wornId;
        // Column category + 8 of the selected entry names a row in the grid for that category, and -1
        // means the slot is empty. The bases then stay 0, so every positive value gets a raised
        // marker.
        if ((wornId = GameState.characterData[GameCanvas.instance.selectedIndex][category + 8]) != -1)
            switch (category) {
            case 0:
                wornHp = GameState.weaponData[wornId][3];
                wornMp = GameState.weaponData[wornId][4];
                wornAttack = GameState.weaponData[wornId][5];
                wornDefense = GameState.weaponData[wornId][6];
                break;
            case 1:
                wornHp = GameState.armorData[wornId][3];
                wornMp = GameState.armorData[wornId][4];
                wornAttack = GameState.armorData[wornId][5];
                wornDefense = GameState.armorData[wornId][6];
                break;
            case 2:
                wornHp = GameState.shoeData[wornId][3];
                wornMp = GameState.shoeData[wornId][4];
                wornAttack = GameState.shoeData[wornId][5];
                wornDefense = GameState.shoeData[wornId][6];
                break;
            case 3:
                wornHp = GameState.accessoryData[wornId][3];
                wornMp = GameState.accessoryData[wornId][4];
                wornAttack = GameState.accessoryData[wornId][5];
                wornDefense = GameState.accessoryData[wornId][6];
                break;
            default:
                break;
            }
        if (hpValue > wornHp) {
            // The bob offset is tick / 3 % 3, from 0 to 2 px, and it changes every third
            // frame; frame 7 gives 2. Raised markers move down by it and lowered markers move up
            // by it. The clip is left at the last marker drawn.
            graphics.setClip(156, 25 + GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[14], 156, 25 + GameCanvas.tick / 3 % 3, 0);
        } else if (hpValue < wornHp) {
            graphics.setClip(156, 25 - GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[24], 156, 25 - GameCanvas.tick / 3 % 3, 0);
        }
        if (mpValue > wornMp) {
            graphics.setClip(156, 41 + GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[14], 156, 41 + GameCanvas.tick / 3 % 3, 0);
        } else if (mpValue < wornMp) {
            graphics.setClip(156, 41 - GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[24], 156, 41 - GameCanvas.tick / 3 % 3, 0);
        }
        if (attackValue > wornAttack) {
            graphics.setClip(102, 8 + GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[14], 102, 8 + GameCanvas.tick / 3 % 3, 0);
        } else if (attackValue < wornAttack) {
            graphics.setClip(102, 8 - GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[24], 102, 8 - GameCanvas.tick / 3 % 3, 0);
        }
        if (defenseValue > wornDefense) {
            graphics.setClip(156, 8 + GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[14], 156, 8 + GameCanvas.tick / 3 % 3, 0);
            // Returning here only skips the lower check for the fourth value, the same as an else.
            return;
        }
        if (defenseValue < wornDefense) {
            graphics.setClip(156, 8 - GameCanvas.tick / 3 % 3, 14, 13);
            graphics.drawImage(GameState.uiImages[24], 156, 8 - GameCanvas.tick / 3 % 3, 0);
        }
    }

    // Same page as drawStatusPage, with the pending bonus fields added to the shown numbers
    private void drawBonusStatusPage(Graphics graphics, int hero) {
        graphics.drawImage(GameState.portraits[hero], 0, 0, 0);
        graphics.drawImage(GameState.uiImages[9], 58, 8, 0);
        graphics.drawImage(GameState.uiImages[8], 117, 8, 0);
        drawLevelTag(graphics, GameState.characterData[hero][0], 9, 54);
        graphics.setClip(2, 62, 49, 13);
        graphics.drawImage(GameState.uiImages[26], 2, 62 - 39 * hero, 0);
        graphics.setClip(56, 24, 30, 8);
        graphics.drawImage(GameState.uiImages[4], 56, 24, 0);
        if (GameState.characterData[hero][3] > 0)
            graphics.setClip(56, 32, 100 * GameState.characterData[hero][1] / GameState.characterData[hero][3], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameState.uiImages[3], 56 + barIndex * 4, 32, 0);
        graphics.setClip(56, 40, 30, 8);
        graphics.drawImage(GameState.uiImages[4], 56, 32, 0);
        if (GameState.characterData[hero][4] > 0)
            graphics.setClip(56, 48, 100 * GameState.characterData[hero][2] / GameState.characterData[hero][4], 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameState.uiImages[6], 56 + barIndex * 4, 48, 0);
        graphics.setClip(56, 56, 30, 8);
        graphics.drawImage(GameState.uiImages[4], 56, 40, 0);
        graphics.setClip(56, 64, 100, 8);
        for (int barIndex = 0; barIndex < 25; barIndex++)
            graphics.drawImage(GameState.uiImages[2], 56 + barIndex * 4, 64, 0);
        drawNumber(GameState.characterData[hero][5] + attackDelta, 78, 12, 0, GameState.uiImages[16], graphics);
        drawNumber(GameState.characterData[hero][6] + defenseDelta, 132, 12, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][1] + hpDelta, 124, 24, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][3] + maxHpDelta, 156, 24, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][2] + mpDelta, 124, 40, 0, GameState.uiImages[16], graphics);
        drawNumberRightAligned(GameState.characterData[hero][4] + maxMpDelta, 156, 40, 0, GameState.uiImages[16], graphics);
        // Column 7 has no bonus field, so it shows the same value as on the plain page.
        drawNumberRightAligned(GameState.characterData[hero][7], 156, 56, 0, GameState.uiImages[16], graphics);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.drawImage(GameState.uiImages[27], 124, 24, 0);
        graphics.drawImage(GameState.uiImages[27], 124, 40, 0);
    }

    // Tab strip of 5 tabs (the selected one highlighted), a header row, 5 list rows
    // and a framed panel below them.
    public static void drawTabs(Graphics graphics, int selected) {
        for (int tab = 0; tab < 5; tab++) {
            // Tab edges are computed as tab * screenWidth / 5, not tab * (screenWidth / 5), so
            // rounding is spread over the tabs and the last tab ends exactly at screenWidth. For a
            // width of 176 the edges are 0, 35, 70, 105, 140 and 176.
            graphics.setClip(tab * GameState.screenWidth / 5, 23, 2, 16);
            graphics.drawImage(GameState.uiImages[31], tab * GameState.screenWidth / 5, 23, 0);
            graphics.setClip((tab + 1) * GameState.screenWidth / 5 - 2, 23, 2, 16);
            // The right cap is the left cap image flipped.
            graphics.drawRegion(GameState.uiImages[31], 0, 0, 2, 16, Sprite.TRANS_MIRROR, (tab + 1) * GameState.screenWidth / 5 - 2, 23, 0);
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.setColor(0xFEFAD9);
            graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23, GameState.screenWidth / 5 - 4, 1);
            graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 14, GameState.screenWidth / 5 - 4, 1);
            graphics.setColor(0xDDA168);
            graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 1, GameState.screenWidth / 5 - 4, 1);
            graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 1 + 14, GameState.screenWidth / 5 - 4, 1);
            if (selected == tab) {
                graphics.setColor(0x93EAEF);
                graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 2, GameState.screenWidth / 5 - 4, 1);
                graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 13, GameState.screenWidth / 5 - 4, 1);
                graphics.setColor(0xA1F5F7);
                graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 3, GameState.screenWidth / 5 - 4, 10);
            } else {
                graphics.setColor(0x2FAEBE);
                graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 2, GameState.screenWidth / 5 - 4, 1);
                graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 13, GameState.screenWidth / 5 - 4, 1);
                graphics.setColor(0x39D1D9);
                graphics.fillRect(tab * GameState.screenWidth / 5 + 2, 23 + 3, GameState.screenWidth / 5 - 4, 10);
            }
            graphics.setClip(tab * GameState.screenWidth / 5 + (GameState.screenWidth / 5 - 25) / 2, 23 + 1, 25, 13);
            // The icon strip has one 13-pixel row per tab, and the tab's row is shifted into a
            // 25-pixel-wide clip centred in the tab.
            graphics.drawImage(GameState.uiImages[34], tab * GameState.screenWidth / 5 + (GameState.screenWidth / 5 - 25) / 2, 23 + 1 - tab * 13, 0);
        }
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Three-line borders above and below the content area
        graphics.setColor(0xC08561);
        graphics.fillRect(0, 40, GameState.screenWidth, 1);
        // 180 + 10 is y 190. The lower border reverses the line order so the darkest line is
        // outermost on both sides.
        graphics.fillRect(0, 180 + 10, GameState.screenWidth, 1);
        graphics.setColor(0xD59A6F);
        graphics.fillRect(0, 41, GameState.screenWidth, 1);
        graphics.fillRect(0, 179 + 10, GameState.screenWidth, 1);
        graphics.setColor(0xE7C693);
        graphics.fillRect(0, 42, GameState.screenWidth, 1);
        graphics.fillRect(0, 178 + 10, GameState.screenWidth, 1);
        // Header row: two nested boxes
        graphics.setColor(0xB9883F);
        graphics.fillRect(0, 44, GameState.screenWidth - 36 - 44, 22);
        graphics.fillRect(GameState.screenWidth - 35 - 44, 44, 64, 22);
        graphics.setColor(0x4A251C);
        graphics.fillRect(0 + 1, 44 + 1, GameState.screenWidth - 36 - 2 - 44, 22 - 2);
        graphics.fillRect(GameState.screenWidth - 34 - 44, 44 + 1, 66 - 4, 22 - 2);
        graphics.setColor(0x96663A);
        graphics.fillRect(0 + 2, 44 + 2, GameState.screenWidth - 36 - 4 - 44, 22 - 4);
        graphics.fillRect(GameState.screenWidth - 33 - 44, 44 + 2, 66 - 6, 22 - 4);
        // Header labels
        graphics.setClip(GameState.screenWidth / 2 - 31 - 22, 45, 25, 13);
        // The two header labels are the second and third 13-pixel rows of the same image.
        graphics.drawImage(GameState.uiImages[33], GameState.screenWidth / 2 - 31 - 22, 45 - 13, 0);
        graphics.setClip(GameState.screenWidth - 38 - 22, 45, 25, 13);
        graphics.drawImage(GameState.uiImages[33], GameState.screenWidth - 38 - 22, 45 - 26, 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Inner 5 row strips
        for (int row = 1; row < 6; row++) {
            graphics.setColor(0xFCF4D5);
            // The header uses slot 0 at y 44, and rows 1 to 5 sit at y 68 through 164 in steps of
            // 24. The last row's bottom line, at y 186, ends just above the border at y 188.
            graphics.fillRect(1, 44 + 24 * row, GameState.screenWidth - 38 - 44, 22);
            graphics.fillRect(4 + GameState.screenWidth - 38 - 44, 44 + 24 * row, 66 - 4, 22);
            graphics.setColor(0xD59A6F);
            graphics.fillRect(1, 44 + 24 * row + 22, GameState.screenWidth - 38 - 44, 1);
            graphics.fillRect(4 + GameState.screenWidth - 38 - 44, 44 + 24 * row + 22, 66 - 4, 1);
        }
        // Scroll markers at the top and bottom of the right edge
        graphics.setClip(GameState.screenWidth - 14, 44, 12, 13);
        graphics.drawImage(GameState.uiImages[10], GameState.screenWidth - 14, 44, 0);
        graphics.setClip(GameState.screenWidth - 14, 174, 12, 13);
        // The image is drawn 12 px left of its clip, so the second 12-pixel frame of the marker
        // sheet shows at the bottom.
        graphics.drawImage(GameState.uiImages[10], GameState.screenWidth - 14 - 12, 174, 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Panel frame: corners, tiled edges and filled interior
        graphics.drawImage(GameState.uiImages[21], 0, 192, 0);
        graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 192, 0);
        graphics.drawImage(GameState.uiImages[20], 0, GameState.screenHeight - 8, 0);
        graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, GameState.screenHeight - 8, 0);
        graphics.setClip(8, 192, GameState.screenWidth - 16, 8);
        // Using <= draws one extra tile so the edge stays covered when the width is not a multiple
        // of 8, and the clip cuts off the overflow. For a width of 176 this draws 21 tiles
        // covering 168 px, clipped to 160.
        for (int col = 0; col <= (GameState.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameState.uiImages[18], 8 + col * 8, 192, 0);
        graphics.setClip(8, GameState.screenHeight - 8, GameState.screenWidth - 16, 8);
        for (int col = 0; col <= (GameState.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameState.uiImages[19], 8 + col * 8, GameState.screenHeight - 8, 0);
        graphics.setClip(0, 200, 8, GameState.screenHeight - 16 - 192);
        for (int row = 0; row <= (GameState.screenHeight - 16 - 192) / 8; row++)
            graphics.drawImage(GameState.uiImages[22], 0, 200 + row * 8, 0);
        graphics.setClip(GameState.screenWidth - 8, 200, 8, GameState.screenHeight - 16 - 192);
        for (int row = 0; row <= (GameState.screenHeight - 16 - 192) / 8; row++)
            graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 200 + row * 8, 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(0xF9F1D7);
        graphics.fillRect(8, 200, GameState.screenWidth - 16, GameState.screenHeight - 16 - 192);
        // This is drawn last, after the clip is reset, so it overlaps the top border of the panel.
        graphics.drawImage(GameState.uiImages[17], 2, 190, 0);
    }

    // Frame with 4 list rows and a framed panel below them
    public static void drawFrame(Graphics graphics) {
        // Three-line borders above and below the rows
        graphics.setColor(0xC08561);
        graphics.setClip(0, 78, GameState.screenWidth, GameState.screenHeight);
        graphics.fillRect(0, 78, GameState.screenWidth, 1);
        graphics.fillRect(0, 180, GameState.screenWidth, 1);
        graphics.setColor(0xD59A6F);
        graphics.fillRect(0, 79, GameState.screenWidth, 1);
        graphics.fillRect(0, 179, GameState.screenWidth, 1);
        graphics.setColor(0xE7C693);
        graphics.fillRect(0, 80, GameState.screenWidth, 1);
        graphics.fillRect(0, 178, GameState.screenWidth, 1);

        // 4 rows, each with a bottom border line
        for (int row = 0; row < 4; row++) {
            graphics.setColor(0xFCF4D5);
            // The four rows start at y 82 in steps of 24, with a 62-pixel left cell and a right
            // cell starting at x 65. The last bottom line, at y 176, sits just above the border
            // starting at y 178.
            graphics.fillRect(1, 82 + 24 * row, 62, 22);
            graphics.fillRect(1 + 62 + 2, 82 + 24 * row, GameState.screenWidth - 38 - 44, 22);
            graphics.setColor(0xD59A6F);
            graphics.fillRect(1, 82 + 24 * row + 22, 62, 1);
            graphics.fillRect(1 + 62 + 2, 82 + 24 * row + 22, GameState.screenWidth - 38 - 44, 1);
        }
        graphics.setClip(GameState.screenWidth - 14, 82, 12, 13);
        graphics.drawImage(GameState.uiImages[10], GameState.screenWidth - 14, 82, 0);
        graphics.setClip(GameState.screenWidth - 14, 163, 12, 13);
        graphics.drawImage(GameState.uiImages[10], GameState.screenWidth - 14 - 12, 163, 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

        // Panel frame: corners, tiled edges and filled interior
        graphics.drawImage(GameState.uiImages[21], 0, 180, 0);
        graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 180, 0);
        graphics.drawImage(GameState.uiImages[20], 0, GameState.screenHeight - 8, 0);
        graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, GameState.screenHeight - 8, 0);
        graphics.setClip(8, 180, GameState.screenWidth - 16, 8);
        for (int col = 0; col <= (GameState.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameState.uiImages[18], 8 + col * 8, 180, 0);
        graphics.setClip(8, GameState.screenHeight - 8, GameState.screenWidth - 16, 8);
        for (int col = 0; col <= (GameState.screenWidth - 16) / 8; col++)
            graphics.drawImage(GameState.uiImages[19], 8 + col * 8, GameState.screenHeight - 8, 0);
        graphics.setClip(0, 188, 8, GameState.screenHeight - 16 - 180);
        for (int row = 0; row <= (GameState.screenHeight - 16 - 180) / 8; row++)
            graphics.drawImage(GameState.uiImages[22], 0, 188 + row * 8, 0);
        graphics.setClip(GameState.screenWidth - 8, 188, 8, GameState.screenHeight - 16 - 180);
        for (int row = 0; row <= (GameState.screenHeight - 16 - 180) / 8; row++)
            graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 188 + row * 8, 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(0xF9F1D7);
        graphics.fillRect(8, 180 + 8, GameState.screenWidth - 16, GameState.screenHeight - 16 - 180);
        // This is drawn after the interior fill so it lies over the join between the borders and
        // the panel.
        graphics.drawImage(GameState.uiImages[17], 2, 178, 0);
    }

/*
 * Draws the shop item list and the bonus strip for the selected item. The bonus fields and
 * itemIndex are overwritten on every drawItemPage call and keep the last drawn values afterwards.
 */
	/**
	 * Layout is fixed in pixels. The list rows start at y 82 and step 24, and the bonus box runs
	 * from y 180 to the bottom of the screen. Only the width and height adapt to the screen.
	 */
	private static void drawPanelFrame(Graphics graphics)
	{
		// Each colour draws one top line and one bottom line, so the top (78–80) and bottom
		// (178–180) bevels mirror each other from the outside in.
		graphics.setColor(12617057);
		graphics.fillRect(0, 78, GameState.screenWidth, 1);
		graphics.fillRect(0, 180, GameState.screenWidth, 1);
		graphics.setColor(13998703);
		graphics.fillRect(0, 79, GameState.screenWidth, 1);
		graphics.fillRect(0, 179, GameState.screenWidth, 1);
		graphics.setColor(15189651);
		graphics.fillRect(0, 80, GameState.screenWidth, 1);
		graphics.fillRect(0, 178, GameState.screenWidth, 1);
		for (int i = 0; i < 4; i++) {
			graphics.setColor(16577749);
			// The name column is screenWidth - 82 wide. After a 4 px gap comes the 62 px value
			// column, which ends at screenWidth - 16 and leaves room for the page bar at
			// screenWidth - 13. Each row is a 22 px cell plus a 1 px line at +22.
			graphics.fillRect(1, 82 + 24 * i, GameState.screenWidth - 38 - 44, 22);
			graphics.fillRect(GameState.screenWidth - 38 - 44 + 4, 82 + 24 * i, 62, 22);
			graphics.setColor(13998703);
			graphics.fillRect(1, 104 + 24 * i, GameState.screenWidth - 38 - 44, 1);
			graphics.fillRect(GameState.screenWidth - 38 - 44 + 4, 104 + 24 * i, 62, 1);
		}
		graphics.setClip(GameState.screenWidth - 14, 82, 12, 13);
		// The 12x13 clip shows only pixels 0–11 of the strip.
		graphics.drawImage(GameState.uiImages[10], GameState.screenWidth - 14, 82, 0);
		graphics.setClip(GameState.screenWidth - 14, 163, 12, 13);
		// The image is shifted left by 12 under the same-width clip, so pixels 12–23 of the strip
		// show here instead.
		graphics.drawImage(GameState.uiImages[10], GameState.screenWidth - 14 - 12, 163, 0);
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		graphics.drawImage(GameState.uiImages[21], 0, 180, 0);
		// The left corner tile is reused flipped for the
		// right corner.
		graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 180, 0);
		graphics.drawImage(GameState.uiImages[20], 0, GameState.screenHeight - 8, 0);
		graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, GameState.screenHeight - 8, 0);
		graphics.setClip(8, 180, GameState.screenWidth - 16, 8);
		// The <= loop draws one tile more than fits, and the clip trims the overhang. For
		// screenWidth 176, 160 / 8 = 20, so 21 tiles cover 168 px and the clip cuts the row at
		// 160.
		for (int i = 0; i <= (GameState.screenWidth - 16) / 8; i++) {
			graphics.drawImage(GameState.uiImages[18], 8 + i * 8, 180, 0);
		}
		graphics.setClip(8, GameState.screenHeight - 8, GameState.screenWidth - 16, 8);
		for (int i = 0; i <= (GameState.screenWidth - 16) / 8; i++) {
			graphics.drawImage(GameState.uiImages[19], 8 + i * 8, GameState.screenHeight - 8, 0);
		}
		graphics.setClip(0, 180 + 8, 8, GameState.screenHeight - 16 - 180);
		for (int i = 0; i <= (GameState.screenHeight - 16 - 180) / 8; i++) {
			graphics.drawImage(GameState.uiImages[22], 0, 180 + 8 + i * 8, 0);
		}
		graphics.setClip(GameState.screenWidth - 8, 180 + 8, 8, GameState.screenHeight - 16 - 180);
		for (int i = 0; i <= (GameState.screenHeight - 16 - 180) / 8; i++) {
			graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 180 + 8 + i * 8, 0);
		}
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		graphics.setColor(16380375);
		// This fills only the inside of the tiled border, from y 188 to screenHeight - 8.
		graphics.fillRect(8, 180 + 8, GameState.screenWidth - 16, GameState.screenHeight - 16 - 180);
		// Drawn last so it sits on top of the bevel and border at y 178.
		graphics.drawImage(GameState.uiImages[17], 2, 178, 0);
	}

	/**
	 * selected is both the selected row and the stats row read further down, so it must be a valid
	 * index into the category's stat grid. itemCount sets the number of pages in the page
	 * bar.
	 */
	private void drawItemPage(Graphics graphics, int category, int selected, int itemCount)
	{
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		graphics.setColor(5535930);
		// Highlight y is 68 + 24 * (selected % 5). For selected 7 that is 116, the third row of page
		// 1.
		graphics.fillRect(1, 44 + 24 * (selected % 5 + 1), GameState.screenWidth - 38 - 44, 22);

		// Only the items unlocked at the current level are listed, five per page
		switch (category)
		{
			case 0:
				for (int i = 1; i < 6; i++)
				{
					// The first index on a page is selected rounded down to a multiple of 5. For
					// selected 7 the rows show items 5–9.
					itemIndex = selected / 5 * 5 + (i - 1);
					// Category 0 lists 5, 9, 12 or 14 items as unlockLevel rises past 2, 4 and 5.
					// Rows past the limit stay empty.
					if (GameState.unlockLevel < 2 && itemIndex < 5
							|| GameState.unlockLevel >= 2 && GameState.unlockLevel < 4 && itemIndex < 9
							|| GameState.unlockLevel >= 4 && GameState.unlockLevel < 5 && itemIndex < 12
							|| GameState.unlockLevel >= 5 && itemIndex < 14)
					{
						drawLevelTag(graphics, GameState.weaponData[itemIndex][8], 2, 51 + 24 * i);
						// Text needs the full-screen clip, and the clip may have been narrowed
						// before this point.
						graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
						// The lighter copy is drawn 1 px down-right first, so the darker text
						// drawn after it sits on top as a shadow.
						graphics.setColor(14928780);
						graphics.drawString(GameState.weaponNames[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.weaponData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(GameState.weaponNames[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.weaponData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 1:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = selected / 5 * 5 + (i - 1);
					if (GameState.unlockLevel < 2 && itemIndex < 4
							|| GameState.unlockLevel >= 2 && GameState.unlockLevel < 3 && itemIndex < 5
							|| GameState.unlockLevel >= 3 && GameState.unlockLevel < 4 && itemIndex < 8
							|| GameState.unlockLevel >= 4 && itemIndex < 9)
					{
						drawLevelTag(graphics, GameState.armorData[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(GameState.armorNames[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.armorData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(GameState.armorNames[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.armorData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 2:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = selected / 5 * 5 + (i - 1);
					// Category 2 lists nothing at all while unlockLevel is below 2.
					if (GameState.unlockLevel >= 2 && GameState.unlockLevel < 3 && itemIndex < 2
							|| GameState.unlockLevel >= 3 && itemIndex < 4)
					{
						drawLevelTag(graphics, GameState.shoeData[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(GameState.shoeNames[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.shoeData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(GameState.shoeNames[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.shoeData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 3:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = selected / 5 * 5 + (i - 1);
					if (GameState.unlockLevel < 1 && itemIndex < 3
							|| GameState.unlockLevel >= 1 && GameState.unlockLevel < 2 && itemIndex < 4
							|| GameState.unlockLevel >= 2 && GameState.unlockLevel < 3 && itemIndex < 7
							|| GameState.unlockLevel >= 3 && itemIndex < 9)
					{
						drawLevelTag(graphics, GameState.accessoryData[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(GameState.accessoryNames[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.accessoryData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(GameState.accessoryNames[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.accessoryData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 4:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = selected / 5 * 5 + (i - 1);
					if (GameState.unlockLevel < 3 && itemIndex < 2
							|| GameState.unlockLevel >= 3 && itemIndex < 4)
					{
						drawLevelTag(graphics, GameState.consumableData[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(GameState.consumableNames[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.consumableData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(GameState.consumableNames[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(GameState.consumableData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;
		}

		// Page indicator: one segment per page, the current one highlighted
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		// pages = (itemCount - 1) / 5 + 1, and each segment is 112 / pages - (pages - 1) high with
		// a 1 px gap. For itemCount 14 there are 3 pages of 35 px at steps of 36. Any itemCount up
		// to 5, including 0, gives one page, because -1 / 5 is 0 in Java.
		for (int i = 0; i <= (itemCount - 1) / 5; i++)
		{
			if (i == selected / 5)
			{
				graphics.setColor(12618842);
				graphics.fillRect(GameState.screenWidth - 13, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i, 9, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5);
				graphics.setColor(15718803);
				graphics.fillRect(GameState.screenWidth - 12, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i + 1, 7, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 - 2);
				graphics.setColor(5673925);
				graphics.fillRect(GameState.screenWidth - 11, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i + 2, 5, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 - 4);
				graphics.setColor(6274267);
				graphics.fillRect(GameState.screenWidth - 10, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i + 3, 3, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 - 6);
			}
			else
			{
				graphics.setColor(7689783);
				graphics.fillRect(GameState.screenWidth - 13, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i, 9, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5);
				graphics.setColor(9602394);
				graphics.fillRect(GameState.screenWidth - 12, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i + 1, 7, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 - 2);
				graphics.setColor(3496569);
				graphics.fillRect(GameState.screenWidth - 11, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i + 2, 5, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 - 4);
				graphics.setColor(3830662);
				graphics.fillRect(GameState.screenWidth - 10, 57 + (112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 + 1) * i + 3, 3, 112 / ((itemCount - 1) / 5 + 1) - (itemCount - 1) / 5 - 6);
			}
		}

		// Reset here because the cases below add into these fields.
		bonusCount = 0;
		itemDefenseBonus = 0;
		itemAttackBonus = 0;
		itemMpBonus = 0;
		itemHpBonus = 0;

		switch (category)
		{
			case 0:
				// Columns 3–6 hold the four bonuses, column 7 is the value shown in the right
				// column, and column 8 goes to drawLevelTag.
				itemHpBonus += GameState.weaponData[selected][3];
				itemMpBonus += GameState.weaponData[selected][4];
				itemAttackBonus += GameState.weaponData[selected][5];
				itemDefenseBonus += GameState.weaponData[selected][6];
				break;

			case 1:
				itemHpBonus += GameState.armorData[selected][3];
				itemMpBonus += GameState.armorData[selected][4];
				itemAttackBonus += GameState.armorData[selected][5];
				itemDefenseBonus += GameState.armorData[selected][6];
				break;

			case 2:
				itemHpBonus += GameState.shoeData[selected][3];
				itemMpBonus += GameState.shoeData[selected][4];
				itemAttackBonus += GameState.shoeData[selected][5];
				itemDefenseBonus += GameState.shoeData[selected][6];
				break;

			case 3:
				itemHpBonus += GameState.accessoryData[selected][3];
				itemMpBonus += GameState.accessoryData[selected][4];
				itemAttackBonus += GameState.accessoryData[selected][5];
				itemDefenseBonus += GameState.accessoryData[selected][6];
				break;

			case 4:
				// Columns 1 and 3 both feed itemHpBonus, and columns 2 and 4 both feed itemMpBonus. The
				// later column wins when both are non-zero.
				if (GameState.consumableData[selected][1] != 0)
				{
					itemHpBonus = GameState.consumableData[selected][1];
				}
				if (GameState.consumableData[selected][2] != 0)
				{
					itemMpBonus = GameState.consumableData[selected][2];
				}
				if (GameState.consumableData[selected][3] != 0)
				{
					itemHpBonus = GameState.consumableData[selected][3];
				}
				if (GameState.consumableData[selected][4] != 0)
				{
					itemMpBonus = GameState.consumableData[selected][4];
				}
				itemAttackBonus += GameState.consumableData[selected][5];
				itemDefenseBonus += GameState.consumableData[selected][6];
				break;
		}

		// bonusCount counts the non-zero bonuses and picks a layout of one or two rows.
		if (itemAttackBonus != 0)
		{
			bonusCount++;
		}
		if (itemDefenseBonus != 0)
		{
			bonusCount++;
		}
		if (itemHpBonus != 0)
		{
			bonusCount++;
		}
		if (itemMpBonus != 0)
		{
			bonusCount++;
		}

		// More than two bonuses take two rows, otherwise they share one
		if (bonusCount > 2)
		{
			if (itemAttackBonus != 0)
			{
				graphics.setClip(8, 204, 16, 15);
				graphics.drawImage(GameState.uiImages[9], 8, 204, 0);
				// The value is drawn as an absolute number starting at slot x + 36 + 8 px per
				// digit. A negative value gets a separate 8 px minus image at slot x + 28.
				drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 207, 0, GameState.uiImages[16], graphics);
				if (itemAttackBonus < 0)
				{
					graphics.setClip(36, 207, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], 36, 207, 0);
				}
			}
			if (itemDefenseBonus != 0)
			{
				graphics.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
				graphics.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 0);
				drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 207, 0, GameState.uiImages[16], graphics);
				if (itemDefenseBonus < 0)
				{
					graphics.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 0);
				}
			}
			if (itemHpBonus != 0)
			{
				graphics.setClip(8, 204 + 20, 16, 8);
				// An 8 px clip at the image's own y shows the top band of uiImages[4].
				graphics.drawImage(GameState.uiImages[4], 8, 204 + 20, 0);
				drawNumberRightAligned(Math.abs(itemHpBonus), 44 + countDigits(Math.abs(itemHpBonus)) * 8, 204 + 20, 0, GameState.uiImages[16], graphics);
				if (itemHpBonus < 0)
				{
					graphics.setClip(36, 204 + 20, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], 36, 204 + 20, 0);
				}
			}
			if (itemMpBonus != 0)
			{
				graphics.setClip(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 204 + 20, 16, 8);
				// Drawn 8 px above the clip, so the lower 8 px band of uiImages[4] shows, not the
				// itemHpBonus icon.
				graphics.drawImage(GameState.uiImages[4], itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 216, 0);
				drawNumberRightAligned(Math.abs(itemMpBonus), (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 204 + 20, 0, GameState.uiImages[16], graphics);
				if (itemMpBonus < 0)
				{
					graphics.setClip((itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 204 + 20, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 204 + 20, 0);
				}
			}
		}
		else
		{
			// With at most two bonuses on one row, each takes the first free slot, left before
			// right, in the order attack, defense, hp, mp.
			if (itemAttackBonus != 0)
			{
				graphics.setClip(8, 214, 16, 15);
				graphics.drawImage(GameState.uiImages[9], 8, 214, 0);
				drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
				if (itemAttackBonus < 0)
				{
					graphics.setClip(36, 217, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], 36, 217, 0);
				}
			}
			if (itemDefenseBonus != 0)
			{
				graphics.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
				graphics.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 0);
				drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
				if (itemDefenseBonus < 0)
				{
					graphics.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
				}
			}
			if (itemHpBonus != 0)
			{
				graphics.setClip(itemAttackBonus != 0 || itemDefenseBonus != 0 ? GameState.screenWidth / 2 : 8, 217, 16, 7 + 1);
				graphics.drawImage(GameState.uiImages[4], itemAttackBonus != 0 || itemDefenseBonus != 0 ? GameState.screenWidth / 2 : 8, 217, 0);
				drawNumberRightAligned(Math.abs(itemHpBonus), (itemAttackBonus != 0 || itemDefenseBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemHpBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
				if (itemHpBonus < 0)
				{
					graphics.setClip((itemAttackBonus != 0 || itemDefenseBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 || itemDefenseBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
				}
			}
			if (itemMpBonus != 0)
			{
				graphics.setClip(itemAttackBonus != 0 || itemDefenseBonus != 0 || itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 217, 16, 7 + 1);
				// Here the image is 8 px above the clip at 217, so as at y 224 the lower band of
				// uiImages[4] shows.
				graphics.drawImage(GameState.uiImages[4], itemAttackBonus != 0 || itemDefenseBonus != 0 || itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 209, 0);
				drawNumberRightAligned(Math.abs(itemMpBonus), (itemAttackBonus != 0 || itemDefenseBonus != 0 || itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
				if (itemMpBonus < 0)
				{
					graphics.setClip((itemAttackBonus != 0 || itemDefenseBonus != 0 || itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 7 + 1);
					graphics.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 || itemDefenseBonus != 0 || itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
				}
			}
		}
	}

/*
 * Paints the item list pane from the shared GameState lists and grids. Every value shown is
 * recomputed on each paint, so the public stat fields only hold the result of the last call.
 */
	// -------------------------------------------------------------------------
	// Item list pane
	// -------------------------------------------------------------------------

	/**
	 * Paints the scrollable item list and the stat row for the selected item.
	 * category: which of the five lists to show
	 * selected: index of the highlighted entry
	 * count:    total number of entries (determines scroll-bar height)
	 */
	public final void paintItemRows(final Graphics graphics, final int category, final int selected, final int count)
	{
		// Start from a full-screen clip, since earlier drawing may have left a narrower one.
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		graphics.setColor(0x5478ba);
		// Highlight bar for the selected row. Its slot is selected % 5, so selected 7 lands in
		// slot 3 at y = 44 + 24 * 3 = 116.
		graphics.fillRect(1, 44 + 24 * (1 + selected % 5), GameState.screenWidth - 38 - 44, 22);
		// Every case below follows the same pattern with its own list, name table and stat grid. A
		// change to one case usually belongs in all five.
		switch (category)
		{
			case 0 :
				for (int i = 1; i < 6; ++i)
				{
					// Rows show five entries starting at selected / 5 * 5; for selected 7 that is
					// entries 5 to 9. The size check leaves trailing slots blank on the last
					// page.
					if (selected / 5 * 5 + i - 1 < GameState.ownedWeapons.size())
					{
						currentItem = (ItemRecord)GameState.ownedWeapons.elementAt(selected / 5 * 5 + i - 1);
						itemIndex = currentItem.itemId;
						// Ids with no name entry skip the whole row, level tag included. Ids must
						// still be non-negative and have a grid row.
						if (itemIndex < GameState.weaponNames.length)
						{
							drawLevelTag(graphics, GameState.weaponData[itemIndex][8], 2, 51 + 24 * i);
							// drawLevelTag may leave any clip set, so the clip is reset before the
							// text is drawn.
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							// Each string is drawn twice: first in the light colour one pixel
							// right and down, then in the dark colour on top, giving a drop
							// shadow. Keep this order or the shadow covers the text.
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.weaponNames[itemIndex], 31, 48 + 24 * i, 0);
							// Column 7 is shown divided by 3 with integer division, e.g. 100 shows
							// as 33.
							graphics.drawString(
								(new StringBuffer()).append(GameState.weaponData[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.weaponNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.weaponData[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 33 - 44,
								47 + 24 * i,
								0);
						}
					}
				}
				break;
			case 1 :
				for (int i = 1; i < 6; ++i)
				{
					if (selected / 5 * 5 + i - 1 < GameState.ownedArmor.size())
					{
						currentItem = (ItemRecord)GameState.ownedArmor.elementAt(selected / 5 * 5 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.armorNames.length)
						{
							drawLevelTag(graphics, GameState.armorData[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.armorNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.armorData[itemIndex][7] / 3)
									.toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.armorNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.armorData[itemIndex][7] / 3)
									.toString(),
								GameState.screenWidth - 33 - 44,
								47 + 24 * i,
								0);
						}
					}
				}
				break;
			case 2 :
				for (int i = 1; i < 6; ++i)
				{
					if (selected / 5 * 5 + i - 1 < GameState.ownedShoes.size())
					{
						currentItem = (ItemRecord)GameState.ownedShoes.elementAt(selected / 5 * 5 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.shoeNames.length)
						{
							drawLevelTag(graphics, GameState.shoeData[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.shoeNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.shoeData[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.shoeNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.shoeData[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 33 - 44,
								47 + 24 * i,
								0);
						}
					}
				}
				break;
			case 3 :
				for (int i = 1; i < 6; ++i)
				{
					if (selected / 5 * 5 + i - 1 < GameState.ownedAccessories.size())
					{
						currentItem = (ItemRecord)GameState.ownedAccessories.elementAt(selected / 5 * 5 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.accessoryNames.length)
						{
							drawLevelTag(graphics, GameState.accessoryData[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.accessoryNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.accessoryData[itemIndex][7] / 3)
									.toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.accessoryNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.accessoryData[itemIndex][7] / 3)
									.toString(),
								GameState.screenWidth - 33 - 44,
								47 + 24 * i,
								0);
						}
					}
				}
				break;
			case 4 :
				for (int i = 1; i < 6; ++i)
				{
					if (selected / 5 * 5 + i - 1 < GameState.ownedConsumables.size())
					{
						currentItem = (ItemRecord)GameState.ownedConsumables.elementAt(selected / 5 * 5 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.consumableNames.length)
						{
							drawLevelTag(graphics, GameState.consumableData[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.consumableNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.consumableData[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.consumableNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.consumableData[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 33 - 44,
								47 + 24 * i,
								0);
						}
					}
				}
				break;
		}
		graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
		// One scroll-bar segment per page of five: pages = (count - 1) / 5 + 1. Java division
		// truncates toward zero, so count 0 still gives one page.
		for (int i = 0; i <= (count - 1) / 5; ++i)
		{
			// The four fills nest, each one pixel further in and two pixels shorter. The page
			// holding the selection (selected / 5) uses the brighter palette.
			if (i == selected / 5)
			{
				graphics.setColor(0xc08c5a);
				// Segment height is 112 / pages - (pages - 1), and each step adds one pixel of
				// gap. For count 12: pages 3, height 37 - 2 = 35, segments at y 57, 93 and 129.
				// From 11 pages (count over 50) the height is zero or less and fillRect draws
				// nothing; the inner layers vanish a few pages sooner.
				graphics.fillRect(
					GameState.screenWidth - 13,
					57
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					9,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5);
				graphics.setColor(0xefd993);
				graphics.fillRect(
					GameState.screenWidth - 12,
					58
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					7,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5 - 2);
				graphics.setColor(0x5693c5);
				graphics.fillRect(
					GameState.screenWidth - 11,
					59
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					5,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5 - 4);
				graphics.setColor(0x5fbcdb);
				graphics.fillRect(
					GameState.screenWidth - 10,
					60
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					3,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5 - 6);
			}
			else
			{
				graphics.setColor(0x755637);
				graphics.fillRect(
					GameState.screenWidth - 13,
					57
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					9,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5);
				graphics.setColor(0x92855a);
				graphics.fillRect(
					GameState.screenWidth - 12,
					58
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					7,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5 - 2);
				graphics.setColor(0x355a79);
				graphics.fillRect(
					GameState.screenWidth - 11,
					59
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					5,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5 - 4);
				graphics.setColor(0x3a7386);
				graphics.fillRect(
					GameState.screenWidth - 10,
					60
						+ (112 / ((count - 1) / 5 + 1) - (count - 1) / 5 + 1) * i,
					3,
					112 / ((count - 1) / 5 + 1) - (count - 1) / 5 - 6);
			}
		}
		// Clear every stat first so an empty list paints no stat row and values from the previous
		// call never show.
		bonusCount = 0;
		itemDefenseBonus = 0;
		itemAttackBonus = 0;
		itemMpBonus = 0;
		itemHpBonus = 0;
		switch (category)
		{
			case 0 :
				if (!GameState.ownedWeapons.isEmpty())
				{
					// Unlike the rows above, this reads the absolute index, so selected must be
					// below the list size. itemIndex must have a row in the grid, and no
					// name-table guard applies here.
					currentItem = (ItemRecord)GameState.ownedWeapons.elementAt(selected);
					itemIndex = currentItem.itemId;
					itemHpBonus = GameState.weaponData[itemIndex][3];
					itemMpBonus = GameState.weaponData[itemIndex][4];
					itemAttackBonus = GameState.weaponData[itemIndex][5];
					itemDefenseBonus = GameState.weaponData[itemIndex][6];
				}
				break;
			case 1 :
				if (!GameState.ownedArmor.isEmpty())
				{
					currentItem = (ItemRecord)GameState.ownedArmor.elementAt(selected);
					itemIndex = currentItem.itemId;
					itemHpBonus = GameState.armorData[itemIndex][3];
					itemMpBonus = GameState.armorData[itemIndex][4];
					itemAttackBonus = GameState.armorData[itemIndex][5];
					itemDefenseBonus = GameState.armorData[itemIndex][6];
				}
				break;
			case 2 :
				if (!GameState.ownedShoes.isEmpty())
				{
					currentItem = (ItemRecord)GameState.ownedShoes.elementAt(selected);
					itemIndex = currentItem.itemId;
					itemHpBonus = GameState.shoeData[itemIndex][3];
					itemMpBonus = GameState.shoeData[itemIndex][4];
					itemAttackBonus = GameState.shoeData[itemIndex][5];
					itemDefenseBonus = GameState.shoeData[itemIndex][6];
				}
				break;
			case 3 :
				if (!GameState.ownedAccessories.isEmpty())
				{
					currentItem = (ItemRecord)GameState.ownedAccessories.elementAt(selected);
					itemIndex = currentItem.itemId;
					itemHpBonus = GameState.accessoryData[itemIndex][3];
					itemMpBonus = GameState.accessoryData[itemIndex][4];
					itemAttackBonus = GameState.accessoryData[itemIndex][5];
					itemDefenseBonus = GameState.accessoryData[itemIndex][6];
				}
				break;
			case 4 :
				if (!GameState.ownedConsumables.isEmpty())
				{
					currentItem = (ItemRecord)GameState.ownedConsumables.elementAt(selected);
					itemIndex = currentItem.itemId;
					// Consumables read columns 1 to 4. Column 3 overrides column 1 and column 4
					// overrides column 2 whenever it is non-zero. A stat stays 0 only if both its
					// columns are 0.
					if (GameState.consumableData[itemIndex][1] != 0)
					{
						itemHpBonus = GameState.consumableData[itemIndex][1];
					}
					if (GameState.consumableData[itemIndex][2] != 0)
					{
						itemMpBonus = GameState.consumableData[itemIndex][2];
					}
					if (GameState.consumableData[itemIndex][3] != 0)
					{
						itemHpBonus = GameState.consumableData[itemIndex][3];
					}
					if (GameState.consumableData[itemIndex][4] != 0)
					{
						itemMpBonus = GameState.consumableData[itemIndex][4];
					}
					itemAttackBonus = GameState.consumableData[itemIndex][5];
					itemDefenseBonus = GameState.consumableData[itemIndex][6];
				}
				break;
		}
		// bonusCount is the number of non-zero stats, 0 to 4. Three or more use two lines at y 204
		// and 224. One or two share a single line around y 214 to 217. None draws nothing.
		if (itemAttackBonus != 0)
		{
			++bonusCount;
		}
		if (itemDefenseBonus != 0)
		{
			++bonusCount;
		}
		if (itemHpBonus != 0)
		{
			++bonusCount;
		}
		if (itemMpBonus != 0)
		{
			++bonusCount;
		}
		if (bonusCount > 2)
		{
			if (itemAttackBonus != 0)
			{
				graphics.setClip(8, 204, 16, 15);
				graphics.drawImage(
					GameState.uiImages[9],
					8,
					204,
					0);
				// Magnitude and sign are drawn apart. The number's x is base + 36 + 8 *
				// countDigits(value), with 44 = 8 + 36 here, so a value of 3 digits gives x 68. A
				// negative value adds the sheet 41 glyph at base + 28.
				drawNumberRightAligned(
					Math.abs(itemAttackBonus),
					44
						+ countDigits(Math.abs(itemAttackBonus)) * 8,
					207,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemAttackBonus < 0)
				{
					graphics.setClip(36, 207, 8, 8);
					graphics.drawImage(
						GameState.uiImages[41],
						36,
						207,
						0);
				}
			}
			if (itemDefenseBonus != 0)
			{
				// The second stat of a line takes the right half only when the first stat is
				// present; otherwise it moves to x 8.
				graphics.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
				graphics.drawImage(
					GameState.uiImages[8],
					itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8,
					204,
					0);
				drawNumberRightAligned(
					Math.abs(itemDefenseBonus),
					(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8)
						+ 36
						+ countDigits(Math.abs(itemDefenseBonus)) * 8,
					207,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemDefenseBonus < 0)
				{
					graphics.setClip(
						(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						207,
						8,
						8);
					graphics.drawImage(
						GameState.uiImages[41],
						(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						207,
						0);
				}
			}
			if (itemHpBonus != 0)
			{
				graphics.setClip(8, 224, 16, 8);
				graphics.drawImage(
					GameState.uiImages[4],
					8,
					224,
					0);
				drawNumberRightAligned(
					Math.abs(itemHpBonus),
					44 + countDigits(Math.abs(itemHpBonus)) * 8,
					224,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemHpBonus < 0)
				{
					graphics.setClip(36, 224, 8, 8);
					graphics.drawImage(
						GameState.uiImages[41],
						36,
						224,
						0);
				}
			}
			if (itemMpBonus != 0)
			{
				graphics.setClip(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 224, 16, 8);
				// Sheet 4 holds two 8-pixel-high icons stacked. itemHpBonus draws it at the clip top,
				// which shows the upper icon. Drawing it 8 pixels higher here shows the lower icon
				// through the same 8-pixel clip.
				graphics.drawImage(
					GameState.uiImages[4],
					itemHpBonus != 0 ? GameState.screenWidth / 2 : 8,
					216,
					0);
				drawNumberRightAligned(
					Math.abs(itemMpBonus),
					(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8)
						+ 36
						+ countDigits(Math.abs(itemMpBonus)) * 8,
					224,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemMpBonus < 0)
				{
					graphics.setClip(
						(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28,
						224,
						8,
						8);
					graphics.drawImage(
						GameState.uiImages[41],
						(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28,
						224,
						0);
				}
			}
		}
		else if (bonusCount > 0)
		{
			if (itemAttackBonus != 0)
			{
				graphics.setClip(8, 214, 16, 15);
				graphics.drawImage(
					GameState.uiImages[9],
					8,
					214,
					0);
				drawNumberRightAligned(
					Math.abs(itemAttackBonus),
					44
						+ countDigits(Math.abs(itemAttackBonus)) * 8,
					217,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemAttackBonus < 0)
				{
					graphics.setClip(36, 217, 8, 8);
					graphics.drawImage(
						GameState.uiImages[41],
						36,
						217,
						0);
				}
			}
			if (itemDefenseBonus != 0)
			{
				graphics.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
				graphics.drawImage(
					GameState.uiImages[8],
					itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8,
					214,
					0);
				drawNumberRightAligned(
					Math.abs(itemDefenseBonus),
					(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8)
						+ 36
						+ countDigits(Math.abs(itemDefenseBonus)) * 8,
					217,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemDefenseBonus < 0)
				{
					graphics.setClip(
						(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						217,
						8,
						8);
					graphics.drawImage(
						GameState.uiImages[41],
						(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						217,
						0);
				}
			}
			if (itemHpBonus != 0)
			{
				// This branch has at most two stats, so each goes to x 8 if nothing before it was
				// drawn, else to the right half.
				graphics.setClip(
					itemAttackBonus == 0 && itemDefenseBonus == 0
						? 8
						: GameState.screenWidth / 2,
					217,
					16,
					8);
				graphics.drawImage(
					GameState.uiImages[4],
					itemAttackBonus == 0 && itemDefenseBonus == 0
						? 8
						: GameState.screenWidth / 2,
					217,
					0);
				drawNumberRightAligned(
					Math.abs(itemHpBonus),
					(itemAttackBonus == 0 && itemDefenseBonus == 0
							? 8
							: GameState.screenWidth / 2)
						+ 36
						+ countDigits(Math.abs(itemHpBonus)) * 8,
					217,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemHpBonus < 0)
				{
					graphics.setClip(
						(itemAttackBonus == 0 && itemDefenseBonus == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						8,
						8);
					graphics.drawImage(
						GameState.uiImages[41],
						(itemAttackBonus == 0 && itemDefenseBonus == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						0);
				}
			}
			if (itemMpBonus != 0)
			{
				graphics.setClip(
					itemAttackBonus == 0
						&& itemDefenseBonus == 0
						&& itemHpBonus == 0
						? 8
						: GameState.screenWidth / 2,
					217,
					16,
					8);
				// Same sheet 4 stacking: drawn at 209 under a clip starting at 217, so only the
				// lower icon shows.
				graphics.drawImage(
					GameState.uiImages[4],
					itemAttackBonus == 0
						&& itemDefenseBonus == 0
						&& itemHpBonus == 0
						? 8
						: GameState.screenWidth / 2,
					209,
					0);
				drawNumberRightAligned(
					Math.abs(itemMpBonus),
					(itemAttackBonus == 0
							&& itemDefenseBonus == 0
							&& itemHpBonus == 0
							? 8
							: GameState.screenWidth / 2)
						+ 36
						+ countDigits(Math.abs(itemMpBonus)) * 8,
					217,
					0,
					GameState.uiImages[16],
					graphics);
				if (itemMpBonus < 0)
				{
					graphics.setClip(
						(itemAttackBonus == 0
								&& itemDefenseBonus == 0
								&& itemHpBonus == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						8,
						8);
					graphics.drawImage(
						GameState.uiImages[41],
						(itemAttackBonus == 0
								&& itemDefenseBonus == 0
								&& itemHpBonus == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						0);
				}
			}
		}
	}

/*
 * Draws the per-character detail panel: equipment with stat bonuses on the first page, magic with
 * progress bars on the second. All state it reads is in GameState.
 */
    // 绘制信息面板
    // Rows 0-3 show the four equipment slots with their stat bonuses, rows 4 and up show the three magic slots.
    public final void drawEquipmentPage(Graphics graphics, int hero, int row) {
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(5535930);
        // The highlight bar moves with row % 4, so rows 0-3 and 4-7 share the same four screen
        // positions. The page itself is chosen by row / 4 below.
        graphics.fillRect(65, 82 + row % 4 * 24, GameState.screenWidth - 38 - 44, 22);
        int i;
        if (row >= 4) {
            for (i = 0; i < 3; ++i) {
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                // Each hero owns three consecutive magic slots, hero * 3 + i. Column 0 is the
                // level, where 1-4 scale the progress bar, 5 fills it, and any other value draws
                // no bar. Column 1 is the progress.
                if (GameState.magicStates[hero * 3 + i][0] == 1) {
                    graphics.setColor(15490246);
                    // Bar width is fullWidth * progress / divisor, with the multiply done first so
                    // integer division does not truncate to zero. For a 176-pixel screen,
                    // fullWidth is 94, and progress 6 at level 1 gives 94 * 6 / 12 = 47.
                    graphics.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 12, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 12, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 2) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 16, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 16, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 3) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 20, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 20, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 4) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 24, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 24, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 5) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, GameState.screenWidth - 38 - 44, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, GameState.screenWidth - 38 - 44, 1);
                }

                graphics.setColor(14928780);
                // Every label is drawn twice: first at +1,+1 as a shadow, then at the true
                // position in the main colour. The shadow must come first or it would cover the
                // text.
                graphics.drawString(new StringBuffer("魔法").append(i + 1).toString(), 14, 83 + i * 24, 0);
                graphics.setColor(10701056);
                graphics.drawString(new StringBuffer("魔法").append(i + 1).toString(), 13, 82 + i * 24, 0);
                drawLevelTag(graphics, GameState.magicStates[hero * 3 + i][0], 67, 89 + i * 24);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameState.magicNames[hero * 3 + i], 98, 83 + i * 24, 0);
                graphics.setColor(10701056);
                graphics.drawString(GameState.magicNames[hero * 3 + i], 97, 82 + i * 24, 0);
            }

            graphics.setColor(14928780);
            // Descriptions are indexed by the slot's level, so each magicDescriptions row needs an
            // entry for every level value that can occur, including 0. The text is centred on
            // screenWidth / 2.
            graphics.drawString(GameState.magicDescriptions[hero * 3 + row % 4][GameState.magicStates[hero * 3 + row % 4][0]], GameState.screenWidth / 2, (GameState.screenHeight + 180 - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(10701056);
            graphics.drawString(GameState.magicDescriptions[hero * 3 + row % 4][GameState.magicStates[hero * 3 + row % 4][0]], GameState.screenWidth / 2 - 1, (GameState.screenHeight + 180 - GameState.fontHeight) / 2 - 1, Graphics.HCENTER | Graphics.TOP);
        } else {
            graphics.drawImage(GameState.uiImages[23], 2, 82, 0);
            graphics.drawImage(GameState.uiImages[13], 2, 106, 0);
            graphics.drawImage(GameState.uiImages[25], 2, 130, 0);
            graphics.drawImage(GameState.uiImages[15], 5, 157, 0);
            graphics.setColor(14928780);
            graphics.drawString("武器", 19, 83, 0);
            graphics.drawString("鎧甲", 19, 107, 0);
            graphics.drawString("鞋子", 19, 131, 0);
            graphics.drawString("飾品", 19, 155, 0);
            graphics.setColor(10701056);
            graphics.drawString("武器", 18, 82, 0);
            graphics.drawString("鎧甲", 18, 106, 0);
            graphics.drawString("鞋子", 18, 130, 0);
            graphics.drawString("飾品", 18, 154, 0);
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.setColor(5535930);
            graphics.fillRect(65, 82 + 24 * (row % 4), GameState.screenWidth - 38 - 44, 23);
            // Columns 8-11 of characterData hold the equipped weapon, armour, shoe and accessory
            // indices. -1 marks an empty slot, which draws no level tag and no name.
            if (GameState.characterData[hero][8] != -1) {
                // Column 8 of each item table is passed to drawLevelTag, while columns 3-6 are the
                // stat bonuses read below.
                drawLevelTag(graphics, GameState.weaponData[GameState.characterData[hero][8]][8], 67, 89);
                // The clip goes back to full screen before each text draw, so the text does not
                // depend on the clip left by the preceding draw.
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameState.weaponNames[GameState.characterData[hero][8]], 98, 83, 0);
                // Only the selected slot's name switches to white. The others keep the normal text
                // colour.
                if (row == 0) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameState.weaponNames[GameState.characterData[hero][8]], 97, 82, 0);
            }

            if (GameState.characterData[hero][9] != -1) {
                drawLevelTag(graphics, GameState.armorData[GameState.characterData[hero][9]][8], 67, 113);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameState.armorNames[GameState.characterData[hero][9]], 98, 107, 0);
                if (row == 1) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameState.armorNames[GameState.characterData[hero][9]], 97, 106, 0);
            }

            if (GameState.characterData[hero][10] != -1) {
                drawLevelTag(graphics, GameState.shoeData[GameState.characterData[hero][10]][8], 67, 137);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameState.shoeNames[GameState.characterData[hero][10]], 98, 131, 0);
                if (row == 2) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameState.shoeNames[GameState.characterData[hero][10]], 97, 130, 0);
            }

            if (GameState.characterData[hero][11] != -1) {
                drawLevelTag(graphics, GameState.accessoryData[GameState.characterData[hero][11]][8], 67, 161);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameState.accessoryNames[GameState.characterData[hero][11]], 98, 155, 0);
                if (row == 3) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameState.accessoryNames[GameState.characterData[hero][11]], 97, 154, 0);
            }

            // Clearing everything first means an empty slot, or a row outside 0-3, draws no bonus
            // lines at all.
            bonusCount = 0;
            itemDefenseBonus = 0;
            itemAttackBonus = 0;
            itemMpBonus = 0;
            itemHpBonus = 0;
            switch (row) {
                case 0:
                    if (GameState.characterData[hero][8] >= 0) {
                        itemHpBonus = GameState.weaponData[GameState.characterData[hero][8]][3];
                        itemMpBonus = GameState.weaponData[GameState.characterData[hero][8]][4];
                        itemAttackBonus = GameState.weaponData[GameState.characterData[hero][8]][5];
                        itemDefenseBonus = GameState.weaponData[GameState.characterData[hero][8]][6];
                    }
                    break;
                case 1:
                    if (GameState.characterData[hero][9] >= 0) {
                        itemHpBonus = GameState.armorData[GameState.characterData[hero][9]][3];
                        itemMpBonus = GameState.armorData[GameState.characterData[hero][9]][4];
                        itemAttackBonus = GameState.armorData[GameState.characterData[hero][9]][5];
                        itemDefenseBonus = GameState.armorData[GameState.characterData[hero][9]][6];
                    }
                    break;
                case 2:
                    if (GameState.characterData[hero][10] >= 0) {
                        itemHpBonus = GameState.shoeData[GameState.characterData[hero][10]][3];
                        itemMpBonus = GameState.shoeData[GameState.characterData[hero][10]][4];
                        itemAttackBonus = GameState.shoeData[GameState.characterData[hero][10]][5];
                        itemDefenseBonus = GameState.shoeData[GameState.characterData[hero][10]][6];
                    }
                    break;
                case 3:
                    if (GameState.characterData[hero][11] >= 0) {
                        itemHpBonus = GameState.accessoryData[GameState.characterData[hero][11]][3];
                        itemMpBonus = GameState.accessoryData[GameState.characterData[hero][11]][4];
                        itemAttackBonus = GameState.accessoryData[GameState.characterData[hero][11]][5];
                        itemDefenseBonus = GameState.accessoryData[GameState.characterData[hero][11]][6];
                    }

            }

            // The count picks the layout: three or four bonuses use two lines at y 204 and 224.
            // One or two fit on a single line around y 214-217.
            if (itemAttackBonus != 0) {
                ++bonusCount;
            }

            if (itemDefenseBonus != 0) {
                ++bonusCount;
            }

            if (itemHpBonus != 0) {
                ++bonusCount;
            }

            if (itemMpBonus != 0) {
                ++bonusCount;
            }

            if (bonusCount > 2) {
                if (itemAttackBonus != 0) {
                    // Icons are drawn through a clip equal to the icon's size, so only that part
                    // of the source image appears.
                    graphics.setClip(8, 204, 16, 15);
                    graphics.drawImage(GameState.uiImages[9], 8, 204, 0);
                    // The digits get x = base + 36 + digitCount * 8, which moves 8 pixels right
                    // per digit. For -12 on the left column: 44 + 2 * 8 = 60. Only the magnitude
                    // is passed, and the sign is drawn separately.
                    drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 207, 0, GameState.uiImages[16], graphics);
                    if (itemAttackBonus < 0) {
                        // The minus sign is an 8x8 image at base + 28, just left of the digits,
                        // and is drawn only for negative bonuses.
                        graphics.setClip(36, 207, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], 36, 207, 0);
                    }
                }

                if (itemDefenseBonus != 0) {
                    // Defense takes the right half when attack is shown, otherwise it moves to
                    // the left column at x 8.
                    graphics.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
                    graphics.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 0);
                    drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 207, 0, GameState.uiImages[16], graphics);
                    if (itemDefenseBonus < 0) {
                        graphics.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 0);
                    }
                }

                if (itemHpBonus != 0) {
                    // Primary and attack share uiImages[4], which holds two 8-pixel icons stacked
                    // vertically. Primary draws it at the clip's y and shows the top icon.
                    graphics.setClip(8, 224, 16, 8);
                    graphics.drawImage(GameState.uiImages[4], 8, 224, 0);
                    drawNumberRightAligned(Math.abs(itemHpBonus), 44 + countDigits(Math.abs(itemHpBonus)) * 8, 224, 0, GameState.uiImages[16], graphics);
                    if (itemHpBonus < 0) {
                        graphics.setClip(36, 224, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], 36, 224, 0);
                    }
                }

                if (itemMpBonus != 0) {
                    graphics.setClip(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 224, 16, 8);
                    // Drawing 8 pixels above the clip (216 vs 224) exposes the lower icon of
                    // uiImages[4] for attack.
                    graphics.drawImage(GameState.uiImages[4], itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 216, 0);
                    drawNumberRightAligned(Math.abs(itemMpBonus), (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 224, 0, GameState.uiImages[16], graphics);
                    if (itemMpBonus < 0) {
                        graphics.setClip((itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 0);
                    }
                }
            } else if (bonusCount > 0) {
                if (itemAttackBonus != 0) {
                    graphics.setClip(8, 214, 16, 15);
                    graphics.drawImage(GameState.uiImages[9], 8, 214, 0);
                    drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
                    if (itemAttackBonus < 0) {
                        graphics.setClip(36, 217, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], 36, 217, 0);
                    }
                }

                if (itemDefenseBonus != 0) {
                    graphics.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
                    graphics.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 0);
                    drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
                    if (itemDefenseBonus < 0) {
                        graphics.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
                    }
                }

                if (itemHpBonus != 0) {
                    // With at most two bonuses in this branch, each one takes the left column if
                    // nothing before it was drawn, otherwise the right half.
                    graphics.setClip(itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                    graphics.drawImage(GameState.uiImages[4], itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 0);
                    drawNumberRightAligned(Math.abs(itemHpBonus), (itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(itemHpBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
                    if (itemHpBonus < 0) {
                        graphics.setClip((itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], (itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                    }
                }

                if (itemMpBonus != 0) {
                    graphics.setClip(itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                    // The same 8-pixel upward shift (209 vs clip 217) selects the lower icon for
                    // attack on the single-line layout.
                    graphics.drawImage(GameState.uiImages[4], itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 209, 0);
                    drawNumberRightAligned(Math.abs(itemMpBonus), (itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 217, 0, GameState.uiImages[16], graphics);
                    if (itemMpBonus < 0) {
                        graphics.setClip((itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                        graphics.drawImage(GameState.uiImages[41], (itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                    }
                }
            }
        }

        // The scroll bar is drawn with a full-screen clip, since the bonus icons above leave the
        // clip narrowed.
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

        // scroll bar segments on the right edge, one per page
        for (i = 0; i <= 1; ++i) {
            // There are two pages, rows 0-3 and rows 4-7, and the segment for row / 4 is drawn in
            // the highlight colours. Segments are 32 pixels tall and 33 apart. The four nested
            // fills, each inset by one pixel, form a bevelled border.
            if (i == row / 4) {
                graphics.setColor(12618842);
                graphics.fillRect(GameState.screenWidth - 13, 96 + 33 * i, 9, 32);
                graphics.setColor(15718803);
                graphics.fillRect(GameState.screenWidth - 12, 97 + 33 * i, 7, 30);
                graphics.setColor(5673925);
                graphics.fillRect(GameState.screenWidth - 11, 98 + 33 * i, 5, 28);
                graphics.setColor(6274267);
                graphics.fillRect(GameState.screenWidth - 10, 99 + 33 * i, 3, 26);
            } else {
                graphics.setColor(7689783);
                graphics.fillRect(GameState.screenWidth - 13, 96 + 33 * i, 9, 32);
                graphics.setColor(9602394);
                graphics.fillRect(GameState.screenWidth - 12, 97 + 33 * i, 7, 30);
                graphics.setColor(3496569);
                graphics.fillRect(GameState.screenWidth - 11, 98 + 33 * i, 5, 28);
                graphics.setColor(3830662);
                graphics.fillRect(GameState.screenWidth - 10, 99 + 33 * i, 3, 26);
            }
        }

    }

/*
 * Draws the equipment and spell panels. The public bonus fields are scratch values recomputed on
 * every equipment-page draw.
 */
    // Selections 0-3 show the equipment slots with the bonuses of the selected item, 4 and up the spell page.
    private void drawTryOnPage(Graphics g, int hero, int row) {
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(5535930);
        // The highlight row is row % 4 and the page is row / 4. For example, row 6 puts the
        // bar at y 82 + 2*24 = 130 on page 1. The bar is 65 px in from the left and screenWidth -
        // 82 px wide, so a 240 px screen gives 158 px. It is filled before any text so the labels
        // stay on top.
        g.fillRect(65, 82 + row % 4 * 24, GameState.screenWidth - 38 - 44, 22);
        if (row >= 4) {
            for (int i = 0; i < 3; i++) {
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                // Each hero owns three consecutive magicStates rows. Column 0 is a level from
                // 1 to 5 that picks the divisor (12, 16, 20 or 24), and level 5 always fills the
                // full width. Any other level draws no bar. Column 1 is multiplied before dividing
                // so small values are not truncated to zero. For example, width 158, level 2 and
                // value 8 give 158*8/16 = 79 px.
                if (GameState.magicStates[hero * 3 + i][0] == 1) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 12, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 12, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 2) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 16, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 16, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 3) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 20, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 20, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 4) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 24, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + i * 24, (GameState.screenWidth - 38 - 44) * GameState.magicStates[hero * 3 + i][1] / 24, 1);
                } else if (GameState.magicStates[hero * 3 + i][0] == 5) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + i * 24, GameState.screenWidth - 38 - 44, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + i * 24, GameState.screenWidth - 38 - 44, 1);
                }
                // Each label is drawn twice, shifted by one pixel. The second colour is drawn last
                // so it sits on top of the first.
                g.setColor(14928780);
                g.drawString("\u9b54\u6cd5" + (i + 1), 14, 83 + i * 24, 0);
                g.setColor(10701056);
                g.drawString("\u9b54\u6cd5" + (i + 1), 13, 82 + i * 24, 0);
                drawLevelTag(g, GameState.magicStates[hero * 3 + i][0], 67, 89 + i * 24);
                // The clip is reset to the full screen after every drawLevelTag call, so the
                // following text is not limited by whatever clip that call leaves set.
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.magicNames[hero * 3 + i], 98, 83 + i * 24, 0);
                g.setColor(10701056);
                g.drawString(GameState.magicNames[hero * 3 + i], 97, 82 + i * 24, 0);
            }
            g.setColor(14928780);
            // The hint line is chosen by the highlighted row's column-0 level, so each
            // magicDescriptions row needs an entry at every level index that occurs.
            // With height 320 and font height 16, y = (320+180-16)/2 = 242.
            g.drawString(GameState.magicDescriptions[hero * 3 + row % 4][GameState.magicStates[hero * 3 + row % 4][0]], GameState.screenWidth / 2, (GameState.screenHeight + 180 - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
            g.setColor(10701056);
            g.drawString(GameState.magicDescriptions[hero * 3 + row % 4][GameState.magicStates[hero * 3 + row % 4][0]], GameState.screenWidth / 2 - 1, (GameState.screenHeight + 180 - GameState.fontHeight) / 2 - 1, Graphics.HCENTER | Graphics.TOP);
        } else {
            // Icon and label rows are 24 px apart, matching the highlight rows at 82 + row*24.
            g.drawImage(GameState.uiImages[23], 2, 82, 0);
            g.drawImage(GameState.uiImages[13], 2, 106, 0);
            g.drawImage(GameState.uiImages[25], 2, 130, 0);
            g.drawImage(GameState.uiImages[15], 5, 157, 0);
            g.setColor(14928780);
            g.drawString("\u6b66\u5668", 19, 83, 0);
            g.drawString("\u93a7\u7532", 19, 107, 0);
            g.drawString("\u978b\u5b50", 19, 131, 0);
            g.drawString("\u98fe\u54c1", 19, 155, 0);
            g.setColor(10701056);
            g.drawString("\u6b66\u5668", 18, 82, 0);
            g.drawString("\u93a7\u7532", 18, 106, 0);
            g.drawString("\u978b\u5b50", 18, 130, 0);
            g.drawString("\u98fe\u54c1", 18, 154, 0);
            g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            g.setColor(5535930);
            g.fillRect(65, 82 + row % 4 * 24, GameState.screenWidth - 38 - 44, 23);
            // -1 marks an empty slot, and that row then draws no level tag or name. Column 8 of
            // the slot's grid row feeds the level tag. The selected slot's name is drawn in
            // 0xFFFFFF instead of the usual top colour.
            if (GameState.pendingWeapon != -1) {
                drawLevelTag(g, GameState.weaponData[GameState.pendingWeapon][8], 67, 89);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.weaponNames[GameState.pendingWeapon], 98, 83, 0);
                if (row == 0) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.weaponNames[GameState.pendingWeapon], 97, 82, 0);
            }
            if (GameState.pendingArmor != -1) {
                drawLevelTag(g, GameState.armorData[GameState.pendingArmor][8], 67, 113);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.armorNames[GameState.pendingArmor], 98, 107, 0);
                if (row == 1) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.armorNames[GameState.pendingArmor], 97, 106, 0);
            }
            if (GameState.pendingShoes != -1) {
                drawLevelTag(g, GameState.shoeData[GameState.pendingShoes][8], 67, 137);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.shoeNames[GameState.pendingShoes], 98, 131, 0);
                if (row == 2) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.shoeNames[GameState.pendingShoes], 97, 130, 0);
            }
            if (GameState.pendingAccessory != -1) {
                drawLevelTag(g, GameState.accessoryData[GameState.pendingAccessory][8], 67, 161);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.accessoryNames[GameState.pendingAccessory], 98, 155, 0);
                if (row == 3) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.accessoryNames[GameState.pendingAccessory], 97, 154, 0);
            }
            // All bonuses are cleared first, so an empty slot (index -1) or a row outside 0-3
            // leaves every bonus at zero. Columns 3 to 6 of the slot's grid feed itemHpBonus,
            // itemMpBonus, itemAttackBonus and itemDefenseBonus in that order.
            bonusCount = 0;
            itemDefenseBonus = 0;
            itemAttackBonus = 0;
            itemMpBonus = 0;
            itemHpBonus = 0;
            switch (row) {
                case 0:
                    if (GameState.pendingWeapon >= 0) {
                        itemHpBonus = GameState.weaponData[GameState.pendingWeapon][3];
                        itemMpBonus = GameState.weaponData[GameState.pendingWeapon][4];
                        itemAttackBonus = GameState.weaponData[GameState.pendingWeapon][5];
                        itemDefenseBonus = GameState.weaponData[GameState.pendingWeapon][6];
                    }   break;
                case 1:
                    if (GameState.pendingArmor >= 0) {
                        itemHpBonus = GameState.armorData[GameState.pendingArmor][3];
                        itemMpBonus = GameState.armorData[GameState.pendingArmor][4];
                        itemAttackBonus = GameState.armorData[GameState.pendingArmor][5];
                        itemDefenseBonus = GameState.armorData[GameState.pendingArmor][6];
                    }   break;
                case 2:
                    if (GameState.pendingShoes >= 0) {
                        itemHpBonus = GameState.shoeData[GameState.pendingShoes][3];
                        itemMpBonus = GameState.shoeData[GameState.pendingShoes][4];
                        itemAttackBonus = GameState.shoeData[GameState.pendingShoes][5];
                        itemDefenseBonus = GameState.shoeData[GameState.pendingShoes][6];
                    }   break;
                case 3:
                    if (GameState.pendingAccessory >= 0) {
                        itemHpBonus = GameState.accessoryData[GameState.pendingAccessory][3];
                        itemMpBonus = GameState.accessoryData[GameState.pendingAccessory][4];
                        itemAttackBonus = GameState.accessoryData[GameState.pendingAccessory][5];
                        itemDefenseBonus = GameState.accessoryData[GameState.pendingAccessory][6];
                    }   break;
                default:
                    break;
            }
            // bonusCount picks the layout. Three or four nonzero bonuses use two lines: attack
            // and defense near y 204, hp and mp near y 224. One or two use a single line
            // near y 217. Zero draws nothing.
            if (itemAttackBonus != 0) {
                bonusCount++;
            }
            if (itemDefenseBonus != 0) {
                bonusCount++;
            }
            if (itemHpBonus != 0) {
                bonusCount++;
            }
            if (itemMpBonus != 0) {
                bonusCount++;
            }
            if (bonusCount > 2) {
                if (itemAttackBonus != 0) {
                    g.setClip(8, 204, 16, 15);
                    g.drawImage(GameState.uiImages[9], 8, 204, 0);
                    // Only the magnitude is passed and a negative value gets a separate sign
                    // sprite at x 36. The number's x grows by 8 per digit, so 25 gives 44 + 2*8 =
                    // 60.
                    drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 207, 0, GameState.uiImages[16], g);
                    if (itemAttackBonus < 0) {
                        g.setClip(36, 207, 8, 8);
                        g.drawImage(GameState.uiImages[41], 36, 207, 0);
                    }
                }
                if (itemDefenseBonus != 0) {
                    // A second entry on the same line moves to the column at screenWidth / 2 only
                    // when the first entry on that line is present. Otherwise it takes the left
                    // column at x 8. The +28 sign offset and +36 digit offset match the 36 and 44
                    // used for the left column.
                    g.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
                    g.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 0);
                    drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 207, 0, GameState.uiImages[16], g);
                    if (itemDefenseBonus < 0) {
                        g.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 8, 8);
                        g.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 0);
                    }
                }
                if (itemHpBonus != 0) {
                    g.setClip(8, 224, 16, 8);
                    g.drawImage(GameState.uiImages[4], 8, 224, 0);
                    drawNumberRightAligned(Math.abs(itemHpBonus), 44 + countDigits(Math.abs(itemHpBonus)) * 8, 224, 0, GameState.uiImages[16], g);
                    if (itemHpBonus < 0) {
                        g.setClip(36, 224, 8, 8);
                        g.drawImage(GameState.uiImages[41], 36, 224, 0);
                    }
                }
                if (itemMpBonus != 0) {
                    g.setClip(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 224, 16, 8);
                    g.drawImage(GameState.uiImages[4], itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 216, 0);
                    drawNumberRightAligned(Math.abs(itemMpBonus), (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 224, 0, GameState.uiImages[16], g);
                    if (itemMpBonus < 0) {
                        g.setClip((itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 8, 8);
                        g.drawImage(GameState.uiImages[41], (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 0);
                    }
                }
            } else if (bonusCount > 0) {
                if (itemAttackBonus != 0) {
                    g.setClip(8, 214, 16, 15);
                    g.drawImage(GameState.uiImages[9], 8, 214, 0);
                    drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                    if (itemAttackBonus < 0) {
                        g.setClip(36, 217, 8, 8);
                        g.drawImage(GameState.uiImages[41], 36, 217, 0);
                    }
                }
                if (itemDefenseBonus != 0) {
                    g.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
                    g.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 0);
                    drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                    if (itemDefenseBonus < 0) {
                        g.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 8);
                        g.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
                    }
                }
                if (itemHpBonus != 0) {
                    // At most two bonuses reach this branch, so they share y 217. A bonus takes
                    // the right half only if an earlier bonus in the order attack, defense,
                    // hp is nonzero.
                    g.setClip(itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                    g.drawImage(GameState.uiImages[4], itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 0);
                    drawNumberRightAligned(Math.abs(itemHpBonus), (itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(itemHpBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                    if (itemHpBonus < 0) {
                        g.setClip((itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                        g.drawImage(GameState.uiImages[41], (itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                    }
                }
                if (itemMpBonus != 0) {
                    g.setClip(itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                    g.drawImage(GameState.uiImages[4], itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 209, 0);
                    drawNumberRightAligned(Math.abs(itemMpBonus), (itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                    if (itemMpBonus < 0) {
                        g.setClip((itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                        g.drawImage(GameState.uiImages[41], (itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                    }
                }
            }
        }
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Two page tabs sit on the right edge at y 96 and 129. The tab equal to row / 4 gets the
        // first colour set, so a row of 8 or more marks neither tab. Each nested rectangle is 1
        // px smaller on every side than the one before it.
        for (int i = 0; i <= 1; i++) {
            if (i == row / 4) {
                g.setColor(12618842);
                g.fillRect(GameState.screenWidth - 13, 96 + 33 * i, 9, 32);
                g.setColor(15718803);
                g.fillRect(GameState.screenWidth - 12, 96 + 33 * i + 1, 7, 30);
                g.setColor(5673925);
                g.fillRect(GameState.screenWidth - 11, 96 + 33 * i + 2, 5, 28);
                g.setColor(6274267);
                g.fillRect(GameState.screenWidth - 10, 96 + 33 * i + 3, 3, 26);
            } else {
                g.setColor(7689783);
                g.fillRect(GameState.screenWidth - 13, 96 + 33 * i, 9, 32);
                g.setColor(9602394);
                g.fillRect(GameState.screenWidth - 12, 96 + 33 * i + 1, 7, 30);
                g.setColor(3496569);
                g.fillRect(GameState.screenWidth - 11, 96 + 33 * i + 2, 5, 28);
                g.setColor(3830662);
                g.fillRect(GameState.screenWidth - 10, 96 + 33 * i + 3, 3, 26);
            }
        }
    }

/*
 * Holds the values of the entry last shown by drawItemList in public fields. After each call,
 * currentItem, itemIndex and the four stat fields describe the selected entry.
 */
    /**
     * Draws one page of up to four rows from the owned list picked by category (0 to 3), then a page
     * scrollbar, then the stat bonuses of the selected entry (categories 0 to 4). selected
     * must be below the size of the chosen menu whenever that menu is non-empty.
     */
    private void drawItemList(Graphics g, int category, int selected, int count) {
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // highlight of the selected row on the current page
        g.setColor(0x5478ba);
        // The highlight row is slot % 4 within the page. For example, slot 6 gives row 2 at y 130.
        // The bar is screenWidth - 82 wide.
        g.fillRect(65, 82 + 24 * (selected % 4), GameState.screenWidth - 38 - 44, 22);
        // Categories 0 to 3 share one row layout and differ only in the list, the grid that supplies
        // the level tag (column 8) and the name table. Category 4 draws no rows here.
        switch (category) {
            case 0:
                // The page starts at slot / 4 * 4, so slot 9 shows entries 8 to 11. On the last
                // page the size check drops rows past the end.
                for (int k = 0; k < 4; k++) {
                    if (k + selected / 4 * 4 < GameState.ownedWeapons.size()) {
                        currentItem = (ItemRecord) GameState.ownedWeapons.elementAt(k + selected / 4 * 4);
                        drawLevelTag(g, GameState.weaponData[currentItem.itemId][8], 2, 89 + 24 * k);
                        // Restores the full-screen clip before the text, so the names do not
                        // depend on any clip left by drawLevelTag.
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        // The name is drawn twice. The first pass is offset by one pixel right and
                        // down and the second is drawn over it, so their order decides which
                        // colour ends up on top.
                        g.setColor(0xe3cb8c);
                        g.drawString(GameState.weaponNames[currentItem.itemId], 68, 83 + 24 * k, 0);
                        g.setColor(0xa34900);
                        g.drawString(GameState.weaponNames[currentItem.itemId], 67, 82 + 24 * k, 0);
                    }
                }

                break;

            case 1:
                for (int k = 0; k < 4; k++) {
                    if (k + selected / 4 * 4 < GameState.ownedArmor.size()) {
                        currentItem = (ItemRecord) GameState.ownedArmor.elementAt(k + selected / 4 * 4);
                        drawLevelTag(g, GameState.armorData[currentItem.itemId][8], 2, 89 + 24 * k);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xe3cb8c);
                        g.drawString(GameState.armorNames[currentItem.itemId], 68, 83 + 24 * k, 0);
                        g.setColor(0xa34900);
                        g.drawString(GameState.armorNames[currentItem.itemId], 67, 82 + 24 * k, 0);
                    }
                }
                break;

            case 2:
                for (int k = 0; k < 4; k++) {
                    if (k + selected / 4 * 4 < GameState.ownedShoes.size()) {
                        currentItem = (ItemRecord) GameState.ownedShoes.elementAt(k + selected / 4 * 4);
                        drawLevelTag(g, GameState.shoeData[currentItem.itemId][8], 2, 89 + 24 * k);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xe3cb8c);
                        g.drawString(GameState.shoeNames[currentItem.itemId], 68, 83 + 24 * k, 0);
                        g.setColor(0xa34900);
                        g.drawString(GameState.shoeNames[currentItem.itemId], 67, 82 + 24 * k, 0);
                    }
                }
                break;

            case 3:
                for (int k = 0; k < 4; k++) {
                    if (k + selected / 4 * 4 < GameState.ownedAccessories.size()) {
                        currentItem = (ItemRecord) GameState.ownedAccessories.elementAt(k + selected / 4 * 4);
                        drawLevelTag(g, GameState.accessoryData[currentItem.itemId][8], 2, 89 + 24 * k);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xe3cb8c);
                        g.drawString(GameState.accessoryNames[currentItem.itemId], 68, 83 + 24 * k, 0);
                        g.setColor(0xa34900);
                        g.drawString(GameState.accessoryNames[currentItem.itemId], 67, 82 + 24 * k, 0);
                    }
                }
                break;

        }
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight); // scrollbar
        // The page count is (count - 1) / 4 + 1. Java division truncates toward zero, so a
        // count of 0 still gives one page and one segment.
        for (int k = 0; k <= (count - 1) / 4; k++) {
            if (k == selected / 4) {
                // segment of the current page
                g.setColor(0xc08c5a);
                // The segment height is h = 66 / pages - (pages - 1), and segments step by h + 1
                // to leave a one-pixel gap. With 10 entries there are 3 pages, h is 20, and the
                // segments start at y 96, 117 and 138. The four nested rects shrink by one pixel
                // per side.
                g.fillRect(GameState.screenWidth - 13, 96 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        9, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4);
                g.setColor(0xefd993);
                g.fillRect(GameState.screenWidth - 12, 97 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        7, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4 - 2);
                g.setColor(0x5693c5);
                g.fillRect(GameState.screenWidth - 11, 98 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        5, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4 - 4);
                g.setColor(0x5fbcdb);
                g.fillRect(GameState.screenWidth - 10, 99 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        3, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4 - 6);
            } else {
                // Pages other than the current one use the same geometry in darker colours. Once
                // the page count makes h - 6 or less non-positive, fillRect draws nothing for the
                // inner layers.
                g.setColor(0x755637);
                g.fillRect(GameState.screenWidth - 13, 96 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        9, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4);
                g.setColor(0x92855a);
                g.fillRect(GameState.screenWidth - 12, 97 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        7, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4 - 2);
                g.setColor(0x355a79);
                g.fillRect(GameState.screenWidth - 11, 98 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        5, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4 - 4);
                g.setColor(0x3a7386);
                g.fillRect(GameState.screenWidth - 10, 99 + (66 / ((count - 1) / 4 + 1) - (count - 1) / 4 + 1) * k,
                        3, 66 / ((count - 1) / 4 + 1) - (count - 1) / 4 - 6);
            }
        }

        // These fields are cleared first so that an empty menu or an unlisted category leaves all four
        // at zero. Then bonusCount stays 0 and no bonus is drawn.
        this.bonusCount = 0;
        this.itemDefenseBonus = 0;
        this.itemAttackBonus = 0;
        this.itemMpBonus = 0;
        this.itemHpBonus = 0;

        // DRAW item BONUS
        switch (category) {
            case 0:
                if (!GameState.ownedWeapons.isEmpty()) {
                    // The selected entry is read from the full slot index, not the page row.
                    // elementAt throws if selected is past the end of the menu.
                    currentItem = (ItemRecord) GameState.ownedWeapons.elementAt(selected);
                    this.itemIndex = currentItem.itemId;
                    this.itemHpBonus = GameState.weaponData[this.itemIndex][3];
                    this.itemMpBonus = GameState.weaponData[this.itemIndex][4];
                    this.itemAttackBonus = GameState.weaponData[this.itemIndex][5];
                    this.itemDefenseBonus = GameState.weaponData[this.itemIndex][6];
                }
                break;

            case 1:
                if (!GameState.ownedArmor.isEmpty()) {
                    currentItem = (ItemRecord) GameState.ownedArmor.elementAt(selected);
                    this.itemIndex = currentItem.itemId;
                    this.itemHpBonus = GameState.armorData[this.itemIndex][3];
                    this.itemMpBonus = GameState.armorData[this.itemIndex][4];
                    this.itemAttackBonus = GameState.armorData[this.itemIndex][5];
                    this.itemDefenseBonus = GameState.armorData[this.itemIndex][6];
                }
                break;

            case 2:
                if (!GameState.ownedShoes.isEmpty()) {
                    currentItem = (ItemRecord) GameState.ownedShoes.elementAt(selected);
                    this.itemIndex = currentItem.itemId;
                    this.itemHpBonus = GameState.shoeData[this.itemIndex][3];
                    this.itemMpBonus = GameState.shoeData[this.itemIndex][4];
                    this.itemAttackBonus = GameState.shoeData[this.itemIndex][5];
                    this.itemDefenseBonus = GameState.shoeData[this.itemIndex][6];
                }
                break;

            case 3:
                if (!GameState.ownedAccessories.isEmpty()) {
                    currentItem = (ItemRecord) GameState.ownedAccessories.elementAt(selected);
                    this.itemIndex = currentItem.itemId;
                    this.itemHpBonus = GameState.accessoryData[this.itemIndex][3];
                    this.itemMpBonus = GameState.accessoryData[this.itemIndex][4];
                    this.itemAttackBonus = GameState.accessoryData[this.itemIndex][5];
                    this.itemDefenseBonus = GameState.accessoryData[this.itemIndex][6];
                }
                break;

            case 4:
                if (!GameState.ownedConsumables.isEmpty()) {
                    currentItem = (ItemRecord) GameState.ownedConsumables.elementAt(selected);
                    this.itemIndex = currentItem.itemId;
                    // In category 4, columns 1 and 3 both feed itemHpBonus and columns 2 and 4 both
                    // feed itemMpBonus. A non-zero later column wins, and zero columns keep
                    // the earlier value.
                    if (GameState.consumableData[this.itemIndex][1] != 0) {
                        this.itemHpBonus = GameState.consumableData[this.itemIndex][1];
                    }

                    if (GameState.consumableData[this.itemIndex][2] != 0) {
                        this.itemMpBonus = GameState.consumableData[this.itemIndex][2];
                    }

                    if (GameState.consumableData[this.itemIndex][3] != 0) {
                        this.itemHpBonus = GameState.consumableData[this.itemIndex][3];
                    }

                    if (GameState.consumableData[this.itemIndex][4] != 0) {
                        this.itemMpBonus = GameState.consumableData[this.itemIndex][4];
                    }

                    this.itemAttackBonus = GameState.consumableData[this.itemIndex][5];
                    this.itemDefenseBonus = GameState.consumableData[this.itemIndex][6];
                }
                break;
        }
        // bonusCount becomes the number of non-zero stats, from 0 to 4. It picks the layout below.
        if (this.itemAttackBonus == 0) {
        } else {
            this.bonusCount++;
        }

        if (this.itemDefenseBonus == 0) {
        } else {
            this.bonusCount++;
        }

        if (this.itemHpBonus == 0) {
        } else {
            this.bonusCount++;
        }

        if (this.itemMpBonus == 0) {
        } else {
            this.bonusCount++;
        }

        // With three or four stats, two rows are used: itemAttackBonus and itemDefenseBonus on y 204,
        // itemHpBonus and itemMpBonus on y 224. A stat moves to the left column (x 8) when
        // its row partner is zero, otherwise it goes to screenWidth / 2.
        if (this.bonusCount > 2) {
            if (this.itemAttackBonus != 0) {

                g.setClip(8, 204, 16, 15);
                g.drawImage(GameState.uiImages[9], 8, 204, 0);

                // The number is drawn from its magnitude at x = column + 36 + 8 per digit. For
                // example, 125 in the left column gives 8 + 36 + 24 = 68.
                drawNumberRightAligned(Math.abs(this.itemAttackBonus), 44 + countDigits(Math.abs(this.itemAttackBonus)) * 8, 207, 0, GameState.uiImages[16], g);
                // A negative value gets a separate minus glyph 8 pixels before the number's base
                // position, at column + 28.
                if (this.itemAttackBonus < 0) {
                    g.setClip(36, 207, 8, 8);
                    g.drawImage(GameState.uiImages[41], 36, 207, 0);
                }

            }

            if (this.itemDefenseBonus != 0) {
                g.setClip(this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2, 204, 16, 15);
                g.drawImage(GameState.uiImages[8], this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2, 204, 0);

                drawNumberRightAligned(Math.abs(this.itemDefenseBonus), (this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(this.itemDefenseBonus)) * 8, 207, 0, GameState.uiImages[16], g);
                if (this.itemDefenseBonus < 0) {
                    g.setClip((this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 207, 8, 8);
                    g.drawImage(GameState.uiImages[41], (this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 207, 0);
                }

            }

            if (this.itemHpBonus != 0) {

                g.setClip(8, 224, 16, 8);
                g.drawImage(GameState.uiImages[4], 8, 224, 0);

                drawNumberRightAligned(Math.abs(this.itemHpBonus), 44 + countDigits(Math.abs(this.itemHpBonus)) * 8, 224, 0, GameState.uiImages[16], g);
                if (this.itemHpBonus < 0) {
                    g.setClip(36, 224, 8, 8);
                    g.drawImage(GameState.uiImages[41], 36, 224, 0);
                }

            }

            if (this.itemMpBonus != 0) {
                g.setClip(this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 224, 16, 8);
                // This stat uses the same sheet as itemHpBonus. Drawing the image 8 pixels
                // above the 8-pixel clip shows the sheet's second strip instead of its first.
                g.drawImage(GameState.uiImages[4], this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 216, 0);

                drawNumberRightAligned(Math.abs(this.itemMpBonus), (this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(this.itemMpBonus)) * 8, 224, 0, GameState.uiImages[16], g);
                if (this.itemMpBonus < 0) {
                    g.setClip((this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 224, 8, 8);
                    g.drawImage(GameState.uiImages[41], (this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 224, 0);
                }

            }

        } else if (this.bonusCount > 0) {
            // With one or two stats, everything shares a single row at y 214/217. Each stat goes
            // left only if every stat checked before it is zero, so two stats always fill the two
            // columns.
            if (this.itemAttackBonus != 0) {

                g.setClip(8, 214, 16, 15);
                g.drawImage(GameState.uiImages[9], 8, 214, 0);

                drawNumberRightAligned(Math.abs(this.itemAttackBonus), 44 + countDigits(Math.abs(this.itemAttackBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (this.itemAttackBonus < 0) {
                    g.setClip(36, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], 36, 217, 0);
                }

            }

            if (this.itemDefenseBonus != 0) {
                g.setClip(this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2, 214, 16, 15);
                g.drawImage(GameState.uiImages[8], this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2, 214, 0);

                drawNumberRightAligned(Math.abs(this.itemDefenseBonus), (this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(this.itemDefenseBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (this.itemDefenseBonus < 0) {
                    g.setClip((this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], (this.itemAttackBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }

            }

            if (this.itemHpBonus != 0) {
                g.setClip(this.itemAttackBonus == 0 && this.itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                g.drawImage(GameState.uiImages[4], this.itemAttackBonus == 0 && this.itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 0);

                drawNumberRightAligned(Math.abs(this.itemHpBonus), (this.itemAttackBonus == 0 && this.itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(this.itemHpBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (this.itemHpBonus < 0) {
                    g.setClip((this.itemAttackBonus == 0 && this.itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], (this.itemAttackBonus == 0 && this.itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }

            }

            if (this.itemMpBonus != 0) {
                g.setClip((this.itemAttackBonus == 0 && this.itemDefenseBonus == 0) && this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                // The draw y is 209 against a clip at 217, which shows the second 8-pixel strip of
                // sheet 4, the same shift as in the two-row layout.
                g.drawImage(GameState.uiImages[4], (this.itemAttackBonus == 0 && this.itemDefenseBonus == 0) && this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 209, 0);

                drawNumberRightAligned(Math.abs(this.itemMpBonus), ((this.itemAttackBonus == 0 && this.itemDefenseBonus == 0) && this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(this.itemMpBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (this.itemMpBonus < 0) {
                    g.setClip(((this.itemAttackBonus == 0 && this.itemDefenseBonus == 0) && this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], ((this.itemAttackBonus == 0 && this.itemDefenseBonus == 0) && this.itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }

            }

        }
        // Called for every category and count, including when all four values are zero.
        drawStatArrows(g, this.itemHpBonus, this.itemMpBonus, this.itemAttackBonus, this.itemDefenseBonus, category);

    }

    /**
     * Draws one page of up to four list rows for the given category, then a page scroll bar, then the
     * selected entry's four bonus values with their icons. Category 4 draws no rows but still shows
     * bonuses from consumableData.
     */
    private void drawItemRows(Graphics g, int category, int selected, int total) {
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(0x5478BA);
        // The highlight bar sits on row selected % 4, and rows are 24 px apart starting at y = 82.
        // For example, selected = 6 highlights row 2 at y = 130.
        g.fillRect(1, 82 + (selected % 4) * 24, GameState.screenWidth - 38 - 44, 22);
        
        switch (category) {
            case 0:
                for (int i = 0; i < 4; i++) {
                    // Rows show the page that contains selected. For selected = 6 the page holds
                    // indices 4 to 7.
                    itemIndex = selected / 4 * 4 + i;
                    // Each category has its own upper bound on indices, set by unlockLevel. A row at or
                    // past the bound is left blank, so a short last page shows fewer than four
                    // entries.
                    if (GameState.unlockLevel < 2 && itemIndex < 5
                            || GameState.unlockLevel >= 2 && GameState.unlockLevel < 4 && itemIndex < 9
                            || GameState.unlockLevel >= 4 && GameState.unlockLevel < 5 && itemIndex < 12
                            || GameState.unlockLevel >= 5 && itemIndex < 14) {
                        // Column 8 of a grid row is the price-tag value and column 7 the
                        // right-hand number. Columns 3 to 6 feed the bonus block below.
                        drawLevelTag(g, GameState.weaponData[itemIndex][8], 2, 89 + i * 24);
                        // drawLevelTag leaves a narrow clip behind, so the full screen must be
                        // restored before any text is drawn.
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        // The light copy is drawn one pixel right and down first. The dark copy
                        // then goes on top, so the light one shows as a shadow. Swapping the order
                        // would hide the dark text.
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.weaponNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.weaponData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.weaponNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.weaponData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
                break;
            case 1:
                for (int i = 0; i < 4; i++) {
                    itemIndex = selected / 4 * 4 + i;
                    if (GameState.unlockLevel < 2 && itemIndex < 4
                            || GameState.unlockLevel >= 2 && GameState.unlockLevel < 3 && itemIndex < 5
                            || GameState.unlockLevel >= 3 && GameState.unlockLevel < 4 && itemIndex < 8
                            || GameState.unlockLevel >= 4 && itemIndex < 9) {
                        drawLevelTag(g, GameState.armorData[itemIndex][8], 2, 89 + i * 24);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.armorNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.armorData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.armorNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.armorData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < 4; i++) {
                    itemIndex = selected / 4 * 4 + i;
                    if ((GameState.unlockLevel >= 2 && GameState.unlockLevel < 3 && itemIndex < 2) 
                            || (GameState.unlockLevel >= 3 && itemIndex < 4)) {
                        drawLevelTag(g, GameState.shoeData[itemIndex][8], 2, 89 + i * 24);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.shoeNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.shoeData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.shoeNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.shoeData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < 4; i++) {
                    itemIndex = selected / 4 * 4 + i;
                    if (GameState.unlockLevel < 1 && itemIndex < 3
                            || GameState.unlockLevel >= 1 && GameState.unlockLevel < 2 && itemIndex < 4
                            || GameState.unlockLevel >= 2 && GameState.unlockLevel < 3 && itemIndex < 7
                            || GameState.unlockLevel >= 3 && itemIndex < 9) {
                        drawLevelTag(g, GameState.accessoryData[itemIndex][8], 2, 89 + i * 24);
                        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                        g.setColor(0xE3CB8C);
                        g.drawString(GameState.accessoryNames[itemIndex], 31, 83 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.accessoryData[itemIndex][7]).toString(), GameState.screenWidth - 32 - 44, 83 + i * 24, 0);
                        g.setColor(0xA34900);
                        g.drawString(GameState.accessoryNames[itemIndex], 30, 82 + i * 24, 0);
                        g.drawString(new StringBuffer().append(GameState.accessoryData[itemIndex][7]).toString(), GameState.screenWidth - 33 - 44, 82 + i * 24, 0);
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
        
        // All four bonuses are cleared first. Category 4 only assigns itemHpBonus and itemMpBonus from
        // nonzero columns, and an unknown category assigns nothing, so stale values from an earlier
        // call would otherwise remain.
        bonusCount = 0;
        itemDefenseBonus = 0;
        itemAttackBonus = 0;
        itemMpBonus = 0;
        itemHpBonus = 0;
        
        switch (category) {
            case 0:
                itemHpBonus = GameState.weaponData[selected][3];
                itemMpBonus = GameState.weaponData[selected][4];
                itemAttackBonus = GameState.weaponData[selected][5];
                itemDefenseBonus = GameState.weaponData[selected][6];
                break;
            case 1:
                itemHpBonus = GameState.armorData[selected][3];
                itemMpBonus = GameState.armorData[selected][4];
                itemAttackBonus = GameState.armorData[selected][5];
                itemDefenseBonus = GameState.armorData[selected][6];
                break;
            case 2:
                itemHpBonus = GameState.shoeData[selected][3];
                itemMpBonus = GameState.shoeData[selected][4];
                itemAttackBonus = GameState.shoeData[selected][5];
                itemDefenseBonus = GameState.shoeData[selected][6];
                break;
            case 3:
                itemHpBonus = GameState.accessoryData[selected][3];
                itemMpBonus = GameState.accessoryData[selected][4];
                itemAttackBonus = GameState.accessoryData[selected][5];
                itemDefenseBonus = GameState.accessoryData[selected][6];
                break;
            case 4:
                // In category 4 the nonzero column 3 overrides column 1, and the nonzero column 4
                // overrides column 2. When both of a pair are zero, the bonus stays 0.
                if (GameState.consumableData[selected][1] != 0) itemHpBonus = GameState.consumableData[selected][1];
                if (GameState.consumableData[selected][2] != 0) itemMpBonus = GameState.consumableData[selected][2];
                if (GameState.consumableData[selected][3] != 0) itemHpBonus = GameState.consumableData[selected][3];
                if (GameState.consumableData[selected][4] != 0) itemMpBonus = GameState.consumableData[selected][4];
                itemAttackBonus = GameState.consumableData[selected][5];
                itemDefenseBonus = GameState.consumableData[selected][6];
        }
        
        if (itemAttackBonus != 0) bonusCount++;
        if (itemDefenseBonus != 0) bonusCount++;
        if (itemHpBonus != 0) bonusCount++;
        if (itemMpBonus != 0) bonusCount++;
        
        // With three or four nonzero bonuses, they take two lines at y 204 and 224. Otherwise they
        // share one line near y 214. In each line the first entry sits at x = 8 and the second at
        // screenWidth / 2.
        if (bonusCount > 2) {
            if (itemAttackBonus != 0) {
                g.setClip(8, 204, 16, 15);
                g.drawImage(GameState.uiImages[9], 8, 204, 0);
                // The number gets the absolute value, because the digit routines draw nothing for
                // negatives. Its right edge is 44 plus 8 px per digit, so if a glyph plus its
                // spacing is 8 px wide, the leftmost digit starts at 44.
                drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 207, 0, GameState.uiImages[16], g);
                if (itemAttackBonus < 0) {
                    // A negative value adds a minus glyph 8 px to the left of where the digits
                    // start.
                    g.setClip(36, 207, 8, 8);
                    g.drawImage(GameState.uiImages[41], 36, 207, 0);
                }
            }
            if (itemDefenseBonus != 0) {
                g.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
                g.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 0);
                drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 207, 0, GameState.uiImages[16], g);
                if (itemDefenseBonus < 0) {
                    g.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 8, 8);
                    g.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 207, 0);
                }
            }
            if (itemHpBonus != 0) {
                g.setClip(8, 224, 16, 8);
                g.drawImage(GameState.uiImages[4], 8, 224, 0);
                drawNumberRightAligned(Math.abs(itemHpBonus), 44 + countDigits(Math.abs(itemHpBonus)) * 8, 224, 0, GameState.uiImages[16], g);
                if (itemHpBonus < 0) {
                    g.setClip(36, 224, 8, 8);
                    g.drawImage(GameState.uiImages[41], 36, 224, 0);
                }
            }
            if (itemMpBonus != 0) {
                g.setClip(itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 224, 16, 8);
                g.drawImage(GameState.uiImages[4], itemHpBonus != 0 ? GameState.screenWidth / 2 : 8, 216, 0);
                drawNumberRightAligned(Math.abs(itemMpBonus), (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 224, 0, GameState.uiImages[16], g);
                if (itemMpBonus < 0) {
                    g.setClip((itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 8, 8);
                    g.drawImage(GameState.uiImages[41], (itemHpBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 224, 0);
                }
            }
        } else {
            // This branch has at most two nonzero bonuses, so only the left and right slots are
            // needed. Each entry goes to x = 8 unless an earlier bonus already took that slot.
            if (itemAttackBonus != 0) {
                g.setClip(8, 214, 16, 15);
                g.drawImage(GameState.uiImages[9], 8, 214, 0);
                drawNumberRightAligned(Math.abs(itemAttackBonus), 44 + countDigits(Math.abs(itemAttackBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (itemAttackBonus < 0) {
                    g.setClip(36, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], 36, 217, 0);
                }
            }
            if (itemDefenseBonus != 0) {
                g.setClip(itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
                g.drawImage(GameState.uiImages[8], itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 0);
                drawNumberRightAligned(Math.abs(itemDefenseBonus), (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(itemDefenseBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (itemDefenseBonus < 0) {
                    g.setClip((itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], (itemAttackBonus != 0 ? GameState.screenWidth / 2 : 8) + 28, 217, 0);
                }
            }
            if (itemHpBonus != 0) {
                g.setClip(itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                g.drawImage(GameState.uiImages[4], itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 0);
                drawNumberRightAligned(Math.abs(itemHpBonus), (itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(itemHpBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (itemHpBonus < 0) {
                    g.setClip((itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], (itemAttackBonus == 0 && itemDefenseBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }
            }
            if (itemMpBonus != 0) {
                g.setClip(itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 217, 16, 8);
                g.drawImage(GameState.uiImages[4], itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2, 209, 0);
                drawNumberRightAligned(Math.abs(itemMpBonus), (itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 36 + countDigits(Math.abs(itemMpBonus)) * 8, 217, 0, GameState.uiImages[16], g);
                if (itemMpBonus < 0) {
                    g.setClip((itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 8, 8);
                    g.drawImage(GameState.uiImages[41], (itemAttackBonus == 0 && itemDefenseBonus == 0 && itemHpBonus == 0 ? 8 : GameState.screenWidth / 2) + 28, 217, 0);
                }
            }
        }
        
        // The arrows receive the bonuses after the category 4 overrides.
        drawStatArrows(g, itemHpBonus, itemMpBonus, itemAttackBonus, itemDefenseBonus, category);
    }

    /**
     * Draws the level icon in a 15 x 8 clip and starts the number 15 px to its right, one pixel
     * higher. The clip is left narrowed for the caller to reset.
     */
    public final void drawLevelTag(Graphics g, int level, int x, int y) {
        g.setClip(x, y, 15, 8);
        g.drawImage(GameState.uiImages[5], x, y, 0);
        drawNumber(level, x + 15, y - 1, 0, GameState.uiImages[7], g);
    }

    // Digits come from a sheet of ten glyphs (1-9, then 0) and are drawn right to left.
    private void drawNumber(int value, int x, int y, int spacing, Image sheet, Graphics g) {
        // The sheet is assumed to hold exactly ten glyphs of equal width. The whole sheet is moved
        // left so that the wanted glyph falls inside the clip.
        int charWidth = sheet.getWidth() / 10;
        int charHeight = sheet.getHeight();
        // Zero would never enter the loop, so it is drawn on its own using the last glyph.
        if (value == 0) {
            g.setClip(x, y, charWidth, charHeight);
            g.drawImage(sheet, x - 9 * charWidth, y, 0);
            return;
        }
        // Starting one width per digit past x makes the leftmost digit land on x when spacing is
        // 0. For example, value 305 with 6 px glyphs and x = 10 puts 5 at 22, 0 at 16 and 3 at 10.
        // A negative value draws nothing.
        int posX = x + countDigits(value) * charWidth;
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
    private static void drawNumberRightAligned(int value, int x, int y, int spacing, Image sheet, Graphics g) {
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
     * This lays out digits exactly as drawNumberRightAligned does, except that a lone zero is placed 7
     * px left of x.
     */
    public static void drawDamageNumber(int value, int x, int y, int spacing, Image sheet, Graphics g) {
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
     * addItem takes the item id before the category.
     */
    public static void addItem(int category, int itemId, int amount) {
        switch (category) {
            case 0: GameState.ownedWeapons.addItem(itemId, category, amount); break;
            case 1: GameState.ownedArmor.addItem(itemId, category, amount); break;
            case 2: GameState.ownedShoes.addItem(itemId, category, amount); break;
            case 3: GameState.ownedAccessories.addItem(itemId, category, amount); break;
            case 4: GameState.ownedConsumables.addItem(itemId, category, amount);
        }
    }

    public static void removeItem(int category, int index, int amount) {
        switch (category) {
            case 0:
                GameState.ownedWeapons.removeItem(index, amount);
                // If the removal leaves itemRow equal to the list size, it points one past the
                // last entry and is stepped back by one. An empty list leaves it unchanged, and a
                // value above the size is not corrected.
                if (!GameState.ownedWeapons.isEmpty() && GameCanvas.itemRow == GameState.ownedWeapons.size()) {
                    GameCanvas.itemRow--;
                }
                break;
            case 1:
                GameState.ownedArmor.removeItem(index, amount);
                if (!GameState.ownedArmor.isEmpty() && GameCanvas.itemRow == GameState.ownedArmor.size()) {
                    GameCanvas.itemRow--;
                }
                break;
            case 2:
                GameState.ownedShoes.removeItem(index, amount);
                if (!GameState.ownedShoes.isEmpty() && GameCanvas.itemRow == GameState.ownedShoes.size()) {
                    GameCanvas.itemRow--;
                }
                break;
            case 3:
                GameState.ownedAccessories.removeItem(index, amount);
                if (!GameState.ownedAccessories.isEmpty() && GameCanvas.itemRow == GameState.ownedAccessories.size()) {
                    GameCanvas.itemRow--;
                }
                break;
            case 4:
                GameState.ownedConsumables.removeItem(index, amount);
                if (!GameState.ownedConsumables.isEmpty() && GameCanvas.itemRow == GameState.ownedConsumables.size()) {
                    GameCanvas.itemRow--;
                }
        }
    }

    /**
     * This is the same as removeItem(4, index, 1).
     */
    public static void removeConsumable(int index) {
        GameState.ownedConsumables.removeItem(index, 1);
        if (!GameState.ownedConsumables.isEmpty() && GameCanvas.itemRow == GameState.ownedConsumables.size()) {
            GameCanvas.itemRow--;
        }
    }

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

                    g.drawImage(GameState.screenBackground, 0, 0, 0);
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
                    g.drawRegion(GameState.uiImages[42], 0, 0, 22, 49, Sprite.TRANS_MIRROR, 4, 14, 0);
                    g.setColor(0);
                    if (GameCanvas.delay <= 0) {
                        // A message longer than dialogueCharsPerLine chars wraps once: dialogueCharsPerLine chars,
                        // then the rest on a line dialogueLineSpacing lower. The start y of 17 + (43 - 2 *
                        // fontHeight) / 3 splits the box's spare height in thirds. For example,
                        // fontHeight 12 gives 17 + 19 / 3 = 23.
                        if (GameCanvas.instance.message.length() > GameState.dialogueCharsPerLine) {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameState.dialogueCharsPerLine, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                            g.drawSubstring(GameCanvas.instance.message, GameState.dialogueCharsPerLine,
                                    GameCanvas.instance.message.length() - GameState.dialogueCharsPerLine, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                        } else {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameCanvas.instance.message.length(), 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                        }
                    }

                    g.drawImage(GameState.portraits[5], GameState.screenWidth - 53, 0, 0);
                    g.translate(-this.offsetX, -this.offsetY);
                    g.translate(this.slideX, this.slideY);
                    g.setColor(5580330);
                    g.fillRect(0, GameState.screenHeight - 77, 83, 77);
                    g.setColor(8997968);
                    g.fillRect(0, GameState.screenHeight - 76, 82, 76);
                    g.setColor(7617600);
                    g.fillRect(0, GameState.screenHeight - 75, 82, 75);

                    for (int option = 0; option < 4; ++option) {
                        // The clip at x 10 shows the left 8-pixel frame of menuSheets[1] when
                        // the image is drawn at 10 (selected). It shows the right frame when the
                        // image is drawn at 2.
                        g.setClip(10, GameState.screenHeight - 65 + 16 * option, 8, 8);
                        if (selection != option) {
                            g.drawImage(GameState.menuSheets[1], 2,
                                    GameState.screenHeight - 65 + 16 * option, 0);
                        } else {
                            g.drawImage(GameState.menuSheets[1], 10,
                                    GameState.screenHeight - 65 + 16 * option, 0);
                        }

                        // menuSheets[2] is read as a column of 13-pixel label strips. A
                        // selected option shows strip number option; an unselected one shows strip
                        // option + 4, which is the extra 52 px. The sheet therefore needs 8 strips
                        // for these 4 options.
                        g.setClip(24, GameState.screenHeight - 68 + 16 * option, 49, 13);
                        if (selection != option) {
                            g.drawImage(GameState.menuSheets[2], 24,
                                    GameState.screenHeight - 68 + 16 * option - 52 - 13 * option, 0);
                        } else {
                            g.drawImage(GameState.menuSheets[2], 24,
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

                    g.drawImage(GameState.shopBackground, 0, 0, 0);
                    g.translate(this.offsetX, this.offsetY);
                    g.setColor(3022108);
                    g.fillRect(26, 14, GameState.screenWidth - 26, 49);
                    g.setColor(8934711);
                    g.fillRect(26, 15, GameState.screenWidth - 26, 47);
                    g.setColor(11370577);
                    g.fillRect(26, 16, GameState.screenWidth - 26, 45);
                    g.setColor(16380375);
                    g.fillRect(26, 17, GameState.screenWidth - 26, 43);
                    g.drawRegion(GameState.uiImages[42], 0, 0, 22, 49, Sprite.TRANS_MIRROR, 4, 14, 0);
                    g.setColor(0);
                    if (GameCanvas.delay <= 0) {
                        if (GameCanvas.instance.message.length() > GameState.dialogueCharsPerLine) {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameState.dialogueCharsPerLine, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                            g.drawSubstring(GameCanvas.instance.message, GameState.dialogueCharsPerLine,
                                    GameCanvas.instance.message.length() - GameState.dialogueCharsPerLine, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                        } else {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameCanvas.instance.message.length(), 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                        }
                    }

                    g.drawImage(GameState.portraits[6], GameState.screenWidth - 53, 0, 0);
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
                        // 13 * option when not. Strips 0–2 of optionLabels[5] are the selected labels
                        // and strips 3–5 the unselected ones.
                        g.setClip(20, GameState.screenHeight - 54 + 19 * option, 49, 13);
                        if (selection == option) {
                            g.drawImage(GameState.optionLabels[5], 20, GameState.screenHeight - 54 + 6 * option, 0);
                        } else {
                            g.drawImage(GameState.optionLabels[5], 20, GameState.screenHeight - 93 + 6 * option, 0);
                        }

                        // Drawn at x 8, the clip shows the left cursor frame for the selection.
                        // Drawn at x 0, it shows the right frame.
                        g.setClip(8, GameState.screenHeight - 51 + 19 * option, 8, 8);
                        if (selection == option) {
                            g.drawImage(GameState.menuSheets[1], 8,
                                    GameState.screenHeight - 51 + 19 * option, 0);
                        } else {
                            g.drawImage(GameState.menuSheets[1], 0,
                                    GameState.screenHeight - 51 + 19 * option, 0);
                        }
                    }

                    g.translate(-this.slideX, -this.slideY);
                    break;
                case 5:
                    // GameState.panelsIn decides the direction. True moves the panel toward
                    // offsetX 0, and false moves it toward screenWidth. Either way it moves 64 px
                    // per frame and snaps at the ends.
                    if (GameState.panelsIn) {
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

                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    g.translate(this.offsetX, this.offsetY);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.screenHeight - 60);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.screenHeight - 62);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.screenHeight - 64);
                    g.setColor(4730928);
                    g.fillRect(2, 31, GameState.screenWidth - 4, 4);
                    g.drawImage(GameState.menuSheets[5], GameState.screenWidth / 2 - 24, 25, 0);
                    // rowCount must stay at least 1. A screenHeight below 80 + fontHeight + 2
                    // makes it 0, and the page arithmetic below would then divide by zero. For
                    // example, height 208 with fontHeight 12 gives 128 / 14 = 9 rows.
                    this.rowCount = (GameState.screenHeight - 80) / (GameState.fontHeight + 2);

                    for (int row = 0; 
                    row < this.rowCount; ++row) {
                        // The lore table is picked by unlockLevel in pairs: 0–1 uses entries[0],
                        // 2–3 uses [1], 4–5 uses [2], and 6 or more uses [3]. The text draw below
                        // uses the same mapping. A row is skipped once its index runs past the
                        // table, so a short last page leaves blank rows. A selection past the
                        // table blanks the whole list.
                        if (GameState.unlockLevel < 2 && selection < LoreTable.entries[0].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[0].length
                                || GameState.unlockLevel >= 2 && GameState.unlockLevel < 4
                                && selection < LoreTable.entries[1].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[1].length
                                || GameState.unlockLevel >= 4 && GameState.unlockLevel < 6
                                && selection < LoreTable.entries[2].length
                                && selection / this.rowCount * this.rowCount + row < LoreTable.entries[2].length
                                || GameState.unlockLevel >= 6 && selection < LoreTable.entries[3].length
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
                                // menuSheets[1]. Drawing at x 7 shows the left frame for the
                                // selected row; drawing at -1 in the other branch shows the right
                                // frame.
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.menuSheets[1], 7,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            } else {
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.menuSheets[1], -1,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            }

                            g.setColor(16777215);
                            if (GameState.unlockLevel < 2) {
                                g.drawSubstring(
                                        LoreTable.entries[0][selection / this.rowCount * this.rowCount + row][0],
                                        0,
                                        LoreTable.entries[0][selection / this.rowCount * this.rowCount + row][0]
                                                .length(),
                                        18, 42 + (GameState.fontHeight + 2) * row, 0);
                            } else if (GameState.unlockLevel < 4) {
                                g.drawSubstring(
                                        LoreTable.entries[1][selection / this.rowCount * this.rowCount + row][0],
                                        0,
                                        LoreTable.entries[1][selection / this.rowCount * this.rowCount + row][0]
                                                .length(),
                                        18, 42 + (GameState.fontHeight + 2) * row, 0);
                            } else if (GameState.unlockLevel < 6) {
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
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                    g.setColor(16777215);
                    if (GameState.unlockLevel < 2) {
                        // selection must be a valid index into the table unlockLevel picks. This
                        // screen reads it directly, with no row test.
                        g.drawString("【" + LoreTable.entries[0][selection][0] + "】", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    } else if (GameState.unlockLevel < 4) {
                        g.drawString("【" + LoreTable.entries[1][selection][0] + "】", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    } else if (GameState.unlockLevel < 6) {
                        g.drawString("【" + LoreTable.entries[2][selection][0] + "】", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    } else {
                        g.drawString("【" + LoreTable.entries[3][selection][0] + "】", GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    }

                    g.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
                    // The right corner reuses the left corner piece
                    // mirrored, and the right edge below does the same.
                    g.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                    g.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    g.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8,
                            39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    g.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                    // The loop runs to <= so one extra 8-px tile covers any leftover width, and
                    // the clip trims the overflow. For example, width 176 gives 160 / 8 = 20, so
                    // tiles 0 to 20 span 168 px and the clip keeps 160.
                    for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.uiImages[18], 8 + tile * 8, 31 + GameState.fontHeight, 0);
                    }

                    g.setClip(8, 39 + GameState.fontHeight + GameState.textBoxHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.uiImages[19], 8 + tile * 8,
                                39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    }

                    g.setClip(0, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                    // Same rule vertically: one extra tile past textBoxHeight / 8, trimmed by the
                    // 8-px-wide clip.
                    for (int tile = 0; tile <= GameState.textBoxHeight / 8; ++tile) {
                        g.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                    for (int tile = 0; 
                    tile <= GameState.textBoxHeight / 8; ++tile) {
                        g.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8,
                                39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16380375);
                    g.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.textBoxHeight);

                    for (int line = 0; 
                    line < GameState.linesPerPage; ++line) {
                        g.setColor(13804912);
                        // Each separator sits just under a text line. The first is at 42 + 2 *
                        // fontHeight, and the rest follow every 4 + fontHeight px.
                        g.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                    }

                    for (int line = 0; 
                    line < GameState.linesPerPage; ++line) {
                        g.setColor(10701056);
                        if (GameState.unlockLevel < 2) {
                            // The page count is (length - 1) / charsPerPage + 1, which is
                            // length / charsPerPage rounded up. For example, a 100-char body
                            // with 40 chars per page gives 99 / 40 + 1 = 3 pages. An empty body
                            // still counts as one page, because -1 / 40 truncates to 0 in Java,
                            // and that page draws zero characters. A subSelection at or past the
                            // count draws no body text here.
                            if (subSelection < (LoreTable.entries[0][selection][1].length() - 1) / GameState.charsPerPage + 1) {
                                // When this line's end runs past the text length, only the last
                                // length % charsPerLine chars are drawn and the loop stops. That
                                // remainder is the real tail only while charsPerPage is a
                                // multiple of charsPerLine, so every line starts on a multiple of
                                // charsPerLine. For example, length 50 with 12 per line and 36 per
                                // page: page 1 draws 12 chars from 36, then 50 % 12 = 2 chars from
                                // 48.
                                if (GameState.charsPerPage * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[0][selection][1].length()) {
                                    // Each line is centred on
                                    // screenWidth / 2.
                                    g.drawSubstring(LoreTable.entries[0][selection][1],
                                            GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                            LoreTable.entries[0][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                            41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                                    break;
                                }

                                // A body whose length is an exact multiple of charsPerLine draws
                                // its last full line here. The following line then draws a
                                // zero-length remainder and stops.
                                g.drawSubstring(LoreTable.entries[0][selection][1],
                                        GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                        GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                            }
                        } else if (GameState.unlockLevel < 4) {
                            if (subSelection < (LoreTable.entries[1][selection][1].length() - 1) / GameState.charsPerPage + 1) {
                                if (GameState.charsPerPage * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[1][selection][1].length()) {
                                    g.drawSubstring(LoreTable.entries[1][selection][1],
                                            GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                            LoreTable.entries[1][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                            41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                                    break;
                                }

                                g.drawSubstring(LoreTable.entries[1][selection][1],
                                        GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                        GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                            }
                        } else if (GameState.unlockLevel < 6) {
                            if (subSelection < (LoreTable.entries[2][selection][1].length() - 1) / GameState.charsPerPage + 1) {
                                if (GameState.charsPerPage * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[2][selection][1].length()) {
                                    g.drawSubstring(LoreTable.entries[2][selection][1],
                                            GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                            LoreTable.entries[2][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                            41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                                    break;
                                }

                                g.drawSubstring(LoreTable.entries[2][selection][1],
                                        GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                        GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                            }
                        } else if (subSelection < (LoreTable.entries[3][selection][1].length() - 1) / GameState.charsPerPage + 1) {
                            if (GameState.charsPerPage * subSelection + (line + 1) * GameState.charsPerLine > LoreTable.entries[3][selection][1].length()) {
                                g.drawSubstring(LoreTable.entries[3][selection][1],
                                        GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                        LoreTable.entries[3][selection][1].length() % GameState.charsPerLine, GameState.screenWidth / 2,
                                        41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                                break;
                            }

                            g.drawSubstring(LoreTable.entries[3][selection][1],
                                    GameState.charsPerPage * subSelection + line * GameState.charsPerLine, GameState.charsPerLine,
                                    GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                        }
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 7:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.portraits[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.uiImages[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    // money is drawn twice: the light copy first, then the dark copy 1 px right
                    // and 1 px down on top. The light copy only shows as an upper-left rim, so
                    // swapping the order changes the look.
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                    g.setColor(16777215);
                    g.drawString("【" + GameState.missionTexts[GameState.currentMission][0] + "】",
                            GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
                    g.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                    g.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    g.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8,
                            39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    g.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.uiImages[18], 8 + tile * 8, 31 + GameState.fontHeight, 0);
                    }

                    g.setClip(8, 39 + GameState.fontHeight + GameState.textBoxHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.uiImages[19], 8 + tile * 8,
                                39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    }

                    g.setClip(0, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                    for (int tile = 0; tile <= GameState.textBoxHeight / 8; ++tile) {
                        g.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                    for (int tile = 0; tile <= GameState.textBoxHeight / 8; ++tile) {
                        g.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8,
                                39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16380375);
                    g.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.textBoxHeight);

                    for (int line = 0; line < GameState.linesPerPage; ++line) {
                        g.setColor(13804912);
                        g.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                    }

                    for (int line = 0; line < GameState.linesPerPage; ++line) {
                        g.setColor(10701056);
                        // Same paging as the lore body, but one extra page exists. When
                        // subSelection equals the page count, the else branch lists the quest
                        // rewards instead of text.
                        if (subSelection < (GameState.missionTexts[GameState.currentMission][1].length() - 1) / GameState.charsPerPage + 1) {
                            if (GameState.charsPerPage * subSelection + (line + 1) * GameState.charsPerLine > GameState.missionTexts[GameState.currentMission][1].length()) {
                                g.drawSubstring(GameState.missionTexts[GameState.currentMission][1],
                                        GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                        GameState.missionTexts[GameState.currentMission][1].length() % GameState.charsPerLine,
                                        GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                                break;
                            }

                            g.drawSubstring(GameState.missionTexts[GameState.currentMission][1],
                                    GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                    GameState.charsPerLine, GameState.screenWidth / 2,
                                    41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                        } else {
                            g.drawString("任務獎勵：", 10, 41 + GameState.fontHeight, 0);
                            // rewardLine counts only the rewards actually present. Shown rewards
                            // therefore sit on consecutive rows under the heading, with no gaps
                            // for missing kinds.
                            int rewardLine = 0;
                            // Slots 5 to 9 of a reward row index weaponNames, armorNames,
                            // shoeNames, accessoryNames and consumableNames in turn. A value of -1 means
                            // there is no reward of that kind.
                            if (GameState.missionTable[GameState.currentMission][5] != -1) {
                                ++rewardLine;
                                // rewardLine is always 1 at this point, so the literal 1 puts this
                                // row where the later blocks would.
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[23], 10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.weaponNames[GameState.missionTable[GameState.currentMission][5]], 26, 41 + GameState.fontHeight + 1 * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[GameState.currentMission][6] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[13], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.armorNames[GameState.missionTable[GameState.currentMission][6]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[GameState.currentMission][7] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[25], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.shoeNames[GameState.missionTable[GameState.currentMission][7]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[GameState.currentMission][8] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.accessoryNames[GameState.missionTable[GameState.currentMission][8]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[GameState.currentMission][9] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.consumableNames[GameState.missionTable[GameState.currentMission][9]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            // Slot 10 is a coin amount, listed only when it is above zero.
                            if (GameState.missionTable[GameState.currentMission][10] > 0) {
                                ++rewardLine;
                                g.drawString(new StringBuffer().append(GameState.missionTable[GameState.currentMission][10]).append("銀幣").toString(),  26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }
                        }
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 8:
                    // offsetX and slideX move by the same 64 px in opposite directions and snap to
                    // 0/0 or screenWidth/-screenWidth. If slideX starts as -offsetX, it stays that
                    // way: the header slides one way while the list slides the other.
                    if (GameState.panelsIn) {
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

                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    // The header is translated by slideX and restored before the list is
                    // translated by offsetX. Translations add up, so dropping the restore would
                    // shift the list by both.
                    g.translate(this.slideX, this.slideY);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.portraits[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.uiImages[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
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
                    g.drawImage(GameState.menuSheets[4], 24, 25, 0);
                    g.setClip(GameState.screenWidth - 52, 25, 25, 13);
                    g.drawImage(GameState.uiImages[33], GameState.screenWidth - 52, -1, 0);
                    this.rowCount = (GameState.screenHeight - 80) / (GameState.fontHeight + 2);

                    for (int row = 0; row < this.rowCount; ++row) {
                        // Uses the same paging as the lore list, bounded by the queue size instead
                        // of a table length.
                        if (selection < GameState.offeredMissions.size()
                                && selection / this.rowCount * this.rowCount + row < GameState.offeredMissions.size()) {
                            if (selection == selection / this.rowCount * this.rowCount + row) {
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.setColor(11036756);
                                g.fillRect(2, 41 + (GameState.fontHeight + 2) * row, GameState.screenWidth - 4,
                                        GameState.fontHeight + 2);
                                g.setColor(13140068);
                                g.fillRect(2, 42 + (GameState.fontHeight + 2) * row, GameState.screenWidth - 4,
                                        GameState.fontHeight);
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.menuSheets[1], 7,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            } else {
                                g.setClip(7, 38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 8, 8);
                                g.drawImage(GameState.menuSheets[1], -1,
                                        38 + GameState.fontHeight / 2 + (GameState.fontHeight + 2) * row, 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                            }

                            g.setColor(16777215);
                            // offeredMissions holds Byte ids that index missionTexts and missionListNumbers.
                            // byteValue is signed, so only ids 0 to 127 are valid indices.
                            g.drawSubstring(GameState.missionTexts[((Byte) GameState.offeredMissions.elementAt(selection / this.rowCount * this.rowCount + row)).byteValue()][0], 0,
                                    GameState.missionTexts[((Byte) GameState.offeredMissions.elementAt(selection / this.rowCount * this.rowCount + row)).byteValue()][0].length(),
                                    18, 42 + (GameState.fontHeight + 2) * row, 0);
                            g.drawString(new StringBuffer().append(GameState.missionListNumbers[((Byte) GameState.offeredMissions.elementAt(selection / this.rowCount * this.rowCount + row)).byteValue()]).toString(),
                                    GameState.screenWidth - 40, 42 + (GameState.fontHeight + 2) * row, Graphics.HCENTER | Graphics.TOP);
                        }
                    }

                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 9:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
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
                    g.drawString("要放棄委托嗎？", GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.uiImages[44], 6, GameState.screenHeight - 20, 0);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 10:
                    if (GameState.panelsIn) {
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
                    g.drawImage(GameState.portraits[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.uiImages[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.translate(-this.slideX, -this.slideY);
                    g.translate(this.offsetX, this.offsetY);
                    this.drawTabs(g, selection);
                    // selection picks tab 0 to 4 and passes that table's length as the item count.
                    // Any other value draws only the tabs.
                    switch (selection) {
                        case 0:
                            this.drawItemPage(g, selection, subSelection, GameState.weaponNames.length);
                            break;
                        case 1:
                            this.drawItemPage(g, selection, subSelection, GameState.armorNames.length);
                            break;
                        case 2:
                            this.drawItemPage(g, selection, subSelection, GameState.shoeNames.length);
                            break;
                        case 3:
                            this.drawItemPage(g, selection, subSelection, GameState.accessoryNames.length);
                            break;
                        case 4:
                            this.drawItemPage(g, selection, subSelection, GameState.consumableNames.length);
                    }

                    g.translate(-this.offsetX, -this.offsetY);
                    break;
                case 11:
                    if (GameState.panelsIn) {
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
                    g.drawImage(GameState.portraits[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.uiImages[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.translate(-this.slideX, -this.slideY);
                    g.translate(this.offsetX, this.offsetY);
                    this.drawTabs(g, selection);
                    switch (selection) {
                        case 0:
                            // Same tabs as screen 10, but the counts come from the owned lists'
                            // sizes.
                            this.paintItemRows(g, selection, subSelection, GameState.ownedWeapons.size());
                            break;
                        case 1:
                            this.paintItemRows(g, selection, subSelection, GameState.ownedArmor.size());
                            break;
                        case 2:
                            this.paintItemRows(g, selection, subSelection, GameState.ownedShoes.size());
                            break;
                        case 3:
                            this.paintItemRows(g, selection, subSelection, GameState.ownedAccessories.size());
                            break;
                        case 4:
                            this.paintItemRows(g, selection, subSelection, GameState.ownedConsumables.size());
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
                    g.drawString("數量", 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("價格", GameState.screenWidth - 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, Graphics.HCENTER | Graphics.TOP);
                    g.fillRect(22, (GameState.screenHeight - 18) / 2, GameState.screenWidth - 44, 1);
                    g.drawString(new StringBuffer().append(quantity).toString(), 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                    // selection 0 to 4 picks the grid. Any other value leaves the price blank.
                    switch (selection) {
                        case 0:
                            // Here subSelection indexes the grid row directly. The shown price is
                            // quantity times column 7 of that row.
                            g.drawString(new StringBuffer().append(quantity * GameState.weaponData[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 1:
                            g.drawString(new StringBuffer().append(quantity * GameState.armorData[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 2:
                            g.drawString(new StringBuffer().append(quantity * GameState.shoeData[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 3:
                            g.drawString(new StringBuffer().append(quantity * GameState.accessoryData[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 4:
                            g.drawString(new StringBuffer().append(quantity * GameState.consumableData[subSelection][7]).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                    }

                    // The corner images sit 20 px above the box bottom. With the same numbers that
                    // is (208 + 52) / 2 - 20 = 110.
                    g.drawImage(GameState.uiImages[44], 6,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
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
                    g.drawString("數量", 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, Graphics.HCENTER | Graphics.TOP);
                    g.drawString("價格", GameState.screenWidth - 40, (GameState.screenHeight - 2 * GameState.fontHeight - 20) / 2, Graphics.HCENTER | Graphics.TOP);
                    g.fillRect(22, (GameState.screenHeight - 18) / 2, GameState.screenWidth - 44, 1);
                    g.drawString(new StringBuffer().append(quantity).toString(), 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                    switch (selection) {
                        case 0:
                            // The sale value divides by 3 before multiplying, so each unit loses
                            // its remainder. For example, price 100 with quantity 3 shows 33 * 3 =
                            // 99. subSelection indexes the owned list for the category, and the
                            // record's itemId picks the grid row.
                            g.drawString(new StringBuffer().append(GameState.weaponData[((ItemRecord) GameState.ownedWeapons.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 1:
                            g.drawString(new StringBuffer().append(GameState.armorData[((ItemRecord) GameState.ownedArmor.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 2:
                            g.drawString(new StringBuffer().append(GameState.shoeData[((ItemRecord) GameState.ownedShoes.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 3:
                            g.drawString(new StringBuffer().append(GameState.accessoryData[((ItemRecord) GameState.ownedAccessories.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                            break;
                        case 4:
                            g.drawString(new StringBuffer().append(GameState.consumableData[((ItemRecord) GameState.ownedConsumables.elementAt(subSelection)).itemId][7] / 3 * quantity).toString(),
                                    GameState.screenWidth - 40, (GameState.screenHeight - 16) / 2, Graphics.HCENTER | Graphics.TOP);
                    }

                    g.drawImage(GameState.uiImages[44], 6,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
                            (GameState.screenHeight + 2 * GameState.fontHeight + 28) / 2 - 20, 0);
                    break;
                case 14:
                    this.drawCheckerboard(g);
                    this.drawBonusStatusPage(g, selection);
                    this.drawFrame(g);
                    this.drawTryOnPage(g, selection, subSelection);
                    break;
                case 15:
                    this.drawCheckerboard(g);
                    this.drawBonusStatusPage(g, selection);
                    this.drawPanelFrame(g);
                    // Only categories 0 to 3 have rows here; any other value leaves the frame and
                    // status page alone.
                    switch (category) {
                        case 0:
                            this.drawItemRows(g, category, subSelection, GameState.weaponData.length);
                            break;
                        case 1:
                            this.drawItemRows(g, category, subSelection, GameState.armorData.length);
                            break;
                        case 2:
                            this.drawItemRows(g, category, subSelection, GameState.shoeData.length);
                            break;
                        case 3:
                            this.drawItemRows(g, category, subSelection, GameState.accessoryData.length);
                    }
                    break;
                case 16:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    g.setClip(0, 0, 53, 23);
                    g.drawImage(GameState.portraits[0], 0, -20, 0);
                    g.setClip(GameState.screenWidth - 54 - 66, 5, 38, 13);
                    g.drawImage(GameState.uiImages[32], GameState.screenWidth - 54 - 66, 5, 0);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16577749);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 10 - 66, 5, 0);
                    g.setColor(8932428);
                    g.drawString(new StringBuffer().append(GameState.money).toString(),
                            GameState.screenWidth - 9 - 66, 6, 0);
                    g.setColor(4205612);
                    g.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
                    g.setColor(8997968);
                    g.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
                    g.setColor(7617600);
                    g.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
                    g.setColor(16777215);
                    g.drawString("【" + GameState.missionTexts[selection][0] + "】",
                            GameState.screenWidth / 2, 27, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
                    g.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
                    g.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    g.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8,
                            39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    g.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.uiImages[18], 8 + tile * 8, 31 + GameState.fontHeight, 0);
                    }

                    g.setClip(8, 39 + GameState.fontHeight + GameState.textBoxHeight, GameState.screenWidth - 16, 8);

                    for (int tile = 0; 
                    tile <= (GameState.screenWidth - 16) / 8; ++tile) {
                        g.drawImage(GameState.uiImages[19], 8 + tile * 8,
                                39 + GameState.fontHeight + GameState.textBoxHeight, 0);
                    }

                    g.setClip(0, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                    for (int tile = 0; tile <= GameState.textBoxHeight / 8; ++tile) {
                        g.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.textBoxHeight);

                    for (int tile = 0; 
                    tile <= GameState.textBoxHeight / 8; ++tile) {
                        g.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, Sprite.TRANS_MIRROR, GameState.screenWidth - 8,
                                39 + GameState.fontHeight + tile * 8, 0);
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.setColor(16380375);
                    g.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.textBoxHeight);

                    for (int line = 0; line < GameState.linesPerPage; ++line) {
                        g.setColor(13804912);
                        g.fillRect(8, 42 + 2 * GameState.fontHeight + line * (4 + GameState.fontHeight), GameState.screenWidth - 16, 1);
                    }

                    for (int line = 0; line < GameState.linesPerPage; ++line) {
                        g.setColor(10701056);
                        if (subSelection
                                < (GameState.missionTexts[selection][1].length() - 1)
                                / GameState.charsPerPage
                                + 1) {
                            if (GameState.charsPerPage * subSelection + (line + 1) * GameState.charsPerLine
                                    > GameState.missionTexts[selection][1].length()) {
                                g.drawSubstring(GameState.missionTexts[selection][1],
                                        GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                        GameState.missionTexts[selection][1].length() % GameState.charsPerLine,
                                        GameState.screenWidth / 2, 41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                                break;
                            }

                            g.drawSubstring(GameState.missionTexts[selection][1],
                                    GameState.charsPerPage * subSelection + line * GameState.charsPerLine,
                                    GameState.charsPerLine, GameState.screenWidth / 2,
                                    41 + GameState.fontHeight + line * (4 + GameState.fontHeight), Graphics.HCENTER | Graphics.TOP);
                        } else {
                            g.drawString("任務獎勵：", 10, 41 + GameState.fontHeight, 0);
                            int rewardLine = 0;
                            if (GameState.missionTable[selection][5] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[23], 10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + 1 * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.weaponNames[GameState.missionTable[selection][5]], 26, 41 + GameState.fontHeight + 1 * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[selection][6] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[13], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.armorNames[GameState.missionTable[selection][6]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[selection][7] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[25], 11, 40 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.shoeNames[GameState.missionTable[selection][7]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[selection][8] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.accessoryNames[GameState.missionTable[selection][8]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            if (GameState.missionTable[selection][9] != -1) {
                                ++rewardLine;
                                g.setClip(10, 39 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 15, 15);
                                g.drawImage(GameState.uiImages[15], 13, 41 + GameState.fontHeight + (GameState.fontHeight - 11) / 2 + rewardLine * (4 + GameState.fontHeight), 0);
                                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                                g.drawString(GameState.consumableNames[GameState.missionTable[selection][9]], 26, 41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }

                            // In this screen the coin line shows for any value other than -1,
                            // including 0.
                            if (GameState.missionTable[selection][10] != -1) {
                                ++rewardLine;
                                g.drawString(new StringBuffer().append(GameState.missionTable[selection][10]).append("銀幣").toString(), 26,
                                        41 + GameState.fontHeight + rewardLine * (4 + GameState.fontHeight), 0);
                            }
                        }
                    }

                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.uiImages[44], 6, GameState.screenHeight - 20, 0);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 17:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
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
                    g.drawString("接受委托成功", GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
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
                    g.drawString(GameCanvas.instance.message, GameState.screenWidth / 2, (GameState.screenHeight - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
                    break;
                case 19:
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.shopBackground, 0, 0, 0);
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
                        // uiImages[0].
                        g.drawImage(GameState.uiImages[0],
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

                    g.drawImage(GameState.portraits[selection], 0, GameState.screenHeight - 66, 0);
                    g.setClip(2, GameState.screenHeight - 17, 49, 13);
                    // Shifting by -39 * selection shows the 13-px strip that starts 39 px further
                    // down uiImages[26] for each selection.
                    g.drawImage(GameState.uiImages[26], 2, GameState.screenHeight - 17 - 39 * selection, 0);
                    g.setClip(56, GameState.screenHeight - 24, 30, 8);
                    g.drawImage(GameState.uiImages[4], 56, GameState.screenHeight - 24, 0);
                    g.setClip(56, GameState.screenHeight - 13, 30, 8);
                    g.drawImage(GameState.uiImages[4], 56, GameState.screenHeight - 21, 0);
                    this.drawNumberRightAligned(GameState.characterData[selection][1], 104, GameState.screenHeight - 24, 0, GameState.uiImages[16], g);
                    // The second number's x moves 8 px right for each digit that countDigits
                    // reports for that same value.
                    this.drawNumberRightAligned(GameState.characterData[selection][3], 112 + 8 * this.countDigits(GameState.characterData[selection][3]), GameState.screenHeight - 24, 0, GameState.uiImages[16], g);
                    this.drawNumberRightAligned(GameState.characterData[selection][2], 104, GameState.screenHeight - 13, 0, GameState.uiImages[16], g);
                    this.drawNumberRightAligned(GameState.characterData[selection][4], 112 + 8 * this.countDigits(GameState.characterData[selection][4]), GameState.screenHeight - 13, 0, GameState.uiImages[16], g);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.uiImages[27], 104, GameState.screenHeight - 24, 0);
                    g.drawImage(GameState.uiImages[27], 104, GameState.screenHeight - 13, 0);
                    g.setColor(16777215);
                    g.drawImage(GameState.namePlates[selection], 56, GameState.screenHeight - 41, 0);
                    this.drawLevelTag(g, GameState.characterData[selection][0], 58 + 3 * GameState.fontHeight, GameState.screenHeight - 40);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    int nextLevelExp = 0;

                    // nextLevelExp is the sum of 300 + 50 * level over levels 1 to the level in
                    // characterData[selection][0]. For example, level 2 gives 350 + 400 = 750.
                    for (int level = 1; level <= GameState.characterData[selection][0]; ++level) {
                        nextLevelExp += 300 + 50 * level;
                    }

                    // This multiplies before dividing to keep precision. For example, level 2 with
                    // column 7 at 550 gives 42 - 42 * 200 / 400 = 21. The height stays in 0 to 42
                    // only while column 7 lies between nextLevelExp - (300 + 50 * level) and
                    // nextLevelExp.
                    int barHeight = 42 - 42 * (nextLevelExp - GameState.characterData[selection][7]) / (300 + 50 * GameState.characterData[selection][0]);
                    g.setClip(141, GameState.screenHeight - 46, 32, 42);
                    g.drawImage(GameState.uiImages[43], 141, GameState.screenHeight - 46, 0);
                    // The clip grows upward from screenHeight - 4, so only the bottom barHeight
                    // rows of uiImages[35] show.
                    g.setClip(143, GameState.screenHeight - 4 - barHeight, 32, barHeight);
                    g.drawImage(GameState.uiImages[35], 144, GameState.screenHeight - 46, 0);
                    break;
                case 21:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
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
                    g.drawRegion(GameState.uiImages[42], 0, 0, 22, 49, Sprite.TRANS_MIRROR, 4, 14, 0);
                    g.setColor(0);
                    // This screen shows its text while delay is under 35, rather than waiting for
                    // 0.
                    if (GameCanvas.delay < 35) {
                        if (GameCanvas.instance.message.length() > GameState.dialogueCharsPerLine) {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameState.dialogueCharsPerLine, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                            g.drawSubstring(GameCanvas.instance.message, GameState.dialogueCharsPerLine,
                                    GameCanvas.instance.message.length() - GameState.dialogueCharsPerLine, 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.dialogueLineSpacing, 0);
                        } else {
                            g.drawSubstring(GameCanvas.instance.message, 0, GameCanvas.instance.message.length(), 26,
                                    17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                        }
                    }

                    g.drawImage(GameState.portraits[4], GameState.screenWidth - 53, 0, 0);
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
                            (GameState.screenHeight - GameState.fontHeight) / 2, Graphics.HCENTER | Graphics.TOP);
                    g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                    g.drawImage(GameState.uiImages[44], 6, GameState.screenHeight - 20, 0);
                    g.drawImage(GameState.uiImages[45], GameState.screenWidth - 22,
                            GameState.screenHeight - 20, 0);
                    break;
                case 23:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    this.drawMissionDialogue(g, 0);
                    break;
                case 24:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    this.drawMissionDialogue(g, 3);
                    break;
                case 25:
                    g.drawImage(GameState.screenBackground, 0, 0, 0);
                    this.drawStoryDialogue(g);
            }
        }
    }
}
