package unnamed;

/**
 * Stock codes of the HK/US trade pages: the code a list shows and the code a request carries.
 */
public class StockCodeUtil
{
    /** The code as shown: trimmed and upper-case (US tickers). */
    public static String toStockCode(String code)
    {
        return code == null ? null : code.trim().toUpperCase();
    }

    /** The code as sent: an HK code of digits is padded to its 5 digits. */
    public static String toRequestCode(String code)
    {
        String c = toStockCode(code);
        if (c != null && c.matches("\\d{1,4}"))
        {
            c = "00000".substring(c.length()) + c;
        }
        return c;
    }
}
