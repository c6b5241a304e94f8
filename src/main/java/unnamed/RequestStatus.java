/*
 * Defines three state codes, 1 to 3, and a clear operation for implementers.
 */
package unnamed;

public interface RequestStatus {
    public final static int STATE_ONE = 0x1;
    public final static int STATE_TWO = 0x2;
    public final static int STATE_THREE = 0x3;

    public void clear();
}
