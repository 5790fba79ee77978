import javax.microedition.lcdui.Graphics;

/**
 * Draws the equipment and spell panels. The public bonus fields are scratch values recomputed on
 * every equipment-page draw.
 */
public final class ItemPanel {

    /**
     * bonusA through bonusCount reflect only the last equipment-page draw. The spell page leaves
     * them unchanged.
     */
    public int offsetX, offsetY, fadeFrames, bonusA, attackBonus, strengthBonus, agilityBonus, bonusCount;

    // Selections 0-3 show the equipment slots with the bonuses of the selected item, 4 and up the spell page.
    private void drawEquipmentList(Graphics g, int itemSetIndex, int score) {
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setColor(5535930);
        // The highlight row is score % 4 and the page is score / 4. For example, score 6 puts the
        // bar at y 82 + 2*24 = 130 on page 1. The bar is 65 px in from the left and screenWidth -
        // 82 px wide, so a 240 px screen gives 158 px. It is filled before any text so the labels
        // stay on top.
        g.fillRect(65, 82 + score % 4 * 24, GameState.screenWidth - 38 - 44, 22);
        if (score >= 4) {
            for (int row = 0; row < 3; row++) {
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                // Each item set owns three consecutive terrainGrid rows. Column 0 is a level from
                // 1 to 5 that picks the divisor (12, 16, 20 or 24), and level 5 always fills the
                // full width. Any other level draws no bar. Column 1 is multiplied before dividing
                // so small values are not truncated to zero. For example, width 158, level 2 and
                // value 8 give 158*8/16 = 79 px.
                if (GameState.terrainGrid[itemSetIndex * 3 + row][0] == 1) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 12, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 12, 1);
                } else if (GameState.terrainGrid[itemSetIndex * 3 + row][0] == 2) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 16, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 16, 1);
                } else if (GameState.terrainGrid[itemSetIndex * 3 + row][0] == 3) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 20, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 20, 1);
                } else if (GameState.terrainGrid[itemSetIndex * 3 + row][0] == 4) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 24, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + row * 24, (GameState.screenWidth - 38 - 44) * GameState.terrainGrid[itemSetIndex * 3 + row][1] / 24, 1);
                } else if (GameState.terrainGrid[itemSetIndex * 3 + row][0] == 5) {
                    g.setColor(15490246);
                    g.fillRect(65, 103 + row * 24, GameState.screenWidth - 38 - 44, 1);
                    g.setColor(12009878);
                    g.fillRect(65, 104 + row * 24, GameState.screenWidth - 38 - 44, 1);
                }
                // Each label is drawn twice, shifted by one pixel. The second colour is drawn last
                // so it sits on top of the first.
                g.setColor(14928780);
                g.drawString("\u9b54\u6cd5" + (row + 1), 14, 83 + row * 24, 0);
                g.setColor(10701056);
                g.drawString("\u9b54\u6cd5" + (row + 1), 13, 82 + row * 24, 0);
                drawPriceTag(g, GameState.terrainGrid[itemSetIndex * 3 + row][0], 67, 89 + row * 24);
                // The clip is reset to the full screen after every drawPriceTag call, so the
                // following text is not limited by whatever clip that call leaves set.
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.tipTexts[itemSetIndex * 3 + row], 98, 83 + row * 24, 0);
                g.setColor(10701056);
                g.drawString(GameState.tipTexts[itemSetIndex * 3 + row], 97, 82 + row * 24, 0);
            }
            g.setColor(14928780);
            // The hint line is chosen by the highlighted row's column-0 level, so each
            // dialogueLines row needs an entry at every level index that occurs. Anchor 17 is
            // HCENTER|TOP. With height 320 and font height 16, y = (320+180-16)/2 = 242.
            g.drawString(GameState.dialogueLines[itemSetIndex * 3 + score % 4][GameState.terrainGrid[itemSetIndex * 3 + score % 4][0]], GameState.screenWidth / 2, (GameState.screenHeight + 180 - GameState.fontHeight) / 2, 17);
            g.setColor(10701056);
            g.drawString(GameState.dialogueLines[itemSetIndex * 3 + score % 4][GameState.terrainGrid[itemSetIndex * 3 + score % 4][0]], GameState.screenWidth / 2 - 1, (GameState.screenHeight + 180 - GameState.fontHeight) / 2 - 1, 17);
        } else {
            // Icon and label rows are 24 px apart, matching the highlight rows at 82 + row*24.
            g.drawImage(GameState.unitSheets[23], 2, 82, 0);
            g.drawImage(GameState.unitSheets[13], 2, 106, 0);
            g.drawImage(GameState.unitSheets[25], 2, 130, 0);
            g.drawImage(GameState.unitSheets[15], 5, 157, 0);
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
            g.fillRect(65, 82 + score % 4 * 24, GameState.screenWidth - 38 - 44, 23);
            // -1 marks an empty slot, and that row then draws no price tag or name. Column 8 of
            // the slot's grid row feeds the price tag. The selected slot's name is drawn in
            // 0xFFFFFF instead of the usual top colour.
            if (GameState.enemyScore != -1) {
                drawPriceTag(g, GameState.tileGrid[GameState.enemyScore][8], 67, 89);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.hintTexts[GameState.enemyScore], 98, 83, 0);
                if (score == 0) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.hintTexts[GameState.enemyScore], 97, 82, 0);
            }
            if (GameState.selectedUnit != -1) {
                drawPriceTag(g, GameState.moveGrid[GameState.selectedUnit][8], 67, 113);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.commandNames[GameState.selectedUnit], 98, 107, 0);
                if (score == 1) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.commandNames[GameState.selectedUnit], 97, 106, 0);
            }
            if (GameState.targetX != -1) {
                drawPriceTag(g, GameState.costGrid[GameState.targetX][8], 67, 137);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.optionNames[GameState.targetX], 98, 131, 0);
                if (score == 2) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.optionNames[GameState.targetX], 97, 130, 0);
            }
            if (GameState.targetY != -1) {
                drawPriceTag(g, GameState.attackGrid[GameState.targetY][8], 67, 161);
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                g.setColor(14928780);
                g.drawString(GameState.unitNames[GameState.targetY], 98, 155, 0);
                if (score == 3) {
                    g.setColor(16777215);
                } else {
                    g.setColor(10701056);
                }
                g.drawString(GameState.unitNames[GameState.targetY], 97, 154, 0);
            }
            // All bonuses are cleared first, so an empty slot (index -1) or a score outside 0-3
            // leaves every bonus at zero. Columns 3 to 6 of the slot's grid feed bonusA,
            // attackBonus, strengthBonus and agilityBonus in that order.
            bonusCount = 0;
            agilityBonus = 0;
            strengthBonus = 0;
            attackBonus = 0;
            bonusA = 0;
            switch (score) {
                case 0:
                    if (GameState.enemyScore >= 0) {
                        bonusA = GameState.tileGrid[GameState.enemyScore][3];
                        attackBonus = GameState.tileGrid[GameState.enemyScore][4];
                        strengthBonus = GameState.tileGrid[GameState.enemyScore][5];
                        agilityBonus = GameState.tileGrid[GameState.enemyScore][6];
                    }   break;
                case 1:
                    if (GameState.selectedUnit >= 0) {
                        bonusA = GameState.moveGrid[GameState.selectedUnit][3];
                        attackBonus = GameState.moveGrid[GameState.selectedUnit][4];
                        strengthBonus = GameState.moveGrid[GameState.selectedUnit][5];
                        agilityBonus = GameState.moveGrid[GameState.selectedUnit][6];
                    }   break;
                case 2:
                    if (GameState.targetX >= 0) {
                        bonusA = GameState.costGrid[GameState.targetX][3];
                        attackBonus = GameState.costGrid[GameState.targetX][4];
                        strengthBonus = GameState.costGrid[GameState.targetX][5];
                        agilityBonus = GameState.costGrid[GameState.targetX][6];
                    }   break;
                case 3:
                    if (GameState.targetY >= 0) {
                        bonusA = GameState.attackGrid[GameState.targetY][3];
                        attackBonus = GameState.attackGrid[GameState.targetY][4];
                        strengthBonus = GameState.attackGrid[GameState.targetY][5];
                        agilityBonus = GameState.attackGrid[GameState.targetY][6];
                    }   break;
                default:
                    break;
            }
            // bonusCount picks the layout. Three or four nonzero bonuses use two lines: strength
            // and agility near y 204, bonusA and attack near y 224. One or two use a single line
            // near y 217. Zero draws nothing.
            if (strengthBonus != 0) {
                bonusCount++;
            }
            if (agilityBonus != 0) {
                bonusCount++;
            }
            if (bonusA != 0) {
                bonusCount++;
            }
            if (attackBonus != 0) {
                bonusCount++;
            }
            if (bonusCount > 2) {
                if (strengthBonus != 0) {
                    g.setClip(8, 204, 16, 15);
                    g.drawImage(GameState.unitSheets[9], 8, 204, 0);
                    // Only the magnitude is passed and a negative value gets a separate sign
                    // sprite at x 36. The number's x grows by 8 per digit, so 25 gives 44 + 2*8 =
                    // 60.
                    drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 207, 0, GameState.unitSheets[16], g);
                    if (strengthBonus < 0) {
                        g.setClip(36, 207, 8, 8);
                        g.drawImage(GameState.unitSheets[41], 36, 207, 0);
                    }
                }
                if (agilityBonus != 0) {
                    // A second entry on the same line moves to the column at screenWidth / 2 only
                    // when the first entry on that line is present. Otherwise it takes the left
                    // column at x 8. The +28 sign offset and +36 digit offset match the 36 and 44
                    // used for the left column.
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
            } else if (bonusCount > 0) {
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
                    // At most two bonuses reach this branch, so they share y 217. A bonus takes
                    // the right half only if an earlier bonus in the order strength, agility,
                    // bonusA is nonzero.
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
        }
        g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Two page tabs sit on the right edge at y 96 and 129. The tab equal to score / 4 gets the
        // first colour set, so a score of 8 or more marks neither tab. Each nested rectangle is 1
        // px smaller on every side than the one before it.
        for (int row = 0; row <= 1; row++) {
            if (row == score / 4) {
                g.setColor(12618842);
                g.fillRect(GameState.screenWidth - 13, 96 + 33 * row, 9, 32);
                g.setColor(15718803);
                g.fillRect(GameState.screenWidth - 12, 96 + 33 * row + 1, 7, 30);
                g.setColor(5673925);
                g.fillRect(GameState.screenWidth - 11, 96 + 33 * row + 2, 5, 28);
                g.setColor(6274267);
                g.fillRect(GameState.screenWidth - 10, 96 + 33 * row + 3, 3, 26);
            } else {
                g.setColor(7689783);
                g.fillRect(GameState.screenWidth - 13, 96 + 33 * row, 9, 32);
                g.setColor(9602394);
                g.fillRect(GameState.screenWidth - 12, 96 + 33 * row + 1, 7, 30);
                g.setColor(3496569);
                g.fillRect(GameState.screenWidth - 11, 96 + 33 * row + 2, 5, 28);
                g.setColor(3830662);
                g.fillRect(GameState.screenWidth - 10, 96 + 33 * row + 3, 3, 26);
            }
        }
    }

}
