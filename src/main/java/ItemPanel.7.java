import javax.microedition.lcdui.Graphics;

/**
 * Paints the item list pane from the shared GameState lists and grids. Every value shown is
 * recomputed on each paint, so the public stat fields only hold the result of the last call.
 */
public final class ItemPanel
{
	public int offsetX;
	public int offsetY;
	public int panelState;
	public int bonusA;
	public int attackBonus;
	public int strengthBonus;
	public int agilityBonus;
	public int bonusCount;
	/**
	 * Scratch references reused while painting rows. After a non-empty list is painted they hold
	 * the entry at the selected index.
	 */
	public ItemRecord currentItem;
	public int itemIndex;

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
					// Rows show five entries starting at selected / 6 * 6; for selected 7 that is
					// entries 6 to 10. The size check leaves trailing slots blank on the last
					// page.
					if (selected / 6 * 6 + i - 1 < GameState.currentMenu.size())
					{
						currentItem = (ItemRecord)GameState.currentMenu.elementAt(selected / 6 * 6 + i - 1);
						itemIndex = currentItem.itemId;
						// Ids with no name entry skip the whole row, price tag included. Ids must
						// still be non-negative and have a grid row.
						if (itemIndex < GameState.hintTexts.length)
						{
							drawPriceTag(graphics, GameState.tileGrid[itemIndex][8], 2, 51 + 24 * i);
							// drawPriceTag may leave any clip set, so the clip is reset before the
							// text is drawn.
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							// Each string is drawn twice: first in the light colour one pixel
							// right and down, then in the dark colour on top, giving a drop
							// shadow. Keep this order or the shadow covers the text.
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.hintTexts[itemIndex], 31, 48 + 24 * i, 0);
							// Column 7 is shown divided by 3 with integer division, e.g. 100 shows
							// as 33.
							graphics.drawString(
								(new StringBuffer()).append(GameState.tileGrid[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.hintTexts[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.tileGrid[itemIndex][7] / 3).toString(),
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
					if (selected / 6 * 6 + i - 1 < GameState.battleMenu.size())
					{
						currentItem = (ItemRecord)GameState.battleMenu.elementAt(selected / 6 * 6 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.commandNames.length)
						{
							drawPriceTag(graphics, GameState.moveGrid[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.commandNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.moveGrid[itemIndex][7] / 3)
									.toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.commandNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.moveGrid[itemIndex][7] / 3)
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
					if (selected / 6 * 6 + i - 1 < GameState.shopMenu.size())
					{
						currentItem = (ItemRecord)GameState.shopMenu.elementAt(selected / 6 * 6 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.optionNames.length)
						{
							drawPriceTag(graphics, GameState.costGrid[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.optionNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.costGrid[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.optionNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.costGrid[itemIndex][7] / 3).toString(),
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
					if (selected / 6 * 6 + i - 1 < GameState.statusMenu.size())
					{
						currentItem = (ItemRecord)GameState.statusMenu.elementAt(selected / 6 * 6 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.unitNames.length)
						{
							drawPriceTag(graphics, GameState.attackGrid[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.unitNames[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.attackGrid[itemIndex][7] / 3)
									.toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.unitNames[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer())
									.append(GameState.attackGrid[itemIndex][7] / 3)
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
					if (selected / 6 * 6 + i - 1 < GameState.helpMenu.size())
					{
						currentItem = (ItemRecord)GameState.helpMenu.elementAt(selected / 6 * 6 + i - 1);
						itemIndex = currentItem.itemId;
						if (itemIndex < GameState.errorTexts.length)
						{
							drawPriceTag(graphics, GameState.rangeGrid[itemIndex][8], 2, 51 + 24 * i);
							graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
							graphics.setColor(0xe3cb8c);
							graphics.drawString(GameState.errorTexts[itemIndex], 31, 48 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.rangeGrid[itemIndex][7] / 3).toString(),
								GameState.screenWidth - 32 - 44,
								48 + 24 * i,
								0);
							graphics.setColor(0xa34900);
							graphics.drawString(GameState.errorTexts[itemIndex], 30, 47 + 24 * i, 0);
							graphics.drawString(
								(new StringBuffer()).append(GameState.rangeGrid[itemIndex][7] / 3).toString(),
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
		agilityBonus = 0;
		strengthBonus = 0;
		attackBonus = 0;
		bonusA = 0;
		switch (category)
		{
			case 0 :
				if (!GameState.currentMenu.isEmpty())
				{
					// Unlike the rows above, this reads the absolute index, so selected must be
					// below the list size. itemIndex must have a row in the grid, and no
					// name-table guard applies here.
					currentItem = (ItemRecord)GameState.currentMenu.elementAt(selected);
					itemIndex = currentItem.itemId;
					bonusA = GameState.tileGrid[itemIndex][3];
					attackBonus = GameState.tileGrid[itemIndex][4];
					strengthBonus = GameState.tileGrid[itemIndex][5];
					agilityBonus = GameState.tileGrid[itemIndex][6];
				}
				break;
			case 1 :
				if (!GameState.battleMenu.isEmpty())
				{
					currentItem = (ItemRecord)GameState.battleMenu.elementAt(selected);
					itemIndex = currentItem.itemId;
					bonusA = GameState.moveGrid[itemIndex][3];
					attackBonus = GameState.moveGrid[itemIndex][4];
					strengthBonus = GameState.moveGrid[itemIndex][5];
					agilityBonus = GameState.moveGrid[itemIndex][6];
				}
				break;
			case 2 :
				if (!GameState.shopMenu.isEmpty())
				{
					currentItem = (ItemRecord)GameState.shopMenu.elementAt(selected);
					itemIndex = currentItem.itemId;
					bonusA = GameState.costGrid[itemIndex][3];
					attackBonus = GameState.costGrid[itemIndex][4];
					strengthBonus = GameState.costGrid[itemIndex][5];
					agilityBonus = GameState.costGrid[itemIndex][6];
				}
				break;
			case 3 :
				if (!GameState.statusMenu.isEmpty())
				{
					currentItem = (ItemRecord)GameState.statusMenu.elementAt(selected);
					itemIndex = currentItem.itemId;
					bonusA = GameState.attackGrid[itemIndex][3];
					attackBonus = GameState.attackGrid[itemIndex][4];
					strengthBonus = GameState.attackGrid[itemIndex][5];
					agilityBonus = GameState.attackGrid[itemIndex][6];
				}
				break;
			case 4 :
				if (!GameState.helpMenu.isEmpty())
				{
					currentItem = (ItemRecord)GameState.helpMenu.elementAt(selected);
					itemIndex = currentItem.itemId;
					// Help entries read columns 1 to 4. Column 3 overrides column 1 and column 4
					// overrides column 2 whenever it is non-zero. A stat stays 0 only if both its
					// columns are 0.
					if (GameState.rangeGrid[itemIndex][1] != 0)
					{
						bonusA = GameState.rangeGrid[itemIndex][1];
					}
					if (GameState.rangeGrid[itemIndex][2] != 0)
					{
						attackBonus = GameState.rangeGrid[itemIndex][2];
					}
					if (GameState.rangeGrid[itemIndex][3] != 0)
					{
						bonusA = GameState.rangeGrid[itemIndex][3];
					}
					if (GameState.rangeGrid[itemIndex][4] != 0)
					{
						attackBonus = GameState.rangeGrid[itemIndex][4];
					}
					strengthBonus = GameState.rangeGrid[itemIndex][5];
					agilityBonus = GameState.rangeGrid[itemIndex][6];
				}
				break;
		}
		// bonusCount is the number of non-zero stats, 0 to 4. Three or more use two lines at y 204
		// and 224. One or two share a single line around y 214 to 217. None draws nothing.
		if (strengthBonus != 0)
		{
			++bonusCount;
		}
		if (agilityBonus != 0)
		{
			++bonusCount;
		}
		if (bonusA != 0)
		{
			++bonusCount;
		}
		if (attackBonus != 0)
		{
			++bonusCount;
		}
		if (bonusCount > 2)
		{
			if (strengthBonus != 0)
			{
				graphics.setClip(8, 204, 16, 15);
				graphics.drawImage(
					GameState.unitSheets[9],
					8,
					204,
					0);
				// Magnitude and sign are drawn apart. The number's x is base + 36 + 8 *
				// countDigits(value), with 44 = 8 + 36 here, so a value of 3 digits gives x 68. A
				// negative value adds the sheet 41 glyph at base + 28.
				drawNumberShifted(
					Math.abs(strengthBonus),
					44
						+ countDigits(Math.abs(strengthBonus)) * 8,
					207,
					0,
					GameState.unitSheets[16],
					graphics);
				if (strengthBonus < 0)
				{
					graphics.setClip(36, 207, 8, 8);
					graphics.drawImage(
						GameState.unitSheets[41],
						36,
						207,
						0);
				}
			}
			if (agilityBonus != 0)
			{
				// The second stat of a line takes the right half only when the first stat is
				// present; otherwise it moves to x 8.
				graphics.setClip(strengthBonus != 0 ? GameState.screenWidth / 2 : 8, 204, 16, 15);
				graphics.drawImage(
					GameState.unitSheets[8],
					strengthBonus != 0 ? GameState.screenWidth / 2 : 8,
					204,
					0);
				drawNumberShifted(
					Math.abs(agilityBonus),
					(strengthBonus != 0 ? GameState.screenWidth / 2 : 8)
						+ 36
						+ countDigits(Math.abs(agilityBonus)) * 8,
					207,
					0,
					GameState.unitSheets[16],
					graphics);
				if (agilityBonus < 0)
				{
					graphics.setClip(
						(strengthBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						207,
						8,
						8);
					graphics.drawImage(
						GameState.unitSheets[41],
						(strengthBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						207,
						0);
				}
			}
			if (bonusA != 0)
			{
				graphics.setClip(8, 224, 16, 8);
				graphics.drawImage(
					GameState.unitSheets[4],
					8,
					224,
					0);
				drawNumberShifted(
					Math.abs(bonusA),
					44 + countDigits(Math.abs(bonusA)) * 8,
					224,
					0,
					GameState.unitSheets[16],
					graphics);
				if (bonusA < 0)
				{
					graphics.setClip(36, 224, 8, 8);
					graphics.drawImage(
						GameState.unitSheets[41],
						36,
						224,
						0);
				}
			}
			if (attackBonus != 0)
			{
				graphics.setClip(bonusA != 0 ? GameState.screenWidth / 2 : 8, 224, 16, 8);
				// Sheet 4 holds two 8-pixel-high icons stacked. bonusA draws it at the clip top,
				// which shows the upper icon. Drawing it 8 pixels higher here shows the lower icon
				// through the same 8-pixel clip.
				graphics.drawImage(
					GameState.unitSheets[4],
					bonusA != 0 ? GameState.screenWidth / 2 : 8,
					216,
					0);
				drawNumberShifted(
					Math.abs(attackBonus),
					(bonusA != 0 ? GameState.screenWidth / 2 : 8)
						+ 36
						+ countDigits(Math.abs(attackBonus)) * 8,
					224,
					0,
					GameState.unitSheets[16],
					graphics);
				if (attackBonus < 0)
				{
					graphics.setClip(
						(bonusA != 0 ? GameState.screenWidth / 2 : 8) + 28,
						224,
						8,
						8);
					graphics.drawImage(
						GameState.unitSheets[41],
						(bonusA != 0 ? GameState.screenWidth / 2 : 8) + 28,
						224,
						0);
				}
			}
		}
		else if (bonusCount > 0)
		{
			if (strengthBonus != 0)
			{
				graphics.setClip(8, 214, 16, 15);
				graphics.drawImage(
					GameState.unitSheets[9],
					8,
					214,
					0);
				drawNumberShifted(
					Math.abs(strengthBonus),
					44
						+ countDigits(Math.abs(strengthBonus)) * 8,
					217,
					0,
					GameState.unitSheets[16],
					graphics);
				if (strengthBonus < 0)
				{
					graphics.setClip(36, 217, 8, 8);
					graphics.drawImage(
						GameState.unitSheets[41],
						36,
						217,
						0);
				}
			}
			if (agilityBonus != 0)
			{
				graphics.setClip(strengthBonus != 0 ? GameState.screenWidth / 2 : 8, 214, 16, 15);
				graphics.drawImage(
					GameState.unitSheets[8],
					strengthBonus != 0 ? GameState.screenWidth / 2 : 8,
					214,
					0);
				drawNumberShifted(
					Math.abs(agilityBonus),
					(strengthBonus != 0 ? GameState.screenWidth / 2 : 8)
						+ 36
						+ countDigits(Math.abs(agilityBonus)) * 8,
					217,
					0,
					GameState.unitSheets[16],
					graphics);
				if (agilityBonus < 0)
				{
					graphics.setClip(
						(strengthBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						217,
						8,
						8);
					graphics.drawImage(
						GameState.unitSheets[41],
						(strengthBonus != 0 ? GameState.screenWidth / 2 : 8)
							+ 28,
						217,
						0);
				}
			}
			if (bonusA != 0)
			{
				// This branch has at most two stats, so each goes to x 8 if nothing before it was
				// drawn, else to the right half.
				graphics.setClip(
					strengthBonus == 0 && agilityBonus == 0
						? 8
						: GameState.screenWidth / 2,
					217,
					16,
					8);
				graphics.drawImage(
					GameState.unitSheets[4],
					strengthBonus == 0 && agilityBonus == 0
						? 8
						: GameState.screenWidth / 2,
					217,
					0);
				drawNumberShifted(
					Math.abs(bonusA),
					(strengthBonus == 0 && agilityBonus == 0
							? 8
							: GameState.screenWidth / 2)
						+ 36
						+ countDigits(Math.abs(bonusA)) * 8,
					217,
					0,
					GameState.unitSheets[16],
					graphics);
				if (bonusA < 0)
				{
					graphics.setClip(
						(strengthBonus == 0 && agilityBonus == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						8,
						8);
					graphics.drawImage(
						GameState.unitSheets[41],
						(strengthBonus == 0 && agilityBonus == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						0);
				}
			}
			if (attackBonus != 0)
			{
				graphics.setClip(
					strengthBonus == 0
						&& agilityBonus == 0
						&& bonusA == 0
						? 8
						: GameState.screenWidth / 2,
					217,
					16,
					8);
				// Same sheet 4 stacking: drawn at 209 under a clip starting at 217, so only the
				// lower icon shows.
				graphics.drawImage(
					GameState.unitSheets[4],
					strengthBonus == 0
						&& agilityBonus == 0
						&& bonusA == 0
						? 8
						: GameState.screenWidth / 2,
					209,
					0);
				drawNumberShifted(
					Math.abs(attackBonus),
					(strengthBonus == 0
							&& agilityBonus == 0
							&& bonusA == 0
							? 8
							: GameState.screenWidth / 2)
						+ 36
						+ countDigits(Math.abs(attackBonus)) * 8,
					217,
					0,
					GameState.unitSheets[16],
					graphics);
				if (attackBonus < 0)
				{
					graphics.setClip(
						(strengthBonus == 0
								&& agilityBonus == 0
								&& bonusA == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						8,
						8);
					graphics.drawImage(
						GameState.unitSheets[41],
						(strengthBonus == 0
								&& agilityBonus == 0
								&& bonusA == 0
								? 8
								: GameState.screenWidth / 2)
							+ 28,
						217,
						0);
				}
			}
		}
	}

}
