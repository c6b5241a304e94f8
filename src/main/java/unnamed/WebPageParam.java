package unnamed;

/**
 * What a web page is opened with: its title, its URL, and a flag the browser page reads.
 */
public class WebPageParam
{
    public String title;
    public String url;
    public boolean flag;

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setFlag(boolean flag)
    {
        this.flag = flag;
    }
}
