import javax.microedition.lcdui.Graphics;

/**
 * Draws the shop item list and the bonus strip for the selected item. The bonus fields and
 * itemIndex are overwritten on every drawItemPage call and keep the last drawn values afterwards.
 */
public final class ItemPanel {

	public int offsetX;
	public int offsetY;
	public int slideY;
	public int rowCount;
	public int bonusA;
	public int attackBonus;
	public int strengthBonus;
	public int agilityBonus;
	public int bonusCount;
	public int itemIndex;

	/**
	 * Layout is fixed in pixels. The list rows start at y 82 and step 24, and the bonus box runs
	 * from y 180 to the bottom of the screen. Only the width and height adapt to the screen.
	 */
	private static void drawPanelFrame(Graphics graphics)
	{
		// Each colour draws one top line and one bottom line, so the top (78–80) and bottom
		// (178–180) bevels mirror each other from the outside in.
		graphics.setColor(12617057);
		graphics.fillRect(0, 78, Game.screenWidth, 1);
		graphics.fillRect(0, 180, Game.screenWidth, 1);
		graphics.setColor(13998703);
		graphics.fillRect(0, 79, Game.screenWidth, 1);
		graphics.fillRect(0, 179, Game.screenWidth, 1);
		graphics.setColor(15189651);
		graphics.fillRect(0, 80, Game.screenWidth, 1);
		graphics.fillRect(0, 178, Game.screenWidth, 1);
		for (int i = 0; i < 4; i++) {
			graphics.setColor(16577749);
			// The name column is screenWidth - 82 wide. After a 4 px gap comes the 62 px value
			// column, which ends at screenWidth - 16 and leaves room for the page bar at
			// screenWidth - 13. Each row is a 22 px cell plus a 1 px line at +22.
			graphics.fillRect(1, 82 + 24 * i, Game.screenWidth - 38 - 44, 22);
			graphics.fillRect(Game.screenWidth - 38 - 44 + 4, 82 + 24 * i, 62, 22);
			graphics.setColor(13998703);
			graphics.fillRect(1, 104 + 24 * i, Game.screenWidth - 38 - 44, 1);
			graphics.fillRect(Game.screenWidth - 38 - 44 + 4, 104 + 24 * i, 62, 1);
		}
		graphics.setClip(Game.screenWidth - 14, 82, 12, 13);
		// The 12x13 clip shows only pixels 0–11 of the strip.
		graphics.drawImage(Game.images[10], Game.screenWidth - 14, 82, 0);
		graphics.setClip(Game.screenWidth - 14, 163, 12, 13);
		// The image is shifted left by 12 under the same-width clip, so pixels 12–23 of the strip
		// show here instead.
		graphics.drawImage(Game.images[10], Game.screenWidth - 14 - 12, 163, 0);
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		graphics.drawImage(Game.images[21], 0, 180, 0);
		// Transform 2 is Sprite.TRANS_MIRROR, so the left corner tile is reused flipped for the
		// right corner.
		graphics.drawRegion(Game.images[21], 0, 0, 8, 8, 2, Game.screenWidth - 8, 180, 0);
		graphics.drawImage(Game.images[20], 0, Game.screenHeight - 8, 0);
		graphics.drawRegion(Game.images[20], 0, 0, 8, 8, 2, Game.screenWidth - 8, Game.screenHeight - 8, 0);
		graphics.setClip(8, 180, Game.screenWidth - 16, 8);
		// The <= loop draws one tile more than fits, and the clip trims the overhang. For
		// screenWidth 176, 160 / 8 = 20, so 21 tiles cover 168 px and the clip cuts the row at
		// 160.
		for (int i = 0; i <= (Game.screenWidth - 16) / 8; i++) {
			graphics.drawImage(Game.images[18], 8 + i * 8, 180, 0);
		}
		graphics.setClip(8, Game.screenHeight - 8, Game.screenWidth - 16, 8);
		for (int i = 0; i <= (Game.screenWidth - 16) / 8; i++) {
			graphics.drawImage(Game.images[19], 8 + i * 8, Game.screenHeight - 8, 0);
		}
		graphics.setClip(0, 180 + 8, 8, Game.screenHeight - 16 - 180);
		for (int i = 0; i <= (Game.screenHeight - 16 - 180) / 8; i++) {
			graphics.drawImage(Game.images[22], 0, 180 + 8 + i * 8, 0);
		}
		graphics.setClip(Game.screenWidth - 8, 180 + 8, 8, Game.screenHeight - 16 - 180);
		for (int i = 0; i <= (Game.screenHeight - 16 - 180) / 8; i++) {
			graphics.drawRegion(Game.images[22], 0, 0, 8, 8, 2, Game.screenWidth - 8, 180 + 8 + i * 8, 0);
		}
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		graphics.setColor(16380375);
		// This fills only the inside of the tiled border, from y 188 to screenHeight - 8.
		graphics.fillRect(8, 180 + 8, Game.screenWidth - 16, Game.screenHeight - 16 - 180);
		// Drawn last so it sits on top of the bevel and border at y 178.
		graphics.drawImage(Game.images[17], 2, 178, 0);
	}

