import javax.microedition.lcdui.Graphics;

/**
 * Draws the battle and mission reward panels over the map view, and a checkerboard fill. offsetX
 * and fadeFrames carry the slide and fade state between frames, so the same instance has to be
 * reused across calls.
 */
public final class ItemPanel {
    public int offsetX;
    public int offsetY;
    public int panelState;
    public int fadeFrames;
    public int panelCounter;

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
        drawPlayerSprites(graphics, mapX, mapY);
        graphics.translate(this.offsetX, this.offsetY);
        // Resets the clip that drawPlayerSprites leaves around the player marker. Because it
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
        // Anchor 1|16 is HCENTER|TOP, so the title is centred on screenWidth/2.
        graphics.drawString("獲得戰場獎勵", GameState.screenWidth / 2, 27, 1 | 16);
        // frame corners
        graphics.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
        // Transform 2 is Sprite.TRANS_MIRROR, so the right corners are mirrored copies of the left
        // ones.
        graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
        graphics.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, 0);
        graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, 0);
        // frame edges
        graphics.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);
        // The <= bound draws one tile past the width, and the clip trims it. For width 176, 160/8
        // = 20, so 21 tiles span 168 px, clipped to 160.
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[18], 8 + (tile * 8), 31 + GameState.fontHeight, 0);
        }
        graphics.setClip(8, 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, GameState.screenWidth - 16, 8);
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[19], 8 + (tile * 8), 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, 0);
        }
        graphics.setClip(0, 39 + GameState.fontHeight, 8, GameState.cmdMenuVisibleRows);
        // Side edges overdraw the same way, clipped to cmdMenuVisibleRows in height.
        for (int tile = 0; tile <= GameState.cmdMenuVisibleRows / 8; tile++) {
            graphics.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.cmdMenuVisibleRows);
        for (int tile = 0; tile <= GameState.cmdMenuVisibleRows / 8; tile++) {
            graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(16380375);
        graphics.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.cmdMenuVisibleRows);
        // Draws one separator for each of the ratio rows. The first sits fontHeight + 3 below the
        // body top, and the rest follow every 4 + fontHeight; fontHeight 12 gives offsets 15, 31,
        // 47.
        for (int line = 0; line < GameState.ratio; line++) {
            graphics.setColor(13804912);
            graphics.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + (line * (4 + GameState.fontHeight)), GameState.screenWidth - 16, 1);
        }
        graphics.setColor(10701056);
        // The body column starts at (screenWidth - 49 - 4*fontHeight)/2, which centres a block 49
        // + 4*fontHeight wide. With width 176 and fontHeight 12 that gives 39. Icons sit at this
        // x, price tags at +16, gold text at +13 and names at +45. (fontHeight - 11)/2 lowers an
        // icon toward the middle of its text line.
        graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 8, 8);
        graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Slot 5 holds the gold amount, and -1 is shown as "+ 0". GameState.gold is used as an
        // index here with no -1 check, so it must already be a valid row.
        if (GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][5] != -1) {
            graphics.drawString(new StringBuffer().append("所持金 + ").append(GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][5]).toString(), (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 13, 41 + GameState.fontHeight, 0);
        } else {
            graphics.drawString("所持金 + 0", (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 13, 41 + GameState.fontHeight, 0);
        }
        // one row per reward that is present
        int row = 0;
        // A reward slot holds -1 when empty. row counts only filled slots, so present rewards
        // stack with no gaps: if only slots 0 and 3 are filled, they land in rows 1 and 2. The
        // first slot can only ever be row 1, so its literal 1 equals row.
        if (GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][0] != -1) {
            row++;
            // Each row is 4 + fontHeight tall, matching the separator spacing. Icons are clipped
            // to a 15x15 cell, and each category draws its image at its own small offset inside
            // that cell.
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[23], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 0);
            // Each category reads column 8 of its own table, at the row given by the slot value.
            drawPriceTag(graphics, GameState.tileGrid[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][0]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.hintTexts[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][0]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (1 * (4 + GameState.fontHeight)), 0);
        }
        if (GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][1] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[13], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.moveGrid[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][1]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.commandNames[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][1]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][2] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[25], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.costGrid[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][2]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.optionNames[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][2]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][3] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[15], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 41 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.attackGrid[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][3]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.unitNames[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][3]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][4] != -1) {
            row++;
            // This category reuses the 8x8 small icon from the gold line, hence the smaller clip.
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 8, 8);
            graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.rangeGrid[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][4]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.errorTexts[GameCanvas.instance.resources.battleRewards[GameState.gold][rewardIndex][4]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        // Must stay paired with the earlier translate, or everything drawn later on this Graphics
        // is shifted by the slide offset.
        graphics.translate(-this.offsetX, -this.offsetY);
    }

    /**
     * Same layout as the battle panel, but rewards come from missionTable[gold] columns 5 to 9 and
     * gold from column 10. gold must be a valid row; it is not checked for -1 here.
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
        drawPlayerSprites(graphics, mapX, mapY);
        graphics.translate(this.offsetX, this.offsetY);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(4205612);
        graphics.fillRect(0, 23, GameState.screenWidth, GameState.fontHeight + 8);
        graphics.setColor(8997968);
        graphics.fillRect(1, 24, GameState.screenWidth - 2, GameState.fontHeight + 6);
        graphics.setColor(7617600);
        graphics.fillRect(2, 25, GameState.screenWidth - 4, GameState.fontHeight + 4);
        graphics.setColor(16777215);
        graphics.drawString("獲得任務報酬", GameState.screenWidth / 2, 27, 1 | 16);
        // frame corners
        graphics.drawImage(GameState.uiImages[21], 0, 31 + GameState.fontHeight, 0);
        graphics.drawRegion(GameState.uiImages[21], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 31 + GameState.fontHeight, 0);
        graphics.drawImage(GameState.uiImages[20], 0, 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, 0);
        graphics.drawRegion(GameState.uiImages[20], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, 0);
        // frame edges
        graphics.setClip(8, 31 + GameState.fontHeight, GameState.screenWidth - 16, 8);
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[18], 8 + (tile * 8), 31 + GameState.fontHeight, 0);
        }
        graphics.setClip(8, 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, GameState.screenWidth - 16, 8);
        for (int tile = 0; tile <= (GameState.screenWidth - 16) / 8; tile++) {
            graphics.drawImage(GameState.uiImages[19], 8 + (tile * 8), 39 + GameState.fontHeight + GameState.cmdMenuVisibleRows, 0);
        }
        graphics.setClip(0, 39 + GameState.fontHeight, 8, GameState.cmdMenuVisibleRows);
        for (int tile = 0; tile <= GameState.cmdMenuVisibleRows / 8; tile++) {
            graphics.drawImage(GameState.uiImages[22], 0, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(GameState.screenWidth - 8, 39 + GameState.fontHeight, 8, GameState.cmdMenuVisibleRows);
        for (int tile = 0; tile <= GameState.cmdMenuVisibleRows / 8; tile++) {
            graphics.drawRegion(GameState.uiImages[22], 0, 0, 8, 8, 2, GameState.screenWidth - 8, 39 + GameState.fontHeight + (tile * 8), 0);
        }
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        graphics.setColor(16380375);
        graphics.fillRect(8, 39 + GameState.fontHeight, GameState.screenWidth - 16, GameState.cmdMenuVisibleRows);
        for (int line = 0; line < GameState.ratio; line++) {
            graphics.setColor(13804912);
            graphics.fillRect(8, 39 + GameState.fontHeight + 3 + GameState.fontHeight + (line * (4 + GameState.fontHeight)), GameState.screenWidth - 16, 1);
        }
        graphics.setColor(10701056);
        graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 8, 8);
        graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2), 0);
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        // Unlike the battle panel, column 10 is printed as is, with no -1 substitution.
        graphics.drawString(new StringBuffer().append("所持金 + ").append(GameState.missionTable[GameState.gold][10]).toString(), (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 13, 41 + GameState.fontHeight, 0);
        // one row per reward that is present
        int row = 0;
        if (GameState.missionTable[GameState.gold][5] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[23], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.tileGrid[GameState.missionTable[GameState.gold][5]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (1 * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.hintTexts[GameState.missionTable[GameState.gold][5]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (1 * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.gold][6] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[13], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.moveGrid[GameState.missionTable[GameState.gold][6]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.commandNames[GameState.missionTable[GameState.gold][6]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.gold][7] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[25], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 2, 40 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.costGrid[GameState.missionTable[GameState.gold][7]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.optionNames[GameState.missionTable[GameState.gold][7]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.gold][8] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 - 3, 39 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 15, 15);
            graphics.drawImage(GameState.uiImages[15], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 41 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.attackGrid[GameState.missionTable[GameState.gold][8]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.unitNames[GameState.missionTable[GameState.gold][8]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        if (GameState.missionTable[GameState.gold][9] != -1) {
            row++;
            graphics.setClip((GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 8, 8);
            graphics.drawImage(GameState.smallIcons[1], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)), 0);
            drawPriceTag(graphics, GameState.rangeGrid[GameState.missionTable[GameState.gold][9]][8], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 16, 42 + GameState.fontHeight + ((GameState.fontHeight - 11) / 2) + (row * (4 + GameState.fontHeight)));
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            graphics.drawString(GameState.errorTexts[GameState.missionTable[GameState.gold][9]], (GameState.screenWidth - 49 - 4 * GameState.fontHeight) / 2 + 45, 41 + GameState.fontHeight + (row * (4 + GameState.fontHeight)), 0);
        }
        graphics.translate(-this.offsetX, -this.offsetY);
    }

    /**
     * Draws the background and the map at (mapX, mapY) before the panel's translate, so the map
     * stays still while the panel slides over it. The clip is left set to the player marker on
     * return.
     */
    private static void drawPlayerSprites(Graphics graphics, int mapX, int mapY) {
        graphics.drawImage(GameState.backgroundImage, 0, 0, 0);
        graphics.drawImage(GameState.mapImages[GameState.currentMap], mapX, mapY, 0);
        // Each map has fixed node markers at upgradeTable[map][node]. The -9/-21 offset puts the
        // bottom centre of the 18x21 marker on the node point. Maps outside 0 to 3 get no fixed
        // markers.
        switch (GameState.currentMap) {
            case 0:
                graphics.setClip(GameState.upgradeTable[0][0][0] + mapX - 9, GameState.upgradeTable[0][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.nodeMarkerImage, GameState.upgradeTable[0][0][0] + mapX - 9, GameState.upgradeTable[0][0][1] + mapY - 21, 0);
                graphics.setClip(GameState.upgradeTable[0][4][0] + mapX - 9, GameState.upgradeTable[0][4][1] + mapY - 21, 18, 21);
                // The image is drawn 18 px left of its clip window, so this node shows the second
                // 18 px frame of nodeMarkerImage instead of the first.
                graphics.drawImage(GameState.nodeMarkerImage, (GameState.upgradeTable[0][4][0] + mapX) - 27, GameState.upgradeTable[0][4][1] + mapY - 21, 0);
                break;
            case 1:
                graphics.setClip(GameState.upgradeTable[1][0][0] + mapX - 9, GameState.upgradeTable[1][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.nodeMarkerImage, GameState.upgradeTable[1][0][0] + mapX - 9, GameState.upgradeTable[1][0][1] + mapY - 21, 0);
                graphics.setClip(GameState.upgradeTable[1][4][0] + mapX - 9, GameState.upgradeTable[1][4][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.nodeMarkerImage, GameState.upgradeTable[1][4][0] + mapX - 9, GameState.upgradeTable[1][4][1] + mapY - 21, 0);
                graphics.setClip(GameState.upgradeTable[1][6][0] + mapX - 9, GameState.upgradeTable[1][6][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.nodeMarkerImage, GameState.upgradeTable[1][6][0] + mapX - 9, GameState.upgradeTable[1][6][1] + mapY - 21, 0);
                break;
            case 2:
                graphics.setClip(GameState.upgradeTable[2][0][0] + mapX - 9, GameState.upgradeTable[2][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.nodeMarkerImage, GameState.upgradeTable[2][0][0] + mapX - 9, GameState.upgradeTable[2][0][1] + mapY - 21, 0);
                break;
            case 3:
                graphics.setClip(GameState.upgradeTable[3][0][0] + mapX - 9, GameState.upgradeTable[3][0][1] + mapY - 21, 18, 21);
                graphics.drawImage(GameState.nodeMarkerImage, GameState.upgradeTable[3][0][0] + mapX - 9, GameState.upgradeTable[3][0][1] + mapY - 21, 0);
                break;
            default:
                break;
        }
        // bobbing marker over the active mission's node
        if (GameState.gold != -1 && !GameState.gameOver && GameState.currentMap == GameState.missionTable[GameState.gold][3]) {
            // The condition above tests gold != -1 first, so missionTable is never indexed with
            // -1. The marker appears only when the mission's map is the one shown.
            int node = GameState.missionTable[GameState.gold][4];
            // animFrame2 / 3 % 3 lifts the marker by 0, 1 or 2 px, changing every 3 frames;
            // animFrame2 = 7 gives 7 / 3 = 2, and 2 % 3 = 2.
            graphics.setClip(GameState.upgradeTable[GameState.currentMap][node][0] + mapX - 9, GameState.upgradeTable[GameState.currentMap][node][1] + mapY - 18 - GameCanvas.animFrame2 / 3 % 3, 18, 18);
            graphics.drawImage(GameState.missionMarkerImage, GameState.upgradeTable[GameState.currentMap][node][0] + mapX - 9, GameState.upgradeTable[GameState.currentMap][node][1] + mapY - 18 - GameCanvas.animFrame2 / 3 % 3, 0);
        }
        // The player marker is drawn last so it overlaps the node and mission markers. It bobs in
        // step with the mission marker.
        graphics.setClip(GameState.upgradeTable[GameState.currentMap][GameState.playerNode][0] + mapX - 13, GameState.upgradeTable[GameState.currentMap][GameState.playerNode][1] + mapY - 12 - GameCanvas.animFrame2 / 3 % 3, 15, 14);
        graphics.drawImage(GameState.playerMarkerImage, GameState.upgradeTable[GameState.currentMap][GameState.playerNode][0] + mapX - 13, GameState.upgradeTable[GameState.currentMap][GameState.playerNode][1] + mapY - 12 - GameCanvas.animFrame2 / 3 % 3, 0);
    }
}
