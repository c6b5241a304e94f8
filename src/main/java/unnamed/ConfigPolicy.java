package unnamed;

/**
 * A setting of ConfigState.
 */
public enum ConfigPolicy
{
    DEFAULT
}
