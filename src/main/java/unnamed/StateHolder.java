package unnamed;

/**
 * The state a controller's timer is in.
 */
public class StateHolder
{
    public int state;
}
