package unnamed;

/**
 * A session of a trade account.
 */
public class TradeAccountSession extends AccountSession
{
}
