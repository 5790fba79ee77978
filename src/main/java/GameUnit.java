/*
 * Models one unit on a grid of 24-pixel tiles. Its stats come from GameState tables at
 * construction, and draw, called once per frame, advances a numeric state that drives walking
 * along a path and the attack, hit, skill and death animations. The other methods compute move
 * areas, attack and skill tiles, enemy targeting and damage. A walk starts with setPath, which
 * sets state 4; draw then moves the unit 4 pixels per call until the path is used up, and then
 * either ends the move or, for types above 3, picks a target with findBestTarget and hands it to
 * the map. applyAttack changes the target's hp and damage and sets state 7 on a kill, which draw
 * then plays and drawDamage reads. Range and movement queries write into the static reachable and
 * tilesInRange vectors, so callers must use one query's result before another unit runs one.
 */
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One unit on the battle map. Units of type 3 or less and units above 3 form the two opposing
 * sides for movement, targeting and damage. reachable, tilesInRange, unitAtTile, hitFactor,
 * randomRoll and skillSlot are static and shared by every unit, so each call overwrites the previous
 * unit's results.
 */
public final class GameUnit {
    /**
     * One generator shared by all units. applyAttack takes each damage roll from it as
     * Math.abs(nextInt() % 11), which gives 0 to 10.
     */
    public static Random random = new Random();
    /**
     * Indexed by type for units of type 3 or less. setAnimation is called just before each paint,
     * so units that share a sheet each paint their own frame.
     */
    public static SpriteSheet[] heroSprites = new SpriteSheet[4];
    /**
     * Indexed by sheetIndex - 4 for units above type 3, so sheetIndex must be 4 to 6. Entry 2 is
     * also the overlay painted with spriteId 14.
     */
    public static SpriteSheet[] enemySprites = new SpriteSheet[3];
    /**
     * Effect sheets indexed by the numbers chosen in drawCasterEffect and drawSkillEffect. Sheet
     * 11 is painted by drawHitEffect and sheet 18 with spriteId 6's attack. Facing left, each is
     * mirrored by a toggleMirror pair around its paint.
     */
    public static SpriteSheet[] effectSprites = new SpriteSheet[24];
    /**
     * Added to 4 and to 1 to pick the animation and overlay rows in state 9 for units above type
     * 3. Nothing in this file assigns it after initialization.
     */
    public static int skillSlot = -1;
    /**
     * setPath sets this false. draw sets it true only when a unit of type 3 or less has walked its
     * whole path.
     */
    public boolean walkFinished = false;
    /**
     * Read once, when this class is first initialized, so GameCanvas.instance and its battlefield
     * must already exist then. Nothing in this file reassigns it.
     */
    public static BattleMap map = GameCanvas.instance.battlefield;
    /**
     * Selects what draw does. 4 walks the path, 5 is set after a walk by a unit of type 3 or less,
     * and 7 is set by applyAttack on a kill and plays the death clip. 1, 3, 6, 8, 9 and 10 pick
     * the other animations.
     */
    public int state;
    public int previousState;
    public int index;
    /**
     * Tile coordinates. The pixel position is col * 24 and row * 24 plus the offsets.
     */
    public int col;
    public int row;
    /**
     * The side is decided by type alone: 3 or less on one side and above 3 on the other. type also
     * indexes LoreTable.unitFrames.
     */
    public int type;
    /**
     * Pixel shift toward the next path node while walking, in steps of 4 between -24 and 24. draw
     * zeroes both offsets whenever the state is not 4.
     */
    public byte offsetX;
    public byte offsetY;
    /**
     * 0 or 1 during the death clip. It selects which 24-pixel column of images[2] shows.
     */
    public int deathFrame;
    /**
     * Tiles the flood fill may spend. A value of 0 limits the move area to the unit's own tile.
     */
    public byte moveRange;
    /**
     * Lowered by the damage branches of applyAttack, where a value at or below 0 starts state 7.
     * The heal branches cap it at maxHp.
     */
    public int hp;
    public int mp;
    public int maxHp;
    public int maxMp;
    public int attack;
    public int defense;
    /**
     * Skill ids: 3*type to 3*type+2 for types 0 to 3, and enemyData columns 5, 7 and 9 for the
     * other types.
     */
    public int skillOne;
    public int skillTwo;
    public int skillThree;
    /**
     * Set from enemyData columns 6, 8 and 10 only for types above 3. Types 0 to 3 keep the default
     * 0.
     */
    public int chanceOne;
    public int chanceTwo;
    public int chanceThree;
    /**
     * The chosen action. It picks the pattern in inSkillRange, the sheet in drawCasterEffect and
     * the animation rows in states 9 and 10. drawSkillEffect reads the map's selectedUnit.actionId
     * instead.
     */
    public int actionId;
    /**
     * Walking updates it. When true, drawing moves the origin one tile right and mirrors the
     * sheet, and applyAttack compares it with the target's facing.
     */
    public boolean facingLeft;
    public boolean blocked;
    public boolean previousFacing;
    /**
     * level and maxMp feed the heal amount for skills 0 and 10. Only types 0 to 3 load experience.
     */
    public int level;
    public int experience;
    public int turnDelay;
    /**
     * Rows whose first two entries are read as column and row. They share their row arrays with
     * the array passed to setPath.
     */
    public int[][] path;
    /**
     * Index of the next node to walk to. It equals path.length once the walk is over.
     */
    public int pathIndex;
    /**
     * Entries of {col, row, budget left on arrival}, written by refreshMoveArea. getFreeTile reads
     * it, so it holds the move area of whichever unit last ran refreshMoveArea.
     */
    public static Vector reachable;
    /**
     * Entries of {col, row, 0}, refilled by each of the three get...Tiles methods, which all
     * return this same Vector.
     */
    public static Vector tilesInRange;
    /**
     * Reused as a cursor while floodFill scans reachable, and as the new entry before it is added.
     */
    public int[] scratchTile;
    /**
     * Frame count within the current state, reset to 0 by applyAttack on a kill. It is a byte, so
     * it holds -128 to 127.
     */
    public byte animFrame;
    /**
     * Last result of map.unitAt from moveCost or moveCostAt. Every cost query overwrites it.
     */
    public static GameUnit unitAtTile;
    /**
     * Two values add extra drawing: 14 adds the overlay sheet enemySprites[2], and 6 adds
     * effectSprites[18] on the map's targetUnit while in state 1.
     */
    public int spriteId;
    public int sheetIndex;
    /**
     * Multiplier for a normal attack, 16 or 10, set by applyAttack's type switch and used in both
     * damage terms.
     */
    public static int hitFactor;
    /**
     * A value from 0 to 10 that scales damage to (100 - randomRoll) percent of its base.
     */
    public static int randomRoll;
    /**
     * The last amount dealt or restored, which drawDamage reads. After an item it holds the value
     * of the last nonzero column applied.
     */
    public int damage;

