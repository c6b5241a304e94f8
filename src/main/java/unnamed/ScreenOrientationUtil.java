package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.text.DecimalFormat;

/**
 * Sizes (pixels) and colours of the charts. dimens (DIMENS, the same table): 0 width of a scale,
 * 3 scale text, 4 bar and legend text, 5 floater text, 22-25 legend paddings, 28/29 bar margins,
 * 42/43/45 graph margins, 44 landscape scale text.
 */
public class ScreenOrientationUtil
{
    private static final int[] DP = {40, 4, 4, 10, 12, 11};

    public static final int[] dimens = new int[47];
    public static final int[] DIMENS = dimens;

    static
    {
        for (int i = 0; i < dimens.length; i++)
        {
            int dp = i < DP.length ? DP[i] : i >= 22 && i <= 25 ? 2 : i == 43 || i == 45 ? 16 : i == 44 ? 10 : i == 28 ? 8 : 4;
            dimens[i] = (int) (dp * AppConstants.density);
        }
    }

    /** The market names of the screener (cfxf) by market id, and its conditions by table id. */
    public static final java.util.Map<Integer, String> xuanguMarketMap = new java.util.HashMap<>();
    public static final java.util.Map<Integer, String> xuanguConditionMap = new java.util.HashMap<>();

    static
    {
        xuanguMarketMap.put(17, "sh");
        xuanguMarketMap.put(33, "sz");
        xuanguConditionMap.put(7136, "macd");
        xuanguConditionMap.put(7137, "kdj");
        xuanguConditionMap.put(7138, "wr");
        xuanguConditionMap.put(7139, "rsi");
    }

    /** Whether the request page is that of K-lines (1237). */
    public static boolean isKlinePage(int pageId)
    {
        return pageId == 1237;
    }

    /** Whether the page is the landscape one of a portrait/landscape pair. */
    public static boolean isLandscapePage(int pageId)
    {
        return ScreenOrientationManager.mapPage(pageId, ScreenOrientationManager.MODE_LANDSCAPE) != 0;
    }

    /** The line, grid and text colours of a graph. */
    public static int[] getLineColors(Context context)
    {
        return new int[] {Color.rgb(0x33, 0x66, 0xcc), Color.rgb(0xdd, 0xdd, 0xdd), Color.rgb(0x66, 0x66, 0x66)};
    }

    /** The format of a stock's prices on a chart: two decimals. */
    public static DecimalFormat getFormat(StockInfo stockInfo)
    {
        return new DecimalFormat("0.00");
    }
}
