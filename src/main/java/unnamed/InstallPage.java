package unnamed;

/**
 * A page that offers to install a downloaded update; left when the package turns out unusable.
 */
public interface InstallPage
{
}
