/*
 * Tracks open swipe rows by adapter position, so a recycled row view shows the state of the
 * position it is bound to. Each SwipeLayout gets one listener, which reads the position from the
 * view's tag to update the open set. bindView must run on every bind so the tag matches the row.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.plat.android.R;
import com.sliding.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which swipe rows of a list are open, by position: a row view bound to a position opens or closes
 * as its position was left, and its swipes are recorded.
 */
public class ItemStateCache
{
    public final RecyclerView.Adapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<Integer>();
    private final Set<SwipeLayout> layouts = new HashSet<SwipeLayout>();

    public ItemStateCache(RecyclerView.Adapter<?> adapter)
    {
        this.adapter = adapter;
    }

    public void bindView(View view, final int position)
    {
        SwipeLayout swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        // The set keeps a layout seen again on rebinding from getting a second listener.
        if (layouts.add(swipe))
        {
            swipe.addSwipeListener(new SwipeLayout.SwipeListener()
            {
                @Override
                public void onOpen(SwipeLayout layout)
                {
                    openPositions.add((Integer) layout.getTag(R.id.swipe));
                }

                @Override
                public void onClose(SwipeLayout layout)
                {
                    openPositions.remove(layout.getTag(R.id.swipe));
                }
            });
        }
        // Set before open or close, so any listener call they cause records this position rather
        // than the previous one.
        swipe.setTag(R.id.swipe, position);
        if (openPositions.contains(position))
        {
            swipe.open();
        } else
        {
            swipe.close();
        }
    }

    public List<Integer> getOpenItems()
    {
        return new ArrayList<Integer>(openPositions);
    }

    public void closeAllItems()
    {
        // Cleared first, so the close callbacks that follow find nothing left to remove.
        openPositions.clear();
        for (SwipeLayout swipe : layouts)
        {
            swipe.close();
        }
    }
}
