package unnamed;

/**
 * One tab of the tab bar: its name, the title shown while it loads, and its id.
 */
public class TabBarInfo
{
    public String tabName;
    public String loadTitle;
    public int id;

    public TabBarInfo(String tabName, String loadTitle, int id)
    {
        this.tabName = tabName;
        this.loadTitle = loadTitle;
        this.id = id;
    }

    public String getTabName()
    {
        return tabName;
    }

    public int getId()
    {
        return id;
    }
}
