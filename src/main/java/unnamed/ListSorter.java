/*
 * Sorts lists of RequestBase2 objects or their entries in place, largest value first, using
 * Collections.sort. The mode picks the key. SORT_NATURAL compares entry values and SORT_BY_VALUE
 * compares sort values. Any other mode treats all items as equal, so the stable sort keeps their
 * order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSorter
{
    public static final int SORT_BY_VALUE = 1;
    public static final int SORT_NATURAL = 0;
    /**
     * Returned when the left item is larger, which places it first; its negation, 1, places it
     * after.
     */
    public static final int SORT_DESCENDING = -1; //降序排列

    public static void sortByMode(final int mode, List<RequestBase2> list)
    {
        Collections.sort(list, new Comparator<RequestBase2>(){
            @Override
            public int compare(RequestBase2 obj1, RequestBase2 obj2)
            {
                if(mode == SORT_NATURAL)
                {
                    // If either entry is null the pair counts as equal.
                    if (obj1.getEntry() == null || obj2.getEntry() == null)return 0;
                    // Entry values 5 and 3 give -1, so the item with 5 comes before the one with
                    // 3.
                    if(obj1.getEntry().getValue() > obj2.getEntry().getValue())
                    {
                        return SORT_DESCENDING;
                    }
                    else if(obj1.getEntry().getValue() < obj2.getEntry().getValue())
                    {
                        return -SORT_DESCENDING;
                    }
                }
                else if(mode == SORT_BY_VALUE)
                {
                    if(obj1.getSortValue() > obj2.getSortValue())
                    {
                        return SORT_DESCENDING;
                    }
                    else if(obj1.getSortValue() < obj2.getSortValue())
                    {
                        return -SORT_DESCENDING;
                    }
                }
                return 0;
            }
        });
    }

    public static void sortByEntryValue(List<RequestBase2.Entry> list)
    {
        Collections.sort(list, new Comparator<RequestBase2.Entry>(){

            @Override
            public int compare(RequestBase2.Entry lhs, RequestBase2.Entry rhs)
            {
                // Descending order: values 7 and 2 give -1, so 7 sorts first.
                if(lhs.getValue() > rhs.getValue())return -1;
                else if(lhs.getValue() < rhs.getValue())return 1;
                else return 0;
            }
        });
    }



}
