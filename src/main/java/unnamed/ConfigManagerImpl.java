package unnamed;

/**
 * The page configuration with its page-jump notifier.
 */
public class ConfigManagerImpl extends ConfigManager3
{
    public PageJumper pageJumper = new PageJumper();

    public PageJumper getPageJumper()
    {
        return pageJumper;
    }
}
