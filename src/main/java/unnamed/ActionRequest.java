package unnamed;

/**
 * Opens a page by id, in the given mode. The flag (-1 for none) tells a navigation page which
 * sub-page to select; tab id -1 keeps the selected tab.
 */
public class ActionRequest extends ExecutableAction
{
    public int mode;
    public int flag = -1;
    public int pageId;
    public int tabId = -1;
    public int tabIndex = -1;
    public boolean goBack;
    public boolean keepTabStack;
    public boolean newPage;
    public boolean finish;
    public boolean forceCreate;
    public boolean needRefresh = true;

    public ActionRequest(int mode, int pageId)
    {
        this(7501, mode, pageId);
    }

    protected ActionRequest(int type, int mode, int pageId)
    {
        super(type);
        this.mode = mode;
        this.pageId = pageId;
    }

    /** Set when the page opens straight from a first-page jump; the page it opens next, if any. */
    public boolean jumpFlag;
    public int extraPageId = -1;

    public void setJumpFlag(boolean jumpFlag)
    {
        this.jumpFlag = jumpFlag;
    }

    public void setExtraPageId(int extraPageId)
    {
        this.extraPageId = extraPageId;
    }

    public int getPageId()
    {
        return pageId;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
    }

    public int getFlag()
    {
        return flag;
    }

    public int getTabId()
    {
        return tabId;
    }

    public int getTabIndex()
    {
        return tabIndex;
    }

    public boolean isGoBack()
    {
        return goBack;
    }

    public boolean isKeepTabStack()
    {
        return keepTabStack;
    }

    public boolean isNewPage()
    {
        return newPage;
    }

    public boolean isFinish()
    {
        return finish;
    }

    public boolean isForceCreate()
    {
        return forceCreate;
    }

    /** Whether the page this opens goes into the page history (false for a passing page such as login). */
    public boolean recordable = true;

    public void setRecordable(boolean recordable)
    {
        this.recordable = recordable;
    }

    /** An extra value for the page opened (-1: none); for a navigation frame, for its sub-page. */
    public int extraValue = -1;
    public int naviExtraValue = -1;

    public void setExtraValue(int value)
    {
        extraValue = value;
    }

    public void setNaviExtraValue(int value)
    {
        naviExtraValue = value;
    }

    public boolean autoSubmit;

    /** The sub-page a navigation frame selects. */
    public void setSubPageId(int subPageId)
    {
        flag = subPageId;
    }

    public void setAutoSubmit(boolean autoSubmit)
    {
        this.autoSubmit = autoSubmit;
    }

    /** Whether the opened page refreshes (requests its data) when shown; true unless set. */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    /** The page is made anew even when it is in the stack. */
    public void setFlag(boolean flag)
    {
        forceCreate = flag;
    }

    public void setNeedRefresh(boolean needRefresh)
    {
        this.needRefresh = needRefresh;
    }

    /** Whether the page asks for a trade login first; true unless set. */
    public boolean checkLogin = true;

    public void setCheckLogin(boolean checkLogin)
    {
        this.checkLogin = checkLogin;
    }

    /** Opens the page; recordable false keeps it out of the page history. */
    public ActionRequest(int mode, int pageId, boolean recordable)
    {
        this(mode, pageId);
        this.recordable = recordable;
    }

    /** The opened page replaces the tab's back stack. */
    public boolean needAnimation = true;

    public void setNeedAnimation(boolean needAnimation)
    {
        this.needAnimation = needAnimation;
    }

    public boolean clearStack;

    public void setClearStack(boolean clearStack)
    {
        this.clearStack = clearStack;
    }
}
