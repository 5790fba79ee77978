/*
 * Holds one battle's grid, units and camera, and runs the turn logic on them. load decodes packed
 * cell codes into three byte layers and sorts layer-2 markers into spawn lists, which spawnUnits
 * then uses to create enemy units. drawMap renders ground, highlights, overlay, units and cursor
 * each frame, and while aiStopped is off it calls runAiStep, so the computer sweep advances one
 * step per drawn frame. Player movement goes selectUnit, then extendPath, then confirmMove over
 * the shared movePath and reachableCells arrays, while the computer side plans through findPath,
 * moveAlong and planAttack. startPhase hands the turn between the two sides, and checkBattleEnd or
 * checkRoundEnd finish the battle through endGame.
 */
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Battle grid: it holds the tile layers, the units, the camera, path drawing and search, and the
 * computer-side turn. mapWidth and mapHeight count the columns and the rows.
 */
public final class BattleMap {

    /**
     * Column count, read first by load as a byte cast of the stored int; it bounds every column
     * index in this class.
     */
    public byte mapWidth;
    public byte mapHeight;
    /**
     * Tile size in pixels, set to 24 by load; the highlight, preview and cursor drawing in drawMap
     * uses the literal 24 and relies on these staying equal to it.
     */
    public static byte tileWidth;
    public static byte tileHeight;
    /**
     * Tile images cut from tileSheets[0] by splitTiles; layer 0 values index this array directly.
     */
    public static Image[] tiles;
    /**
     * Source sheets: index 0 is cut into tiles and then released by load, and index 1 is drawn by
     * drawMap as a horizontal strip of 24-pixel overlay frames.
     */
    public static Image[] tileSheets;
    public byte layerCount;
    /**
     * Indexed [layer][row][col], with -1 marking an empty cell in each layer. Layer 0 is drawn
     * first, layer 1 is drawn over the highlights and blocks movement in isBlocked, and layer 2
     * only carries spawn markers.
     */
    public byte[][][] layers;
    /**
     * All units on the field, both sides; list order is the order runAiStep visits them and the
     * order unitAt searches them.
     */
    public Vector units;
    /**
     * Unit being moved or acting; drawMap, actionShape, the skill cost methods and runAiStep all
     * read it, and several methods set it back to null.
     */
    public GameUnit selectedUnit;
    /**
     * Unit on the cell planAttack aims at; refreshUnitStates restores its previous state for codes
     * 1 and 9.
     */
    public GameUnit targetUnit;
    /**
     * One {col, row} pair per cell copied from GameUnit.reachable by selectUnit; extendPath
     * appends only cells listed here, and drawMap highlights them while gameState is 50.
     */
    public int[][] reachableCells;
    /**
     * Player path being drawn: row n holds {col, row, code}, where code is the step direction from
     * stepDirection, possibly times ten plus a turn shape. Only the first pathLength rows are in
     * use.
     */
    public int[][] movePath;
    public int pathLength;
    /**
     * Move points left for the path being drawn; selectUnit starts it at moveRange and extendPath
     * takes moveCost off for each cell added.
     */
    public int moveBudget;
    /**
     * Loop scratch for drawMap's two tile passes, kept as fields.
     */
    public int tileIndex;
    public int rowOffset;
    public int colIndex;
    /**
     * Camera origin in map pixels; drawMap clamps it into the map each frame before translating by
     * it.
     */
    public int cameraX;
    public int cameraY;
    /**
     * Map cell at the camera's top-left, recomputed by drawMap each frame and also used by
     * scrollToUnit as its target.
     */
    public int viewCol;
    public int viewRow;
    /**
     * Top-left cell that drawMap scrolls toward at 6 pixels per frame while scrollDx or scrollDy
     * is non-zero.
     */
    public int targetViewCol;
    public int targetViewRow;
    /**
     * Scroll direction per axis: -1, 0 or +1.
     */
    public int scrollDx;
    public int scrollDy;
    /**
     * Computer sweep counter: values below 5 run the setup step, and 5 + i handles units[i];
     * reaching 5 + units.size() ends the sweep.
     */
    public int phase;
    /**
     * When true, drawMap does not call runAiStep; load and the player branch of startPhase set it,
     * the computer branch of startPhase clears it.
     */
    public static boolean aiStopped;
    /**
     * Spawn slots read from layer 2 of the map; the first three lists feed spawnUnits, and
     * deploySlots are highlighted while gameState is 49.
     */
    public Vector spawnSlotsOne;
    public Vector spawnSlotsTwo;
    public Vector spawnSlotsThree;
    public Vector deploySlots;
    /**
     * Set while runAiStep waits for the camera to reach a unit; drawMap clears it once both scroll
     * directions are zero.
     */
    public boolean scrollPending;
    /**
     * While true, runAiStep holds on the current unit without acting.
     */
    public boolean waiting;
    /**
     * Iterator and result scratch fields; unitAt overwrites cellEnum and foundUnit on each call,
     * and nextReadyHero overwrites searchEnum and searchUnit.
     */
    public Enumeration unitEnum;
    public Enumeration cellEnum;
    public Enumeration searchEnum;
    public GameUnit foundUnit;
    public GameUnit searchUnit;
    public GameUnit cursorUnit;
    public GameUnit newUnit;
    /**
     * Open and closed node lists for findPath, emptied at the start of each search and again by
     * tracePath on success.
     */
    public Vector openNodes;
    public Vector closedNodes;
    /**
     * Reused result of neighborsOf; its contents are replaced on each call, so a caller must
     * finish with it before calling again.
     */
    public Vector neighborList;
    /**
     * Static cell checked at the start of each computer sweep; load sets both to -1, which skips
     * that check.
     */
    public static int cursorCol;
    public static int cursorRow;
    /**
     * Fill index for sortKeys in drawMap; it is put back to 0 after each frame's fill so the next
     * frame starts at slot 0.
     */
    public int sortCount;
    /**
     * Packed draw-order keys, one per unit, with room for 100.
     */
    public int[] sortKeys;
    public GameUnit loopUnit;
    /**
     * Level of selectedUnit's current action, cached by actionShape and reused when that actionId
     * is 12 or more.
     */
    public int skillLevel;
    /**
     * Last computed skill cost, shared by abilityCostFor and enemySkillCost; a key matching none
     * of their cases keeps this old value.
     */
    public int cost;
    /**
     * Last 1..100 roll drawn by planAttack.
     */
    private int roll;

    /**
     * Creates the empty lists; sortKeys gets a fixed 100 slots, which drawMap fills one per unit
     * each frame.
     */
    public BattleMap() {
        units = new Vector();
        targetUnit = null;
        spawnSlotsOne = new Vector();
        spawnSlotsTwo = new Vector();
        spawnSlotsThree = new Vector();
        deploySlots = new Vector();
        openNodes = new Vector();
        closedNodes = new Vector();
        neighborList = new Vector();
        sortKeys = new int[100];
    }

    /**
     * Reads two ints for width and height, then width times height ints in row-major order, one
     * packed code per cell. tileSheets[0] must already hold the ground sheet, since it is cut into
     * tiles and then dropped. Units are kept when the battle has already started; the spawn lists
     * are appended to here and are created empty only in the constructor.
     */
    public final void load(DataInputStream stream) throws Exception {
        tileWidth = 24;
        tileHeight = 24;
        mapWidth = (byte) stream.readInt();
        mapHeight = (byte) stream.readInt();
        System.out.println(new StringBuffer("mapRow:").append(mapWidth).toString());
        System.out.println(new StringBuffer("mapCol:").append(mapHeight).toString());
        layerCount = 3;
        layers = new byte[layerCount][mapHeight][mapWidth];
        if (!GameCanvas.instance.battleStarted) {
            units = new Vector();
        }
        // each cell packs three layers as decimal digit pairs, stored one-based
        for (int row = 0; row < mapHeight; row++) {
            for (int col = 0; col < mapWidth; col++) {
                // Example: code 30512 gives layer 0 = 12 - 1 = 11, layer 1 = 5 - 1 = 4 and layer 2
                // = 3 - 1 = 2; a zero digit pair gives -1, an empty cell.
                int cellCode = stream.readInt();
                layers[0][row][col] = (byte) (cellCode % 100 - 1);
                layers[1][row][col] = (byte) (cellCode / 100 % 100 - 1);
                layers[2][row][col] = (byte) (cellCode / 10000 - 1);
            }
        }
        // The computer sweep's static cell starts unset for every map loaded.
        cursorCol = -1;
        cursorRow = -1;
        for (int row = 0; row < mapHeight; row++) {
            for (int col = 0; col < mapWidth; col++) {
                // Layer 2 values 0..9 become spawn slots. The value modulo 4 picks the list, and
                // values below 4 make the unit face left. Example: 5 goes to list two and faces
                // right. Anything outside -1..9 is wiped to -1.
                if (layers[2][row][col] <= 9 && layers[2][row][col] >= -1) {
                    if (layers[2][row][col] != -1) {
                        if (layers[2][row][col] % 4 == 0) {
                            spawnSlotsOne.addElement(new SpawnSlot(col, row, layers[2][row][col] < 4));
                            System.out.println("1号");
                        } else if (layers[2][row][col] % 4 == 1) {
                            spawnSlotsTwo.addElement(new SpawnSlot(col, row, layers[2][row][col] < 4));
                            System.out.println("2号");
                        } else if (layers[2][row][col] % 4 == 2) {
                            spawnSlotsThree.addElement(new SpawnSlot(col, row, layers[2][row][col] < 4));
                            System.out.println("3号");
                        } else if (layers[2][row][col] % 4 == 3) {
                            deploySlots.addElement(new SpawnSlot(col, row, layers[2][row][col] < 4));
                            System.out.println("4号");
                        }
                    }
                } else {
                    layers[2][row][col] = -1;
                }
            }
        }
        // Cutting runs after all cells are read, so tiles matches tileSheets[0]; the sheet
        // reference is then cleared.
        splitTiles(tileSheets[0]);
        tileSheets[0] = null;
        // The camera starts at the map's top-left, and the sweep stays off until startPhase(false)
        // clears aiStopped.
        cameraY = 0;
        cameraX = 0;
        aiStopped = true;
        scrollPending = false;
    }

