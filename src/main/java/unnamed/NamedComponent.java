package unnamed;

/**
 * A component known by a name.
 */
public interface NamedComponent
{
    String getName();
}