    /**
     * Loads stats for typeVal, then replaces the shared reachable and tilesInRange vectors with
     * new empty ones. Creating any unit therefore discards the previous move and range results,
     * and a Vector returned earlier is no longer the one that later queries fill.
     */
    public GameUnit(int sheetIdx, int stateVal, int spriteId, int col, int row, int typeVal, boolean facingLeft) {
        sheetIndex = sheetIdx;
        state = stateVal;
        this.spriteId = spriteId;
        this.col = col;
        this.row = row;
        type = typeVal;
        this.facingLeft = facingLeft;
        loadStats(type);
        reachable = new Vector();
        tilesInRange = new Vector();
    }

    /**
     * Types 0 to 3 read characterData row type and get a fixed move range and skills 3*type to 3*type+2.
     * Every other type reads enemyData row type - 4, so it must be at least 4 and within
     * enemyData.
     */
    private void loadStats(int typeVal) {
        // Every case sets hp and mp equal to their maxima, so each unit starts at full strength.
        // Only types 0 to 3 read experience; the default case sets the chance fields instead.
        switch(typeVal) {
        case 0:
            level = GameState.characterData[typeVal][0];
            hp = maxHp = GameState.characterData[typeVal][3];
            mp = maxMp = GameState.characterData[typeVal][4];
            attack = GameState.characterData[typeVal][5];
            defense = GameState.characterData[typeVal][6];
            experience = GameState.characterData[typeVal][7];
            // Types 0 to 3 get move ranges of 4, 3, 3 and 2.
            moveRange = 4;
            skillOne = 0;
            skillTwo = 1;
            skillThree = 2;
            break;

        case 1:
            level = GameState.characterData[typeVal][0];
            hp = maxHp = GameState.characterData[typeVal][3];
            mp = maxMp = GameState.characterData[typeVal][4];
            attack = GameState.characterData[typeVal][5];
            defense = GameState.characterData[typeVal][6];
            experience = GameState.characterData[typeVal][7];
            moveRange = 3;
            skillOne = 3;
            skillTwo = 4;
            skillThree = 5;
            break;

        case 2:
            level = GameState.characterData[typeVal][0];
            hp = maxHp = GameState.characterData[typeVal][3];
            mp = maxMp = GameState.characterData[typeVal][4];
            attack = GameState.characterData[typeVal][5];
            defense = GameState.characterData[typeVal][6];
            experience = GameState.characterData[typeVal][7];
            moveRange = 3;
            skillOne = 6;
            skillTwo = 7;
            skillThree = 8;
            break;

        case 3:
            level = GameState.characterData[typeVal][0];
            hp = maxHp = GameState.characterData[typeVal][3];
            mp = maxMp = GameState.characterData[typeVal][4];
            attack = GameState.characterData[typeVal][5];
            defense = GameState.characterData[typeVal][6];
            experience = GameState.characterData[typeVal][7];
            moveRange = 2;
            skillOne = 9;
            skillTwo = 10;
            skillThree = 11;
            break;

        default:
            // typeVal - 4 is the enemyData row. Any typeVal that gives a row outside enemyData,
            // including a negative one, throws ArrayIndexOutOfBoundsException.
            level = GameState.enemyData[typeVal - 4][0];
            hp = maxHp = GameState.enemyData[typeVal - 4][1];
            mp = maxMp = GameState.enemyData[typeVal - 4][2];
            attack = GameState.enemyData[typeVal - 4][3];
            defense = GameState.enemyData[typeVal - 4][4];
            skillOne = GameState.enemyData[typeVal - 4][5];
            chanceOne = GameState.enemyData[typeVal - 4][6];
            skillTwo = GameState.enemyData[typeVal - 4][7];
            chanceTwo = GameState.enemyData[typeVal - 4][8];
            skillThree = GameState.enemyData[typeVal - 4][9];
            chanceThree = GameState.enemyData[typeVal - 4][10];
            // The four type lists give move ranges of 3, 2, 4 and 5 tiles. Any other type gets 0
            // and so, through refreshMoveArea, reaches only its own tile.
            if(typeVal == 4 || typeVal == 5 || typeVal == 7 || typeVal == 8 || typeVal == 10 || typeVal == 11 || typeVal == 14 || typeVal == 20 || typeVal == 22 || typeVal == 24 || typeVal == 26 || typeVal == 28 || typeVal == 33 || typeVal == 34 || typeVal == 35 || typeVal == 36 || typeVal == 37 || typeVal == 39 || typeVal == 41 || typeVal == 42 || typeVal == 43 || typeVal == 44 || typeVal == 45 || typeVal == 47 || typeVal == 52 || typeVal == 53)
                moveRange = 3;
            else
            if(typeVal == 6 || typeVal == 13 || typeVal == 18 || typeVal == 23 || typeVal == 32 || typeVal == 38 || typeVal == 40 || typeVal == 49)
                moveRange = 2;
            else
            if(typeVal == 9 || typeVal == 12 || typeVal == 15 || typeVal == 16 || typeVal == 17 || typeVal == 19 || typeVal == 25 || typeVal == 27 || typeVal == 29 || typeVal == 31 || typeVal == 46 || typeVal == 48 || typeVal == 54)
                moveRange = 4;
            else
            if(typeVal == 30)
                moveRange = 5;
            else
                moveRange = 0;
            // No case sets actionId, state or position; the constructor's arguments supply those.
            break;
        }
    }

