package unnamed;

/**
 * Set when the next back key goes to the host instead of the page stack.
 */
public class BackKeyState
{
    public static boolean interceptBack;
}
