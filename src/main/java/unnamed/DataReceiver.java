package unnamed;

/**
 * Takes the curve data a chart unit has received.
 */
public interface DataReceiver
{
    void receiveData(Object data);

    /** A chart request's data (CurveCtrl), taken as any other. */
    default void onDataArrival(CurveDataResult result)
    {
        receiveData(result);
    }

    /** The fields of the real-time data by request page and vid; none of the receivers here wants it. */
    default void onDataMap(java.util.HashMap<Integer, java.util.HashMap<Integer, java.util.ArrayList<Integer>>> dataMap)
    {
    }

    /** The points that changed; none of the receivers here wants them. */
    default void onDataSetArrival(java.util.Set<Integer> dataSet)
    {
    }
}
