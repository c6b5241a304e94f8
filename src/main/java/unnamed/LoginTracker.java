/*
 * Records user names, in call order, in a public list that reset empties.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone-number users that authenticated since the last reset.
 */
public class LoginTracker
{
    private static final LoginTracker INSTANCE = new LoginTracker();
    public final List<String> users = new ArrayList<String>();

    public static LoginTracker getInstance()
    {
        return INSTANCE;
    }

    public void reset()
    {
        users.clear();
    }

    public void record(String user)
    {
        // There is no duplicate check: a user recorded twice appears twice.
        users.add(user);
    }
}
