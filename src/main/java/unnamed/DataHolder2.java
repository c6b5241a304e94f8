package unnamed;

/**
 * Static slots shared across the process. Nothing here clears or synchronises them.
 */
public class DataHolder2 {
    public static ServiceModel.ServiceResult primary;
    public static ServiceModel.ServiceResult secondary;
    public static ServiceModel.ServiceResult tertiary;
}
