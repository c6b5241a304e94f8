package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A page holding child pages, one shown.
 */
public abstract class ContainerPage extends BasePageController
{
    public ContainerPage(GroupNode node, ViewGroup container)
    {
        super(node, container);
    }

    /** The child page shown. */
    public abstract RefreshablePage getPageInfo();

    public RefreshablePage getPage()
    {
        return getPageInfo();
    }

    /** The index of the child with this page id, or -1. */
    public abstract int findIndex(int pageId);

    public abstract void navigateTo(int index, ActionRequest request);

    public abstract void selectChild(int pageId);

    public abstract void setStackController(PageStackController stackController);

    public abstract ArrayList<BasePageController> getChildControllers();
}
