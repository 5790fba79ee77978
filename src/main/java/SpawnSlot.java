/**
 * A spawn cell read from layer 2 of a battle map. friendly is true for marker values below 4; it
 * becomes the unit's facingLeft.
 */
public final class SpawnSlot {

    public int x;
    public int y;
    public boolean friendly;

    public SpawnSlot(int x, int y, boolean friendly) {
        this.x = x;
        this.y = y;
        this.friendly = friendly;
    }

}
