package unnamed;

/**
 * A session kept for the running program, logged in again on demand.
 */
public class RuntimeAccountSession extends AccountSession
{
}
