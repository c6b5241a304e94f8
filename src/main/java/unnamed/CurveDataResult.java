package unnamed;

/**
 * A chart unit's newly arrived data, as a DataReceiver gets it.
 */
public class CurveDataResult
{
    public final CurveDataState state;

    public CurveDataResult(CurveDataState state)
    {
        this.state = state;
    }

    public CurveDataState getStockData()
    {
        return state;
    }

    public CurveDataState getDataState()
    {
        return state;
    }
}
