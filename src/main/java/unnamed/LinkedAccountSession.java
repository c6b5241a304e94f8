package unnamed;

/**
 * A trade account session linked to the main account (its trade pages open without a new login).
 */
public class LinkedAccountSession extends AccountSession
{
}
