package unnamed;

import java.util.HashMap;

/**
 * The chart controller as the chart views use it: their pages (by page key), requests, listeners
 * and events.
 */
public interface CurveController
{
    int init();

    void bindCurveView(CurveView curveView);

    void onCurveBound(String uniqueId, CurveView curveView);

    void onCurveRemove(String uniqueId, CurveView curveView);

    boolean addCurveRequest(String uniqueId, CurveRequestStruct requestStruct);

    boolean appendCurveRequest(String uniqueId, CurveRequestStruct requestStruct);

    int sendCurveRequest(String uniqueId);

    int updateCurveTime(String uniqueId, long currentTime, int state);

    boolean addInnerListener(String uniqueId, CurveListener curveListener);

    boolean addCurveListener(String uniqueId, CurveListener curveListener);

    void removeCurveListener(String uniqueId, CurveListener curveListener);

    boolean detachCurveListener(String uniqueId, CurveListener curveListener);

    boolean attachCurveListener(String uniqueId, CurveListener curveListener);

    boolean dispatchCurveEvent(String uniqueId, int eventType, CurveEvent event);

    void resumeCurve(String uniqueId);

    void pauseCurve(String uniqueId);

    void pauseAllCurves();

    HashMap<Integer, HashMap<Integer, java.util.ArrayList<Integer>>> getDataSnapshot();

    /** A tap on a chart's indicator (its code) for the stock. */
    void onCurveRequestClick(int scodename, StockInfo stockInfo);
}
