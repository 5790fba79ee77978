/*
 * Keeps an inventory as a Vector of ItemRecord entries. Adding merges quantities into the record
 * with the same id and type, and removing works by list position. The fields current and
 * enumerator are scratch state that all three methods overwrite while scanning. toString joins
 * every record's text.
 */
import java.util.Enumeration;
import java.util.Vector;

public final class ItemList extends Vector {
    
    /**
     * Rebuilt by each toString call and left holding its last result.
     */
    public String text;
    public ItemRecord current;
    public Enumeration enumerator;

    /**
     * Always returns true. Adding (5, 1, 3) and then (5, 1, 2) leaves one record with count 5,
     * while (5, 2, 2) appends a second record.
     */
    public final boolean addItem(int itemId, int itemType, int count) {
        if (isEmpty()) {
            System.out.println("is empty");
            addElement(new ItemRecord(itemId, itemType, count));
            return true;
        }
        
        for (enumerator = elements(); enumerator.hasMoreElements(); ) {
            current = (ItemRecord)enumerator.nextElement();
            if ((current.itemType == itemType) && (current.itemId == itemId)) {
                current.count += count;
                return true;
            }
        }
        
        addElement(new ItemRecord(itemId, itemType, count));
        return true;
    }
    
     /**
      * The index is a position in the list, not an item id. With a stored count of 5, removing 3
      * leaves 2, while removing 5 or more deletes the record. On an empty list it returns false
      * before indexing.
      */
     public final boolean removeItem(int index, int count) {
        if (isEmpty()) return false;
        
        current = (ItemRecord)elementAt(index);
        if (current.count > count) {
            current.count -= count;
            return true;
        }
        
        removeElementAt(index);
        return true;
     }
     
     /**
      * Returns null for an empty list, because text starts as null and is only set inside the
      * loop.
      */
     public final String toString() {
        text = null;
        for (enumerator = elements(); enumerator.hasMoreElements();) {
            current = (ItemRecord)enumerator.nextElement();
            if (text == null) {
                text = current.toString();
            } else {
                text += current.toString();
            }
        }
        
        return text;
     }
   
    
}
