package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.StockSearchLayout;

/**
 * One page of a tab's stack: its configuration node and its View (the root of its layout),
 * passing the frame's lifecycle on to the View (to the StockSearch a StockSearchLayout root wraps).
 */
public class BasePageController
{
    public GroupNode node;
    public ViewGroup container;

    public BasePageController(GroupNode node, ViewGroup container)
    {
        this.node = node;
        this.container = container;
    }

    public View getView()
    {
        return container;
    }

    public GroupNode getPageNode()
    {
        return node;
    }

    public int getPageId()
    {
        return node.getId();
    }

    public int getLevel()
    {
        return node.getLevel();
    }

    /** The View the page's calls go to: the root, or the StockSearch a StockSearchLayout root wraps. */
    private View component()
    {
        return container instanceof StockSearchLayout ? ((StockSearchLayout) container).stockSearch : container;
    }

    public void setRuntimeParam(ActionData param)
    {
        if (component() instanceof PageComponent)
        {
            ((PageComponent) component()).parseRuntimeParam(param);
        }
    }

    public void onForeground()
    {
        if (component() instanceof PageComponent)
        {
            ((PageComponent) component()).onForeground();
        }
        if (container instanceof PageLifecycle)
        {
            ((PageLifecycle) container).onComponentContainerForeground();
        }
        if (component() instanceof DispatchOption)
        {
            ((DispatchOption) component()).request();
        }
    }

    public void onBackground()
    {
        if (component() instanceof PageComponent)
        {
            ((PageComponent) component()).onBackground();
        }
        if (container instanceof PageLifecycle)
        {
            ((PageLifecycle) container).onComponentContainerBackground();
        }
    }

    public void onPause()
    {
        onBackground();
    }

    public void onResume()
    {
    }

    /**
     * Called once the page is shown on top of its stack.
     */
    public void onClose()
    {
    }

    public void onRemove()
    {
        if (component() instanceof PageComponent)
        {
            ((PageComponent) component()).onRemove();
        }
        if (container instanceof PageLifecycle)
        {
            ((PageLifecycle) container).onComponentContainerRemove();
        }
    }

    public void onDestroy()
    {
        onRemove();
        release();
    }

    /**
     * Takes the View off the screen.
     */
    public void release()
    {
        if (container != null && container.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /**
     * Called before a kept controller is shown again.
     */
    public void prepareReuse()
    {
    }
}
