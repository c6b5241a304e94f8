package unnamed;

/**
 * A page to browse: its title, URL and flag.
 */
public class ItemModel
{
    public String title;
    public String url;
    public String flag;

    public ItemModel(String title, String url, String flag)
    {
        this.title = title;
        this.url = url;
        this.flag = flag;
    }
}
