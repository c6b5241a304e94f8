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

    /** How the browser shows the page: its title bar, share button and menu kinds. */
    public int titleType;
    public int shareType;
    public int menuType;
}
