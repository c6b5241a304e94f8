/*
 * Holds a list decoded from one header byte, which packs flags and an item count, followed by item
 * data that read parses with Item.read.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class ItemList {

	public int flags;
	public int itemCount;
	public Vector<Item> items;
	
	public int getFlags() {
		return flags;
	}
	
	public int getItemCount() {
		return itemCount;
	}
	
	/**
	 * Both bounds are checked because the declared count and the stored items can differ; with a
	 * count of 0 items is null, but the count test fails first, so items is never touched.
	 */
	public Item getItem(int index) {
		if (index < 0 ||
			index >= itemCount ||
			index >= items.size()) {
			return null;
		}
		return items.elementAt(index);
	}
	
	public static ItemList read(DataReader inputStream) {
		ItemList itemList = null;
		try {
			// low nibble holds the flags, high nibble the item count
			int bigVal = inputStream.readUnsignedByte();
			byte flags = (byte) (bigVal & 0x0F);
			// Header byte 0x35 gives flags 5 and count 3; the shifted value is at most 15, so the
			// byte cast keeps it intact.
			byte itemCount = (byte) ((bigVal & 0xF0) >> 4);
			Vector<Item> items = null;
			if (itemCount > 0) {
				items = new Vector<Item>(itemCount);
				Item item = Item.read(inputStream);
				if (item != null) {
					items.addElement(item);
				}
			}
			itemList = new ItemList();
			itemList.flags = flags;
			itemList.itemCount = itemCount;
			itemList.items = items;
		} catch (IOException e) {
			
		}
		// Null when reading the header throws IOException.
		return itemList;
	}

}
