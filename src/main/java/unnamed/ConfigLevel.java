package unnamed;

/**
 * A setting of ConfigState.
 */
public enum ConfigLevel
{
    DEFAULT
}
