import javax.microedition.lcdui.Graphics;

public final class ItemPanel {
    // dialogue box positions: offsetX/offsetY for the top box, slideX/slideY for the bottom box
    public int offsetX;
    public int offsetY;
    public int slideX;
    public int slideY;

    public int fadeFrames;
    public int rowCount;
    public int loadingBarX;
    public int cursorStep;

    public int bonusStat5;
    public int bonusStat6;
    public int attackSnapshot;
    public int bonusStat3;
    public int bonusStat2;
    public int bonusStat4;
    public int bonusA;

    public int attackBonus;
    public int strengthBonus;
    public int agilityBonus;
    public int bonusCount;
    public ItemRecord currentItem;
    public int itemIndex;

    public ItemPanel() {
        String[] equipLabels = {"\u6b66\u5668", "\u80f8\u90e8", "\u978b\u5b50", "\u73e0\u5bf6"};
        String[] statLabels = {"HP: ", "MP: ", "AT: ", "DEF: "};
    }

    // Draws the loading screen with a progress bar filled to progress / total.
    public static void drawLoadingBar(Graphics g, int progress, int total) {
        // The clip is reset to the full screen first, because the clear and frame drawing need the
        // whole screen and the setClip below narrows it to the filled part of the bar.
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.drawImage(GameState.effectSheets[2], 0, 23, 0);
        // The bar is 128 pixels wide and centred. Sheet 0 is drawn at the left end, and its first
        // 6 by 11 region is drawn mirrored (transform 2, Sprite.TRANS_MIRROR) at the right end.
        g.drawImage(GameState.effectSheets[0], (GameState.screenWidth - 128) / 2 - 3, GameState.screenHeight - 34, 0);
        g.drawRegion(GameState.effectSheets[0], 0, 0, 6, 11, 2, (GameState.screenWidth + 128) / 2 - 3,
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
        // Anchor 17 is TOP | HCENTER, which centres the text on screenWidth / 2 above the bar.
        g.drawString("\u8b80\u53d6\u4e2d......", GameState.screenWidth / 2,
                GameState.screenHeight - 38 - GameState.fontHeight, 17);
        // Width is 129 * progress / total, multiplied before dividing so that small fractions do
        // not truncate to 0. For example, progress 1 of total 2 gives 64 pixels and progress equal
        // to total gives 129. total must not be 0, or the integer division throws
        // ArithmeticException.
        g.setClip((GameState.screenWidth - 128) / 2, GameState.screenHeight - 31, 129 * progress / total, 10);
        g.drawImage(GameState.effectSheets[1], (GameState.screenWidth - 128) / 2, GameState.screenHeight - 31, 0);
    }

    // Slides the dialogue box in or out and types its text out two lines at a time.
    public final void drawScrollPanel(final Graphics g, final int dialogIndex) {
        // soundEnabled sets the slide direction. When true, both boxes move 64 pixels per frame
        // toward x 0. When false, they move off screen, the top box to the right and the bottom
        // box to the left. The clamps make each box land exactly on its end position instead of
        // overshooting.
        if (GameState.soundEnabled) {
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
                GameState.soundEnabled = true;
            }

            if (this.slideX >= 14 + 8 - GameState.screenWidth + 64) {
                this.slideX -= 64;
            } else {
                // Finishing the bottom box's slide-out moves to the next dialogue entry (hitCount)
                // and restarts at its first page (missCount 0). hitCount indexes animationFrames
                // and stringTable3 directly, so it must stay below their entry count or the next
                // frame throws ArrayIndexOutOfBoundsException.
                this.slideX = 14 + 8 - GameState.screenWidth;
                GameState.soundEnabled = true;
                GameState.hitCount += 1;
                GameState.missCount = 0;
            }
        }

        // delay counts down every frame, including while the boxes are still moving. A wait set
        // elsewhere can therefore run out before the box has finished sliding in.
        if (GameCanvas.delay > 0) {
            --GameCanvas.delay;
        }

        // The portrait frame number also picks the layout. Above 3, the box is drawn at the top
        // with the portrait on the right. Otherwise it is drawn at the bottom with the portrait on
        // the left. The same value indexes spriteSheets for the portrait drawn after the text.
        if (GameState.animationFrames[GameState.gold][dialogIndex][GameState.hitCount] > 3) {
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
            // Transform 2 is Sprite.TRANS_MIRROR, so this 22 by 49 frame piece is flipped to close
            // the left edge of the top box. The bottom box draws the same image unflipped at its
            // right edge.
            g.drawRegion(GameState.unitSheets[42], 0, 0, 14 + 8, 49, 2, 4, 14, 0);
            g.setColor(0);
            if (this.offsetX == 0 && GameCanvas.delay == 0) {
                // Characters appear one per frame, and only while the box is fully in and delay
                // has run out. animStep stops at 2 * slotCountX, one full page, so the full-line
                // branches never ask for more than slotCountX characters.
                if (GameState.animStep < 2 * GameState.slotCountX) {
                    ++GameState.animStep;
                } else {
                    GameState.animStep = 2 * GameState.slotCountX;
                }

                // A page is two lines of slotCountX characters and starts at missCount * 2 *
                // slotCountX. This branch runs when more text remains than one page holds, so both
                // lines are capped at slotCountX and the rest waits for a later page. Example:
                // slotCountX 10, length 25, missCount 0 leaves 25 characters, so characters 0 to
                // 19 show.
                if (GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > 2 * GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        // Line one sits at 17 + (43 - 2 * fontHeight) / 3, which spreads the spare
                        // height of the inner area. With fontHeight 12 that is 17 + 6 = 23. Line
                        // two is iconSpacing lower.
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    // On the full page, line two starts at (2 * missCount + 1) * slotCountX and
                    // shows animStep - slotCountX characters. While animStep is below slotCountX
                    // it draws nothing yet.
                    if (GameState.animStep >= GameState.slotCountX && GameState.animStep < 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX, GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    }
                } else if (GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > GameState.slotCountX) {
                    // Here the remaining text is more than one line but no more than two. The
                    // first line is full width and the second holds remaining - slotCountX
                    // characters. Example: slotCountX 10, length 15, missCount 0 gives 10
                    // characters, then 5.
                    if (GameState.animStep < GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    if (GameState.animStep >= GameState.slotCountX
                            && GameState.animStep < GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                            - GameState.missCount * 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount]
                            .length() - GameState.missCount * 2 * GameState.slotCountX) {
                        // This count is length - (2 * missCount + 1) * slotCountX, the exact tail
                        // of the string. Offset plus count therefore never passes the end, so
                        // drawSubstring does not throw StringIndexOutOfBoundsException.
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                                        - (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    }
                } else if (GameState.animStep < GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount]
                        .length() - GameState.missCount * 2 * GameState.slotCountX) {
                    // Single-line case. Example: slotCountX 10, length 25, missCount 1 starts the
                    // page at 20 with 5 characters left. They are typed one per frame until all 5
                    // show.
                    g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX, GameState.animStep, 4 + 12 + 10,
                            17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    // Needs missCount * 2 * slotCountX <= length. If the page starts past the end
                    // of the string, this count goes negative and drawSubstring throws. At exactly
                    // the end it draws nothing.
                    g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX,
                            GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                                    - GameState.missCount * 2 * GameState.slotCountX,
                            4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }

            // The portrait is drawn after the text, so it covers any overlap. Its y of 14 - 15
            // places it 15 pixels above the box's top edge at 14.
            g.drawImage(GameState.spriteSheets[GameState.animationFrames[GameState.gold][dialogIndex][GameState.hitCount]],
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
            g.drawImage(GameState.unitSheets[42], GameState.screenWidth - 14 - 8 - 4, GameState.screenHeight - 49, 0);
            g.setColor(0);
            // Same paging as the top box, but text starts at x 56 to clear the portrait drawn at x
            // 0.
            if (this.slideX == 0 && GameCanvas.delay == 0) {
                if (GameState.animStep < 2 * GameState.slotCountX) {
                    ++GameState.animStep;
                } else {
                    GameState.animStep = 2 * GameState.slotCountX;
                }

                if (GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > 2 * GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep, 56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                56, GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    if (GameState.animStep >= GameState.slotCountX && GameState.animStep < 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX, GameState.animStep - GameState.slotCountX,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX, GameState.slotCountX,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    }
                } else if (GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep, 56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }

                    if (GameState.animStep >= GameState.slotCountX
                            && GameState.animStep < GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount]
                            .length() - GameState.missCount * 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX, 56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount]
                            .length() - GameState.missCount * 2 * GameState.slotCountX) {
                        g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                                        - (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                56,
                                GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    }
                } else if (GameState.animStep < GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount]
                        .length() - GameState.missCount * 2 * GameState.slotCountX) {
                    g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX, GameState.animStep, 56,
                            GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    g.drawSubstring(GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX,
                            GameState.stringTable3[GameState.gold][dialogIndex][GameState.hitCount].length()
                                    - GameState.missCount * 2 * GameState.slotCountX,
                            56, GameState.screenHeight - 46 + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }

            g.drawImage(GameState.spriteSheets[GameState.animationFrames[GameState.gold][dialogIndex][GameState.hitCount]],
                    0, GameState.screenHeight - 49 - 15, 0);
            g.translate(-this.slideX, -this.slideY);
        }
    }

    /**
     * Same slide and typing sequence as drawScrollPanel, except the layout and portrait come from
     * mapTiles[3][hitCount] and the text from textTable[3][hitCount]. A change to the paging in
     * one method has to be repeated in the other.
     */
    private void drawCurrentPanel(final Graphics graphics) {
        if (GameState.soundEnabled) {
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
                GameState.soundEnabled = true;
            }
            if (this.slideX >= 14 + 8 - GameState.screenWidth + 64) {
                this.slideX -= 64;
            } else {
                this.slideX = 14 + 8 - GameState.screenWidth;
                GameState.soundEnabled = true;
                // hitCount advances here too and indexes mapTiles[3] and textTable[3], so it must
                // stay below their length.
                GameState.hitCount += 1;
                GameState.missCount = 0;
            }
        }
        if (GameCanvas.delay > 0) {
            GameCanvas.delay -= 1;
        }
        // As in drawScrollPanel, a value above 3 selects the top box, and the same value indexes
        // spriteSheets for the portrait.
        if (GameState.mapTiles[3][GameState.hitCount] > 3) {
            graphics.translate(this.offsetX, this.offsetY);
            graphics.setColor(3022108);
            graphics.fillRect((14 + 8) + 4, 14, GameState.screenWidth - (14 + 8) - 4, 49);
            graphics.setColor(8934711);
            graphics.fillRect((14 + 8) + 4, 15, GameState.screenWidth - (14 + 8) - 4, 47);
            graphics.setColor(11370577);
            graphics.fillRect((14 + 8) + 4, 16, GameState.screenWidth - (14 + 8) - 4, 45);
            graphics.setColor(16380375);
            graphics.fillRect((14 + 8) + 4, 17, GameState.screenWidth - (14 + 8) - 4, 43);
            graphics.drawRegion(GameState.unitSheets[42], 0, 0, 14 + 8, 49, 2, 4, 14, 0);
            graphics.setColor(0);
            if (this.offsetX == 0 && GameCanvas.delay == 0) {
                if (GameState.animStep < 2 * GameState.slotCountX) {
                    GameState.animStep += 1;
                } else {
                    GameState.animStep = 2 * GameState.slotCountX;
                }
                if (GameState.textTable[3][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > 2 * GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.animStep >= GameState.slotCountX
                            && GameState.animStep < 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX, GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    }
                } else if (GameState.textTable[3][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.animStep >= GameState.slotCountX
                            && GameState.animStep < GameState.textTable[3][GameState.hitCount].length()
                            - GameState.missCount * 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= GameState.textTable[3][GameState.hitCount]
                            .length() - GameState.missCount * 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.textTable[3][GameState.hitCount].length()
                                        - (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                4 + 12 + 10,
                                17 + (43 - 2 * GameState.fontHeight) / 3 + GameState.iconSpacing, 0);
                    }
                } else if (GameState.animStep < GameState.textTable[3][GameState.hitCount]
                        .length() - GameState.missCount * 2 * GameState.slotCountX) {
                    graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX, GameState.animStep, 4 + 12 + 10,
                            17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX,
                            GameState.textTable[3][GameState.hitCount].length()
                                    - GameState.missCount * 2 * GameState.slotCountX,
                            4 + 12 + 10, 17 + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }
            graphics.drawImage(GameState.spriteSheets[GameState.mapTiles[3][GameState.hitCount]],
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
            graphics.drawImage(GameState.unitSheets[42],
                    (GameState.screenWidth - (14 + 8)) - 4, GameState.screenHeight - 49, 0);
            graphics.setColor(0);
            if (this.slideX == 0 && GameCanvas.delay == 0) {
                if (GameState.animStep < 2 * GameState.slotCountX) {
                    GameState.animStep += 1;
                } else {
                    GameState.animStep = 2 * GameState.slotCountX;
                }
                if (GameState.textTable[3][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > 2 * GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.animStep >= GameState.slotCountX
                            && GameState.animStep < 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX, GameState.slotCountX,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.iconSpacing, 0);
                    }
                } else if (GameState.textTable[3][GameState.hitCount].length()
                        - GameState.missCount * 2 * GameState.slotCountX > GameState.slotCountX) {
                    if (GameState.animStep < GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    } else {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                GameState.missCount * 2 * GameState.slotCountX, GameState.slotCountX,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3, 0);
                    }
                    if (GameState.animStep >= GameState.slotCountX
                            && GameState.animStep < GameState.textTable[3][GameState.hitCount].length()
                            - GameState.missCount * 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.animStep - GameState.slotCountX,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.iconSpacing, 0);
                    } else if (GameState.animStep >= GameState.textTable[3][GameState.hitCount]
                            .length() - GameState.missCount * 2 * GameState.slotCountX) {
                        graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                                (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                GameState.textTable[3][GameState.hitCount].length()
                                        - (GameState.missCount * 2 + 1) * GameState.slotCountX,
                                56,
                                (GameState.screenHeight - (49 - 3))
                                        + (43 - 2 * GameState.fontHeight) / 3
                                        + GameState.iconSpacing, 0);
                    }
                } else if (GameState.animStep < GameState.textTable[3][GameState.hitCount]
                        .length() - GameState.missCount * 2 * GameState.slotCountX) {
                    graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX, GameState.animStep,
                            56, (GameState.screenHeight - (49 - 3))
                                    + (43 - 2 * GameState.fontHeight) / 3, 0);
                } else {
                    graphics.drawSubstring(GameState.textTable[3][GameState.hitCount],
                            GameState.missCount * 2 * GameState.slotCountX,
                            GameState.textTable[3][GameState.hitCount].length()
                                    - GameState.missCount * 2 * GameState.slotCountX,
                            56, (GameState.screenHeight - (49 - 3))
                                    + (43 - 2 * GameState.fontHeight) / 3, 0);
                }
            }
            graphics.drawImage(GameState.spriteSheets[GameState.mapTiles[3][GameState.hitCount]],
                    0, GameState.screenHeight - 49 - 15, 0);
            graphics.translate(-this.slideX, -this.slideY);
        }
    }
}
