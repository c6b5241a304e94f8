package unnamed;

import android.view.ViewGroup;

/**
 * A page shown as a dialog over its stack.
 */
public abstract class DialogPageController extends BasePageController
{
    public DialogPageController(GroupNode node, ViewGroup container)
    {
        super(node, container);
    }

    public abstract void setStackController(PageStackController stackController);

    public abstract void close();
}
