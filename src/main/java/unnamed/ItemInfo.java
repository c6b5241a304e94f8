/*
 * Pairs an ItemModel with its ItemConfig and a mutable selected flag, initially false.
 */
package unnamed;

public class ItemInfo {
	public boolean selected;
	public ItemModel model;
	public ItemConfig config;

	public ItemInfo(ItemModel model, ItemConfig config) {
		this.model = model;
		this.config = config;
	}
}
