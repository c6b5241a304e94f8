package unnamed;

/**
 * The signed-in user; isMoni marks a simulated-trading user.
 */
public class UserInfo
{
    public boolean isMoni;
}
