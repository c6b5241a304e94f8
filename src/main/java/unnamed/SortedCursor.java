/*
 * Shows only the base-cursor rows that match a SearchLogItem, in the order of those items in
 * sortItems. The constructor scans the whole base cursor once per item, matching column 1 against
 * code and column 4 against market, and records each match's row index in entries. Every move then
 * maps the wrapper position through entries to the base cursor. Rows that match no item are
 * hidden, and a row that matches two items appears twice.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//对数据进行重新排列顺序
public class SortedCursor extends CursorWrapper implements Comparator<SortedCursor.Entry> {

    public static class Entry { 
        public int cursorIndex; 
        public String sortKey; 
    } 
    
    public ArrayList<Entry> entries = new ArrayList<Entry>(); 
    public Cursor baseCursor;
    /**
     * -1 means before the first entry and entries.size() means after the last, as with Cursor.
     */
    public int position = -1; 
    
    public SortedCursor(Cursor cursor, List<SearchLogItem> sortItems) {
        super(cursor);
        
        baseCursor = cursor;
        
        if (baseCursor != null && baseCursor.getCount() > 0) {
            for (int i=0; i<sortItems.size(); i++) {
            	SearchLogItem item = sortItems.get(i);
                baseCursor.moveToFirst();
                int pos = 0;
                while (!baseCursor.isAfterLast()) {
                	if (TextUtils.equals(item.code, cursor.getString(1)) && 
                			item.market == cursor.getInt(4)) {
                        Entry entry = new Entry();
                        // The key is the item index as a string, compared as a number.
                        entry.sortKey = "" + i;
                        // pos restarts at 0 after each moveToFirst, so it equals the base row
                        // index.
                        entry.cursorIndex = pos;
                        entries.add(entry);
                	}
                	baseCursor.moveToNext();
                	pos++;
                }
            }
        }

        // Entries are already added in item order and the sort is stable. For example, if item A
        // matches row 2 and item B matches row 0, entries stay [2, 0].
        Collections.sort(entries, this);
    } 
    
	public int compare(Entry x, Entry y) { 
        int ret = Integer.compare(Integer.parseInt(x.sortKey), Integer.parseInt(y.sortKey)); 
        return ret; 
    }
	
	 public int getPosition() { 
        return position; 
    } 

	 /**
	  * Counts the matched entries, not the base rows, so callers iterate only the reordered
	  * subset.
	  */
	 public int getCount() { 
	        return entries.size(); 
	 } 
	 
	 public boolean move(int offset) { 
	        return moveToPosition(position + offset); 
	 } 
	
	 public boolean moveToFirst() { 
	        return moveToPosition(0); 
	 } 
	
	 public boolean moveToLast() { 
	        return moveToPosition(getCount() - 1); 
	 } 
	
	 public boolean moveToNext() { 
	        return moveToPosition(position + 1); 
	 } 
	
	 /**
	  * In-range positions map through entries to the base row. Outside it, position is clamped to
	  * -1 or entries.size() and the base cursor goes before its first or after its last row.
	  */
	 public boolean moveToPosition(int newPosition) { 
	        if (newPosition >= 0 && newPosition < entries.size()) 
	        { 
	            position = newPosition; 
	            int cursorIndex = entries.get(position).cursorIndex; 
	            return baseCursor.moveToPosition(cursorIndex); 
	        } 
	        else 
	        { 
	            if (newPosition < 0) position = -1; 
	            if (newPosition >= entries.size()) 
	            position = entries.size(); 
	            return baseCursor.moveToPosition(newPosition < 0 ? -1 : baseCursor.getCount()); 
	        } 
	 } 
	
	 public boolean moveToPrevious() { 
	        return moveToPosition(position - 1); 
	 } 
}
