package unnamed;

/**
 * A session that starts on the trade home page.
 */
public class LoginPageSession extends AccountSession
{
}