	/**
	 * subCat is both the selected row and the stats row read further down, so it must be a valid
	 * index into the category's itemStats array. maxIndex sets the number of pages in the page
	 * bar.
	 */
	private void drawItemPage(Graphics graphics, int category, int subCat, int maxIndex)
	{
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		graphics.setColor(5535930);
		// Highlight y is 68 + 24 * (subCat % 5). For subCat 7 that is 116, the third row of page
		// 1.
		graphics.fillRect(1, 44 + 24 * (subCat % 5 + 1), Game.screenWidth - 38 - 44, 22);

		// Only the items unlocked at the current level are listed, five per page
		switch (category)
		{
			case 0:
				for (int i = 1; i < 6; i++)
				{
					// The first index on a page is subCat rounded down to a multiple of 5. For
					// subCat 7 the rows show items 5–9.
					itemIndex = subCat / 5 * 5 + (i - 1);
					// Category 0 lists 5, 9, 12 or 14 items as unlockLevel rises past 2, 4 and 5.
					// Rows past the limit stay empty.
					if (Game.unlockLevel < 2 && itemIndex < 5
							|| Game.unlockLevel >= 2 && Game.unlockLevel < 4 && itemIndex < 9
							|| Game.unlockLevel >= 4 && Game.unlockLevel < 5 && itemIndex < 12
							|| Game.unlockLevel >= 5 && itemIndex < 14)
					{
						drawPriceTag(graphics, Game.itemStats0[itemIndex][8], 2, 51 + 24 * i);
						// Text needs the full-screen clip, and the clip may have been narrowed
						// before this point.
						graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
						// The lighter copy is drawn 1 px down-right first, so the darker text
						// drawn after it sits on top as a shadow.
						graphics.setColor(14928780);
						graphics.drawString(Game.itemNames0[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats0[itemIndex][7]).toString(), Game.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(Game.itemNames0[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats0[itemIndex][7]).toString(), Game.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 1:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = subCat / 5 * 5 + (i - 1);
					if (Game.unlockLevel < 2 && itemIndex < 4
							|| Game.unlockLevel >= 2 && Game.unlockLevel < 3 && itemIndex < 5
							|| Game.unlockLevel >= 3 && Game.unlockLevel < 4 && itemIndex < 8
							|| Game.unlockLevel >= 4 && itemIndex < 9)
					{
						drawPriceTag(graphics, Game.itemStats1[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(Game.itemNames1[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats1[itemIndex][7]).toString(), Game.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(Game.itemNames1[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats1[itemIndex][7]).toString(), Game.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 2:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = subCat / 5 * 5 + (i - 1);
					// Category 2 lists nothing at all while unlockLevel is below 2.
					if (Game.unlockLevel >= 2 && Game.unlockLevel < 3 && itemIndex < 2
							|| Game.unlockLevel >= 3 && itemIndex < 4)
					{
						drawPriceTag(graphics, Game.itemStats2[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(Game.itemNames2[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats2[itemIndex][7]).toString(), Game.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(Game.itemNames2[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats2[itemIndex][7]).toString(), Game.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 3:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = subCat / 5 * 5 + (i - 1);
					if (Game.unlockLevel < 1 && itemIndex < 3
							|| Game.unlockLevel >= 1 && Game.unlockLevel < 2 && itemIndex < 4
							|| Game.unlockLevel >= 2 && Game.unlockLevel < 3 && itemIndex < 7
							|| Game.unlockLevel >= 3 && itemIndex < 9)
					{
						drawPriceTag(graphics, Game.itemStats3[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(Game.itemNames3[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats3[itemIndex][7]).toString(), Game.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(Game.itemNames3[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats3[itemIndex][7]).toString(), Game.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;

			case 4:
				for (int i = 1; i < 6; i++)
				{
					itemIndex = subCat / 5 * 5 + (i - 1);
					if (Game.unlockLevel < 3 && itemIndex < 2
							|| Game.unlockLevel >= 3 && itemIndex < 4)
					{
						drawPriceTag(graphics, Game.itemStats4[itemIndex][8], 2, 51 + 24 * i);
						graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
						graphics.setColor(14928780);
						graphics.drawString(Game.itemNames4[itemIndex], 31, 48 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats4[itemIndex][7]).toString(), Game.screenWidth - 32 - 44, 48 + 24 * i, 0);
						graphics.setColor(10701056);
						graphics.drawString(Game.itemNames4[itemIndex], 30, 47 + 24 * i, 0);
						graphics.drawString(new StringBuffer().append(Game.itemStats4[itemIndex][7]).toString(), Game.screenWidth - 33 - 44, 47 + 24 * i, 0);
					}
				}
				break;
		}

		// Page indicator: one segment per page, the current one highlighted
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		// pages = (maxIndex - 1) / 5 + 1, and each segment is 112 / pages - (pages - 1) high with
		// a 1 px gap. For maxIndex 14 there are 3 pages of 35 px at steps of 36. Any maxIndex up
		// to 5, including 0, gives one page, because -1 / 5 is 0 in Java.
		for (int i = 0; i <= (maxIndex - 1) / 5; i++)
		{
			if (i == subCat / 5)
			{
				graphics.setColor(12618842);
				graphics.fillRect(Game.screenWidth - 13, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i, 9, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5);
				graphics.setColor(15718803);
				graphics.fillRect(Game.screenWidth - 12, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i + 1, 7, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 - 2);
				graphics.setColor(5673925);
				graphics.fillRect(Game.screenWidth - 11, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i + 2, 5, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 - 4);
				graphics.setColor(6274267);
				graphics.fillRect(Game.screenWidth - 10, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i + 3, 3, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 - 6);
			}
			else
			{
				graphics.setColor(7689783);
				graphics.fillRect(Game.screenWidth - 13, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i, 9, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5);
				graphics.setColor(9602394);
				graphics.fillRect(Game.screenWidth - 12, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i + 1, 7, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 - 2);
				graphics.setColor(3496569);
				graphics.fillRect(Game.screenWidth - 11, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i + 2, 5, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 - 4);
				graphics.setColor(3830662);
				graphics.fillRect(Game.screenWidth - 10, 57 + (112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 + 1) * i + 3, 3, 112 / ((maxIndex - 1) / 5 + 1) - (maxIndex - 1) / 5 - 6);
			}
		}

		// Reset here because the cases below add into these fields.
		bonusCount = 0;
		agilityBonus = 0;
		strengthBonus = 0;
		attackBonus = 0;
		bonusA = 0;

		switch (category)
		{
			case 0:
				// Columns 3–6 hold the four bonuses, column 7 is the value shown in the right
				// column, and column 8 goes to drawPriceTag.
				bonusA += Game.itemStats0[subCat][3];
				attackBonus += Game.itemStats0[subCat][4];
				strengthBonus += Game.itemStats0[subCat][5];
				agilityBonus += Game.itemStats0[subCat][6];
				break;

			case 1:
				bonusA += Game.itemStats1[subCat][3];
				attackBonus += Game.itemStats1[subCat][4];
				strengthBonus += Game.itemStats1[subCat][5];
				agilityBonus += Game.itemStats1[subCat][6];
				break;

			case 2:
				bonusA += Game.itemStats2[subCat][3];
				attackBonus += Game.itemStats2[subCat][4];
				strengthBonus += Game.itemStats2[subCat][5];
				agilityBonus += Game.itemStats2[subCat][6];
				break;

			case 3:
				bonusA += Game.itemStats3[subCat][3];
				attackBonus += Game.itemStats3[subCat][4];
				strengthBonus += Game.itemStats3[subCat][5];
				agilityBonus += Game.itemStats3[subCat][6];
				break;

			case 4:
				// Columns 1 and 3 both feed bonusA, and columns 2 and 4 both feed attackBonus. The
				// later column wins when both are non-zero.
				if (Game.itemStats4[subCat][1] != 0)
				{
					bonusA = Game.itemStats4[subCat][1];
				}
				if (Game.itemStats4[subCat][2] != 0)
				{
					attackBonus = Game.itemStats4[subCat][2];
				}
				if (Game.itemStats4[subCat][3] != 0)
				{
					bonusA = Game.itemStats4[subCat][3];
				}
				if (Game.itemStats4[subCat][4] != 0)
				{
					attackBonus = Game.itemStats4[subCat][4];
				}
				strengthBonus += Game.itemStats4[subCat][5];
				agilityBonus += Game.itemStats4[subCat][6];
				break;
		}

		// bonusCount counts the non-zero bonuses and picks a layout of one or two rows.
		if (strengthBonus != 0)
		{
			bonusCount++;
		}
		if (agilityBonus != 0)
		{
			bonusCount++;
		}
		if (bonusA != 0)
		{
			bonusCount++;
		}
		if (attackBonus != 0)
		{
			bonusCount++;
		}

		// More than two bonuses take two rows, otherwise they share one
		if (bonusCount > 2)
		{
			if (strengthBonus != 0)
			{
				graphics.setClip(8, 204, 16, 15);
				graphics.drawImage(Game.images[9], 8, 204, 0);
				// The value is drawn as an absolute number starting at slot x + 36 + 8 px per
				// digit. A negative value gets a separate 8 px minus image at slot x + 28.
				drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 207, 0, Game.images[16], graphics);
				if (strengthBonus < 0)
				{
					graphics.setClip(36, 207, 8, 7 + 1);
					graphics.drawImage(Game.images[41], 36, 207, 0);
				}
			}
			if (agilityBonus != 0)
			{
				graphics.setClip(strengthBonus != 0 ? Game.screenWidth / 2 : 8, 204, 16, 15);
				graphics.drawImage(Game.images[8], strengthBonus != 0 ? Game.screenWidth / 2 : 8, 204, 0);
				drawNumberShifted(Math.abs(agilityBonus), (strengthBonus != 0 ? Game.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(agilityBonus)) * 8, 207, 0, Game.images[16], graphics);
				if (agilityBonus < 0)
				{
					graphics.setClip((strengthBonus != 0 ? Game.screenWidth / 2 : 8) + 28, 207, 8, 7 + 1);
					graphics.drawImage(Game.images[41], (strengthBonus != 0 ? Game.screenWidth / 2 : 8) + 28, 207, 0);
				}
			}
			if (bonusA != 0)
			{
				graphics.setClip(8, 204 + 20, 16, 8);
				// An 8 px clip at the image's own y shows the top band of images[4].
				graphics.drawImage(Game.images[4], 8, 204 + 20, 0);
				drawNumberShifted(Math.abs(bonusA), 44 + countDigits(Math.abs(bonusA)) * 8, 204 + 20, 0, Game.images[16], graphics);
				if (bonusA < 0)
				{
					graphics.setClip(36, 204 + 20, 8, 7 + 1);
					graphics.drawImage(Game.images[41], 36, 204 + 20, 0);
				}
			}
			if (attackBonus != 0)
			{
				graphics.setClip(bonusA != 0 ? Game.screenWidth / 2 : 8, 204 + 20, 16, 8);
				// Drawn 8 px above the clip, so the lower 8 px band of images[4] shows, not the
				// bonusA icon.
				graphics.drawImage(Game.images[4], bonusA != 0 ? Game.screenWidth / 2 : 8, 216, 0);
				drawNumberShifted(Math.abs(attackBonus), (bonusA != 0 ? Game.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(attackBonus)) * 8, 204 + 20, 0, Game.images[16], graphics);
				if (attackBonus < 0)
				{
					graphics.setClip((bonusA != 0 ? Game.screenWidth / 2 : 8) + 28, 204 + 20, 8, 7 + 1);
					graphics.drawImage(Game.images[41], (bonusA != 0 ? Game.screenWidth / 2 : 8) + 28, 204 + 20, 0);
				}
			}
		}
		else
		{
			// With at most two bonuses on one row, each takes the first free slot, left before
			// right, in the order strength, agility, bonusA, attack.
			if (strengthBonus != 0)
			{
				graphics.setClip(8, 214, 16, 15);
				graphics.drawImage(Game.images[9], 8, 214, 0);
				drawNumberShifted(Math.abs(strengthBonus), 44 + countDigits(Math.abs(strengthBonus)) * 8, 217, 0, Game.images[16], graphics);
				if (strengthBonus < 0)
				{
					graphics.setClip(36, 217, 8, 7 + 1);
					graphics.drawImage(Game.images[41], 36, 217, 0);
				}
			}
			if (agilityBonus != 0)
			{
				graphics.setClip(strengthBonus != 0 ? Game.screenWidth / 2 : 8, 214, 16, 15);
				graphics.drawImage(Game.images[8], strengthBonus != 0 ? Game.screenWidth / 2 : 8, 214, 0);
				drawNumberShifted(Math.abs(agilityBonus), (strengthBonus != 0 ? Game.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(agilityBonus)) * 8, 217, 0, Game.images[16], graphics);
				if (agilityBonus < 0)
				{
					graphics.setClip((strengthBonus != 0 ? Game.screenWidth / 2 : 8) + 28, 217, 8, 7 + 1);
					graphics.drawImage(Game.images[41], (strengthBonus != 0 ? Game.screenWidth / 2 : 8) + 28, 217, 0);
				}
			}
			if (bonusA != 0)
			{
				graphics.setClip(strengthBonus != 0 || agilityBonus != 0 ? Game.screenWidth / 2 : 8, 217, 16, 7 + 1);
				graphics.drawImage(Game.images[4], strengthBonus != 0 || agilityBonus != 0 ? Game.screenWidth / 2 : 8, 217, 0);
				drawNumberShifted(Math.abs(bonusA), (strengthBonus != 0 || agilityBonus != 0 ? Game.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(bonusA)) * 8, 217, 0, Game.images[16], graphics);
				if (bonusA < 0)
				{
					graphics.setClip((strengthBonus != 0 || agilityBonus != 0 ? Game.screenWidth / 2 : 8) + 28, 217, 8, 7 + 1);
					graphics.drawImage(Game.images[41], (strengthBonus != 0 || agilityBonus != 0 ? Game.screenWidth / 2 : 8) + 28, 217, 0);
				}
			}
			if (attackBonus != 0)
			{
				graphics.setClip(strengthBonus != 0 || agilityBonus != 0 || bonusA != 0 ? Game.screenWidth / 2 : 8, 217, 16, 7 + 1);
				// Here the image is 8 px above the clip at 217, so as at y 224 the lower band of
				// images[4] shows.
				graphics.drawImage(Game.images[4], strengthBonus != 0 || agilityBonus != 0 || bonusA != 0 ? Game.screenWidth / 2 : 8, 209, 0);
				drawNumberShifted(Math.abs(attackBonus), (strengthBonus != 0 || agilityBonus != 0 || bonusA != 0 ? Game.screenWidth / 2 : 8) + 36 + countDigits(Math.abs(attackBonus)) * 8, 217, 0, Game.images[16], graphics);
				if (attackBonus < 0)
				{
					graphics.setClip((strengthBonus != 0 || agilityBonus != 0 || bonusA != 0 ? Game.screenWidth / 2 : 8) + 28, 217, 8, 7 + 1);
					graphics.drawImage(Game.images[41], (strengthBonus != 0 || agilityBonus != 0 || bonusA != 0 ? Game.screenWidth / 2 : 8) + 28, 217, 0);
				}
			}
		}
	}

}
