/*
 * Loads an animated sprite from a binary description plus one image, and draws its current frame.
 * The constructor reads regions, parts and sequences into int tables whose first slots hold
 * lengths and counts, then loads the image. Only if every step succeeds does loaded become true.
 * paint looks up the current sequence and frame, takes the part that frame names, and draws each
 * of the part's regions from the image. When the sequence has flip bits, paint combines them with
 * each region's own transform and mirrors the region's position around offsetX and offsetY.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet {
    
    public boolean loaded;
    public Image image;
    
    /**
     * Each part is laid out as length, region count, child count, then four ints per region entry
     * (region index, x, y, transform), then four ints per child entry.
     */
    public int[][] parts;
    /**
     * Each region is a rectangle in the image: x, y, width and height.
     */
    public int[][] regions;
    public int[][] sequences;
    
    public int regionCount;
    public int partCount;
    public int sequenceCount;
    
    /**
     * Origin added to every drawn region's position, and the point that flipped frames are
     * mirrored around.
     */
    public int offsetX, offsetY;
    
    public byte flags;
    public boolean compact;
    /**
     * sequenceIndex picks the row of sequences; frameIndex picks the frame within it, and
     * setAnimation keeps it below that sequence's frame count.
     */
    public int sequenceIndex;
    public int frameIndex;
    
    /**
     * Indexed as transforms[regionTransform][flipBits] to give the transform to draw with. Row 0
     * returns the flip bits unchanged, and column 0 returns the region's own transform. For
     * example, transforms[2][2] is 0, so mirroring a region that is already mirrored cancels out.
     */
    public int[][] transforms = {
        { 0, 1, 2, 3, 4, 5, 6, 7 },
        { 1, 0, 3, 2, 5, 4, 7, 6 },
        { 2, 3, 0, 1, 6, 7, 4, 5 },
        { 3, 2, 1, 0, 7, 6, 5, 4 },
        { 4, 6, 5, 7, 0, 2, 1, 3 },
        { 5, 7, 4, 6, 1, 3, 0, 2 },
        { 6, 4, 7, 5, 2, 0, 3, 1 },
        { 7, 5, 6, 4, 3, 1, 2, 0 },
    };
    
    /**
     * Only column 2 is read, by toggleMirror.
     */
    public int[][] flipTable = {
        { 6, 5, 2, 1 },
        { 7, 4, 3, 0 },
        { 4, 7, 0, 3 },
        { 5, 6, 1, 2 },
        { 1, 2, 5, 6 },
        { 0, 3, 4, 7 },
        { 3, 0, 7, 4 },
        { 2, 1, 6, 5 },
    };
    
    public SpriteSheet(String spritePath, String imagePath) {
        InputStream instream = null;
        try {
            instream = getClass().getResourceAsStream(spritePath);
            DataInputStream stream = new DataInputStream(instream);               

            // If the first int does not match the expected header, the exception skips the rest,
            // and loaded stays false.
            if (stream.readInt() != 0x53505258) throw new Exception("invalid SpriteX format\n");
            flags = stream.readByte();
            // Bit 0 selects compact sequences, which store two ints per entry instead of one.
            if ((flags & 1) != 0) compact = true;
            
            regionCount = stream.readInt();
            regions = new int[regionCount][4];
            for(int i = 0; i < regionCount; i++) {
                regions[i][0] = stream.readInt();
                regions[i][1] = stream.readInt();
                regions[i][2] = stream.readInt();
                regions[i][3] = stream.readInt();
            }
            
            partCount = stream.readInt();
            parts = new int[partCount][];
            for(int i = 0; i < partCount; i++) {
                regionCount = stream.readInt();
                int childCount = stream.readInt();
                // For example, 2 region entries and 1 child entry give 3 + 4 + 8 = 15 ints.
                int length = 3 + childCount * 4 + regionCount * 4;
                parts[i] = new int[length];
                parts[i][0] = length;
                parts[i][1] = regionCount;
                parts[i][2] = childCount;
                
                
                int pos = 3;
                
                for(int j = 0; j < regionCount; j++) {
                    parts[i][0 + pos] = stream.readInt();
                    parts[i][1 + pos] = stream.readInt();
                    parts[i][2 + pos] = stream.readInt();
                    parts[i][3 + pos] = stream.readInt();
                    pos += 4;
                }
                for(int j = 0; j < childCount; j++) {
                    parts[i][0 + pos] = stream.readInt();
                    parts[i][1 + pos] = stream.readInt();
                    parts[i][2 + pos] = stream.readInt();
                    parts[i][3 + pos] = stream.readInt();
                    pos += 4;
                }
            }
            
            sequenceCount = stream.readInt();
            sequences = new int[sequenceCount][];
            if (compact) {
                for(int i = 0; i < sequenceCount; i++){
                    int sequenceLength = stream.readInt();
                    // Each sequence holds length, frame count, flip bits, then its frames. For
                    // example, 3 frames give 9 ints here and 6 in the non-compact branch.
                    int arrLen = 3 + sequenceLength * 2;
                    sequences[i] = new int[arrLen];
                    sequences[i][0] = arrLen;
                    sequences[i][1] = sequenceLength;
                    sequences[i][2] = stream.readInt();
                    int pos = 3;
                    for(int a = 0; a < sequenceLength; a++) {
                        sequences[i][pos] = stream.readInt();
                        sequences[i][pos + 1] = stream.readInt();
                        pos += 2;
                    }
                }
            } else {
                for(int i = 0; i < sequenceCount; i++){
                    int sequenceLength = stream.readInt();
                    // Non-compact sequences keep one part index per frame.
                    int arrLen = 3 + sequenceLength;
                    sequences[i] = new int[arrLen];
                    sequences[i][0] = arrLen;
                    sequences[i][1] = sequenceLength;
                    sequences[i][2] = stream.readInt();
                    int pos = 3;
                    for(int a = 0; a < sequenceLength; a++) {
                        sequences[i][pos] = stream.readInt();
                        pos++;
                    }
                }                
            }

            // The image is loaded last, so loaded becomes true only after the data and the image
            // both succeed.
            image = Image.createImage(imagePath);
            loaded = true;
            
        } catch (Exception e) {
            // Any read or image failure lands here and leaves loaded false, so paint then draws
            // nothing.
            e.printStackTrace();
        } finally {
            try {
                // Any exception from closing, including when no stream was opened, is swallowed so
                // the constructor still returns.
                instream.close();
            } catch (Exception e) {
            }
        }
    }

    public final void setAnimation(int index) {
        // Valid frames run from 0 to the current sequence's frame count minus one.
        if (index < 0 || index >= getSequenceLength()) 
            throw new IndexOutOfBoundsException();
        frameIndex = index;
    }
    
    public final void toggleMirror() {
        // Column 2 flips the mirror state. Bits 0 (TRANS_NONE) become 2 (TRANS_MIRROR) and back,
        // and 1 (TRANS_MIRROR_ROT180) becomes 3 (TRANS_ROT180).
        sequences[sequenceIndex][2] = flipTable[sequences[sequenceIndex][2]][2];
    }
    
    private int getSequenceLength() {
        return sequences[sequenceIndex][1];
    }
    
    public final void paint(Graphics g) {
        if (g == null)
            throw new NullPointerException();
        if (loaded) {

            int entryCount;
            int flipbits = sequences[sequenceIndex][2];

            // Without flip bits, each region is drawn at its stored position plus the offset,
            // using its own transform.
            if (flipbits == Sprite.TRANS_NONE) {
                // In compact sequences, the part index for frame n sits at 3 + 2n, so frame 2
                // reads slot 7. Otherwise it sits at 3 + n.
                int partIndex = sequences[sequenceIndex][3 + (compact ? frameIndex * 2 : frameIndex)];
                entryCount = parts[partIndex][1];                
                
                int offset = 3; // skip length, region count and child count
                
                // Only the region entries are drawn; the loop stops before the child entries that
                // follow them.
                for (int j = 0; j < entryCount; ++j) {
                    int region     = parts[partIndex][0 + offset];
                    int drawX     = parts[partIndex][1 + offset] + offsetX;
                    int drawY     = parts[partIndex][2 + offset] + offsetY;
                    int transform  = parts[partIndex][3 + offset];
                    int regionX    = regions[region][0];
                    int regionY    = regions[region][1];
                    int regionW    = regions[region][2];
                    int regionH    = regions[region][3];
                    
                    drawRegion(g, image, regionX, regionY, regionW, regionH, transform,
                      drawX, drawY, 0);
                    offset += 4;
                }
                
            } else {
                int partIndex = sequences[sequenceIndex][3 + (compact ? frameIndex * 2 : frameIndex)];
                entryCount = parts[partIndex][1];
                
                int offset = 3; // skip length, region count and child count

                for (int j = 0; j < entryCount; ++j) {
                    int region    = parts[partIndex][0 + offset];
                    int drawX    = parts[partIndex][1 + offset] + offsetX;
                    int drawY    = parts[partIndex][2 + offset] + offsetY;
                    int transform = parts[partIndex][3 + offset];
                    int regionX   = regions[region][0];
                    int regionY   = regions[region][1];
                    int regionW   = regions[region][2];
                    int regionH   = regions[region][3];

                    // renderX and renderY are the negated stored coordinates, since drawX and
                    // drawY already include the offset.
                    int renderX = offsetX - drawX;
                    int renderY = offsetY - drawY;
                    
                    // The flip bits are folded into the region's transform so that the image is
                    // turned the same way as its position.
                    transform = transforms[transform][flipbits];
                    switch(flipbits) {
                        case Sprite.TRANS_NONE: break;
                        case Sprite.TRANS_MIRROR_ROT180: drawY = offsetY - (regionH - renderY); break;
                        // With stored x 10, width 16 and offsetX 100, the unflipped span is 110 to
                        // 126. Here renderX is -10 and drawX is 100 - 26 = 74, so the span 74 to
                        // 90 mirrors it around 100.
                        case Sprite.TRANS_MIRROR: drawX = offsetX - (regionW - renderX); break;
                        case Sprite.TRANS_ROT180:
                            drawY = offsetY - (regionH - renderY); 
                            drawX = offsetX - (regionW - renderX); 
                            break;
                        // The rotating cases swap axes, so height feeds the new x and width feeds
                        // the new y where the region's extent must be subtracted.
                        case Sprite.TRANS_MIRROR_ROT270:
                            drawX = offsetX - renderY;
                            drawY = offsetY - renderX;
                            break;
                        case Sprite.TRANS_ROT90:
                            drawX = offsetX - (regionH - renderY);
                            drawY = offsetY - renderX;
                            break;
                        case Sprite.TRANS_ROT270:
                            drawX = offsetX - renderY;
                            drawY = offsetY - (regionW - renderX);
                            break;
                        case Sprite.TRANS_MIRROR_ROT90:
                            drawX = offsetX - (regionH - renderY);
                            drawY = offsetY - (regionW - renderX);
                            break;
                    }

                  drawRegion(g, image, regionX, regionY, regionW, regionH, 
                          transform, drawX, drawY, 0);

                    offset += 4;
                }
        }
    }
}

    private static void drawRegion(Graphics g, Image image, int xSrc, int ySrc, 
		int width, int height, int transform, int xDst,
		int yDst, int anchor) {
            // An anchor of 0 is treated by MIDP as top-left, so xDst and yDst are the corner of
            // the transformed region.
            g.drawRegion(image, xSrc, ySrc, width, height, transform, xDst, yDst, anchor);
    }
    
    
}
