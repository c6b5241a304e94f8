package unnamed;

/**
 * A session that opens the points page.
 */
public class ActionSession extends AccountSession
{
}
