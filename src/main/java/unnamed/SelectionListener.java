/*
 * Callbacks for a ScreenElement being selected, reselected or deselected.
 */
package unnamed;

public interface SelectionListener {
	public void selected(ScreenElement se);
	public void selectedAgain(ScreenElement se);
	public void unSelected(ScreenElement se);
}
