package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text helpers for values the server sends.
 */
public class StringUtil
{
    /** A number with two decimals ("12345.6" gives "12345.60"); other text as it is. */
    public static String format(String value)
    {
        try
        {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        }
        catch (NumberFormatException e)
        {
            return value;
        }
    }
}
