package unnamed;

/**
 * A credit (margin) trade account session.
 */
public class RzrqAccount extends AccountSession
{
}
