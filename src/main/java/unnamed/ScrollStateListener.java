/*
 * Receives over-scroll notices for a parent and top view mode toggles.
 */
package unnamed;

public interface ScrollStateListener {

    void notifyParentOverScroll(boolean scrollOver);

    void notifyTopViewMode(boolean isEnable);
}
