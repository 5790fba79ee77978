import javax.microedition.lcdui.Graphics;

public final class ItemPanel {
  public int offsetX;
  public int offsetY;
  public int enemyOffsetX;
  public int enemyOffsetY;
  public int currentIndex;
  public int bonusCategory;
  public int bonusBenefit;
  public int candidateCount;
  public int hpBonus;
  public int spCost;
  public ItemRecord currentItem;

  /**
   * Types out the current page of the epilogue text, one character per frame, over at most two
   * lines centred below the logo.
   */
  public static void drawScrollingText(Graphics graphics) {
    graphics.setColor(0x00FFFFFF);
    // delay counts down once per call and never goes below 0.
    if (GameCanvas.delay > 0) {
      GameCanvas.delay--;
    }

    // animStep is the number of characters revealed so far on this page. It stops at two full
    // lines, so reset it to 0 to restart the typing.
    if (GameState.animStep < 2 * GameState.slotCountWide) {
      GameState.animStep++;
    } else {
      GameState.animStep = 2 * GameState.slotCountWide;
    }

    // Each page holds two lines of slotCountWide characters, and missCount selects the page. This
    // branch runs when more than a full page remains, so both lines are capped at slotCountWide.
    if (LoreTable.epilogue.length() - GameState.missCount * 2 * GameState.slotCountWide > 2
        * GameState.slotCountWide) {
      if (GameState.animStep < GameState.slotCountWide) {
        // Anchor 17 is Graphics.HCENTER | Graphics.TOP. The upper line's top sits fontHeight + 1
        // above the midpoint between the screen centre and the logo, and the lower line starts 1
        // below that midpoint.
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.missCount * 2 * GameState.slotCountWide,
            GameState.animStep,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            17);
      } else {
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.missCount * 2 * GameState.slotCountWide,
            GameState.slotCountWide,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            17);
      }

