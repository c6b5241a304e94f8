/*
 * Holds one settings row whose fields are set one at a time from text pieces. Numeric fields are
 * parsed leniently, and visible stays true until setVisible is called.
 */
package unnamed;

/**
 * One row of the settings page, read from an entry of system_config_data
 * ("viewType:itemType:value:pageId:param:iconName:title:frameId:visible").
 */
public class SystemConfigItem
{
    public int viewType;
    public int itemType;
    public String value;
    public int pageId;
    public int paramValue;
    public String iconName;
    public String title;
    public int frameId;
    public boolean visible = true;
    public boolean checked;

    /**
     * Trims and parses a decimal integer; text that is not a number, such as "" or "abc", gives 0
     * instead of throwing.
     */
    private static int toInt(String text)
    {
        try
        {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public void setViewType(String viewType)
    {
        this.viewType = toInt(viewType);
    }

    public void setItemType(String itemType)
    {
        this.itemType = toInt(itemType);
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setPageId(String pageId)
    {
        this.pageId = toInt(pageId);
    }

    public void setParam(String param)
    {
        this.paramValue = toInt(param);
    }

    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setFrameId(String frameId)
    {
        this.frameId = toInt(frameId);
    }

    public void setVisible(String visible)
    {
        // Only "true" in any letter case, after trimming, makes the row visible; any other text,
        // such as "1" or "yes", hides it.
        this.visible = Boolean.parseBoolean(visible.trim());
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }
}
