/**
 * Holds one inventory entry, keyed by id together with type, plus its quantity. toString yields
 * one line such as ID:5 TYPE:1 NUM:3 followed by a newline.
 */
public final class ItemRecord {
    
    public int itemId;
    public int itemType;
    public int count;

    public ItemRecord(int id, int type, int count) {
        this.itemId = id;
        this.itemType = type;
        this.count = count;
    }

    public final String toString () {
        return new StringBuffer("ID:").append(itemId).append(" TYPE:").append(itemType).append(" NUM:").append(count).append("\n").toString();
    }
    
}
