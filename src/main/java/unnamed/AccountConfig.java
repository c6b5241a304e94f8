package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-user account settings: the users for whom account analysis (zhfx) is on.
 */
public class AccountConfig
{
    public Set<String> zhfxUsers = new HashSet<>();

    public boolean isZhfxEnabled(String userId)
    {
        return userId != null && zhfxUsers.contains(userId);
    }
}
