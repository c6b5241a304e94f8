package unnamed;

/**
 * What a page asks the title bar to show: a title, or no title bar at all. A null title keeps
 * the page's title from the page configuration.
 */
public class TitleStruct
{
    public String title;
    public boolean visible = true;

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible()
    {
        return visible;
    }
}
