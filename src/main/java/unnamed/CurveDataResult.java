package unnamed;

/**
 * A chart unit's newly arrived data, as a DataReceiver gets it.
 */
public class CurveDataResult
{
    public final CurveDataState state;
    /** The indicator (tech id) of the request, 0 for plain data. */
    public int techId;

    public int getTechId()
    {
        return techId;
    }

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
