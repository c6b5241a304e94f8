package unnamed;

/**
 * A tab-item packet (type 3003): a group whose children are shown as tabs, one selected.
 */
public class TabItem extends AbstractPacket
{
    public int selectedIndex;

    public TabItem(Frame frame)
    {
        super(frame);
    }

    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
    }
}
