package unnamed;

/**
 * The intraday unit of a stock page: the day's minute prices of its stock.
 */
public class IntradayCurveUnit extends CurveDataBase
{
    /** The title and status lines the unit shows (none while the page hides them). */
    public CurveText titleView;
    public CurveText statusView;

    public void setTitleView(CurveText titleView)
    {
        this.titleView = titleView;
    }

    public void setStatusView(CurveText statusView)
    {
        this.statusView = statusView;
    }
}