      if (GameState.animStep >= GameState.slotCountWide
          && GameState.animStep < 2 * GameState.slotCountWide) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.missCount * 2 + 1) * GameState.slotCountWide,
            GameState.animStep - GameState.slotCountWide,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            17);
      } else if (GameState.animStep >= 2 * GameState.slotCountWide) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.missCount * 2 + 1) * GameState.slotCountWide,
            GameState.slotCountWide,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            17);
      }
      return;
    }

    // In this branch the second line only partly fills. For example, with slotCountWide 10,
    // missCount 1 and a 35-character text, the page starts at 20 and 15 characters remain, so the
    // second line holds at most 5 (30..34).
    if (LoreTable.epilogue.length() - GameState.missCount * 2 * GameState.slotCountWide
        > GameState.slotCountWide) {
      if (GameState.animStep < GameState.slotCountWide) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.missCount * 2 * GameState.slotCountWide,
            GameState.animStep,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            17);
      } else {
        graphics.drawSubstring(
            LoreTable.epilogue,
            GameState.missCount * 2 * GameState.slotCountWide,
            GameState.slotCountWide,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight
                - 1,
            17);
      }

      if (GameState.animStep >= GameState.slotCountWide
          && GameState.animStep < LoreTable.epilogue.length() - GameState.missCount * 2
                  * GameState.slotCountWide) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.missCount * 2 + 1) * GameState.slotCountWide,
            GameState.animStep - GameState.slotCountWide,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            17);
      } else if (GameState.animStep
          >= LoreTable.epilogue.length() - GameState.missCount * 2 * GameState.slotCountWide) {
        graphics.drawSubstring(
            LoreTable.epilogue,
            (GameState.missCount * 2 + 1) * GameState.slotCountWide,
            LoreTable.epilogue.length() - (GameState.missCount * 2 + 1) * GameState.slotCountWide,
            GameState.screenWidth / 2,
            (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 + 1,
            17);
      }
      return;
    }

    // Here at most one line of text remains, so only the upper line is drawn.
    if (GameState.animStep
        < LoreTable.epilogue.length() - GameState.missCount * 2 * GameState.slotCountWide) {
      graphics.drawSubstring(
          LoreTable.epilogue,
          GameState.missCount * 2 * GameState.slotCountWide,
          GameState.animStep,
          GameState.screenWidth / 2,
          (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight - 1,
          17);
      return;
    }
    graphics.drawSubstring(
        LoreTable.epilogue,
        GameState.missCount * 2 * GameState.slotCountWide,
        LoreTable.epilogue.length() - GameState.missCount * 2 * GameState.slotCountWide,
        GameState.screenWidth / 2,
        (GameState.screenHeight + GameState.logoImage.getHeight()) / 2 - GameState.fontHeight - 1,
        17);
  }

  public final void drawSidePanel(Graphics graphics, Unit unit) {
    // Slide both panels into place, 64 pixels per frame.
    if (offsetX <= -64) {
      offsetX += 64;
    } else {
      offsetX = 0;
    }
    if (enemyOffsetX >= 64) {
      enemyOffsetX -= 64;
    } else {
      enemyOffsetX = 0;
    }

    // Types 0..3 use the bottom-left panel moved by offsetX/offsetY. Every other type uses the
    // mirrored top-right panel moved by enemyOffsetX/enemyOffsetY and reads saveData at type - 4.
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

      if (GameState.saveData[unit.type] > 0) {
        graphics.drawImage(
            GameState.spriteSheets[unit.type], 0, GameState.screenHeight - 66, 0);
      }

      // unitSheets[26] holds frames stacked every 39 pixels. The 13-pixel clip shows one frame,
      // and the image shifts up by 39 * type.
      graphics.setClip(2, GameState.screenHeight - 17, 49, 13);
      graphics.drawImage(
          GameState.unitSheets[26],
          2,
          GameState.screenHeight - 17 - 39 * unit.type,
          0);
      graphics.setClip(56, GameState.screenHeight - 24, 30, 8);
      graphics.drawImage(
          GameState.unitSheets[4], 56, GameState.screenHeight - 24, 0);
      // This draws the same sheet 8 pixels higher into this clip, so the row shows the sheet's
      // second 8-pixel band, while the row above shows its first band.
      graphics.setClip(56, GameState.screenHeight - 13, 30, 8);
      graphics.drawImage(
          GameState.unitSheets[4], 56, GameState.screenHeight - 21, 0);

      drawNumberShifted(unit.hp, 104, GameState.screenHeight - 24, 0, GameState.unitSheets[16], graphics);
      // The x position moves 8 pixels right per digit of fogGrid[type][3]. For example, 3 digits
      // put it at 136.
      drawNumberShifted(
          unit.maxHp,
          112 + 8 * countDigits(GameState.fogGrid[unit.type][3]),
          GameState.screenHeight - 24,
          0,
          GameState.unitSheets[16],
          graphics);
      drawNumberShifted(unit.mp, 104, GameState.screenHeight - 13, 0, GameState.unitSheets[16], graphics);
      drawNumberShifted(
          unit.maxMp,
          112 + 8 * countDigits(GameState.fogGrid[unit.type][4]),
          GameState.screenHeight - 13,
          0,
          GameState.unitSheets[16],
          graphics);
      // Reset the clip before drawing the separators; otherwise the last number's clip would cut
      // them off.
      graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

      graphics.drawImage(GameState.unitSheets[27], 104, GameState.screenHeight - 24, 0);
      graphics.drawImage(GameState.unitSheets[27], 104, GameState.screenHeight - 13, 0);

      graphics.setColor(0x00FFFFFF);
      graphics.drawImage(
          GameState.portraitSheets[unit.type], 56, GameState.screenHeight - 41, 0);
      drawPriceTag(
          graphics,
          GameState.fogGrid[unit.type][0],
          58 + 3 * GameState.fontHeight,
          GameState.screenHeight - 40);

      graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
      // total is the sum of (300 + 50 * level) for levels 1..baseAttack, and the bar fills with
      // the share of the current level's span that extraStat has covered. For example, baseAttack
      // 2 gives total 750 and span 400; extraStat 600 leaves 150, so the height is 42 - 6300 / 400
      // = 42 - 15 = 27. The multiply comes before the division, so the result truncates. It stays
      // within 0..42 only while extraStat lies between the previous level's total and total.
      int total = 0;
      int leftover = 0;
      for (int level = 1; level <= unit.baseAttack; level++) {
        total += 300 + 50 * level;
      }
      leftover = total - unit.extraStat;
      int barHeight = 42 - 42 * leftover / (300 + 50 * unit.baseAttack);
      graphics.setClip(141, GameState.screenHeight - 46, 32, 42);
      graphics.drawImage(GameState.unitSheets[43], 141, GameState.screenHeight - 46, 0);
      // This clip exposes only the bottom barHeight rows of the 42-pixel gauge, so the fill grows
      // upward.
      graphics.setClip(143, GameState.screenHeight - 4 - barHeight, 32, barHeight);
      graphics.drawImage(GameState.unitSheets[35], 144, GameState.screenHeight - 46, 0);

      // Undo the translate before returning, because the same Graphics is used for later drawing.
      graphics.translate(-offsetX, -offsetY);
      return;
    }

    graphics.translate(enemyOffsetX, enemyOffsetY);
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

    if (GameState.saveData[unit.type - 4] > 0) {
      graphics.drawImage(
          GameState.spriteSheets[unit.sheetIndex],
          GameState.screenWidth - 53,
          0,
          0);
    }
    drawPriceTag(graphics, unit.baseAttack, GameState.screenWidth - 40, 53);
    graphics.setClip(GameState.screenWidth - 150, 44, 30, 8);
    graphics.drawImage(
        GameState.unitSheets[4], GameState.screenWidth - 150, 44, 0);
    graphics.setClip(GameState.screenWidth - 150, 55, 30, 8);
    graphics.drawImage(
        GameState.unitSheets[4], GameState.screenWidth - 150, 47, 0);

    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    drawNumberShifted(unit.hp, GameState.screenWidth - 94, 44, 0, GameState.unitSheets[16], graphics);
    drawNumberShifted(
        unit.maxHp,
        GameState.screenWidth - 86 + 8 * countDigits(unit.maxHp),
        44,
        0,
        GameState.unitSheets[16],
        graphics);
    drawNumberShifted(unit.mp, GameState.screenWidth - 94, 55, 0, GameState.unitSheets[16], graphics);
    drawNumberShifted(
        unit.maxMp,
        GameState.screenWidth - 86 + 8 * countDigits(unit.maxMp),
        55,
        0,
        GameState.unitSheets[16],
        graphics);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
    graphics.drawImage(GameState.unitSheets[27], GameState.screenWidth - 94, 44, 0);
    graphics.drawImage(GameState.unitSheets[27], GameState.screenWidth - 94, 55, 0);

    graphics.setColor(0x00FFFFFF);
    graphics.drawImage(
        GameState.portraitSheets[unit.sheetIndex], GameState.screenWidth - 150, 27, 0);
    graphics.translate(-enemyOffsetX, -enemyOffsetY);
  }

  /**
   * This draws the bottom-left panel for roster slot index using fogGrid[index] instead of a Unit.
   * Column 0 feeds the price tag and gauge level, 1 and 3 fill the top row, 2 and 4 fill the
   * bottom row, and 7 is the gauge progress. Unlike drawSidePanel, it neither slides nor checks
   * saveData before drawing the sprite.
   */
  public final void drawPanelForIndex(Graphics graphics, int index) {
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
        GameState.spriteSheets[index], 0, GameState.screenHeight - 66, 0);
    graphics.setClip(2, GameState.screenHeight - 17, 49, 13);
    graphics.drawImage(
        GameState.unitSheets[26],
        2,
        GameState.screenHeight - 17 - 39 * index,
        0);
    graphics.setClip(56, GameState.screenHeight - 24, 30, 8);
    graphics.drawImage(
        GameState.unitSheets[4], 56, GameState.screenHeight - 24, 0);
    graphics.setClip(56, GameState.screenHeight - 13, 30, 8);
    graphics.drawImage(
        GameState.unitSheets[4], 56, GameState.screenHeight - 21, 0);

    drawNumberShifted(
        GameState.fogGrid[index][1], 104, GameState.screenHeight - 24, 0, GameState.unitSheets[16], graphics);
    drawNumberShifted(
        GameState.fogGrid[index][3],
        112 + 8 * countDigits(GameState.fogGrid[index][3]),
        GameState.screenHeight - 24,
        0,
        GameState.unitSheets[16],
        graphics);
    drawNumberShifted(
        GameState.fogGrid[index][2], 104, GameState.screenHeight - 13, 0, GameState.unitSheets[16], graphics);
    drawNumberShifted(
        GameState.fogGrid[index][4],
        112 + 8 * countDigits(GameState.fogGrid[index][4]),
        GameState.screenHeight - 13,
        0,
        GameState.unitSheets[16],
        graphics);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

    graphics.drawImage(GameState.unitSheets[27], 104, GameState.screenHeight - 24, 0);
    graphics.drawImage(GameState.unitSheets[27], 104, GameState.screenHeight - 13, 0);

    graphics.setColor(0x00FFFFFF);
    graphics.drawImage(
        GameState.portraitSheets[index], 56, GameState.screenHeight - 41, 0);
    drawPriceTag(
        graphics,
        GameState.fogGrid[index][0],
        58 + 3 * GameState.fontHeight,
        GameState.screenHeight - 40);
    graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);

    int totalWeight = 0;
    int weight = 0;
    for (int level = 1; level <= GameState.fogGrid[index][0]; level++) {
      totalWeight += 300 + 50 * level;
    }
    weight = GameState.fogGrid[index][7];
    // This uses the same gauge formula as drawSidePanel, with fogGrid[index][0] as the level and
    // fogGrid[index][7] as the progress.
    int barHeight = 42 - 42 * (totalWeight - weight) / (300 + 50 * GameState.fogGrid[index][0]);
    graphics.setClip(141, GameState.screenHeight - 46, 32, 42);
    graphics.drawImage(GameState.unitSheets[43], 141, GameState.screenHeight - 46, 0);
    graphics.setClip(143, GameState.screenHeight - 4 - barHeight, 32, barHeight);
    graphics.drawImage(GameState.unitSheets[35], 144, GameState.screenHeight - 46, 0);
  }
}
