package unnamed;

/**
 * Asked by a page for the statistics id of one of its components.
 */
public interface ComponentCallback
{
    String onComponentCreateCbasId(String cbasIdSuffix);
}
