package unnamed;

/**
 * The service data model; DataHolder2 keeps its results.
 */
public class ServiceModel
{
    /** One result of a service. */
    public static class ServiceResult
    {
    }
}
