/**
 * A spawn cell read from layer 2 of a battle map. facingLeft is true for marker values below 4; it
 * is handed on to the unit placed there.
 */
public final class SpawnSlot {

    public int x;
    public int y;
    public boolean facingLeft;

    public SpawnSlot(int x, int y, boolean facingLeft) {
        this.x = x;
        this.y = y;
        this.facingLeft = facingLeft;
    }

}
