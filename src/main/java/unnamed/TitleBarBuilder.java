/*
 * Collects title settings through setters and turns them into a TitleStruct at build or
 * buildTitleView: the title and middle view go in as given, and a refresh image goes on the right
 * only when refresh was made visible. The click reads the listener when it happens, so a listener
 * set after building still works. setRightVisible and setTitleText only pass on to the refresh and
 * title setters.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evtanix.plat.android.R;

/**
 * Builds a page's title: its text and an optional refresh button on the right.
 */
public class TitleBarBuilder
{
    public interface OnRefreshClickListener
    {
        void onRefreshClick(View view);
    }

    private boolean refreshVisible;
    private OnRefreshClickListener refreshListener;
    private String title;

    public void setRefreshVisible(boolean visible)
    {
        refreshVisible = visible;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener)
    {
        refreshListener = listener;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /** The title; a null title leaves the page table's one. */
    public TitleStruct buildTitleView(Context context, View middle)
    {
        TitleStruct struct = new TitleStruct();
        struct.setTitle(title);
        struct.setMiddleView(middle);
        // Read at build time, so setRefreshVisible must come before the build call; otherwise the
        // struct gets no right view.
        if (refreshVisible)
        {
            final View refresh = ViewFactory.createImageView(context, R.drawable.hk_refresh_img);
            refresh.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Null when no listener was set or after release, and then a click does
                    // nothing.
                    if (refreshListener != null)
                    {
                        refreshListener.onRefreshClick(v);
                    }
                }
            });
            struct.setRightView(refresh);
        }
        return struct;
    }

    public void release()
    {
        refreshListener = null;
    }

    /**
     * Starts true, so build shows the back button unless setBackVisible(false) came first.
     */
    private boolean backVisible = true;

    public void setBackVisible(boolean visible)
    {
        backVisible = visible;
    }

    public void setRightVisible(boolean visible)
    {
        setRefreshVisible(visible);
    }

    public void setTitleText(String title)
    {
        setTitle(title);
    }

    /** The title with the back button shown or not. */
    public TitleStruct build(Context context, View middle)
    {
        TitleStruct struct = buildTitleView(context, middle);
        struct.setLeftVisible(backVisible);
        return struct;
    }
}
