package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Told by the curve data manager of the data that arrives for the chart requests (by the request's
 * vid) and of runtime data changes.
 */
public interface ChangeListener
{
    void onRuntimeDataChanged(int id);

    void onBatchDataArrival(ArrayList<Integer> vidlist, ArrayList<CurveDataResult> resultlist);

    void notifyAllDataArrival(ArrayList<Integer> vidlist, ArrayList<CurveDataResult> resultlist);

    void notifyDataArrival(int vid, CurveDataResult result);

    void dispatchDataMap(HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> dataStruct);

    void notifyDataSetArrival(int vid, Set<Integer> dataSet);
}
