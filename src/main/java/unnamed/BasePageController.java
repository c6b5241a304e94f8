package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a tab's stack: its configuration node and its View (the root of its layout),
 * passing the frame's lifecycle on to the View.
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

    public void setRuntimeParam(ActionData param)
    {
        if (container instanceof PageComponent)
        {
            ((PageComponent) container).parseRuntimeParam(param);
        }
    }

    public void onForeground()
    {
        if (container instanceof PageComponent)
        {
            ((PageComponent) container).onForeground();
        }
        if (container instanceof PageLifecycle)
        {
            ((PageLifecycle) container).onComponentContainerForeground();
        }
        if (container instanceof DispatchOption)
        {
            ((DispatchOption) container).request();
        }
    }

    public void onBackground2()
    {
        if (container instanceof PageComponent)
        {
            ((PageComponent) container).onBackground();
        }
        if (container instanceof PageLifecycle)
        {
            ((PageLifecycle) container).onComponentContainerBackground();
        }
    }

    public void onPause()
    {
        onBackground2();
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
        if (container instanceof PageComponent)
        {
            ((PageComponent) container).onRemove();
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
