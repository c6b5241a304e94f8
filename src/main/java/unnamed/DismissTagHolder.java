/*
 * Holds one dismiss tag that a dialog's callbacks read and replace; it starts as the tag given to
 * the constructor.
 */
package unnamed;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * The dismiss tag a dialog's callbacks share.
 */
public class DismissTagHolder
{
    private DismissTag tag;

    public DismissTagHolder(DismissTag tag)
    {
        this.tag = tag;
    }

    public DismissTag getTag()
    {
        return tag;
    }

    public void setTag(DismissTag tag)
    {
        this.tag = tag;
    }
}