    /**
     * Called once per frame with a running tick. It first advances the walk in state 4, which may
     * change the state, then sets sprite frames and paints for the current state. The tick drives
     * looping idle and walk cycles, while animFrame drives one-shot actions that run up to
     * GameState.actionLength and then hold a final frame.
     */
    public final void draw(Graphics graphics, int tick, Image images[]) {
        // turnDelay counts down once per drawn frame and stops at 0.
        if(turnDelay > 0)
            turnDelay--;
        // Each call moves 4 pixels toward path[pathIndex], so one tile takes 6 calls. For example,
        // going from col 2 to col 3, offsetX goes 4, 8, ... 24, then col becomes 3 and both
        // offsets reset to 0.
        if(state == 4) {
            if(pathIndex < path.length) {
                // Only horizontal movement changes the facing. A purely vertical step keeps the
                // previous facing.
                if(path[pathIndex][0] > col) {
                    facingLeft = false;
                    offsetX += 4;
                } else
                if(path[pathIndex][0] < col) {
                    facingLeft = true;
                    offsetX -= 4;
                }
                if(path[pathIndex][1] > row)
                    offsetY += 4;
                else
                if(path[pathIndex][1] < row)
                    offsetY -= 4;
                // a full tile has been crossed: snap to the next path node
                if(offsetX == -24 || offsetX == 24 || offsetY == -24 || offsetY == 24) {
                    offsetX = 0;
                    offsetY = 0;
                    col = path[pathIndex][0];
                    row = path[pathIndex][1];
                    pathIndex++;
                }
            } else
            if(type <= 3) {
                state = 5;
                walkFinished = true;
            } else {
                int target[];
                // A unit above type 3 looks for an opposite-side unit in attack range from its new
                // tile. findBestTarget gives a positive score on a hit and -5000 with none, so > 0
                // means a target exists; without one the unit goes to state 3.
                if((target = findBestTarget(map.units))[2] > 0)
                    map.planAttack(this, target[0], target[1]);
                else
                    state = 3;
            }
        } else {
            // Every state other than 4 keeps the unit on its tile with no pixel shift.
            offsetX = 0;
            offsetY = 0;
        }
        // The state checks below read state after the walk step, so a state set there is drawn in
        // the same call.
        if(state == 1) {
            animFrame++;
            // GameState.actionLength is the length of these animations in frames. Each image is
            // held for 2 frames, so actionLength must be at least 2 for the modulo.
            if(animFrame < GameState.actionLength) {
                // Attack row 3. With actionLength 20 the image index is animFrame / 2 % 10, which
                // runs 0 to 9 once over the action.
                if(type <= 3)
                    heroSprites[type].setAnimation(LoreTable.unitFrames[type][3][animFrame / 2 % (GameState.actionLength / 2)]);
                else
                    enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][3][animFrame / 2 % (GameState.actionLength / 2)]);
                // spriteId 14 also drives the overlay sheet enemySprites[2]. The tick % 12 form
                // used elsewhere needs at least 12 entries in overlayFrames[0].
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[1][animFrame / 2 % (GameState.actionLength / 2)]);
                // This sets the effect's frame. drawSprites paints it on the map's targetUnit
                // tile.
                if(spriteId == 6)
                    effectSprites[18].setAnimation(GameState.normalAttackEffectFrames[animFrame / 2 % (GameState.actionLength / 2)]);
            } else {
                // After the action the unit holds frame 0 until something changes its state.
                if(type <= 3)
                    heroSprites[type].setAnimation(0);
                else
                    enemySprites[sheetIndex - 4].setAnimation(0);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            }
            // drawSprites runs after the frame is set, so the painted frame belongs to this call.
            drawSprites(graphics);
        } else
        if(state == 3) {
            // State 3 shows frame 0, while animFrame still counts up.
            animFrame++;
            if(type <= 3)
                heroSprites[type].setAnimation(0);
            else
                enemySprites[sheetIndex - 4].setAnimation(0);
            if(spriteId == 14)
                enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            drawSprites(graphics);
        } else
        if(state == 4) {
            // Walk cycle on row 1: tick / 2 % 4 gives 4 images, each shown for 2 ticks.
            if(type <= 3)
                heroSprites[type].setAnimation(LoreTable.unitFrames[type][1][tick / 2 % 4]);
            else
                enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][1][tick / 2 % 4]);
            if(spriteId == 14)
                enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            drawSprites(graphics);
        } else
        if(state == 5) {
            // State 5 loops row 0 with the same 4-image cycle as walking.
            if(type <= 3)
                heroSprites[type].setAnimation(LoreTable.unitFrames[type][0][tick / 2 % 4]);
            else
                enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][0][tick / 2 % 4]);
            if(spriteId == 14)
                enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            drawSprites(graphics);
        } else
        if(state == 6) {
            // State 6 plays row 0 during the action and then holds frame 3. It also paints the
            // selected unit's skill effect over this unit.
            animFrame++;
            if(animFrame < GameState.actionLength) {
                if(type <= 3)
                    heroSprites[type].setAnimation(LoreTable.unitFrames[type][0][animFrame / 2 % 4]);
                else
                    enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][0][animFrame / 2 % 4]);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            } else {
                if(type <= 3)
                    heroSprites[type].setAnimation(3);
                else
                    enemySprites[sheetIndex - 4].setAnimation(3);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            }
            drawSprites(graphics);
            drawSkillEffect(graphics);
            // The hit effect shows on the three frames before the animation ends; with
            // actionLength 20, those are frames 17, 18 and 19.
            if(animFrame > GameState.actionLength - 4 && animFrame < GameState.actionLength) {
                effectSprites[11].setAnimation(GameState.hitFlashFrames[(animFrame - 8) / 2 % 2]);
                drawHitEffect(graphics);
            }
        } else
        if(state == 7) {
            animFrame++;
            // This state runs for 8 frames and then draws nothing. The clip is one tile wide and
            // two tall, starting one tile above. Shifting the image left by deathFrame tiles
            // shows its first column on frames 1 to 4 and its second on frames 5 to 8.
            if(animFrame <= 8) {
                deathFrame = ((animFrame - 1) / 4) % 2;
                graphics.setClip(col * 24 + offsetX, row * 24 + offsetY - 24, 24, 48);
                graphics.drawImage(images[2], col * 24 - deathFrame * 24 + offsetX, row * 24 + offsetY - 17, Graphics.LEFT | Graphics.TOP);
            }
        } else
        if(state == 8) {
            // State 8 matches state 6 except that it has no hit flash.
            animFrame++;
            if(animFrame < GameState.actionLength) {
                if(type <= 3)
                    heroSprites[type].setAnimation(LoreTable.unitFrames[type][0][animFrame / 2 % 4]);
                else
                    enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][0][animFrame / 2 % 4]);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            } else {
                if(type <= 3)
                    heroSprites[type].setAnimation(3);
                else
                    enemySprites[sheetIndex - 4].setAnimation(3);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            }
            drawSprites(graphics);
            drawSkillEffect(graphics);
        } else
        if(state == 9) {
            animFrame++;
            if(animFrame < GameState.actionLength) {
                // Units of type 3 or less choose the row from actionId % 3. Other units use the
                // static skillSlot, shared by all units, which at its initial -1 selects row 3 and
                // overlayFrames[0].
                if(type <= 3)
                    heroSprites[type].setAnimation(LoreTable.unitFrames[type][4 + actionId % 3][animFrame / 2 % (GameState.actionLength / 2)]);
                else
                    enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][4 + skillSlot][animFrame / 2 % (GameState.actionLength / 2)]);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[1 + skillSlot][animFrame / 2 % (GameState.actionLength / 2)]);
            } else {
                if(type <= 3)
                    heroSprites[type].setAnimation(0);
                else
                    enemySprites[sheetIndex - 4].setAnimation(0);
                if(spriteId == 14)
                    enemySprites[2].setAnimation(GameState.overlayFrames[0][tick % 12]);
            }
            // The body is painted before the effect, so the effect appears over it.
            drawSprites(graphics);
            // The weapon effect is drawn only when this unit stands on the same tile as units[0]
            // and actionShape(actionId) is 1 or 9. drawDamage applies the same tile test for states
            // 9 and 10.
            if((map.actionShape(actionId) == 1 || map.actionShape(actionId) == 9) && col == GameCanvas.instance.targets[0].col && row == GameCanvas.instance.targets[0].row)
                drawSkillEffect(graphics);
        } else
        if(state == 10) {
            // State 10 cycles row 7 for types 0 to 3 and row 4 for the others, each by that row's
            // own length, so the rows may differ in size. After the action they hold frame 0, and
            // the spriteId 14 overlay is not updated in this state.
            animFrame++;
            if(animFrame < GameState.actionLength) {
                if(type <= 3)
                    heroSprites[type].setAnimation(LoreTable.unitFrames[type][7][animFrame / 2 % LoreTable.unitFrames[type][7].length]);
                else
                    enemySprites[sheetIndex - 4].setAnimation(LoreTable.unitFrames[type][4][animFrame / 2 % LoreTable.unitFrames[type][4].length]);
            } else
            if(type <= 3)
                heroSprites[type].setAnimation(0);
            else
                enemySprites[sheetIndex - 4].setAnimation(0);
            drawSprites(graphics);
            if((map.actionShape(actionId) == 1 || map.actionShape(actionId) == 9) && col == GameCanvas.instance.targets[0].col && row == GameCanvas.instance.targets[0].row)
                drawSkillEffect(graphics);
        }
    }

    /**
     * Every branch translates to the unit's pixel origin, sets a screen-sized clip centred there,
     * and then translates back by the same amount, because Graphics translations add up across
     * calls. Facing left moves the origin one tile right and brackets each paint between a
     * matching pair of toggleMirror calls.
     */
    private void drawSprites(Graphics graphics) {
        // Facing right, units of type 3 or less and units without spriteId 14 are painted
        // unmirrored at their tile origin.
        if(!facingLeft) {
            if(type <= 3) {
                graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
                graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                heroSprites[type].paint(graphics);
                graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
            } else
            if(spriteId != 14) {
                graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
                graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                enemySprites[sheetIndex - 4].paint(graphics);
                graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
            } else {
                // Facing right, spriteId 14 is drawn two tiles right of its tile and also paints the
                // overlay sheet enemySprites[2].
                graphics.translate(col * 24 + offsetX + 48, row * 24 + offsetY);
                enemySprites[sheetIndex - 4].toggleMirror();
                graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                enemySprites[sheetIndex - 4].paint(graphics);
                enemySprites[sheetIndex - 4].toggleMirror();
                if(spriteId == 14) {
                    enemySprites[2].toggleMirror();
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    enemySprites[2].paint(graphics);
                    enemySprites[2].toggleMirror();
                }
                graphics.translate(-col * 24 - offsetX - 48, -row * 24 - offsetY);
            }
        } else
        if(type <= 3) {
            // The shared sheet is mirrored before paint and mirrored back after it, so the next
            // unit using the sheet finds it in its original orientation.
            graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
            heroSprites[type].toggleMirror();
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            heroSprites[type].paint(graphics);
            heroSprites[type].toggleMirror();
            graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
        } else
        if(spriteId != 14) {
            graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
            enemySprites[sheetIndex - 4].toggleMirror();
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            enemySprites[sheetIndex - 4].paint(graphics);
            enemySprites[sheetIndex - 4].toggleMirror();
            graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
        } else
        if(spriteId != 14) {
            graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            enemySprites[sheetIndex - 4].paint(graphics);
            graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
        } else {
            // Facing left, spriteId 14 paints both sheets at the tile origin without
            // toggleMirror.
            graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            enemySprites[sheetIndex - 4].paint(graphics);
            enemySprites[2].paint(graphics);
            graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
        }
        // A spriteId 6 unit in state 1 paints effectSprites[18] at the map's targetUnit tile,
        // shifted by this unit's own offsets, which draw has zeroed outside state 4.
        if(spriteId == 6 && state == 1 && animFrame < GameState.actionLength) {
            graphics.translate(map.targetUnit.col * 24 + offsetX, map.targetUnit.row * 24 + offsetY);
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            effectSprites[18].paint(graphics);
            graphics.translate(-map.targetUnit.col * 24 - offsetX, -map.targetUnit.row * 24 - offsetY);
        }
    }

    /**
     * Paints the effect for actionId on this unit's own tile, using the frames in
     * casterEffectFrames[actionId] advanced by animFrame / 2. The caller decides when to call it;
     * the guard below still hides it outside an active action.
     */
    public final void drawCasterEffect(Graphics graphics) {
        // Effects draw only while GameState.effectPlaying is set and the animation is still running.
        // actionId picks the effect sheet; actionId 12 has one only for spriteId 5, and unlisted ids
        // draw nothing.
        if(GameState.effectPlaying && animFrame < GameState.actionLength) {
            // -1 means no sheet. It stays -1 only for unlisted ids and for actionId 12 with
            // another spriteId.
            int sheet = -1;
            switch(actionId) {
            case 5:
                sheet = 6;
                break;

            case 4:
                sheet = 5;
                break;

            case 3:
                sheet = 4;
                break;

            case 12:
                if(spriteId == 5)
                    sheet = 4;
                break;

            case 2:
                sheet = 2;
                break;

            case 1:
                sheet = 1;
                break;

            case 13:
                sheet = 1;
                break;

            case 14:
                sheet = 19;
                break;
            }
            if(sheet != -1) {
                if(!facingLeft) {
                    // The frame index is animFrame / 2 modulo the row length. For example, a row
                    // of 6 entries and animFrame 15 give entry 7 % 6 = 1.
                    effectSprites[sheet].setAnimation(GameState.casterEffectFrames[actionId][animFrame / 2 % GameState.casterEffectFrames[actionId].length]);
                    graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    effectSprites[sheet].paint(graphics);
                    graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
                } else {
                    effectSprites[sheet].setAnimation(GameState.casterEffectFrames[actionId][animFrame / 2 % GameState.casterEffectFrames[actionId].length]);
                    graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
                    effectSprites[sheet].toggleMirror();
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    effectSprites[sheet].paint(graphics);
                    effectSprites[sheet].toggleMirror();
                    graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
                }
            }
        }
    }

    /**
     * Paints the selected action's effect on this unit's tile. draw calls it for states 6 and 8,
     * and for states 9 and 10 only on the tile of targets[0].
     */
    private void drawSkillEffect(Graphics graphics) {
        // The effect is keyed by the selected unit's actionId, not this unit's. actionId 100 uses
        // sheet 10 with itemEffectFrames[0], and other unlisted ids draw nothing.
        if(GameState.effectPlaying && animFrame < GameState.actionLength) {
            int sheet = -1;
            switch(map.selectedUnit.actionId) {
            case 9:
                sheet = 7;
                break;

            case 10:
                sheet = 8;
                break;

            case 11:
                sheet = 9;
                break;

            case 16:
                sheet = 17;
                break;

            case 15:
                sheet = 18;
                break;

            case 0:
                sheet = 0;
                break;

            case 2:
                sheet = 3;
                break;

            case 7:
                sheet = 15;
                break;

            case 8:
                sheet = 16;
                break;

            case 6:
                sheet = 14;
                break;

            case 18:
                sheet = 13;
                break;
            }
            // Checked after the switch because 100 has no case there and leaves sheet at -1.
            // itemEffectFrames[0] is used whichever item was applied.
            if(map.selectedUnit.actionId == 100) {
                if(!facingLeft) {
                    effectSprites[10].setAnimation(GameState.itemEffectFrames[0][animFrame / 2 % GameState.itemEffectFrames[0].length]);
                    graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    effectSprites[10].paint(graphics);
                    graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
                } else {
                    effectSprites[10].setAnimation(GameState.itemEffectFrames[0][animFrame / 2 % GameState.itemEffectFrames[0].length]);
                    graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
                    effectSprites[10].toggleMirror();
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    effectSprites[10].paint(graphics);
                    effectSprites[10].toggleMirror();
                    graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
                }
            } else if(sheet != -1) {
                if(!facingLeft) {
                    // The frames come from skillEffectFrames at the selected action id, not at the
                    // sheet number.
                    effectSprites[sheet].setAnimation(GameState.skillEffectFrames[map.selectedUnit.actionId][animFrame / 2 % GameState.skillEffectFrames[map.selectedUnit.actionId].length]);
                    graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    effectSprites[sheet].paint(graphics);
                    graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
                } else {
                    effectSprites[sheet].setAnimation(GameState.skillEffectFrames[map.selectedUnit.actionId][animFrame / 2 % GameState.skillEffectFrames[map.selectedUnit.actionId].length]);
                    graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
                    effectSprites[sheet].toggleMirror();
                    graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
                    effectSprites[sheet].paint(graphics);
                    effectSprites[sheet].toggleMirror();
                    graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
                }
            }
        }
    }

    /**
     * Paints effectSprites[11] with the frame draw set just before. Facing left, it is mirrored
     * around an origin one tile to the right, like the body sprite.
     */
    private void drawHitEffect(Graphics graphics) {
        if(!facingLeft) {
            graphics.translate(col * 24 + offsetX, row * 24 + offsetY);
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            effectSprites[11].paint(graphics);
            graphics.translate(-col * 24 - offsetX, -row * 24 - offsetY);
        } else {
            graphics.translate(col * 24 + offsetX + 24, row * 24 + offsetY);
            effectSprites[11].toggleMirror();
            graphics.setClip(-GameState.screenWidth/2, -GameState.screenHeight/2, GameState.screenWidth, GameState.screenHeight);
            effectSprites[11].paint(graphics);
            effectSprites[11].toggleMirror();
            graphics.translate(-col * 24 - offsetX - 24, -row * 24 - offsetY);
        }
    }

    /**
     * Draws the amount in damage above the unit once the relevant animation has ended. The x
     * offset is 19 for two digits and 22 for three, and y is row * 24 + offsetY - 35.
     */
    public final void drawDamage(Graphics graphics) {
        // In state 6 the number appears only while GameCanvas.gameState is 60 or 62, and only for
        // two- or three-digit values. The return ends the call once it is drawn.
        if(state == 6) {
            if(animFrame >= GameState.actionLength)
                if(GameCanvas.gameState == 60) {
                    if(ItemPanel.countDigits(damage) == 2) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 19, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                    if(ItemPanel.countDigits(damage) == 3) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 22, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                } else
                if(GameCanvas.gameState == 62) {
                    if(ItemPanel.countDigits(damage) == 2) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 19, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                    if(ItemPanel.countDigits(damage) == 3) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 22, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                }
        } else
        if(state == 7) {
            // A dying unit restarted its own animFrame at 0, so the number waits for the map's
            // selectedUnit to finish its action instead.
            if(map.selectedUnit.animFrame >= GameState.actionLength)
                if(GameCanvas.gameState == 60) {
                    if(ItemPanel.countDigits(damage) == 2) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 19, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                    if(ItemPanel.countDigits(damage) == 3) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 22, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                } else
                if(GameCanvas.gameState == 62) {
                    if(ItemPanel.countDigits(damage) == 2) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 19, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                    if(ItemPanel.countDigits(damage) == 3) {
                        ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 22, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                        return;
                    }
                }
        } else
        if(state == 8) {
            // States 8, 9 and 10 do not check gameState. They also draw a 0 at x offset 16,
            // through a separate test after the digit-count tests.
            if(animFrame >= GameState.actionLength) {
                if(ItemPanel.countDigits(damage) == 2)
                    ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 19, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                else
                if(ItemPanel.countDigits(damage) == 3)
                    ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 22, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
                if(damage == 0)
                    ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 16, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
            }
        } else
        if((state == 9 || state == 10) && col == GameCanvas.instance.targets[0].col && row == GameCanvas.instance.targets[0].row && animFrame >= GameState.actionLength) {
            if(ItemPanel.countDigits(damage) == 2)
                ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 19, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
            else
            if(ItemPanel.countDigits(damage) == 3)
                ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 22, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
            if(damage == 0)
                ItemPanel.drawDamageNumber(damage, col * 24 + offsetX + 16, row * 24 + offsetY - 24 - 11, 0, GameState.uiImages[16], graphics);
        }
    }

    /**
     * Returns {col, row, score} of the best unit of type 3 or less that inAttackRange accepts. A
     * strictly greater score is needed to replace the current best, so on a tie the earlier unit
     * in the Vector wins. With no candidate the result is {0, 0, -5000}.
     */
    public final int[] findBestTarget(Vector units) {
        int best[] = new int[3];
        best[2] = -5000;
        for(Enumeration enumeration = units.elements(); enumeration.hasMoreElements();) {
            GameUnit candidate;
            // The type <= 3 test keeps only units on that side, and inAttackRange also requires
            // the two units to be on opposite sides.
            if((candidate = (GameUnit)enumeration.nextElement()).type <= 3 && inAttackRange(candidate)) {
                int score = scoreTarget(candidate);
                if(score > best[2]) {
                    best[0] = candidate.col;
                    best[1] = candidate.row;
                    best[2] = score;
                }
            }
        }
        return best;
    }

    public final void setPath(int trail[][]) {
        // pathIndex starts at 1, so path[0] is taken as the current tile and never walked to. walkFinished
        // stays false until the walk ends.
        walkFinished = false;
        path = new int[trail.length][3];
        // System.arraycopy copies the row references, so path shares its rows with the caller's
        // array. The rows allocated by new int[trail.length][3] are replaced, and later changes to
        // the caller's rows change this path.
        System.arraycopy(trail, 0, path, 0, trail.length);
        offsetX = 0;
        offsetY = 0;
        // A one-entry trail ends the walk on the first draw, since pathIndex 1 already equals
        // path.length.
        pathIndex = 1;
        // State 4 makes the next draw call start walking toward path[1].
        state = 4;
    }

    /**
     * Rebuilds the shared reachable list for this unit. The own tile's cost is added because
     * floodFill subtracts the cost of each tile it stands on. With moveRange 2 and cost 1 the
     * start gets 3, its neighbours 2 and the next ring 1; the ring at distance 3 gets 0, fails the
     * cost check and is left out, so tiles up to 2 steps away are reached.
     */
    public final void refreshMoveArea() {
        reachable.removeAllElements();
        floodFill(col, row, moveRange + moveCost(col, row));
    }

    /**
     * Depth-first spread that keeps the best remaining budget for each tile. A tile is entered
     * only if the budget covers its own cost, so tiles of cost 1000 (blocked or held by the other
     * side) are never added. Tiles held by the same side cost 1 and can be crossed.
     */
    private void floodFill(int col, int row, int moveLeft) {
        if(moveLeft - moveCost(col, row) < 0)
            return;
        // A tile already listed with at least this budget cannot lead anywhere new, so the call
        // stops. A smaller listed budget is removed, and the tile is added and expanded again with
        // the larger budget.
        for(int i = 0; i < reachable.size(); i++) {
            scratchTile = (int[])reachable.elementAt(i);
            if(scratchTile[0] == col && scratchTile[1] == row)
                if(scratchTile[2] >= moveLeft)
                    return;
                else
                    reachable.removeElementAt(i);
        }

        scratchTile = new int[3];
        scratchTile[0] = col;
        scratchTile[1] = row;
        scratchTile[2] = moveLeft;
        reachable.addElement(scratchTile);
        // Each neighbour gets this budget minus this tile's cost. The bounds checks keep column
        // and row between 0 and the map's width and height.
        if(row - 1 >= 0)
            floodFill(col, row - 1, moveLeft - moveCost(col, row));
        if(row + 1 < map.mapHeight)
            floodFill(col, row + 1, moveLeft - moveCost(col, row));
        if(col - 1 >= 0)
            floodFill(col - 1, row, moveLeft - moveCost(col, row));
        if(col + 1 < map.mapWidth)
            floodFill(col + 1, row, moveLeft - moveCost(col, row));
    }

    // 1000 marks a tile that is blocked or held by the opposing side
    public final int moveCost(int col, int row) {
        if(map.isBlocked(col, row) == 1)
            return 1000;
        // A tile held by a unit of the same side costs 1, the same as an empty one. The occupant
        // is also stored in the static unitAtTile.
        unitAtTile = map.unitAt(col, row);
        if(unitAtTile != null && (unitAtTile.type <= 3 && type > 3 || unitAtTile.type > 3 && type <= 3))
            return 1000;
        return 1;
    }

    /**
     * Same test as moveCost, but for a given type instead of this unit, so it works without an
     * instance.
     */
    public static int moveCostAt(int col, int row, int type) {
        if(map.isBlocked(col, row) == 1)
            return 1000;
        unitAtTile = map.unitAt(col, row);
        if(unitAtTile != null && (unitAtTile.type <= 3 && type > 3 || unitAtTile.type > 3 && type <= 3))
            return 1000;
        return 1;
    }

    /**
     * True for any tile whose cost is not the 1000 marker, that is, a tile that isBlocked does not
     * mark as 1 and that no unit of the other side holds.
     */
    public static boolean canMoveTo(int col, int row, int type) {
        if(moveCostAt(col, row, type) != 1000)
            return true;
        return false;
    }

    private boolean inAttackRange(GameUnit target) {
        // Distance is Manhattan, |dx| + |dy|; for example, a target 2 columns and 1 row away is at
        // 3. Types 0 to 3 appear in none of the lists below, so they always get false.
        if((type > 3 && target.type <= 3) || (type <= 3 && target.type > 3)) {
            if(type == 5 || type == 8 || type == 10 || type == 14 || type == 24 || type == 26 || type == 32 || type == 34 || type == 36 || type == 37 || type == 39 || type == 41 || type == 42 || type == 43 || type == 44 || type == 45 || type == 47) {
                if(Math.abs(col - target.col) + Math.abs(row - target.row) <= 1)
                    return true;
            } else if(type == 4 || type == 7 || type == 9 || type == 11 || type == 12 || type == 15 || type == 22 || type == 25 || type == 27 || type == 28 || type == 33 || type == 35) {
                if(Math.abs(col - target.col) + Math.abs(row - target.row) <= 1)
                    return true;
                // Diagonals also count in this group, so it reaches all 8 surrounding tiles.
                if(Math.abs(col - target.col) == 1 && Math.abs(row - target.row) == 1)
                    return true;
            } else if(type == 19 || type == 20 || type == 29 || type == 48 || type == 53) {
                // The remaining groups reach a diamond of radius 2, 3, 4 or 5 around the unit.
                if(Math.abs(col - target.col) + Math.abs(row - target.row) <= 2)
                    return true;
            } else if(type == 6 || type == 16 || type == 18 || type == 23 || type == 31 || type == 38 || type == 40 || type == 46 || type == 49 || type == 50 || type == 51) {
                if(Math.abs(col - target.col) + Math.abs(row - target.row) <= 3)
                    return true;
            } else if(type == 13 || type == 17 || type == 30 || type == 52 || type == 54) {
                if(Math.abs(col - target.col) + Math.abs(row - target.row) <= 4)
                    return true;
            } else if(type == 21 && Math.abs(col - target.col) + Math.abs(row - target.row) <= 5)
                return true;
        }
        return false;
    }

    /**
     * Collects the tiles inHeroAttackRange accepts in a window of columns col-5 to col+4 and rows
     * row-5 to row+4, which holds every tile of the largest pattern, radius 3. It returns the
     * shared tilesInRange, so the next range query empties it.
     */
    public final Vector getAttackTiles() {
        tilesInRange.removeAllElements();
        for(int i = col - 5; i < col + 5; i++) {
            for(int j = row - 5; j < row + 5; j++)
                if(inHeroAttackRange(i, j)) {
                    scratchTile = new int[3];
                    scratchTile[0] = i;
                    scratchTile[1] = j;
                    tilesInRange.addElement(scratchTile);
                }

        }

        return tilesInRange;
    }

    /**
     * The window here is inclusive, col-5 to col+5 and row-5 to row+5, so radius-5 skills reach
     * the full distance in all four directions.
     */
    public final Vector getSkillTiles() {
        tilesInRange.removeAllElements();
        for(int i = col - 5; i <= col + 5; i++) {
            for(int j = row - 5; j <= row + 5; j++)
                if(inSkillRange(i, j)) {
                    scratchTile = new int[3];
                    scratchTile[0] = i;
                    scratchTile[1] = j;
                    tilesInRange.addElement(scratchTile);
                }

        }

        return tilesInRange;
    }

    /**
     * Collects the 3 by 3 block around the unit, its own tile included, leaving out tiles that
     * isBlocked marks as 1.
     */
    public final Vector getAdjacentTiles() {
        tilesInRange.removeAllElements();
        for(int i = col - 5; i < col + 5; i++) {
            for(int j = row - 5; j < row + 5; j++)
                if(inAdjacentRange(i, j)) {
                    scratchTile = new int[3];
                    scratchTile[0] = i;
                    scratchTile[1] = j;
                    tilesInRange.addElement(scratchTile);
                }

        }

        return tilesInRange;
    }

    /**
     * actionId picks the pattern, and for several ids magicStates[actionId][0] widens it. The == 1
     * test plus the straight 2- and 3-tile tests form a cross that excludes the own tile and
     * diagonals. The <= tests form a diamond that includes the own tile. Tiles for which
     * isBlocked returns 1 are never in range.
     */
    public final boolean inSkillRange(int col, int row) {
        if(map.isBlocked(col, row) == 1)
            return false;
        // A magicStates value outside the listed ones, such as 0, matches no branch and gives no
        // tiles for that action.
        if(actionId == 0) {
            if(GameState.magicStates[0][0] == 1 || GameState.magicStates[0][0] == 2) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                    return true;
            } else
            if(GameState.magicStates[0][0] == 3 || GameState.magicStates[0][0] == 4) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 2)
                    return true;
            } else
            if(GameState.magicStates[0][0] == 5 && Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                return true;
        } else
        if(actionId == 1) {
            // Example with magicStates[1][0] at 3: the cross covers the 4 adjacent tiles and the 4
            // tiles two steps straight out, 8 in all.
            if(GameState.magicStates[1][0] == 1 || GameState.magicStates[1][0] == 2) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                    return true;
            } else
            if(GameState.magicStates[1][0] == 3 || GameState.magicStates[1][0] == 4) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                    return true;
                if(Math.abs(this.col - col) == 2 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(row - this.row) == 2 && Math.abs(col - this.col) == 0)
                    return true;
            } else
            if(GameState.magicStates[1][0] == 5) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                    return true;
                if(Math.abs(this.col - col) == 2 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(this.col - col) == 3 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(row - this.row) == 2 && Math.abs(col - this.col) == 0)
                    return true;
                if(Math.abs(row - this.row) == 3 && Math.abs(col - this.col) == 0)
                    return true;
            }
        } else
        if(actionId == 2) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                return true;
        } else
        if(actionId == 3) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                return true;
        } else
        if(actionId == 4) {
            if(GameState.magicStates[4][0] == 1 || GameState.magicStates[4][0] == 2 || GameState.magicStates[4][0] == 3) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 2)
                    return true;
            } else
            if(GameState.magicStates[4][0] == 4 || GameState.magicStates[4][0] == 5) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                    return true;
                if(Math.abs(this.col - col) == 2 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(row - this.row) == 2 && Math.abs(col - this.col) == 0)
                    return true;
            }
        } else
        if(actionId == 5) {
            if(GameState.magicStates[5][0] == 1 || GameState.magicStates[5][0] == 2 || GameState.magicStates[5][0] == 3) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                    return true;
            } else
            if((GameState.magicStates[5][0] == 4 || GameState.magicStates[5][0] == 5) && Math.abs(this.col - col) + Math.abs(this.row - row) <= 2)
                return true;
        } else
        if(actionId == 6) {
            if(GameState.magicStates[6][0] == 1 || GameState.magicStates[6][0] == 2 || GameState.magicStates[6][0] == 3) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 2)
                    return true;
            } else
            if(GameState.magicStates[6][0] == 4) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                    return true;
            } else
            if(GameState.magicStates[6][0] == 5 && Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 7) {
            if(GameState.magicStates[7][0] == 1 || GameState.magicStates[7][0] == 2 || GameState.magicStates[7][0] == 3) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                    return true;
            } else
            if(GameState.magicStates[7][0] == 4 || GameState.magicStates[7][0] == 5) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                    return true;
                if(Math.abs(this.col - col) == 2 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(this.col - col) == 3 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(row - this.row) == 2 && Math.abs(col - this.col) == 0)
                    return true;
                if(Math.abs(row - this.row) == 3 && Math.abs(col - this.col) == 0)
                    return true;
            }
        } else
        if(actionId == 8) {
            if(GameState.magicStates[8][0] == 1 || GameState.magicStates[8][0] == 2 || GameState.magicStates[8][0] == 3) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                    return true;
                if(Math.abs(this.col - col) == 2 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(this.col - col) == 3 && Math.abs(this.row - row) == 0)
                    return true;
                if(Math.abs(row - this.row) == 2 && Math.abs(col - this.col) == 0)
                    return true;
                if(Math.abs(row - this.row) == 3 && Math.abs(col - this.col) == 0)
                    return true;
            } else
            if((GameState.magicStates[8][0] == 4 || GameState.magicStates[8][0] == 5) && Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 9) {
            if(GameState.magicStates[9][0] == 1 || GameState.magicStates[9][0] == 2 || GameState.magicStates[9][0] == 3) {
                if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                    return true;
            } else
            if((GameState.magicStates[9][0] == 4 || GameState.magicStates[9][0] == 5) && Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 10) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                return true;
        } else
        if(actionId == 11) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 12) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                return true;
        } else
        if(actionId == 13) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                return true;
            if(Math.abs(this.col - col) == 2 && Math.abs(this.row - row) == 0)
                return true;
            if(Math.abs(this.col - col) == 3 && Math.abs(this.row - row) == 0)
                return true;
            if(Math.abs(row - this.row) == 2 && Math.abs(col - this.col) == 0)
                return true;
            if(Math.abs(row - this.row) == 3 && Math.abs(col - this.col) == 0)
                return true;
        } else
        if(actionId == 14) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                return true;
        } else
        if(actionId == 15) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
                return true;
        } else
        if(actionId == 16) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                return true;
        } else
        if(actionId == 17) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 18) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 19) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                return true;
        } else
        if(actionId == 20) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 5)
                return true;
        } else
        if(actionId == 21) {
            // actionId 21 reaches only the unit's own tile.
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 0)
                return true;
        } else
        if(actionId == 22) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 5)
                return true;
        } else
        if(actionId == 23) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 24) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 4)
                return true;
        } else
        if(actionId == 25) {
            // Actions 25 and 26 give no tiles once the map holds more than 20 units; otherwise
            // they reach radius 5.
            if(map.units.size() > 20)
                return false;
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 5)
                return true;
        } else
        if(actionId == 26) {
            if(map.units.size() > 20)
                return false;
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 5)
                return true;
        } else
        if(actionId == 27 && Math.abs(this.col - col) + Math.abs(this.row - row) <= 5)
            return true;
        // Action ids outside 0 to 27 reach nothing.
        return false;
    }

    /**
     * Normal attack patterns: type 0 gets the 8 surrounding tiles, type 1 the 4 adjacent tiles,
     * type 2 a radius-3 diamond that includes its own tile, and type 3 the radius-1 diamond with
     * its own tile. Every other type gets no tiles.
     */
    public final boolean inHeroAttackRange(int col, int row) {
        if(map.isBlocked(col, row) == 1)
            return false;
        if(type == 0) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                return true;
            if(Math.abs(this.col - col) == 1 && Math.abs(this.row - row) == 1)
                return true;
        } else
        if(type == 1) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) == 1)
                return true;
        } else
        if(type == 2) {
            if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 3)
                return true;
        } else
        if(type == 3 && Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
            return true;
        return false;
    }

    public final boolean inAdjacentRange(int col, int row) {
        if(map.isBlocked(col, row) == 1)
            return false;
        if(Math.abs(this.col - col) + Math.abs(this.row - row) <= 1)
            return true;
        if(Math.abs(this.col - col) == 1 && Math.abs(this.row - row) == 1)
            return true;
        return false;
    }

    /**
     * Returns a copy of the last entry in reachable that map.unitAt reports empty, as {col, row,
     * budget}. Each match overwrites the previous one, so later entries win. With no match it
     * returns {-1, 0, 0}.
     */
    public static int[] getFreeTile() {
        int freeTile[] = new int[3];
        freeTile[0] = -1;
        for(Enumeration enumeration = reachable.elements(); enumeration.hasMoreElements();) {
            int tile[] = (int[])enumeration.nextElement();
            if(map.unitAt(tile[0], tile[1]) == null)
                System.arraycopy(tile, 0, freeTile, 0, 3);
        }

        return freeTile;
    }

    // nearer targets score higher
    private int scoreTarget(GameUnit target) {
        // Example: a target 2 columns and 1 row away scores 10000 + 9800 + 9900 = 29700, while an
        // adjacent one scores 29900.
        return 10000 + 100 * (100 - Math.abs(col - target.col)) + 100 * (100 - Math.abs(row - target.row));
    }

    /**
     * actionKind 0 is a normal attack whose strength depends on this unit's type. Any other kind
     * applies skillId: 21, 22, 0 and 10 heal, 100 uses the item at GameCanvas.itemRow, 25 to 27
     * change nothing here, and the listed damage ids lower hp. A kill sets the target to state 7
     * with animFrame 0, so draw plays the death clip.
     */
    public final void applyAttack(GameUnit target, int skillId, int actionKind) {
        if(actionKind == 0) {
            // Types in the first list get 16 when attacker and target face the same way on the
            // same row, and 10 otherwise. The second list always gets 10.
            switch(type) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 30:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 47:
                // bonus when both face the same way on the same row
                if(facingLeft == target.facingLeft && row == target.row)
                    hitFactor = 16;
                else
                    hitFactor = 10;
                break;

            case 2:
            case 6:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 29:
            case 31:
            case 38:
            case 40:
            case 46:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
                hitFactor = 10;
                break;
            }
            // Java's % keeps the sign of nextInt, so Math.abs is needed to get 0 to 10.
            randomRoll = Math.abs(random.nextInt() % 11);
            // Example: attack 100, hitFactor 10 and roll 0 give 100, minus 4*100*10*20/10000 = 8
            // for defense 20, so 92. With hitFactor 16 the result is 160 minus 12, so 148.
            target.damage = (attack * hitFactor * (100 - randomRoll)) / 1000;
            // Each term is an integer division that truncates separately, so the defense term
            // loses its fraction before the subtraction.
            target.damage -= (((4 * attack) * hitFactor) * target.defense) / 10000;
            target.hp -= target.damage;
            if(target.hp <= 0) {
                target.animFrame = 0;
                target.state = 7;
            }
            System.out.println((new StringBuffer("realDamage:")).append(target.damage).toString());
            return;
        }
        switch(skillId) {
        case 21:
            // The heal is a fixed amount capped at the missing hp, so damage holds the amount
            // actually restored for drawDamage.
            target.damage = 2000;
            if(target.damage > target.maxHp - target.hp)
                target.damage = target.maxHp - target.hp;
            target.hp += target.damage;
            if(target.hp > target.maxHp)
                target.hp = target.maxHp;
            break;

        // The same capped heal as 21, with a base of 400.
        case 22:
            target.damage = 400;
            if(target.damage > target.maxHp - target.hp)
                target.damage = target.maxHp - target.hp;
            target.hp += target.damage;
            if(target.hp > target.maxHp)
                target.hp = target.maxHp;
            break;

        case 1:
        case 3:
        case 6:
        case 12:
            // Example: attack 50, roll 5 and defense 10 give 2*50*95/100 = 95, minus 8*50*10/1000
            // = 4, so 91.
            randomRoll = Math.abs(random.nextInt() % 11);
            target.damage = (2 * attack * (100 - randomRoll)) / 100;
            target.damage -= (8 * attack * target.defense) / 1000;
            target.hp -= target.damage;
            if(target.hp <= 0) {
                target.animFrame = 0;
                target.state = 7;
            }
            System.out.println((new StringBuffer("realDamage:")).append(target.damage).toString());
            break;

        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 23:
        case 24:
            // Example: attack 100, roll 0 and defense 20 give 15*100*100/1000 = 150, minus
            // 6*100*20/1000 = 12, so 138.
            randomRoll = Math.abs(random.nextInt() % 11);
            target.damage = (15 * attack * (100 - randomRoll)) / 1000;
            target.damage -= (6 * attack * target.defense) / 1000;
            target.hp -= target.damage;
            if(target.hp <= 0) {
                target.animFrame = 0;
                target.state = 7;
            }
            System.out.println((new StringBuffer("realDamage:")).append(target.damage).toString());
            break;

        // These ids change no stats and leave target.damage as it was.
        case 25:
        case 26:
        case 27:
            break;

        case 0:
        case 10:
            // magicStates[skillId][0] scales the heal by (9 + value)/10. With level 10, maxMp
            // 40 and value 1, this gives (30 + 25 + 20) * 10 / 10 = 75, which is then capped at
            // the missing hp.
            target.damage = ((3 * level + 25 + maxMp / 2) * (9 + GameState.magicStates[skillId][0])) / 10;
            if(target.damage > target.maxHp - target.hp)
                target.damage = target.maxHp - target.hp;
            target.hp += target.damage;
            if(target.hp > target.maxHp)
                target.hp = target.maxHp;
            break;

        case 2:
        case 4:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
            randomRoll = Math.abs(random.nextInt() % 11);
            // With attack 100 and maxMp 30, power is 210. With roll 0 and magicStates value 1,
            // that gives 210*100*10/1000 = 210, minus 210*4*20*14/10000 = 23 for defense 20, so
            // 187.
            target.damage = ((2 * attack + maxMp / 3) * (100 - randomRoll) * (9 + GameState.magicStates[skillId][0])) / 1000;
            target.damage -= ((((2 * attack + maxMp / 3) * 4) * target.defense) * 14) / 10000;
            target.hp -= target.damage;
            if(target.hp <= 0) {
                target.animFrame = 0;
                target.state = 7;
            }
            System.out.println((new StringBuffer("realDamage:")).append(target.damage).toString());
            break;

        case 100:
            // The record is read before it is removed, using the index GameCanvas.itemRow. The
            // item is consumed even when all its columns are 0.
            ItemRecord itemRecord = (ItemRecord)GameState.ownedConsumables.elementAt(GameCanvas.itemRow);
            ItemPanel.removeConsumable(GameCanvas.itemRow);
            // Columns 1 and 2 restore hp and mp, capped at their maxima. Columns 3 to 6 raise
            // maxHp, maxMp, attack and defense with no cap. damage keeps the value of the last
            // nonzero column, which drawDamage then shows.
            if(GameState.consumableData[itemRecord.itemId][1] != 0) {
                target.damage = GameState.consumableData[itemRecord.itemId][1];
                if(target.damage > target.maxHp - target.hp)
                    target.damage = target.maxHp - target.hp;
                target.hp += target.damage;
                if(target.hp > target.maxHp)
                    target.hp = target.maxHp;
            }
            if(GameState.consumableData[itemRecord.itemId][2] != 0) {
                target.damage = GameState.consumableData[itemRecord.itemId][2];
                if(target.damage > target.maxMp - target.mp)
                    target.damage = target.maxMp - target.mp;
                target.mp += target.damage;
                if(target.mp > target.maxMp)
                    target.mp = target.maxMp;
            }
            if(GameState.consumableData[itemRecord.itemId][3] != 0) {
                target.damage = GameState.consumableData[itemRecord.itemId][3];
                // maxHp rises, but hp is left unchanged.
                target.maxHp += target.damage;
            }
            if(GameState.consumableData[itemRecord.itemId][4] != 0) {
                target.damage = GameState.consumableData[itemRecord.itemId][4];
                target.maxMp += target.damage;
            }
            if(GameState.consumableData[itemRecord.itemId][5] != 0) {
                target.damage = GameState.consumableData[itemRecord.itemId][5];
                target.attack += target.damage;
            }
            if(GameState.consumableData[itemRecord.itemId][6] != 0) {
                target.damage = GameState.consumableData[itemRecord.itemId][6];
                target.defense += target.damage;
            }
            break;
        }
    }

}
