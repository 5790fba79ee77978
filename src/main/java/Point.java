public final class Point {
    
    public Point parent;
    public int cost = 0;
    public int estimate = 0;
    public int x, y;
    
    public Point (int x, int y) {
        this.x = x; this.y = y;
    }
    
    public Point(){}
    
    /**
     * Only x and y are compared; parent, cost and estimate are ignored.
     */
    public final boolean samePosition(Point point) {
        if ((point.x == this.x) && (point.y == this.y)) return true;
        return false;
    }
    
}
