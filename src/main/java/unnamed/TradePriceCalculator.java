/*
 * A Builder gathers the input text, step unit, direction, minimum, decimal places and fallback
 * value, and calculate works with BigDecimal, so repeated steps such as 0.01 gather no binary
 * rounding error. Any op other than "add" subtracts.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Steps a price input by its unit ("add" or "sub"): an empty or unreadable input starts from the
 * default value; the result is at least min, with at most scale decimals (two at least).
 */
public class TradePriceCalculator
{
    private final Builder builder;

    private TradePriceCalculator(Builder builder)
    {
        this.builder = builder;
    }

    public String calculate()
    {
        BigDecimal value;
        try
        {
            // Empty or malformed text throws NumberFormatException, which the catch takes; for
            // example, input "" with default "0.00" plus 0.01 gives "0.01".
            value = new BigDecimal(builder.input.trim());
        }
        catch (RuntimeException e)
        {
            value = new BigDecimal(builder.defaultValue);
        }
        // valueOf goes through the double's shortest decimal text, so 0.01 becomes exactly 0.01.
        BigDecimal unit = BigDecimal.valueOf(builder.unit);
        value = "add".equals(builder.op) ? value.add(unit) : value.subtract(unit);
        BigDecimal min = BigDecimal.valueOf(builder.min);
        if (value.compareTo(min) < 0)
        {
            // Below min, adding snaps up to min while subtracting falls back to the default:
            // "0.01" minus 0.01 with min 0.02 gives "0.00".
            value = "add".equals(builder.op) ? min : new BigDecimal(builder.defaultValue);
        }
        value = value.setScale(builder.scale, RoundingMode.HALF_UP).stripTrailingZeros();
        // Trailing zeros go, then two places come back: 12.5 gives "12.50", while 12.345 at scale
        // 3 stays "12.345".
        return value.scale() < 2 ? value.setScale(2).toPlainString() : value.toPlainString();
    }

    public static class Builder
    {
        String input = "";
        int scale = 2;
        double min;
        String op = "add";
        double unit = 0.01;
        String defaultValue = "0.00";

        public Builder input(String input)
        {
            this.input = input == null ? "" : input;
            return this;
        }

        public Builder scale(int scale)
        {
            this.scale = scale;
            return this;
        }

        public Builder min(double min)
        {
            this.min = min;
            return this;
        }

        public Builder op(String op)
        {
            this.op = op;
            return this;
        }

        public Builder unit(double unit)
        {
            this.unit = unit;
            return this;
        }

        public Builder defaultValue(String defaultValue)
        {
            this.defaultValue = defaultValue;
            return this;
        }

        public TradePriceCalculator build()
        {
            return new TradePriceCalculator(this);
        }
    }
}
