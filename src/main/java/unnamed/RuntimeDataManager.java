package unnamed;

import android.util.SparseArray;

/**
 * Runtime state of the session: the last request each tab navigated by, and whether the trade
 * account is logged in.
 */
public class RuntimeDataManager
{
    public SparseArray<ActionRequest> tabRequests = new SparseArray<>();
    public boolean accountLoggedIn;

    public void recordTabRequest(ActionRequest request, int tabIndex)
    {
        tabRequests.put(tabIndex, request);
    }

    public boolean isAccountLoggedIn()
    {
        return accountLoggedIn;
    }
}
