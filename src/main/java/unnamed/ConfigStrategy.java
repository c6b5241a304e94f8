package unnamed;

/**
 * A setting of ConfigState.
 */
public enum ConfigStrategy
{
    DEFAULT
}
