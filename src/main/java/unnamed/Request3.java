package unnamed;

/**
 * A request or action that a handler may group by category, time out or map to a function id.
 */
public interface Request3
{
    default int getCategory()
    {
        return 0;
    }

    default int getTimeout()
    {
        return 0;
    }

    default int getFunctionId()
    {
        return 0;
    }
}
