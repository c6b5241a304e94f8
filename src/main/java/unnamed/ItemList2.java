/*
 * Wraps a possibly null Vector of StringArrayCache with bounds-checked access; a null vector
 * counts as empty.
 */
package unnamed;

import java.util.Vector;

public class ItemList2 extends ParseResult {
	public Vector<unnamed.StringArrayCache> items;
	
	public StringArrayCache getItem(int i) {
        if (i >= 0&& (i < size())) {
            return items.elementAt(i);
        }
        return null;
    }
	
	public int size() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
