package unnamed;

/**
 * Checks on chart values.
 */
public class CurveMath
{
    /** Whether the value is no number: an empty or unreadable cell of a curve reply. */
    public static boolean isInvalid(double value)
    {
        return value == CurveDataSeries.INVALID || Double.isNaN(value) || Double.isInfinite(value);
    }
}
