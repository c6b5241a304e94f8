package unnamed;

import java.util.List;

/**
 * The view of the intraday event tips: told whether there are tips to show, and given the lines
 * to scroll and the tips of its dialog.
 */
public interface DstxCallback
{
    void showDstx(boolean show);

    void setScrollContent(List<String> lines);

    void setDialogContent(List<DstxItem> items);
}
