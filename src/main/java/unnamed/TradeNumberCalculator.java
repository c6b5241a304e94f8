package unnamed;

/**
 * Steps a quantity input by its unit ("add" or "sub"): an empty or unreadable input counts as 0;
 * adding gives at least min, subtracting below min gives 0; a result of more than scale digits
 * keeps the input.
 */
public class TradeNumberCalculator
{
    private final Builder builder;

    private TradeNumberCalculator(Builder builder)
    {
        this.builder = builder;
    }

    public int calculate()
    {
        long value;
        try
        {
            value = Long.parseLong(builder.input.trim());
        }
        catch (NumberFormatException e)
        {
            value = 0;
        }
        long result = "add".equals(builder.op) ? Math.max(value + builder.unit, builder.min) : value - builder.unit;
        if (result < builder.min)
        {
            result = 0;
        }
        return String.valueOf(result).length() > builder.scale ? (int) value : (int) result;
    }

    public static class Builder
    {
        String input = "";
        int scale = 9;
        int min;
        String op = "add";
        int unit = 100;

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

        public Builder min(int min)
        {
            this.min = min;
            return this;
        }

        public Builder op(String op)
        {
            this.op = op;
            return this;
        }

        public Builder unit(int unit)
        {
            this.unit = unit;
            return this;
        }

        public TradeNumberCalculator build()
        {
            return new TradeNumberCalculator(this);
        }
    }
}
