import javax.microedition.lcdui.Graphics;

/**
 * Draws the per-character detail panel: equipment with stat bonuses on the first page, magic with
 * progress bars on the second. All state it reads is in GameData.
 */
public final class ItemPanel {

    public int offsetX;
    public int offsetY;
    /**
     * The four bonus fields hold the stats of the equipment on the selected row. They are
     * recomputed on every draw of rows 0-3 and keep their last values while a magic row is drawn.
     */
    public int primaryBonus;
    public int attackBonus;
    public int strengthBonus;
    public int agilityBonus;
    public int bonusCount;

    // 绘制信息面板
    // Rows 0-3 show the four equipment slots with their stat bonuses, rows 4 and up show the three magic slots.
    public final void drawPanel(Graphics graphics, int group, int row) {
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
        graphics.setColor(5535930);
        // The highlight bar moves with row % 4, so rows 0-3 and 4-7 share the same four screen
        // positions. The page itself is chosen by row / 4 below.
        graphics.fillRect(65, 82 + row % 4 * 24, GameData.screenWidth - 38 - 44, 22);
        int i;
        if (row >= 4) {
            for (i = 0; i < 3; ++i) {
                graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
                // Each group owns three consecutive magic slots, group * 3 + i. Column 0 is the
                // level, where 1-4 scale the progress bar, 5 fills it, and any other value draws
                // no bar. Column 1 is the progress.
                if (GameData.magicStates[group * 3 + i][0] == 1) {
                    graphics.setColor(15490246);
                    // Bar width is fullWidth * progress / divisor, with the multiply done first so
                    // integer division does not truncate to zero. For a 176-pixel screen,
                    // fullWidth is 94, and progress 6 at level 1 gives 94 * 6 / 12 = 47.
                    graphics.fillRect(65, 103 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 12, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 12, 1);
                } else if (GameData.magicStates[group * 3 + i][0] == 2) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 16, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 16, 1);
                } else if (GameData.magicStates[group * 3 + i][0] == 3) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 20, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 20, 1);
                } else if (GameData.magicStates[group * 3 + i][0] == 4) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 24, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, (GameData.screenWidth - 38 - 44) * GameData.magicStates[group * 3 + i][1] / 24, 1);
                } else if (GameData.magicStates[group * 3 + i][0] == 5) {
                    graphics.setColor(15490246);
                    graphics.fillRect(65, 103 + i * 24, GameData.screenWidth - 38 - 44, 1);
                    graphics.setColor(12009878);
                    graphics.fillRect(65, 104 + i * 24, GameData.screenWidth - 38 - 44, 1);
                }

                graphics.setColor(14928780);
                // Every label is drawn twice: first at +1,+1 as a shadow, then at the true
                // position in the main colour. The shadow must come first or it would cover the
                // text.
                graphics.drawString(new StringBuffer("魔法").append(i + 1).toString(), 14, 83 + i * 24, 0);
                graphics.setColor(10701056);
                graphics.drawString(new StringBuffer("魔法").append(i + 1).toString(), 13, 82 + i * 24, 0);
                drawPriceTag(graphics, GameData.magicStates[group * 3 + i][0], 67, 89 + i * 24);
                graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameData.magicNames[group * 3 + i], 98, 83 + i * 24, 0);
                graphics.setColor(10701056);
                graphics.drawString(GameData.magicNames[group * 3 + i], 97, 82 + i * 24, 0);
            }

            graphics.setColor(14928780);
            // Descriptions are indexed by the slot's level, so each magicDescriptions row needs an
            // entry for every level value that can occur, including 0. Anchor 17 is TOP|HCENTER,
            // centring the text on screenWidth / 2.
            graphics.drawString(GameData.magicDescriptions[group * 3 + row % 4][GameData.magicStates[group * 3 + row % 4][0]], GameData.screenWidth / 2, (GameData.screenHeight + 180 - GameData.bottomMargin) / 2, 17);
            graphics.setColor(10701056);
            graphics.drawString(GameData.magicDescriptions[group * 3 + row % 4][GameData.magicStates[group * 3 + row % 4][0]], GameData.screenWidth / 2 - 1, (GameData.screenHeight + 180 - GameData.bottomMargin) / 2 - 1, 17);
        } else {
            graphics.drawImage(GameData.images[23], 2, 82, 0);
            graphics.drawImage(GameData.images[13], 2, 106, 0);
            graphics.drawImage(GameData.images[25], 2, 130, 0);
            graphics.drawImage(GameData.images[15], 5, 157, 0);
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
            graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
            graphics.setColor(5535930);
            graphics.fillRect(65, 82 + 24 * (row % 4), GameData.screenWidth - 38 - 44, 23);
            // Columns 8-11 of characterData hold the equipped weapon, armour, shoe and accessory
            // indices. -1 marks an empty slot, which draws no price tag and no name.
            if (GameData.characterData[group][8] != -1) {
                // Column 8 of each item table is passed to drawPriceTag, while columns 3-6 are the
                // stat bonuses read below.
                drawPriceTag(graphics, GameData.weaponData[GameData.characterData[group][8]][8], 67, 89);
                // The clip goes back to full screen before each text draw, so the text does not
                // depend on the clip left by the preceding draw.
                graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameData.weaponNames[GameData.characterData[group][8]], 98, 83, 0);
                // Only the selected slot's name switches to white. The others keep the normal text
                // colour.
                if (row == 0) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameData.weaponNames[GameData.characterData[group][8]], 97, 82, 0);
            }

            if (GameData.characterData[group][9] != -1) {
                drawPriceTag(graphics, GameData.armorData[GameData.characterData[group][9]][8], 67, 113);
                graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameData.armorNames[GameData.characterData[group][9]], 98, 107, 0);
                if (row == 1) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameData.armorNames[GameData.characterData[group][9]], 97, 106, 0);
            }

            if (GameData.characterData[group][10] != -1) {
                drawPriceTag(graphics, GameData.shoeData[GameData.characterData[group][10]][8], 67, 137);
                graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameData.shoeNames[GameData.characterData[group][10]], 98, 131, 0);
                if (row == 2) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameData.shoeNames[GameData.characterData[group][10]], 97, 130, 0);
            }

            if (GameData.characterData[group][11] != -1) {
                drawPriceTag(graphics, GameData.accessoryData[GameData.characterData[group][11]][8], 67, 161);
                graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);
                graphics.setColor(14928780);
                graphics.drawString(GameData.accessoryNames[GameData.characterData[group][11]], 98, 155, 0);
                if (row == 3) {
                    graphics.setColor(16777215);
                } else {
                    graphics.setColor(10701056);
                }

                graphics.drawString(GameData.accessoryNames[GameData.characterData[group][11]], 97, 154, 0);
            }

            // Clearing everything first means an empty slot, or a row outside 0-3, draws no bonus
            // lines at all.
            bonusCount = 0;
            agilityBonus = 0;
            strengthBonus = 0;
            attackBonus = 0;
            primaryBonus = 0;
            switch (row) {
                case 0:
                    if (GameData.characterData[group][8] >= 0) {
                        primaryBonus = GameData.weaponData[GameData.characterData[group][8]][3];
                        attackBonus = GameData.weaponData[GameData.characterData[group][8]][4];
                        strengthBonus = GameData.weaponData[GameData.characterData[group][8]][5];
                        agilityBonus = GameData.weaponData[GameData.characterData[group][8]][6];
                    }
                    break;
                case 1:
                    if (GameData.characterData[group][9] >= 0) {
                        primaryBonus = GameData.armorData[GameData.characterData[group][9]][3];
                        attackBonus = GameData.armorData[GameData.characterData[group][9]][4];
                        strengthBonus = GameData.armorData[GameData.characterData[group][9]][5];
                        agilityBonus = GameData.armorData[GameData.characterData[group][9]][6];
                    }
                    break;
                case 2:
                    if (GameData.characterData[group][10] >= 0) {
                        primaryBonus = GameData.shoeData[GameData.characterData[group][10]][3];
                        attackBonus = GameData.shoeData[GameData.characterData[group][10]][4];
                        strengthBonus = GameData.shoeData[GameData.characterData[group][10]][5];
                        agilityBonus = GameData.shoeData[GameData.characterData[group][10]][6];
                    }
                    break;
                case 3:
                    if (GameData.characterData[group][11] >= 0) {
                        primaryBonus = GameData.accessoryData[GameData.characterData[group][11]][3];
                        attackBonus = GameData.accessoryData[GameData.characterData[group][11]][4];
                        strengthBonus = GameData.accessoryData[GameData.characterData[group][11]][5];
                        agilityBonus = GameData.accessoryData[GameData.characterData[group][11]][6];
                    }

            }

            // The count picks the layout: three or four bonuses use two lines at y 204 and 224.
            // One or two fit on a single line around y 214-217.
            if (strengthBonus != 0) {
                ++bonusCount;
            }

            if (agilityBonus != 0) {
                ++bonusCount;
            }

            if (primaryBonus != 0) {
                ++bonusCount;
            }

            if (attackBonus != 0) {
                ++bonusCount;
            }

            if (bonusCount > 2) {
                if (strengthBonus != 0) {
                    // Icons are drawn through a clip equal to the icon's size, so only that part
                    // of the source image appears.
                    graphics.setClip(8, 204, 16, 15);
                    graphics.drawImage(GameData.images[9], 8, 204, 0);
                    // The digits get x = base + 36 + digitCount * 8, which moves 8 pixels right
                    // per digit. For -12 on the left column: 44 + 2 * 8 = 60. Only the magnitude
                    // is passed, and the sign is drawn separately.
                    drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 207, 0, GameData.images[16], graphics);
                    if (strengthBonus < 0) {
                        // The minus sign is an 8x8 image at base + 28, just left of the digits,
                        // and is drawn only for negative bonuses.
                        graphics.setClip(36, 207, 8, 8);
                        graphics.drawImage(GameData.images[41], 36, 207, 0);
                    }
                }

                if (agilityBonus != 0) {
                    // Agility takes the right half when strength is shown, otherwise it moves to
                    // the left column at x 8.
                    graphics.setClip(strengthBonus != 0 ? GameData.screenWidth / 2 : 8, 204, 16, 15);
                    graphics.drawImage(GameData.images[8], strengthBonus != 0 ? GameData.screenWidth / 2 : 8, 204, 0);
                    drawNumberShifted(Math.abs(agilityBonus), (strengthBonus != 0 ? GameData.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(agilityBonus)) * 8, 207, 0, GameData.images[16], graphics);
                    if (agilityBonus < 0) {
                        graphics.setClip((strengthBonus != 0 ? GameData.screenWidth / 2 : 8) + 28, 207, 8, 8);
                        graphics.drawImage(GameData.images[41], (strengthBonus != 0 ? GameData.screenWidth / 2 : 8) + 28, 207, 0);
                    }
                }

                if (primaryBonus != 0) {
                    // Primary and attack share images[4], which holds two 8-pixel icons stacked
                    // vertically. Primary draws it at the clip's y and shows the top icon.
                    graphics.setClip(8, 224, 16, 8);
                    graphics.drawImage(GameData.images[4], 8, 224, 0);
                    drawNumberShifted(Math.abs(primaryBonus), 44 + countDigits(Math.abs(primaryBonus)) * 8, 224, 0, GameData.images[16], graphics);
                    if (primaryBonus < 0) {
                        graphics.setClip(36, 224, 8, 8);
                        graphics.drawImage(GameData.images[41], 36, 224, 0);
                    }
                }

                if (attackBonus != 0) {
                    graphics.setClip(primaryBonus != 0 ? GameData.screenWidth / 2 : 8, 224, 16, 8);
                    // Drawing 8 pixels above the clip (216 vs 224) exposes the lower icon of
                    // images[4] for attack.
                    graphics.drawImage(GameData.images[4], primaryBonus != 0 ? GameData.screenWidth / 2 : 8, 216, 0);
                    drawNumberShifted(Math.abs(attackBonus), (primaryBonus != 0 ? GameData.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(attackBonus)) * 8, 224, 0, GameData.images[16], graphics);
                    if (attackBonus < 0) {
                        graphics.setClip((primaryBonus != 0 ? GameData.screenWidth / 2 : 8) + 28, 224, 8, 8);
                        graphics.drawImage(GameData.images[41], (primaryBonus != 0 ? GameData.screenWidth / 2 : 8) + 28, 224, 0);
                    }
                }
            } else if (bonusCount > 0) {
                if (strengthBonus != 0) {
                    graphics.setClip(8, 214, 16, 15);
                    graphics.drawImage(GameData.images[9], 8, 214, 0);
                    drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 217, 0, GameData.images[16], graphics);
                    if (strengthBonus < 0) {
                        graphics.setClip(36, 217, 8, 8);
                        graphics.drawImage(GameData.images[41], 36, 217, 0);
                    }
                }

                if (agilityBonus != 0) {
                    graphics.setClip(strengthBonus != 0 ? GameData.screenWidth / 2 : 8, 214, 16, 15);
                    graphics.drawImage(GameData.images[8], strengthBonus != 0 ? GameData.screenWidth / 2 : 8, 214, 0);
                    drawNumberShifted(Math.abs(agilityBonus), (strengthBonus != 0 ? GameData.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(agilityBonus)) * 8, 217, 0, GameData.images[16], graphics);
                    if (agilityBonus < 0) {
                        graphics.setClip((strengthBonus != 0 ? GameData.screenWidth / 2 : 8) + 28, 217, 8, 8);
                        graphics.drawImage(GameData.images[41], (strengthBonus != 0 ? GameData.screenWidth / 2 : 8) + 28, 217, 0);
                    }
                }

                if (primaryBonus != 0) {
                    // With at most two bonuses in this branch, each one takes the left column if
                    // nothing before it was drawn, otherwise the right half.
                    graphics.setClip(strengthBonus == 0 && agilityBonus == 0 ? 8 : GameData.screenWidth / 2, 217, 16, 8);
                    graphics.drawImage(GameData.images[4], strengthBonus == 0 && agilityBonus == 0 ? 8 : GameData.screenWidth / 2, 217, 0);
                    drawNumberShifted(Math.abs(primaryBonus), (strengthBonus == 0 && agilityBonus == 0 ? 8 : GameData.screenWidth / 2) + 36 + countDigits(Math.abs(primaryBonus)) * 8, 217, 0, GameData.images[16], graphics);
                    if (primaryBonus < 0) {
                        graphics.setClip((strengthBonus == 0 && agilityBonus == 0 ? 8 : GameData.screenWidth / 2) + 28, 217, 8, 8);
                        graphics.drawImage(GameData.images[41], (strengthBonus == 0 && agilityBonus == 0 ? 8 : GameData.screenWidth / 2) + 28, 217, 0);
                    }
                }

                if (attackBonus != 0) {
                    graphics.setClip(strengthBonus == 0 && agilityBonus == 0 && primaryBonus == 0 ? 8 : GameData.screenWidth / 2, 217, 16, 8);
                    // The same 8-pixel upward shift (209 vs clip 217) selects the lower icon for
                    // attack on the single-line layout.
                    graphics.drawImage(GameData.images[4], strengthBonus == 0 && agilityBonus == 0 && primaryBonus == 0 ? 8 : GameData.screenWidth / 2, 209, 0);
                    drawNumberShifted(Math.abs(attackBonus), (strengthBonus == 0 && agilityBonus == 0 && primaryBonus == 0 ? 8 : GameData.screenWidth / 2) + 36 + countDigits(Math.abs(attackBonus)) * 8, 217, 0, GameData.images[16], graphics);
                    if (attackBonus < 0) {
                        graphics.setClip((strengthBonus == 0 && agilityBonus == 0 && primaryBonus == 0 ? 8 : GameData.screenWidth / 2) + 28, 217, 8, 8);
                        graphics.drawImage(GameData.images[41], (strengthBonus == 0 && agilityBonus == 0 && primaryBonus == 0 ? 8 : GameData.screenWidth / 2) + 28, 217, 0);
                    }
                }
            }
        }

        // The scroll bar is drawn with a full-screen clip, since the bonus icons above leave the
        // clip narrowed.
        graphics.setClip(0, 0, GameData.screenWidth, GameData.screenHeight);

        // scroll bar segments on the right edge, one per page
        for (i = 0; i <= 1; ++i) {
            // There are two pages, rows 0-3 and rows 4-7, and the segment for row / 4 is drawn in
            // the highlight colours. Segments are 32 pixels tall and 33 apart. The four nested
            // fills, each inset by one pixel, form a bevelled border.
            if (i == row / 4) {
                graphics.setColor(12618842);
                graphics.fillRect(GameData.screenWidth - 13, 96 + 33 * i, 9, 32);
                graphics.setColor(15718803);
                graphics.fillRect(GameData.screenWidth - 12, 97 + 33 * i, 7, 30);
                graphics.setColor(5673925);
                graphics.fillRect(GameData.screenWidth - 11, 98 + 33 * i, 5, 28);
                graphics.setColor(6274267);
                graphics.fillRect(GameData.screenWidth - 10, 99 + 33 * i, 3, 26);
            } else {
                graphics.setColor(7689783);
                graphics.fillRect(GameData.screenWidth - 13, 96 + 33 * i, 9, 32);
                graphics.setColor(9602394);
                graphics.fillRect(GameData.screenWidth - 12, 97 + 33 * i, 7, 30);
                graphics.setColor(3496569);
                graphics.fillRect(GameData.screenWidth - 11, 98 + 33 * i, 5, 28);
                graphics.setColor(3830662);
                graphics.fillRect(GameData.screenWidth - 10, 99 + 33 * i, 3, 26);
            }
        }

    }

}
