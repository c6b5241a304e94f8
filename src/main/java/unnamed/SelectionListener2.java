/*
 * Callback contract: dispatchSelectedEvent returns a boolean for an int, and onSelectedChange
 * receives three ints.
 */
package unnamed;

public abstract interface SelectionListener2
{
  public abstract boolean dispatchSelectedEvent(int paramInt);

  public abstract void onSelectedChange(int paramInt1, int paramInt2, int paramInt3);
}
