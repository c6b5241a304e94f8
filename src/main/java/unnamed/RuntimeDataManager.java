package unnamed;

import android.util.SparseArray;

/**
 * Runtime state of the session: the last request each tab navigated by, whether the user and
 * the trade account are logged in, and whether a page asked to be shown in landscape.
 */
public class RuntimeDataManager
{
    public SparseArray<ActionRequest> tabRequests = new SparseArray<>();
    public boolean accountLoggedIn;
    public boolean loggedIn;
    public boolean landscapeRequested;

    public void recordTabRequest(ActionRequest request, int tabIndex)
    {
        tabRequests.put(tabIndex, request);
    }

    public boolean isAccountLoggedIn()
    {
        return accountLoggedIn;
    }

    public boolean isLoggedIn()
    {
        return loggedIn;
    }

    public boolean isLandscapeRequested()
    {
        return landscapeRequested;
    }

    public void setLandscapeRequested(boolean requested)
    {
        landscapeRequested = requested;
    }
}
