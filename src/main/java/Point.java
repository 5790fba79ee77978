public final class Point {
    
    public Point next;
    public int tag = 0;
    public int flags = 0;
    public int x, y;
    
    public Point (int ix, int iy) {
        this.x = ix; this.y = iy;
    }
    
    public Point(){}
    
    /**
     * Only x and y are compared; next, tag and flags are ignored.
     */
    public final boolean samePosition(Point point) {
        if ((point.x == this.x) && (point.y == this.y)) return true;
        return false;
    }
    
}
