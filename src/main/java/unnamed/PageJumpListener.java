package unnamed;

/**
 * Told the id of each page shown.
 */
public interface PageJumpListener
{
    void onPageJump(int currentPageId);
}
