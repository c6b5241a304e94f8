package unnamed;

/**
 * A parameter that is made ready before it goes with an action.
 */
public interface RequestBase
{
    void prepare();
}