    /**
     * Cuts the sheet into tile-sized images numbered row * cols + col, the numbering layer 0 uses.
     * Partial tiles at the right or bottom edge are dropped. Example: a 120x48 sheet gives 5 x 2 =
     * 10 tiles, and tile 7 is column 2 of row 1.
     */
    private static void splitTiles(Image image) {
        // With no sheet nothing is cut, and tiles keeps whatever it held before.
        if (image == null) {
            return;
        }
        int rows = image.getHeight() / tileHeight;
        byte cols = (byte) (image.getWidth() / tileWidth);
        tiles = new Image[rows * cols];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Each tile is a new mutable image; drawing the sheet shifted left by col tiles
                // and up by row tiles copies exactly that tile into it.
                tiles[row * cols + col] = Image.createImage(tileWidth, tileHeight);
                tiles[row * cols + col].getGraphics().drawImage(image, -tileWidth * col, -tileHeight * row, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * When the battle is not yet started, places battleStages[stage][14..16] units into spawn lists
     * one to three, of the unit types [11..13]. Each slot is used at most once. A count larger than
     * its list leaves the list empty, and the modulo by size zero throws. The types are at least 4,
     * since type - 4 indexes enemySpriteIds and enemyHeadIds. Images and sprites are loaded on every
     * call, started battle or not.
     */
    public final void spawnUnits(int stage) {
        // Enemy units are placed only for a fresh battle; a started battle keeps the units it
        // already has.
        if (!GameCanvas.instance.battleStarted) {
            for (int n = 0; n < GameState.battleStages[stage][14]; n++) {
                // A random slot index in 0..size - 1; removing that slot afterwards means the next
                // unit picks from what is left. Example: with three slots, pick 2 takes the third
                // and leaves two.
                int pick = Math.abs(GameUnit.random.nextInt()) % spawnSlotsOne.size();
                SpawnSlot slot = (SpawnSlot) spawnSlotsOne.elementAt(pick);
                units.addElement(new GameUnit(4, 5, GameState.enemySpriteIds[GameState.battleStages[stage][11] - 4], slot.x, slot.y, GameState.battleStages[stage][11], slot.facingLeft));
                spawnSlotsOne.removeElementAt(pick);
            }
            for (int n = 0; n < GameState.battleStages[stage][15]; n++) {
                int pick = Math.abs(GameUnit.random.nextInt()) % spawnSlotsTwo.size();
                SpawnSlot slot = (SpawnSlot) spawnSlotsTwo.elementAt(pick);
                units.addElement(new GameUnit(5, 5, GameState.enemySpriteIds[GameState.battleStages[stage][12] - 4], slot.x, slot.y, GameState.battleStages[stage][12], slot.facingLeft));
                spawnSlotsTwo.removeElementAt(pick);
            }
            for (int n = 0; n < GameState.battleStages[stage][16]; n++) {
                int pick = Math.abs(GameUnit.random.nextInt()) % spawnSlotsThree.size();
                SpawnSlot slot = (SpawnSlot) spawnSlotsThree.elementAt(pick);
                units.addElement(new GameUnit(6, 5, GameState.enemySpriteIds[GameState.battleStages[stage][13] - 4], slot.x, slot.y, GameState.battleStages[stage][13], slot.facingLeft));
                spawnSlotsThree.removeElementAt(pick);
            }
        }
        // A type of -1 in columns 11..13 marks that list as unused, so its portrait, name plate
        // and sprite sheet are skipped; the resource paths are built from enemyHeadIds, the type
        // itself and enemySpriteIds.
        if (GameState.battleStages[stage][11] != -1) {
            GameState.portraits[4] = GameCanvas.loadImage(new StringBuffer("/head/").append(GameState.enemyHeadIds[GameState.battleStages[stage][11] - 4]).append(".png").toString());
            GameState.namePlates[4] = GameCanvas.loadImage(new StringBuffer("/name/").append(GameState.battleStages[stage][11]).append(".png").toString());
            GameUnit.enemySprites[0] = new SpriteSheet(new StringBuffer("/flash/").append(GameState.enemySpriteIds[GameState.battleStages[stage][11] - 4]).append(".sprite").toString(),
                                                           new StringBuffer("/flash/").append(GameState.enemySpriteIds[GameState.battleStages[stage][11] - 4]).append(".png").toString());
        }
        if (GameState.battleStages[stage][12] != -1) {
            GameState.portraits[5] = GameCanvas.loadImage(new StringBuffer("/head/").append(GameState.enemyHeadIds[GameState.battleStages[stage][12] - 4]).append(".png").toString());
            GameState.namePlates[5] = GameCanvas.loadImage(new StringBuffer("/name/").append(GameState.battleStages[stage][12]).append(".png").toString());
            GameUnit.enemySprites[1] = new SpriteSheet(new StringBuffer("/flash/").append(GameState.enemySpriteIds[GameState.battleStages[stage][12] - 4]).append(".sprite").toString(),
                                                           new StringBuffer("/flash/").append(GameState.enemySpriteIds[GameState.battleStages[stage][12] - 4]).append(".png").toString());
            // A sprite id of 14 on the second type also loads a sheet into enemySprites[2].
            // A third type present below overwrites it.
            if (GameState.enemySpriteIds[GameState.battleStages[stage][12] - 4] == 14) {
                GameUnit.enemySprites[2] = new SpriteSheet("/flash/17.sprite", "/flash/17.png");
            }
        }
        if (GameState.battleStages[stage][13] != -1) {
            GameState.portraits[6] = GameCanvas.loadImage(new StringBuffer("/head/").append(GameState.enemyHeadIds[GameState.battleStages[stage][13] - 4]).append(".png").toString());
            GameState.namePlates[6] = GameCanvas.loadImage(new StringBuffer("/name/").append(GameState.battleStages[stage][13]).append(".png").toString());
            GameUnit.enemySprites[2] = new SpriteSheet(new StringBuffer("/flash/").append(GameState.enemySpriteIds[GameState.battleStages[stage][13] - 4]).append(".sprite").toString(),
                                                           new StringBuffer("/flash/").append(GameState.enemySpriteIds[GameState.battleStages[stage][13] - 4]).append(".png").toString());
        }
    }

    /**
     * Adds a unit of the given type, drawn with sheet sheetIndex, then nudges it randomly one cell at a time until
     * its cell is free. The loop has no step limit, so at least one free cell must be reachable.
     * Negative remainders from nextInt move nothing and just retry.
     */
    private void spawnUnit(int sheetIndex, int col, int row, int type) {
        // The unit is built at the requested cell first, so the nudging below starts from there.
        newUnit = new GameUnit(sheetIndex, 3, GameState.enemySpriteIds[type - 4], col, row, type, false);
        // nudge the new unit randomly until it stands on a free cell
        while (unitAt(newUnit.col, newUnit.row) != null) {
            int dir;
            // nextInt() % 4 ranges from -3 to 3, so only 0..3 pick a direction; a direction
            // blocked by the map edge also moves nothing. Every pass makes a fresh Random.
            if ((dir = new Random().nextInt() % 4) == 0 && newUnit.col < mapWidth - 1) {
                newUnit.col++;
                continue;
            }
            if (dir == 1 && newUnit.col > 0) {
                newUnit.col--;
                continue;
            }
            if (dir == 2 && newUnit.row < mapHeight - 1) {
                newUnit.row++;
                continue;
            }
            if (dir == 3 && newUnit.row > 0) {
                newUnit.row--;
            }
        }
        // newUnit is cleared once listed, so the field holds no unit after this returns.
        units.addElement(newUnit);
        newUnit = null;
    }

    public final void drawMap(Graphics graphics, int frame, Image[] images) {
        // Clamps the origin into 0..map pixels minus screen pixels. Example: a 20-column map is
        // 480 pixels wide, so on a 240-pixel screen cameraX stays in 0..240.
        cameraX = cameraX < 0 ? 0 : cameraX > mapWidth * tileWidth - GameCanvas.screenWidth ? mapWidth * tileWidth - GameCanvas.screenWidth : cameraX;
        cameraY = cameraY < 0 ? 0 : cameraY > mapHeight * tileHeight - GameCanvas.screenHeight ? mapHeight * tileHeight - GameCanvas.screenHeight : cameraY;
        // A map smaller than the screen makes the upper bound negative, so the lower bound is
        // applied again to keep the origin at 0.
        cameraX = cameraX < 0 ? 0 : cameraX;
        cameraY = cameraY < 0 ? 0 : cameraY;
        // First visible tiles. Example: cameraX 100 gives column 100 / 24 = 4.
        viewCol = cameraX / tileWidth;
        viewRow = cameraY / tileHeight;
        // Within 4 pixels of the target an axis stops, so the 6-pixel steps below end near the
        // target instead of passing it.
        if (Math.abs(cameraX - targetViewCol * tileWidth) < 4) {
            scrollDx = 0;
        }
        if (Math.abs(cameraY - targetViewRow * tileHeight) < 4) {
            scrollDy = 0;
        }
        if (scrollDx != 0) {
            // The sign of the remaining distance must match scrollDx; once a step passes the
            // target the signs differ and the axis stops. Example: target 96, cameraX 100,
            // scrollDx +1 gives -4 / 4 = -1, so scrolling stops. A distance of zero never reaches
            // the division, since the check above has already cleared that axis.
            if ((targetViewCol * tileWidth - cameraX) / Math.abs(targetViewCol * tileWidth - cameraX) == scrollDx) {
                cameraX += scrollDx * 6;
            } else {
                scrollDx = 0;
            }
        }
        if (scrollDy != 0) {
            if ((targetViewRow * tileHeight - cameraY) / Math.abs(targetViewRow * tileHeight - cameraY) == scrollDy) {
                cameraY += scrollDy * 6;
            } else {
                scrollDy = 0;
            }
        }
        // Clearing scrollPending lets runAiStep continue once the camera has arrived.
        if (scrollDx == 0 && scrollDy == 0) {
            scrollPending = false;
        }
        // From here on all drawing uses map pixels; the matching translate at the end restores the
        // caller's origin.
        graphics.translate(-cameraX, -cameraY);
        graphics.setClip(0, 0, mapWidth * tileWidth, mapHeight * tileHeight);
        rowOffset = 0;
        // Covers the visible rows and columns plus two more, so tiles partly shown at the right
        // and bottom edges are drawn; cells past the map edge are skipped.
        while (rowOffset < GameCanvas.screenHeight / tileHeight + 2) {
            colIndex = viewCol;
            while (colIndex < viewCol + GameCanvas.screenWidth / tileWidth + 2) {
                if (viewRow + rowOffset < mapHeight && colIndex < mapWidth) {
                    tileIndex = layers[0][viewRow + rowOffset][colIndex];
                    // Ground cells holding -1 are left undrawn.
                    if (tileIndex > -1) {
                        graphics.drawImage(tiles[tileIndex], colIndex * tileWidth, (viewRow + rowOffset) * tileHeight, Graphics.LEFT | Graphics.TOP);
                    }
                }
                colIndex++;
            }
            rowOffset++;
        }
        graphics.setClip(0, 0, mapWidth * tileWidth, mapHeight * tileHeight);
        // Each highlight is clipped to its 24-pixel cell: the first draw shows frame 0 of
        // images[6], and the second shifts the strip left by frame / 3 % 4 cells, so the frame
        // changes every three frames. Example: frame 7 gives 2, a 48-pixel shift to the third
        // frame.
        if (GameCanvas.gameState == 50 && reachableCells != null) {
            for (int idx = 0; idx < reachableCells.length; idx++) {
                graphics.setClip(reachableCells[idx][0] * 24, reachableCells[idx][1] * 24, 24, 24);
                graphics.drawImage(images[6], reachableCells[idx][0] * 24, reachableCells[idx][1] * 24, Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(images[6], reachableCells[idx][0] * 24 - frame / 3 % 4 * 24, reachableCells[idx][1] * 24, Graphics.LEFT | Graphics.TOP);
            }
        }
        // While gameState is 49 the deploy slots are highlighted the same way.
        if (GameCanvas.gameState == 49) {
            for (int idx = 0; idx < deploySlots.size(); idx++) {
                SpawnSlot slot = (SpawnSlot) deploySlots.elementAt(idx);
                graphics.setClip(slot.x * 24, slot.y * 24, 24, 24);
                graphics.drawImage(images[6], slot.x * 24, slot.y * 24, Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(images[6], slot.x * 24 - frame / 3 % 4 * 24, slot.y * 24, Graphics.LEFT | Graphics.TOP);
            }
        }
        // While gameState is 55, selectedIndex 0 shows the attack cells and 1 the skill cells,
        // both animated from images[5]; the shape preview below uses images[8].
        if (GameCanvas.gameState == 55) {
            if (GameCanvas.instance.selectedIndex == 0) {
                if (GameCanvas.instance.attackCells != null) {
                    for (int idx = 0; idx < GameCanvas.instance.attackCells.size(); idx++) {
                        graphics.setClip(((int[]) GameCanvas.instance.attackCells.elementAt(idx))[0] * 24, ((int[]) GameCanvas.instance.attackCells.elementAt(idx))[1] * 24,
                                24, 24);
                        graphics.drawImage(images[5], ((int[]) GameCanvas.instance.attackCells.elementAt(idx))[0] * 24,
                                ((int[]) GameCanvas.instance.attackCells.elementAt(idx))[1] * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[5], ((int[]) GameCanvas.instance.attackCells.elementAt(idx))[0] * 24 - frame / 3 % 4 * 24,
                                ((int[]) GameCanvas.instance.attackCells.elementAt(idx))[1] * 24, Graphics.LEFT | Graphics.TOP);
                    }
                }
            } else if (GameCanvas.instance.selectedIndex == 1) {
                if (GameCanvas.instance.skillCells != null) {
                    for (int idx = 0; idx < GameCanvas.instance.skillCells.size(); idx++) {
                        graphics.setClip(((int[]) GameCanvas.instance.skillCells.elementAt(idx))[0] * 24, ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[1] * 24,
                                24, 24);
                        graphics.drawImage(images[5], ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[0] * 24,
                                ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[1] * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[5], ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[0] * 24 - frame / 3 % 4 * 24,
                                ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[1] * 24, Graphics.LEFT | Graphics.TOP);
                    }
                }
                // The preview shape follows actionShape of the unit's actionId. Code 3 draws three
                // cells in a line toward the cursor, 4 a 2x2 block with the cursor at top-left,
                // and 8 two cells in a line. Codes 2 and 9 draw a plus around the cursor. Any
                // other code draws nothing. Column differences are tested before rows, so a
                // diagonal cursor picks the horizontal line.
                if (selectedUnit.inSkillRange(GameCanvas.instance.cursorCol, GameCanvas.instance.cursorRow)) {
                    if (actionShape(selectedUnit.actionId) != 2 && actionShape(selectedUnit.actionId) != 9) {
                        if (actionShape(selectedUnit.actionId) == 3) {
                            if (GameCanvas.instance.cursorCol > selectedUnit.col) {
                                graphics.setClip((selectedUnit.col + 1) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col + 1) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col + 1) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip((selectedUnit.col + 2) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col + 2) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col + 2) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip((selectedUnit.col + 3) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col + 3) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col + 3) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                            } else if (GameCanvas.instance.cursorCol < selectedUnit.col) {
                                graphics.setClip((selectedUnit.col - 1) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col - 1) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col - 1) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip((selectedUnit.col - 2) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col - 2) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col - 2) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip((selectedUnit.col - 3) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col - 3) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col - 3) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                            } else if (GameCanvas.instance.cursorRow > selectedUnit.row) {
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row + 1) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row + 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row + 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row + 2) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row + 2) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row + 2) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row + 3) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row + 3) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row + 3) * 24, Graphics.LEFT | Graphics.TOP);
                            } else if (GameCanvas.instance.cursorRow < selectedUnit.row) {
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row - 1) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row - 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row - 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row - 2) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row - 2) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row - 2) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row - 3) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row - 3) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row - 3) * 24, Graphics.LEFT | Graphics.TOP);
                            }
                        } else if (actionShape(selectedUnit.actionId) == 4) {
                            graphics.setClip(GameCanvas.instance.cursorCol * 24, GameCanvas.instance.cursorRow * 24, 24, 24);
                            graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24 - frame / 3 % 4 * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.setClip((GameCanvas.instance.cursorCol + 1) * 24, GameCanvas.instance.cursorRow * 24, 24, 24);
                            graphics.drawImage(images[8], (GameCanvas.instance.cursorCol + 1) * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.drawImage(images[8], (GameCanvas.instance.cursorCol + 1) * 24 - frame / 3 % 4 * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.setClip(GameCanvas.instance.cursorCol * 24, (GameCanvas.instance.cursorRow + 1) * 24, 24, 24);
                            graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24, (GameCanvas.instance.cursorRow + 1) * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24 - frame / 3 % 4 * 24, (GameCanvas.instance.cursorRow + 1) * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.setClip((GameCanvas.instance.cursorCol + 1) * 24, (GameCanvas.instance.cursorRow + 1) * 24, 24, 24);
                            graphics.drawImage(images[8], (GameCanvas.instance.cursorCol + 1) * 24, (GameCanvas.instance.cursorRow + 1) * 24, Graphics.LEFT | Graphics.TOP);
                            graphics.drawImage(images[8], (GameCanvas.instance.cursorCol + 1) * 24 - frame / 3 % 4 * 24, (GameCanvas.instance.cursorRow + 1) * 24, Graphics.LEFT | Graphics.TOP);
                        } else if (actionShape(selectedUnit.actionId) == 8) {
                            if (GameCanvas.instance.cursorCol > selectedUnit.col) {
                                graphics.setClip((selectedUnit.col + 1) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col + 1) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col + 1) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip((selectedUnit.col + 2) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col + 2) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col + 2) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                            } else if (GameCanvas.instance.cursorCol < selectedUnit.col) {
                                graphics.setClip((selectedUnit.col - 1) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col - 1) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col - 1) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip((selectedUnit.col - 2) * 24, selectedUnit.row * 24, 24, 24);
                                graphics.drawImage(images[8], (selectedUnit.col - 2) * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], (selectedUnit.col - 2) * 24 - frame / 3 % 4 * 24, selectedUnit.row * 24, Graphics.LEFT | Graphics.TOP);
                            } else if (GameCanvas.instance.cursorRow > selectedUnit.row) {
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row + 1) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row + 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row + 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row + 2) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row + 2) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row + 2) * 24, Graphics.LEFT | Graphics.TOP);
                            } else if (GameCanvas.instance.cursorRow < selectedUnit.row) {
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row - 1) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row - 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row - 1) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.setClip(selectedUnit.col * 24, (selectedUnit.row - 2) * 24, 24, 24);
                                graphics.drawImage(images[8], selectedUnit.col * 24, (selectedUnit.row - 2) * 24, Graphics.LEFT | Graphics.TOP);
                                graphics.drawImage(images[8], selectedUnit.col * 24 - frame / 3 % 4 * 24, (selectedUnit.row - 2) * 24, Graphics.LEFT | Graphics.TOP);
                            }
                        }
                    } else {
                        graphics.setClip(GameCanvas.instance.cursorCol * 24, GameCanvas.instance.cursorRow * 24, 24, 24);
                        graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24 - frame / 3 % 4 * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.setClip((GameCanvas.instance.cursorCol - 1) * 24, GameCanvas.instance.cursorRow * 24, 24, 24);
                        graphics.drawImage(images[8], (GameCanvas.instance.cursorCol - 1) * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[8], (GameCanvas.instance.cursorCol - 1) * 24 - frame / 3 % 4 * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.setClip((GameCanvas.instance.cursorCol + 1) * 24, GameCanvas.instance.cursorRow * 24, 24, 24);
                        graphics.drawImage(images[8], (GameCanvas.instance.cursorCol + 1) * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[8], (GameCanvas.instance.cursorCol + 1) * 24 - frame / 3 % 4 * 24, GameCanvas.instance.cursorRow * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.setClip(GameCanvas.instance.cursorCol * 24, (GameCanvas.instance.cursorRow - 1) * 24, 24, 24);
                        graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24, (GameCanvas.instance.cursorRow - 1) * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24 - frame / 3 % 4 * 24, (GameCanvas.instance.cursorRow - 1) * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.setClip(GameCanvas.instance.cursorCol * 24, (GameCanvas.instance.cursorRow + 1) * 24, 24, 24);
                        graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24, (GameCanvas.instance.cursorRow + 1) * 24, Graphics.LEFT | Graphics.TOP);
                        graphics.drawImage(images[8], GameCanvas.instance.cursorCol * 24 - frame / 3 % 4 * 24, (GameCanvas.instance.cursorRow + 1) * 24, Graphics.LEFT | Graphics.TOP);
                    }
                }
            }
        }
        // While gameState is 81 the skill cells are shown without any shape preview.
        if (GameCanvas.gameState == 81 && GameCanvas.instance.skillCells != null) {
            for (int idx = 0; idx < GameCanvas.instance.skillCells.size(); idx++) {
                graphics.setClip(((int[]) GameCanvas.instance.skillCells.elementAt(idx))[0] * 24, ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[1] * 24, 24, 24);
                graphics.drawImage(images[5], ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[0] * 24,
                                   ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[1] * 24, Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(images[5], ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[0] * 24 - frame / 3 % 4 * 24,
                                   ((int[]) GameCanvas.instance.skillCells.elementAt(idx))[1] * 24, Graphics.LEFT | Graphics.TOP);
            }
        }
        // Second pass draws layer 1 over the highlights and under the units, taking each frame
        // from tileSheets[1] by shifting the strip left by value times 24 under a one-cell clip.
        rowOffset = 0;
        while (rowOffset < GameCanvas.screenHeight / tileHeight + 2) {
            colIndex = viewCol;
            while (colIndex < viewCol + GameCanvas.screenWidth / tileWidth + 2) {
                if (viewRow + rowOffset < mapHeight && colIndex < mapWidth) {
                    tileIndex = layers[1][viewRow + rowOffset][colIndex];
                    if (tileIndex != -1) {
                        // Only in the placeMap 1 / placeNode 1 or 3 set do overlay values above 5
                        // animate, by adding tick / 2 % 4 to the frame. Example: value 6
                        // with tick = 5 draws frame 8.
                        if (GameState.placeMap == 1 && GameState.placeNode == 1 || GameState.placeMap == 1 && GameState.placeNode == 3) {
                            graphics.setClip(colIndex * tileWidth, (viewRow + rowOffset) * tileHeight, 24, 24);
                            if (tileIndex > 5) {
                                graphics.drawImage(tileSheets[1], colIndex * tileWidth - (tileIndex + GameCanvas.tick / 2 % 4) * 24, (viewRow + rowOffset) * tileHeight, Graphics.LEFT | Graphics.TOP);
                            } else {
                                graphics.drawImage(tileSheets[1], colIndex * tileWidth - tileIndex * 24, (viewRow + rowOffset) * tileHeight, Graphics.LEFT | Graphics.TOP);
                            }
                        } else {
                            graphics.setClip(colIndex * tileWidth, (viewRow + rowOffset) * tileHeight, 24, 24);
                            graphics.drawImage(tileSheets[1], colIndex * tileWidth - tileIndex * 24, (viewRow + rowOffset) * tileHeight, Graphics.LEFT | Graphics.TOP);
                        }
                    }
                }
                colIndex++;
            }
            rowOffset++;
        }
        // sort units by row, then column, so lower units are drawn on top
        int size = units.size();
        unitEnum = units.elements();
        while (unitEnum.hasMoreElements()) {
            loopUnit = (GameUnit) unitEnum.nextElement();
            // The key packs row, column and list index. Example: row 3, column 7, index 2 gives
            // 30702, and 30702 % 100 recovers index 2; ascending keys draw units further down the
            // map later, over those above them.
            sortKeys[sortCount] = loopUnit.row * 10000 + loopUnit.col * 100 + sortCount;
            sortCount++;
        }
        sortCount = 0;
        // Exchange sort over the first size keys, ascending.
        for (int idx = 0; idx < size; idx++) {
            for (int idx2 = idx + 1; idx2 < size; idx2++) {
                if (sortKeys[idx] > sortKeys[idx2]) {
                    int tmp = sortKeys[idx];
                    sortKeys[idx] = sortKeys[idx2];
                    sortKeys[idx2] = tmp;
                }
            }
        }
        for (int idx = 0; idx < size; idx++) {
            // Only indexes still present in units are drawn.
            if (sortKeys[idx] % 100 < units.size()) {
                ((GameUnit) units.elementAt(sortKeys[idx] % 100)).draw(graphics, frame, images);
            }
        }
        // A selected unit in state 9 also draws its caster effect above all units.
        if (selectedUnit != null && selectedUnit.state == 9) {
            selectedUnit.drawCasterEffect(graphics);
        }
        // Damage numbers for the five target slots draw after every unit, so they sit on top.
        for (int idx = 0; idx < 5; idx++) {
            if (GameCanvas.instance.targets[idx] != null) {
                GameCanvas.instance.targets[idx].drawDamage(graphics);
            }
        }
        // Clip reset to the full screen so the cursor frames, 36 pixels wide and starting 6 pixels
        // up and left of the cell, are not cut.
        graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        if (GameCanvas.instance.playerPhase || GameCanvas.gameState == 49) {
            // A saved cell (savedCol not -1) keeps a marker from images[1] taken 108 pixels into
            // the strip, the fourth 36-pixel frame.
            if (GameCanvas.instance.savedCol != -1) {
                graphics.setClip(GameCanvas.instance.savedCol * 24 - 6, GameCanvas.instance.savedRow * 24 - 6, 36, 36);
                graphics.drawImage(images[1], GameCanvas.instance.savedCol * 24 - 6 - 108, GameCanvas.instance.savedRow * 24 - 6, Graphics.LEFT | Graphics.TOP);
            }
            if (GameCanvas.gameState == 50 || GameCanvas.gameState == 45 || GameCanvas.gameState == 53 || GameCanvas.gameState == 55 || GameCanvas.gameState == 49 || GameCanvas.gameState == 81) {
                if (GameCanvas.instance.savedCol == -1) {
                    // With no saved cell the cursor blinks: frame / 3 % 2 picks 36-pixel frame 0
                    // or 1, drawn with frame 2 or 3 on top. Example: frame 4 gives frames 1 and 3.
                    graphics.setClip(GameCanvas.instance.cursorCol * 24 - 6, GameCanvas.instance.cursorRow * 24 - 6, 36, 36);
                    graphics.drawImage(images[1], GameCanvas.instance.cursorCol * 24 - 6 - frame / 3 % 2 * 36, GameCanvas.instance.cursorRow * 24 - 6, Graphics.LEFT | Graphics.TOP);
                    graphics.drawImage(images[1], GameCanvas.instance.cursorCol * 24 - 6 - (2 + frame / 3 % 2) * 36, GameCanvas.instance.cursorRow * 24 - 6, Graphics.LEFT | Graphics.TOP);
                } else {
                    // With a saved cell the cursor shows frame 1 only.
                    graphics.setClip(GameCanvas.instance.cursorCol * 24 - 6, GameCanvas.instance.cursorRow * 24 - 6, 36, 36);
                    graphics.drawImage(images[1], GameCanvas.instance.cursorCol * 24 - 6 - 36, GameCanvas.instance.cursorRow * 24 - 6, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
        graphics.translate(cameraX, cameraY);
        // walkFinished is consumed once here, switching to state 52 after a delay of 2.
        if (selectedUnit != null && selectedUnit.walkFinished) {
            GameCanvas.delay = 2;
            GameCanvas.gameState = 52;
            selectedUnit.walkFinished = false;
        }
        // While aiStopped is false, each drawn frame also advances the computer-side sweep by one
        // step.
        if (!aiStopped) {
            runAiStep();
        }
    }

    /**
     * Maps an id plus the selected unit's skill level to a small code; the first matching rule wins.
     * The level always comes from selectedUnit, whatever id is passed, and is refreshed only for
     * actionId below 12; otherwise the last computed level is reused. Example: id 2 with level 5
     * falls through to code 4, and unmatched ids such as 13 give 3.
     */
    public final int actionShape(int actionId) {
        if (selectedUnit.actionId < 12) {
            skillLevel = GameState.magicStates[selectedUnit.actionId][0];
        }
        // Example: id 1 at level 2 returns 0 here, while id 1 at level 3 falls through to code 8
        // below.
        if (actionId == 1 && (skillLevel == 1 || skillLevel == 2) || actionId == 2 && (skillLevel == 1 || skillLevel == 2 || skillLevel == 3 || skillLevel == 4) || actionId == 3 && (skillLevel == 1 || skillLevel == 2 || skillLevel == 3 || skillLevel == 4) || actionId == 4 && (skillLevel == 1 || skillLevel == 2 || skillLevel == 3) || actionId == 6 || actionId == 7 && (skillLevel == 1 || skillLevel == 2 || skillLevel == 3) || actionId == 9 || actionId == 12 || actionId == 14 || actionId == 16 || actionId == 17 || actionId == 23) {
            return 0;
        }
        if (actionId == 0 || actionId == 10 && (skillLevel == 1 || skillLevel == 2) || actionId == 21 || actionId == 22 || actionId == 100) {
            return 1;
        }
        if (actionId == 3 && skillLevel == 5 || actionId == 5 || actionId == 8 && (skillLevel == 4 || skillLevel == 5) || actionId == 11 && (skillLevel == 4 || skillLevel == 5) || actionId == 15 || actionId == 18 || actionId == 19 || actionId == 20 || actionId == 24) {
            return 2;
        }
        if (actionId == 2 && skillLevel == 5 || actionId == 11 && (skillLevel == 1 || skillLevel == 2 || skillLevel == 3)) {
            return 4;
        }
        if (actionId == 25) {
            return 5;
        }
        if (actionId == 26) {
            return 6;
        }
        if (actionId == 27) {
            return 7;
        }
        if (actionId == 1 && (skillLevel == 3 || skillLevel == 4) || actionId == 4 && (skillLevel == 4 || skillLevel == 5)) {
            return 8;
        }
        // Id 10 gives code 1 at each level from 1 to 5: levels 1 and 2 match the second rule, 3 to
        // 5 match here.
        if (actionId == 10 && (skillLevel == 3 || skillLevel == 4 || skillLevel == 5)) {
            return 1;
        }
        return 3;
    }

    /**
     * For codes other than 1, resets the animation of every status unit on the other side from the
     * selected unit (ids 0–3 against ids above 3) and puts each of them in state 5. For code 1,
     * resets status slot 0 and restores targetUnit's previous state. targetUnit must not be null.
     */
    public final void refreshUnitStates() {
        // Example: actionId 5 gives code 2, so each target of the other side is reset to state 5.
        if (actionShape(selectedUnit.actionId) != 1 && actionShape(selectedUnit.actionId) != 9) {
            for (int idx = 0; idx < 5; idx++) {
                if (GameCanvas.instance.targets[idx] != null && (selectedUnit.type <= 3 && GameCanvas.instance.targets[idx].type > 3 || selectedUnit.type > 3 && GameCanvas.instance.targets[idx].type <= 3)) {
                    GameCanvas.instance.targets[idx].animFrame = 0;
                    GameCanvas.instance.targets[idx].state = 5;
                }
            }
            return;
        }
        // The state restored is the one resolveAction saved in previousState when it put the
        // defender in state 8.
        if (GameCanvas.instance.targets[0] != null) {
            GameCanvas.instance.targets[0].animFrame = 0;
            targetUnit.state = targetUnit.previousState;
            return;
        }
    }

    /**
     * Skill 25 summons two units of type 20, drawn with sheet 4, onto the target's cell; spawnUnit then
     * walks them off occupied cells.
     */
    public final void summonUnits() {
        // Any other actionId summons nothing.
        switch (selectedUnit.actionId) {
            case 25:
                spawnUnit(4, targetUnit.col, targetUnit.row, 20);
                spawnUnit(4, targetUnit.col, targetUnit.row, 20);
                break;
        }
    }

    /**
     * isSkill marks a skill. Codes 1 and 9 send the defender to state 8, remembering its previous
     * state; otherwise it goes to state 6. The attacker goes to 1 for a normal action, to 10 for
     * actionId 100 and to 9 for other skills. With no defender only the attacker is set; with no
     * attacker nothing happens.
     */
    public final void resolveAction(GameUnit attacker, GameUnit defender, boolean isSkill) {
        if (defender != null && attacker != null) {
            defender.animFrame = 0;
            // Example: a skill with actionId 0 has code 1, so the defender goes to state 8 and
            // keeps its old state for refreshUnitStates to restore.
            if (isSkill && (actionShape(attacker.actionId) == 1 || actionShape(attacker.actionId) == 9)) {
                defender.previousState = defender.state;
                defender.state = 8;
            } else {
                defender.state = 6;
            }
            if (!isSkill) {
                attacker.animFrame = 0;
                attacker.state = 1;
            } else if (attacker.actionId != 100) {
                attacker.animFrame = 0;
                attacker.state = 9;
            } else {
                attacker.animFrame = 0;
                attacker.state = 10;
            }
            // Clearing savedCol removes the saved-cell marker that drawMap draws.
            GameCanvas.instance.savedCol = -1;
            return;
        } else if (defender == null && attacker != null) {
            attacker.animFrame = 0;
            attacker.state = 9;
        }
    }

    /**
     * Linear search in list order, returning the first unit on the cell or null; when none
     * matches, foundUnit keeps the last unit checked.
     */
    public final GameUnit unitAt(int col, int row) {
        cellEnum = units.elements();
        do {
            if (!cellEnum.hasMoreElements())
                return null;
            foundUnit = (GameUnit) cellEnum.nextElement();
        } while (foundUnit.col != col || foundUnit.row != row);
        return foundUnit;
    }

    /**
     * With no unit at (savedCol, savedRow), returns the first unit of ids 0–3, which must be in
     * state 5 only when readyOnly is set. Otherwise returns the next such unit in state 5 after that
     * one, wrapping to the start, so it can return the same unit. In that case readyOnly is ignored.
     */
    public final GameUnit nextReadyHero(boolean readyOnly) {
        searchUnit = unitAt(GameCanvas.instance.savedCol, GameCanvas.instance.savedRow);
        if (searchUnit == null) {
            searchEnum = units.elements();
            while (searchEnum.hasMoreElements()) {
                searchUnit = (GameUnit) searchEnum.nextElement();
                if (searchUnit.type <= 3 && (!readyOnly || readyOnly && searchUnit.state == 5)) {
                    return searchUnit;
                }
                searchUnit = null;
            }
            return null;
        } else {
            // found flips to 1 at searchUnit, and only units after it are candidates in this first
            // pass.
            int found = 0;
            searchEnum = units.elements();
            while (searchEnum.hasMoreElements()) {
                GameUnit unit = (GameUnit) searchEnum.nextElement();
                if (found != 0) {
                    if (unit.type <= 3 && unit.state == 5) {
                        return unit;
                    }
                } else if (unit == searchUnit) {
                    found = 1;
                }
            }
            // Wrap-around pass from the start of the list; it returns searchUnit itself when that
            // is the only unit of ids 0–3 in state 5.
            searchEnum = units.elements();
            while (searchEnum.hasMoreElements()) {
                searchUnit = (GameUnit) searchEnum.nextElement();
                if (searchUnit.type <= 3 && searchUnit.state == 5) {
                    return searchUnit;
                }
                searchUnit = null;
            }
            return null;
        }
    }

    /**
     * Commits the drawn path only when the tap lands on its last cell and the selected unit still
     * stands on (fromCol, fromRow) outside state 4. A tap on another cell does nothing, and an end
     * cell held by a different unit cuts the path back to the start cell. On success the
     * highlights are dropped, the saved cell is kept in undoCol and undoRow, and the unit receives
     * the path.
     */
    public final void confirmMove(int col, int row, int fromCol, int fromRow) {
        if (selectedUnit == null || selectedUnit.state == 4 || selectedUnit.col != fromCol || selectedUnit.row != fromRow) {
            return;
        }
        if (movePath[pathLength - 1][0] == col && movePath[pathLength - 1][1] == row) {
            GameUnit unit;
            if ((unit = unitAt(col, row)) != null && unit != selectedUnit) {
                pathLength = 1;
                return;
            }
            reachableCells = null;
            int[][] trail = new int[pathLength][3];
            // arraycopy copies row references, so the trail's rows are the same int arrays as
            // movePath's; the fresh rows it was created with are replaced.
            System.arraycopy(movePath, 0, trail, 0, trail.length);
            GameCanvas.instance.undoCol = GameCanvas.instance.savedCol;
            GameCanvas.instance.undoRow = GameCanvas.instance.savedRow;
            selectedUnit.setPath(trail);
            pathLength = 0;
            return;
        }
    }

    /**
     * Returns 0 or 1. Cells off the map and any overlay cell give 1. In most tile sets the listed
     * ground tiles give 0 and all others 1. For the (3, 1), (0, 5) and (2, 2) pairs of placeMap
     * and placeNode the listed tiles give 1 and all others 0. Unlisted pairs give 1.
     */
    public final int isBlocked(int col, int row) {
        if (col >= 0 && col <= mapWidth - 1 && row >= 0 && row <= mapHeight - 1) {
            if (layers[1][row][col] > -1) {
                return 1;
            }
            // Example: with placeMap 0 and placeNode 1, ground tile 22 gives 0 and tile 23 gives
            // 1.
            if (GameState.placeMap == 0 && (GameState.placeNode == 1 || GameState.placeNode == 2 || GameState.placeNode == 6)) {
                if (layers[0][row][col] != 22 && layers[0][row][col] != 24) {
                    return 1;
                }
                return 0;
            } else if (GameState.placeMap == 2 && GameState.placeNode == 1) {
                if (layers[0][row][col] != 4 && layers[0][row][col] != 10 && layers[0][row][col] != 11 && layers[0][row][col] != 13
                    && layers[0][row][col] != 14 && layers[0][row][col] != 20 && layers[0][row][col] != 24) {
                    return 1;
                }
                return 0;
            } else if (GameState.placeMap == 3 && GameState.placeNode == 1) {
                if (layers[0][row][col] != 3 && layers[0][row][col] != 8 && layers[0][row][col] != 9 && layers[0][row][col] != 10
                    && layers[0][row][col] != 11) {
                    return 0;
                }
                return 1;
            } else if (GameState.placeMap == 0 && GameState.placeNode == 3) {
                if (layers[0][row][col] != 6 && layers[0][row][col] != 7 && layers[0][row][col] != 8 && layers[0][row][col] != 15
                    && layers[0][row][col] != 16 && layers[0][row][col] != 17 && layers[0][row][col] != 24 && layers[0][row][col] != 25
                    && layers[0][row][col] != 26 && layers[0][row][col] != 33 && layers[0][row][col] != 34 && layers[0][row][col] != 35
                    && layers[0][row][col] != 42 && layers[0][row][col] != 43 && layers[0][row][col] != 44 && layers[0][row][col] != 51
                    && layers[0][row][col] != 52 && layers[0][row][col] != 53 && layers[0][row][col] != 48) {
                    return 1;
                }
                return 0;
            } else if (GameState.placeMap == 1 && GameState.placeNode == 1 || GameState.placeMap == 1 && GameState.placeNode == 3) {
                if (layers[0][row][col] != 15 && layers[0][row][col] != 16 && layers[0][row][col] != 17 && layers[0][row][col] != 20
                    && layers[0][row][col] != 21) {
                    return 1;
                }
                return 0;
            } else if (GameState.placeMap == 1 && GameState.placeNode == 2) {
                if (layers[0][row][col] != 9 && layers[0][row][col] != 10) {
                    return 1;
                }
                return 0;
            } else if (GameState.placeMap == 1 && GameState.placeNode == 5 || GameState.placeMap == 1 && GameState.placeNode == 7) {
                if (layers[0][row][col] != 9 && layers[0][row][col] != 11) {
                    return 1;
                }
                return 0;
            } else if (GameState.placeMap == 0 && GameState.placeNode == 5 || GameState.placeMap == 2 && GameState.placeNode == 2) {
                if (layers[0][row][col] != 3 && layers[0][row][col] != 8 && layers[0][row][col] != 9 && layers[0][row][col] != 10
                    && layers[0][row][col] != 11) {
                    return 0;
                }
                return 1;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Selects a unit for movement and copies its move area; null deselects and clears the
     * reachable list, highlights, path and saved cell.
     */
    public final void selectUnit(GameUnit unit) {
        selectedUnit = unit;
        if (selectedUnit != null) {
            moveBudget = unit.moveRange;
            int idx = 0;
            // The copy below reads GameUnit.reachable straight after this call, so the refresh has
            // to come first.
            selectedUnit.refreshMoveArea();
            reachableCells = new int[GameUnit.reachable.size()][2];
            Enumeration enumeration = GameUnit.reachable.elements();
            while (enumeration.hasMoreElements()) {
                int[] cell = (int[]) enumeration.nextElement();
                reachableCells[idx][0] = cell[0];
                reachableCells[idx++][1] = cell[1];
            }
            pathLength = 0;
            // One path row per reachable cell, so a path, start included, holds at most that many
            // cells; row 0 is the unit's own cell.
            movePath = new int[idx][3];
            movePath[pathLength][0] = unit.col;
            movePath[pathLength][1] = unit.row;
            pathLength++;
            return;
        } else {
            GameCanvas.instance.savedCol = -1;
            GameUnit.reachable.removeAllElements();
            reachableCells = null;
            pathLength = 0;
            return;
        }
    }

    /**
     * Extends the player's path by one tapped cell, for units of ids 0–3 only. Stepping back onto
     * a path cell truncates there, a cell in reach that the budget covers is appended with its
     * direction, and a cell in reach that it does not cover rebuilds the path with findPath from
     * the unit. A cell outside reachableCells, or one holding a unit of type above 3, is not
     * added, and its move cost is still taken off moveBudget.
     */
    public final void extendPath(int col, int row) {
        if (selectedUnit == null || selectedUnit.state == 4 || selectedUnit.type > 3) {
            return;
        }
        GameUnit unit;
        if ((unit = unitAt(col, row)) != null && unit.type > 3) {
            moveBudget -= selectedUnit.moveCost(col, row);
            return;
        }
        int inReach = 0;
        for (int idx = 0; idx < reachableCells.length; idx++) {
            if (reachableCells[idx][0] == col && reachableCells[idx][1] == row) {
                inReach = 1;
                break;
            }
        }
        if (inReach != 0) {
            // stepping back onto the path truncates it there
            for (int idx = 0; idx < pathLength; idx++) {
                if (movePath[idx][0] == col && movePath[idx][1] == row) {
                    if (idx + 1 < pathLength) {
                        // Truncating at idx makes that cell the last one, so the turn digit
                        // stepDirection added to its code is dropped. Example: 28 becomes 2.
                        movePath[idx][2] = movePath[idx][2] / 10;
                    }
                    pathLength = idx;
                    pathLength++;
                    return;
                }
            }
            if (moveBudget >= selectedUnit.moveCost(col, row)) {
                moveBudget -= selectedUnit.moveCost(col, row);
                movePath[pathLength][0] = col;
                movePath[pathLength][1] = row;
                movePath[pathLength][2] = stepDirection(col, row);
                pathLength++;
                return;
            } else {
                // Rebuild: the budget restarts at moveRange, the cost of each returned cell, start
                // included, is subtracted, and row 0 gets no new direction code.
                moveBudget = selectedUnit.moveRange;
                Vector vector = findPath(selectedUnit.col, selectedUnit.row, col, row, selectedUnit.type);
                pathLength = 0;
                for (int idx = 0; idx < vector.size(); idx++) {
                    Point point = (Point) vector.elementAt(idx);
                    moveBudget -= selectedUnit.moveCost(point.x, point.y);
                    movePath[pathLength][0] = point.x;
                    movePath[pathLength][1] = point.y;
                    if (pathLength != 0) {
                        movePath[pathLength][2] = stepDirection(point.x, point.y);
                    }
                    pathLength++;
                }
                return;
            }
        } else {
            moveBudget -= selectedUnit.moveCost(col, row);
            return;
        }
    }

    // returns the direction of the new step and records the turn shape on the previous one
    private int stepDirection(int col, int row) {
        int dir;
        // Direction codes: 2 when the column falls, 3 when it rises, 0 when the row falls, 1 when
        // it rises, tested in that order.
        if (movePath[pathLength - 1][0] > col) {
            dir = 2;
        } else if (movePath[pathLength - 1][0] < col) {
            dir = 3;
        } else if (movePath[pathLength - 1][1] > row) {
            dir = 0;
        } else {
            dir = 1;
        }
        // The previous cell's code gains a turn digit, except for the start cell in row 0. The
        // same direction gives 5 for rows (codes 0 and 1) and 4 for columns (2 and 3); a turn
        // gives 6 to 9 by pair. Example: a falling column (2) then a falling row (0) stores 2 * 10
        // + 8 = 28, while 0 then 3 stores 0 * 10 + 6 = 6.
        if (pathLength > 1) {
            int turn = 0;
            if (movePath[pathLength - 1][2] == dir) {
                turn = dir < 2 ? 5 : 4;
            }
            if (movePath[pathLength - 1][2] == 0) {
                if (dir == 2) {
                    turn = 7;
                } else if (dir == 3) {
                    turn = 6;
                }
            } else if (movePath[pathLength - 1][2] == 1) {
                if (dir == 2) {
                    turn = 9;
                } else if (dir == 3) {
                    turn = 8;
                }
            } else if (movePath[pathLength - 1][2] == 2) {
                if (dir == 0) {
                    turn = 8;
                } else if (dir == 1) {
                    turn = 6;
                }
            } else if (movePath[pathLength - 1][2] == 3) {
                if (dir == 0) {
                    turn = 9;
                } else if (dir == 1) {
                    turn = 7;
                }
            }
            if (turn != 0) {
                movePath[pathLength - 1][2] = movePath[pathLength - 1][2] * 10 + turn;
            }
        }
        return dir;
    }

    /**
     * true ends the computer sweep: all units return to state 5, the view centres on the next unit
     * of ids 0–3, and the state becomes 135, or 131 when there is none. false with playerPhase starts
     * the sweep at phase 0 with aiStopped off. Both paths leave selectedUnit null.
     */
    public final void startPhase(boolean playerTurn) {
        if (playerTurn) {
            GameUnit unit;
            if ((unit = nextReadyHero(false)) != null) {
                GameCanvas.instance.cursorCol = unit.col;
                GameCanvas.instance.cursorRow = unit.row;
                // Places the view so the unit sits 4 columns from the left and 5 rows from the
                // top, clamped to the map.
                viewCol = unit.col - 4;
                viewRow = unit.row - 5;
                viewCol = viewCol < 0 ? 0 : viewCol;
                viewCol = Math.min((mapWidth * tileWidth - GameCanvas.screenWidth) / tileWidth, viewCol);
                viewRow = viewRow < 0 ? 0 : viewRow;
                viewRow = Math.min((mapHeight * tileHeight - GameCanvas.screenHeight) / tileHeight, viewRow);
                cameraX = viewCol * tileWidth;
                cameraY = viewRow * tileHeight;
                GameCanvas.instance.playerPhase = true;
                scrollPending = false;
                // selectedUnit doubles as the loop variable here, which is why it is cleared after
                // the loop.
                Enumeration enumeration = units.elements();
                while (enumeration.hasMoreElements()) {
                    selectedUnit = (GameUnit) enumeration.nextElement();
                    selectedUnit.state = 5;
                }
                selectedUnit = null;
                aiStopped = true;
                GameCanvas.delay = 20;
                GameCanvas.gameState = 135;
            } else {
                GameCanvas.instance.playerPhase = true;
                scrollPending = false;
                Enumeration enumeration = units.elements();
                while (enumeration.hasMoreElements()) {
                    selectedUnit = (GameUnit) enumeration.nextElement();
                    selectedUnit.state = 5;
                }
                selectedUnit = null;
                aiStopped = true;
                GameCanvas.delay = 20;
                GameCanvas.gameState = 131;
            }
            // Each min overwrites the max before it, so these values can be negative near the top
            // or left edge; drawMap clamps the camera to 0 before use. Example: cursorRow 2 on a
            // 320-pixel screen gives 48 - 160 = -112, which drawMap raises to 0.
            cameraY = Math.max(GameCanvas.instance.cursorRow * 24 - GameState.screenHeight / 2, 0);
            cameraY = Math.min(GameCanvas.instance.cursorRow * 24 - GameState.screenHeight / 2, mapHeight * 24 - GameState.screenHeight);
            cameraX = Math.max(GameCanvas.instance.cursorCol * 24 - GameState.screenWidth / 2, 0);
            cameraX = Math.min(GameCanvas.instance.cursorCol * 24 - GameState.screenWidth / 2, mapWidth * 24 - GameState.screenWidth);
            GameCanvas.instance.panel.offsetX = -176;
            GameCanvas.instance.panel.slideX = 176;
        } else if (GameCanvas.instance.playerPhase) {
            GameCanvas.delay = 20;
            GameCanvas.instance.playerPhase = false;
            Enumeration enumeration = units.elements();
            while (enumeration.hasMoreElements()) {
                selectedUnit = (GameUnit) enumeration.nextElement();
                selectedUnit.state = 5;
            }
            selectedUnit = null;
            phase = 0;
            aiStopped = false;
        }
    }

    /**
     * Advances the computer sweep by one step per call, driven by phase. The setup step may move
     * the unit on the static cell to the front and skip it, and each later phase value handles
     * units[phase - 5]. phase rises when the unit is not driven, when it is sent to state 3, or
     * when moveAlong finds no route; after an attack or a move the same index is visited again on
     * later frames. Past the last unit it checks for a finished battle and otherwise hands the
     * turn to the player.
     */
    private void runAiStep() {
        if (phase < 5) {
            if (cursorCol != -1 && cursorRow != -1) {
                cursorUnit = unitAt(cursorCol, cursorRow);
                if (cursorUnit != null) {
                    units.removeElement(cursorUnit);
                    units.insertElementAt(cursorUnit, 0);
                    // The moved unit is now units[0], and phase 6 starts the sweep at units[1], so
                    // that unit takes no action this round.
                    phase = 6;
                } else {
                    phase = 5;
                }
            } else {
                phase = 5;
            }
            return;
        }
        if (phase < 5 + units.size()) {
            // While gameState is 98 or 60, the values planAttack sets, the sweep waits on the
            // current unit.
            if (GameCanvas.gameState == 98 || GameCanvas.gameState == 60) {
                return;
            }
            // selectedUnit is set to the visited unit, so the cost and shape methods that read it
            // see this unit.
            selectedUnit = (GameUnit) units.elementAt(phase - 5);
            // States 1, 4, 6 and 7, a pending scroll (scrollPending) and waiting all hold the sweep on
            // the same unit without advancing. The same unit is retried on the next frame.
            if (selectedUnit.state != 4 && !scrollPending && !waiting && selectedUnit.state != 1 && selectedUnit.state != 6 && selectedUnit.state != 7) {
                // Only units with type above 3 are driven here. Units of ids 0–3, and units
                // already in state 3, just advance the phase.
                if (selectedUnit.type > 3 && selectedUnit.state != 3) {
                    // The camera must reach the unit before it acts. While scrolling is
                    // unfinished, scrollPending stays set and the unit is retried.
                    if (!scrollToUnit(selectedUnit)) {
                        scrollPending = true;
                        return;
                    }
                    selectedUnit.refreshMoveArea();
                    // findBestTarget returns {col, row, score}: a positive score attacks that
                    // cell, -5000 leads to the approach branch, and any other value moves toward
                    // the cell from GameUnit.getFreeTile.
                    int[] target = selectedUnit.findBestTarget(units);
                    System.out.println(new StringBuffer("km = ").append(target[2]).toString());
                    if (target[2] > 0) {
                        System.out.println("attack !!!");
                        planAttack(selectedUnit, target[0], target[1]);
                        return;
                    }
                    if (target[2] == -5000) {
                        GameUnit near;
                        if ((near = nearestEnemy(selectedUnit)) == null) {
                            endGame(3);
                            return;
                        }
                        // The unit approaches only when the nearest unit of ids 0–3 is within 4
                        // cells on both axes; keepLast false drops that unit's own cell, so the
                        // move stops next to it. Farther away, the unit is put in state 3 and the
                        // sweep moves on.
                        if (Math.abs(selectedUnit.col - near.col) <= 4 && Math.abs(selectedUnit.row - near.row) <= 4) {
                            moveAlong(selectedUnit, near.col, near.row, false);
                            return;
                        }
                        selectedUnit.state = 3;
                        phase++;
                        return;
                    }
                    System.out.println("defeat !!!");
                    int[] free = GameUnit.getFreeTile();
                    moveAlong(selectedUnit, free[0], free[1], false);
                    return;
                }
                phase++;
                return;
            } else {
                return;
            }
        } else {
            // Once every unit has been handled, the battle-end check runs first. Only if the
            // battle continues is the turn counter bumped and control handed back through
            // startPhase(true).
            if (checkBattleEnd()) {
                // endGame has already been called, and setting aiStopped halts the sweep.
                aiStopped = true;
                return;
            }
            // turnCount rises once per completed computer sweep that leaves both sides standing.
            GameCanvas.turnCount++;
            startPhase(true);
            return;
        }
    }

    /**
     * With aiStopped off, gaps up to 100 px on both axes are closed 4 px per call, returning true
     * once within 4 px. Larger gaps jump straight to the target. With aiStopped on, it only sets
     * the cursor, target and scroll directions for drawMap to follow at 6 px per frame, and always
     * returns false.
     */
    private boolean scrollToUnit(GameUnit unit) {
        if (!aiStopped) {
            viewCol = unit.col - 4;
            viewRow = unit.row - 5;
            viewCol = viewCol < 0 ? 0 : viewCol;
            viewCol = Math.min((mapWidth * tileWidth - GameCanvas.screenWidth) / tileWidth, viewCol);
            viewRow = viewRow < 0 ? 0 : viewRow;
            viewRow = Math.min((mapHeight * tileHeight - GameCanvas.screenHeight) / tileHeight, viewRow);
            // Example: a target 40 pixels away on each axis is reached in 10 calls of 4 pixels.
            if (Math.abs(cameraX - viewCol * tileWidth) <= 100 && Math.abs(cameraY - viewRow * tileHeight) <= 100) {
                if (Math.abs(cameraX - viewCol * tileWidth) < 4 && Math.abs(cameraY - viewRow * tileHeight) < 4) {
                    scrollDx = 0;
                    scrollDy = 0;
                    return true;
                } else {
                    // Each axis moves 4 pixels toward its target, or stays once equal to it.
                    cameraX = cameraX > viewCol * tileWidth ? cameraX - 4 : cameraX < viewCol * tileWidth ? cameraX + 4 : cameraX;
                    cameraY = cameraY > viewRow * tileHeight ? cameraY - 4 : cameraY < viewRow * tileHeight ? cameraY + 4 : cameraY;
                    return false;
                }
            } else {
                cameraX = viewCol * tileWidth;
                cameraY = viewRow * tileHeight;
                return true;
            }
        } else {
            GameCanvas.instance.cursorCol = unit.col;
            GameCanvas.instance.cursorRow = unit.row;
            targetViewCol = unit.col - 4;
            targetViewRow = unit.row - 5;
            targetViewCol = targetViewCol < 0 ? 0 : targetViewCol;
            targetViewCol = Math.min((mapWidth * tileWidth - GameCanvas.screenWidth) / tileWidth, targetViewCol);
            targetViewRow = targetViewRow < 0 ? 0 : targetViewRow;
            targetViewRow = Math.min((mapHeight * tileHeight - GameCanvas.screenHeight) / tileHeight, targetViewRow);
            scrollDx = 0;
            scrollDy = 0;
            // Directions come from comparing the current top-left cell with the target; drawMap
            // then moves the camera 6 pixels per frame until within 4 pixels.
            if (viewCol > targetViewCol) {
                scrollDx = -1;
            } else if (viewCol < targetViewCol) {
                scrollDx = 1;
            }
            if (viewRow > targetViewRow) {
                scrollDy = -1;
            } else if (viewRow < targetViewRow) {
                scrollDy = 1;
            }
            return false;
        }
    }

    /**
     * Turns the attacker toward the target and rolls 1..100 to choose an action. A change of
     * facing sets turnDelay to 10. While turnDelay is not zero nothing else happens on this call,
     * but the roll is still drawn. enemySkillCost reads selectedUnit, so the attacker must be the
     * selected unit for its level and mp to count.
     */
    public final void planAttack(GameUnit attacker, int col, int row) {
        targetUnit = unitAt(col, row);
        if (targetUnit != null) {
            attacker.previousFacing = attacker.facingLeft;
            if (targetUnit.col > attacker.col) {
                attacker.facingLeft = false;
            } else if (targetUnit.col < attacker.col) {
                attacker.facingLeft = true;
            }
            if (attacker.previousFacing != attacker.facingLeft) {
                attacker.turnDelay = 10;
            }
            // Math.abs of nextInt() % 100 lies in 0..99, so the roll is 1..100.
            roll = Math.abs(GameUnit.random.nextInt() % 100) + 1;
            System.out.println(new StringBuffer("odds:").append(roll).toString());
            GameUnit.skillSlot = -1;
            if (attacker.turnDelay == 0) {
                // the roll picks a normal attack or one of the three skills
                if (roll > attacker.chanceOne + attacker.chanceTwo + attacker.chanceThree) {
                    // A normal attack plays animation row 3 of the attacker's frames, doubled for
                    // actionLength, and fills targets[0] for resolveAction.
                    GameState.actionLength = LoreTable.unitFrames[attacker.type][3].length * 2;
                    GameState.effectPlaying = false;
                    GameCanvas.instance.targets[0] = targetUnit;
                    resolveAction(attacker, GameCanvas.instance.targets[0], false);
                    GameCanvas.gameState = 60;
                } else if (roll > attacker.chanceOne + attacker.chanceTwo) {
                    // actionId is set to the skill id before the check, so it stays set even when
                    // the skill falls back to a normal attack. The fallback happens when the id is
                    // not positive, mp is short, or the target is out of skill range.
                    attacker.actionId = attacker.skillThree;
                    if (attacker.skillThree > 0 && enemySkillCost(attacker.skillThree) != -1 && attacker.inSkillRange(col, row)) {
                        GameState.actionLength = LoreTable.unitFrames[attacker.type][6].length * 2;
                        // Skill slots 0, 1 and 2 pair with animation rows 4, 5 and 6.
                        GameUnit.skillSlot = 2;
                        GameState.effectPlaying = true;
                        // enemySkillCost is called again for the deduction; mp has not changed
                        // since the check, so it returns the same cost.
                        attacker.mp -= enemySkillCost(attacker.skillThree);
                        GameCanvas.delay = 40;
                        GameCanvas.gameState = 98;
                        GameCanvas.instance.cursorPos = 0;
                    } else {
                        GameState.actionLength = LoreTable.unitFrames[attacker.type][3].length * 2;
                        GameState.effectPlaying = false;
                        GameCanvas.instance.targets[0] = targetUnit;
                        resolveAction(attacker, GameCanvas.instance.targets[0], false);
                        GameCanvas.gameState = 60;
                    }
                } else if (roll > attacker.chanceOne) {
                    attacker.actionId = attacker.skillTwo;
                    if (attacker.skillTwo > 0 && enemySkillCost(attacker.skillTwo) != -1 && attacker.inSkillRange(col, row)) {
                        GameState.actionLength = LoreTable.unitFrames[attacker.type][5].length * 2;
                        GameUnit.skillSlot = 1;
                        GameState.effectPlaying = true;
                        attacker.mp -= enemySkillCost(attacker.skillTwo);
                        GameCanvas.delay = 40;
                        GameCanvas.gameState = 98;
                        GameCanvas.instance.cursorPos = 0;
                    } else {
                        GameState.actionLength = LoreTable.unitFrames[attacker.type][3].length * 2;
                        GameState.effectPlaying = false;
                        GameCanvas.instance.targets[0] = targetUnit;
                        resolveAction(attacker, GameCanvas.instance.targets[0], false);
                        GameCanvas.gameState = 60;
                    }
                } else {
                    attacker.actionId = attacker.skillOne;
                    if (attacker.skillOne > 0 && enemySkillCost(attacker.skillOne) != -1 && attacker.inSkillRange(col, row)) {
                        GameState.actionLength = LoreTable.unitFrames[attacker.type][4].length * 2;
                        GameUnit.skillSlot = 0;
                        GameState.effectPlaying = true;
                        attacker.mp -= enemySkillCost(attacker.skillOne);
                        GameCanvas.delay = 40;
                        GameCanvas.gameState = 98;
                        GameCanvas.instance.cursorPos = 0;
                    } else {
                        GameState.actionLength = LoreTable.unitFrames[attacker.type][3].length * 2;
                        GameState.effectPlaying = false;
                        GameCanvas.instance.targets[0] = targetUnit;
                        resolveAction(attacker, GameCanvas.instance.targets[0], false);
                        GameCanvas.gameState = 60;
                    }
                }
            }
        }
    }

    /**
     * Sends a computer unit toward (col, row) along findPath's route, cut to what it can reach
     * this turn. With no route the unit is skipped by advancing phase.
     */
    private void moveAlong(GameUnit unit, int col, int row, boolean keepLast) {
        int idx = 0;
        Vector vector;
        if ((vector = findPath(unit.col, unit.row, col, row, unit.type)) == null) {
            phase++;
            return;
        }
        // Without keepLast the goal cell itself is dropped, so the unit stops next to it.
        if (!keepLast) {
            vector.removeElementAt(vector.size() - 1);
        }
        // Trailing occupied cells are dropped so the route does not end on another unit.
        while (vector.size() > 0) {
            Point point = (Point) vector.elementAt(vector.size() - 1);
            if (unitAt(point.x, point.y) == null) {
                break;
            }
            vector.removeElementAt(vector.size() - 1);
        }
        // cut the path to the unit's move range
        int budget = unit.moveRange;
        int size = vector.size();
        // Index 0 is the unit's own cell, and each later cell counts one point here whatever its
        // terrain. Example: moveRange 3 on a 6-cell route gives budget 2, 1, 0 and then -1 at
        // index 4, keeping the start and three steps.
        for (int idx3 = 1; idx3 < vector.size(); idx3++) {
            if (--budget < 0) {
                size = idx3;
                break;
            }
        }
        // Backs off again from occupied cells at the new end; the start cell holds the unit
        // itself, so a route blocked all the way back leaves size 0 and an empty trail.
        for (; size > 0; size--) {
            Point point = (Point) vector.elementAt(size - 1);
            if (unitAt(point.x, point.y) == null) {
                break;
            }
        }
        int[][] trail = new int[size][3];
        Enumeration enumeration = vector.elements();
        for (; idx < size && enumeration.hasMoreElements(); idx++) {
            Point point = (Point) enumeration.nextElement();
            trail[idx][0] = point.x;
            trail[idx][1] = point.y;
        }
        unit.setPath(trail);
    }

    // A* style search over the grid; returns the node list from start to goal or null
    private Vector findPath(int fromCol, int fromRow, int toCol, int toRow, int unitType) {
        openNodes.removeAllElements();
        closedNodes.removeAllElements();
        Point start = new Point();
        Point goal = new Point(toCol, toRow);
        start.x = fromCol;
        start.y = fromRow;
        start.cost = 0;
        start.estimate = estimateCost(fromCol, fromRow, toCol, toRow, unitType);
        openNodes.addElement(start);
        // Each round takes the open node with the lowest cost; reaching the goal returns the
        // traced route, start first, and an emptied open list returns null.
        while (openNodes.size() > 0) {
            Point node = cheapestNode(openNodes);
            openNodes.removeElement(node);
            if (node.samePosition(goal)) {
                return tracePath(node);
            }
            closedNodes.addElement(node);
            // Neighbours are the adjacent cells that GameUnit.canMoveTo allows for this unit type,
            // plus the goal cell even when canMoveTo rejects it.
            Vector vector = neighborsOf(node, unitType, toCol, toRow);
            for (int idx = 0; idx < vector.size(); idx++) {
                Point next = (Point) vector.elementAt(idx);
                boolean inOpen = containsNode(openNodes, next);
                if (!containsNode(closedNodes, next)) {
                    if (!inOpen) {
                        // The step cost is moveCostAt of the cell being left, not of the cell
                        // entered.
                        next.cost = node.cost + GameUnit.moveCostAt(node.x, node.y, unitType);
                        next.estimate = estimateCost(next.x, next.y, toCol, toRow, unitType);
                        next.parent = node;
                        openNodes.addElement(next);
                    } else if (node.cost + GameUnit.moveCostAt(node.x, node.y, unitType) < (next = openNode(next)).cost) {
                        // next is now the node stored in the open list, so the cheaper route relinks it.
                        next.cost = node.cost + GameUnit.moveCostAt(node.x, node.y, unitType);
                        next.parent = node;
                        next.estimate = estimateCost(next.x, next.y, toCol, toRow, unitType);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares by position through samePosition, so a fresh Point for the same cell counts as
     * present.
     */
    private static boolean containsNode(Vector vector, Point point) {
        for (int idx = 0; idx < vector.size(); idx++) {
            if (((Point) vector.elementAt(idx)).samePosition(point)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the open-list node at the same position as point, or point itself when none is open,
     * so findPath updates the stored node rather than a copy.
     */
    private Point openNode(Point point) {
        for (int idx = 0; idx < openNodes.size(); idx++) {
            Point stored;
            if ((stored = (Point) openNodes.elementAt(idx)).samePosition(point)) {
                return stored;
            }
        }
        return point;
    }

    /**
     * Follows parent links back to the start, inserting each at the front so the result runs from
     * start to goal; both search lists are cleared here too.
     */
    private Vector tracePath(Point node) {
        Vector path;
        (path = new Vector()).addElement(node);
        for (; node.parent != null; node = node.parent) {
            path.insertElementAt(node.parent, 0);
        }
        openNodes.removeAllElements();
        closedNodes.removeAllElements();
        return path;
    }

    /**
     * Averages moveCostAt over the rectangle spanned by the two cells, divided by their Manhattan
     * distance. Example: (2, 3) to (4, 3) with cost 1 on each of the three cells gives 3 / 2 = 1;
     * the same cell returns its own cost undivided.
     */
    private static int estimateCost(int x1, int y1, int x2, int y2, int unitType) {
        int total = 0;
        int minX = Math.min(x1, x2);
        int minY = Math.min(y1, y2);
        int maxX = Math.max(x1, x2);
        int maxY = Math.max(y1, y2);
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                total += GameUnit.moveCostAt(x, y, unitType);
            }
        }
        if (Math.abs(maxY - minY) + Math.abs(maxX - minX) != 0) {
            total /= Math.abs(maxY - minY) + Math.abs(maxX - minX);
        }
        return total;
    }

    /**
     * Checks up, down, left and right in that order, within the map bounds, and returns the shared
     * neighborList.
     */
    private Vector neighborsOf(Point node, int unitType, int toCol, int toRow) {
        neighborList.removeAllElements();
        if (node.y - 1 >= 0 && (GameUnit.canMoveTo(node.x, node.y - 1, unitType) || node.x == toCol && node.y - 1 == toRow)) {
            neighborList.addElement(new Point(node.x, node.y - 1));
        }
        if (node.y + 1 < mapHeight && (GameUnit.canMoveTo(node.x, node.y + 1, unitType) || node.x == toCol && node.y + 1 == toRow)) {
            neighborList.addElement(new Point(node.x, node.y + 1));
        }
        if (node.x - 1 >= 0 && (GameUnit.canMoveTo(node.x - 1, node.y, unitType) || node.x - 1 == toCol && node.y == toRow)) {
            neighborList.addElement(new Point(node.x - 1, node.y));
        }
        if (node.x + 1 < mapWidth && (GameUnit.canMoveTo(node.x + 1, node.y, unitType) || node.x + 1 == toCol && node.y == toRow)) {
            neighborList.addElement(new Point(node.x + 1, node.y));
        }
        return neighborList;
    }

    /**
     * Returns the node with the lowest cost, the first one on ties; estimate is not consulted
     * here. Costs must stay below 90000 for a node to be picked.
     */
    private static Point cheapestNode(Vector vector) {
        int index = -1;
        int minCost = 90000;
        for (int idx = 0; idx < vector.size(); idx++) {
            Point point;
            if ((point = (Point) vector.elementAt(idx)).cost < minCost) {
                index = idx;
                minCost = point.cost;
            }
        }
        return (Point) vector.elementAt(index);
    }

    /**
     * Returns the closest unit of ids 0–3 by Manhattan distance, the earliest in list order on
     * ties, or null when none is listed.
     */
    private GameUnit nearestEnemy(GameUnit unit) {
        GameUnit nearest = null;
        Enumeration enumeration = units.elements();
        while (enumeration.hasMoreElements()) {
            GameUnit candidate;
            if ((candidate = (GameUnit) enumeration.nextElement()).type <= 3) {
                if (nearest == null) {
                    nearest = candidate;
                    continue;
                }
                if (Math.abs(unit.col - candidate.col) + Math.abs(unit.row - candidate.row)
                    < Math.abs(nearest.col - unit.col) + Math.abs(nearest.row - unit.row)) {
                    nearest = candidate;
                }
            }
        }
        return nearest;
    }

    /**
     * The threshold is the sum of 300 + 50 * l for l from 1 up to the current level. Example:
     * level 2 needs more than 350 + 400 = 750. At most one level is gained per call. Only ids 0–3
     * gain stats, and the new values are written back to characterData.
     */
    public static boolean levelUpUnit(GameUnit unit) {
        // Experience is stored before the test, so it is saved even when no level is gained.
        GameState.characterData[unit.type][7] = unit.experience;
        int threshold = 0;
        for (int level = 1; level <= unit.level; level++) {
            threshold += 300 + 50 * level;
        }
        if (unit.experience > threshold) {
            unit.level++;
            switch (unit.type) {
                case 0:
                    unit.maxHp += 7;
                    unit.hp += 7;
                    unit.maxMp += 2;
                    unit.mp += 2;
                    unit.attack++;
                    break;
                case 1:
                    unit.maxHp += 6;
                    unit.hp += 6;
                    unit.maxMp += 4;
                    unit.mp += 4;
                    unit.attack++;
                    break;
                case 2:
                    unit.maxHp += 5;
                    unit.hp += 5;
                    unit.maxMp += 3;
                    unit.mp += 3;
                    unit.attack++;
                    break;
                case 3:
                    unit.maxHp += 3;
                    unit.hp += 3;
                    unit.maxMp += 6;
                    unit.mp += 6;
                    unit.attack++;
                    break;
            }
            // For ids 0–3, hp and mp rise by the same amounts as their maxima; defense is written
            // back unchanged.
            GameState.characterData[unit.type][0] = unit.level;
            GameState.characterData[unit.type][1] = unit.hp;
            GameState.characterData[unit.type][2] = unit.mp;
            GameState.characterData[unit.type][3] = unit.maxHp;
            GameState.characterData[unit.type][4] = unit.maxMp;
            GameState.characterData[unit.type][5] = unit.attack;
            GameState.characterData[unit.type][6] = unit.defense;
            return true;
        }
        return false;
    }

    /**
     * Each row of magicStates is {level, counter}. The counter grows while the level is below 5.
     * Levels 1–4 advance at counters 12, 16, 20 and 24, and the counter resets to 0. Example:
     * level 2 at counter 15 moves to level 3 and returns true.
     */
    public static boolean levelUpSkill(int skill) {
        // At level 5 the counter stops and no branch matches, so the call returns false.
        if (GameState.magicStates[skill][0] < 5) {
            GameState.magicStates[skill][1]++;
        }
        if (GameState.magicStates[skill][0] == 1) {
            if (GameState.magicStates[skill][1] == 12) {
                GameState.magicStates[skill][0]++;
                GameState.magicStates[skill][1] = 0;
                return true;
            }
        } else if (GameState.magicStates[skill][0] == 2) {
            if (GameState.magicStates[skill][1] == 16) {
                GameState.magicStates[skill][0]++;
                GameState.magicStates[skill][1] = 0;
                return true;
            }
        } else if (GameState.magicStates[skill][0] == 3) {
            if (GameState.magicStates[skill][1] == 20) {
                GameState.magicStates[skill][0]++;
                GameState.magicStates[skill][1] = 0;
                return true;
            }
        } else if (GameState.magicStates[skill][0] == 4 && GameState.magicStates[skill][1] == 24) {
            GameState.magicStates[skill][0]++;
            GameState.magicStates[skill][1] = 0;
            return true;
        }
        return false;
    }

    /**
     * Returns the cost of skill index 0..11 from the selected unit's level, and 0 for any other
     * index. The table matches abilityCostFor, so baseSkillCost(type * 3 + slot) gives the cost
     * that method checks against mp. Integer division rounds down: skill 0 at level 3 gives 12 + 9
     * / 2 = 16.
     */
    public final int baseSkillCost(int skill) {
        switch (skill) {
            case 0:
                return 12 + 3 * selectedUnit.level / 2;
            case 1:
                return 20 + 2 * selectedUnit.level;
            case 2:
                return 30 + 3 * selectedUnit.level;
            case 3:
                return 9 + selectedUnit.level;
            case 4:
                return 16 + selectedUnit.level;
            case 5:
                return 25 + selectedUnit.level * 3 / 2;
            case 6:
                return 15 + selectedUnit.level;
            case 7:
                return 20 + selectedUnit.level * 3 / 2;
            case 8:
                return 60 + selectedUnit.level * 2;
            case 9:
                return 18 + selectedUnit.level * 2;
            case 10:
                return 20 + selectedUnit.level * 3;
            case 11:
                return 60 + selectedUnit.level * 3;
            default:
                return 0;
        }
    }

    public final int abilityCostFor(int slot) {
        // The key is type * 3 + slot, so ids 0–3 each own three entries among 0–11.
        // Example: id 2, slot 1 gives key 7. Keys outside 0–11 reuse whatever cost was last
        // stored. Returns -1 when mp is short.
        switch (selectedUnit.type * 3 + slot) {
            case 0:
                cost = 12 + 3 * selectedUnit.level / 2;
                break;
            case 1:
                cost = 20 + 2 * selectedUnit.level;
                break;
            case 2:
                cost = 30 + 3 * selectedUnit.level;
                break;
            case 3:
                cost = 9 + selectedUnit.level;
                break;
            case 4:
                cost = 16 + selectedUnit.level;
                break;
            case 5:
                cost = 25 + selectedUnit.level * 3 / 2;
                break;
            case 6:
                cost = 15 + selectedUnit.level;
                break;
            case 7:
                cost = 20 + selectedUnit.level * 3 / 2;
                break;
            case 8:
                cost = 60 + selectedUnit.level * 2;
                break;
            case 9:
                cost = 18 + selectedUnit.level * 2;
                break;
            case 10:
                cost = 20 + selectedUnit.level * 3;
                break;
            case 11:
                cost = 60 + selectedUnit.level * 3;
                break;
        }
        // Example: id 1, slot 1 is key 4; at level 4 it costs 16 + 4 = 20, so mp 19 returns -1.
        if (selectedUnit.mp >= cost) {
            return cost;
        }
        return -1;
    }

    /**
     * Skill ids 12..27 cost one to four times the selected unit's level by tier, and any other id
     * keeps the previous cost field. Example: id 20 at level 6 costs 18, returned only when mp is
     * at least 18. It reads selectedUnit, not a caster passed in.
     */
    private int enemySkillCost(int skillId) {
        switch (skillId) {
            case 12:
            case 14:
            case 16:
            case 17:
            case 21:
                cost = selectedUnit.level;
                break;

            case 13:
            case 15:
            case 18:
            case 19:
            case 23:
                cost = selectedUnit.level * 2;
                break;

            case 20:
            case 22:
            case 24:
            case 26:
                cost = selectedUnit.level * 3;
                break;

            case 25:
            case 27:
                cost = selectedUnit.level * 4;
                break;
        }
        if (selectedUnit.mp >= cost) {
            return cost;
        }
        return -1;
    }

    /**
     * Answers whether a skill type fits a terrain code: types 4, 10, 13 and 14 accept any terrain,
     * the rest only the codes listed, and types above 14 none. Example: type 9 accepts terrains 2
     * and 3.
     */
    public static boolean canUseTerrain(int terrain, int skillType) {
        if (skillType == 0 && (terrain == 0 || terrain == 1)) {
            return true;
        }
        if (skillType == 1 && terrain == 1) {
            return true;
        }
        if (skillType == 2 && terrain == 2) {
            return true;
        }
        if (skillType == 3 && terrain == 3) {
            return true;
        }
        if (skillType == 4) {
            return true;
        }
        if (skillType == 5 && (terrain == 0 || terrain == 1)) {
            return true;
        }
        if (skillType == 6 && terrain == 2) {
            return true;
        }
        if (skillType == 7 && terrain == 3) {
            return true;
        }
        if (skillType == 8 && (terrain == 0 || terrain == 1)) {
            return true;
        }
        if (skillType == 9 && (terrain == 2 || terrain == 3)) {
            return true;
        }
        if (skillType == 10) {
            return true;
        }
        if (skillType == 11 && (terrain == 0 || terrain == 1)) {
            return true;
        }
        if (skillType == 12 && (terrain == 2 || terrain == 3)) {
            return true;
        }
        if (skillType == 13) {
            return true;
        }
        if (skillType == 14) {
            return true;
        }
        return false;
    }

    /**
     * Counts both sides; no units of type above 3 ends the battle with result 4, tested before no
     * units of ids 0–3, which gives 3, so with both empty the result is 4.
     */
    private boolean checkBattleEnd() {
        byte enemyCount = 0;
        byte heroCount = 0;
        Enumeration enumeration = units.elements();
        while (enumeration.hasMoreElements()) {
            GameUnit candidate;
            if ((candidate = (GameUnit) enumeration.nextElement()).type > 3) {
                enemyCount++;
                continue;
            }
            if (candidate.type <= 3) {
                heroCount++;
            }
        }
        if (enemyCount == 0) {
            endGame(4);
            return true;
        }
        if (heroCount == 0) {
            endGame(3);
            return true;
        }
        return false;
    }

    /**
     * side picks which group is counted: ids 0–3 with result 3, otherwise types above 3 with
     * result 4. The battle ends only when exactly one unit of that group is listed. Example: side
     * 5 with one unit of type above 3 left calls endGame(4).
     */
    public final void checkRoundEnd(int side) {
        byte count = 0;
        int result = side <= 3 ? 3 : 4;
        Enumeration enumeration = units.elements();
        while (enumeration.hasMoreElements()) {
            GameUnit unit = (GameUnit) enumeration.nextElement();
            if (result == 3 && unit.type <= 3) {
                count++;
                continue;
            }
            if (result == 4 && unit.type > 3) {
                count++;
            }
        }
        if (count == 1) {
            endGame(result);
        }
    }

    /**
     * Each battle end in this class passes through here to GameCanvas.instance.endBattle.
     */
    private static void endGame(int result) {
        System.out.println("GameOver");
        GameCanvas.instance.endBattle(result);
    }
}
