package unnamed;

/**
 * Chart settings read from the data.
 */
public class ConfigUtil
{
    /** The guide cover of a chart indicator (string curve_cover_<code>), or null when it has none. */
    public static String getCoverConfig(int code)
    {
        android.content.Context context = com.evtanix.plat.android.HexinApplication.getAppContext();
        int id = context.getResources().getIdentifier("curve_cover_" + code, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** The points of the intraday axis as the reply gives them (0: not given). */
    public static int getHorizontalPointCount(CurveDataSeries series)
    {
        return series == null ? 0 : series.getTotalPoint();
    }

    /** Shrinks the paint's text size until the text fits the width (not below 1 px). */
    public static void fitTextSize(android.graphics.Paint paint, String text, int width)
    {
        while (text != null && paint.getTextSize() > 1 && paint.measureText(text) > width)
        {
            paint.setTextSize(paint.getTextSize() - 1);
        }
    }
}
