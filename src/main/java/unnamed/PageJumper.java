package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners the id of each page shown.
 */
public class PageJumper
{
    public List<PageJumpListener> listeners = new ArrayList<>();

    public void addPageJumpListener(PageJumpListener listener)
    {
        listeners.add(listener);
    }

    public void onPageJump(int pageId)
    {
        for (PageJumpListener listener : listeners)
        {
            listener.onPageJump(pageId);
        }
    }
}
