package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips the user closed: their stocks' tips are not shown again while the app runs.
 */
public class DstxRepository
{
    private static final DstxRepository INSTANCE = new DstxRepository();
    private final List<String> excludedCodes = new ArrayList<>();

    public static DstxRepository getInstance()
    {
        return INSTANCE;
    }

    public synchronized List<String> getExcludedCodes()
    {
        return new ArrayList<>(excludedCodes);
    }

    public synchronized void saveItems(List<DstxItem> items)
    {
        for (DstxItem item : items)
        {
            if (item.getCode() != null && !excludedCodes.contains(item.getCode()))
            {
                excludedCodes.add(item.getCode());
            }
        }
    }
}
