package stubs;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Stand-in answers of the chart pages: the HK-connect trade status of a stock (1345, field 34406:
 * two flag characters, '1' when it can be bought, then sold, through its connect). A stock traded
 * through a connect can be sold; it can be bought while that connect has daily quota left (hkquota.*
 * less today's buy orders, Answers.hkQuotaLeft, as the HK-connect status page shows it).
 * And the pay config of a kind of paid chart indicator (HTTP /payconfig?type=, the data file's
 * payconfig.<type>: title, description, buy type, buy page), answered to a user who has not paid.
 */
final class ChartAnswers
{
    private ChartAnswers()
    {
    }

    /** The config as a JSON object by field id (1 title, 2 description, 3 buy type, 4 buy page); "" for none. */
    static String payConfig(TradeState state, String type)
    {
        String[] c = state.section("payconfig").get(String.valueOf(type));
        if (c == null)
        {
            return "";
        }
        return "{\"1\":\"" + c[0] + "\",\"2\":\"" + c[1] + "\",\"3\":" + Integer.parseInt(c[2]) + ",\"4\":\"" + c[3] + "\"}";
    }

    static Answers.Table hkConnectStatus(TradeState state, Map<String, String> p)
    {
        TradeState.Instrument i = state.instruments.get(p.getOrDefault("stockcode", ""));
        String connect = i == null ? null : i.connect;
        BigDecimal left = Answers.hkQuotaLeft(state, connect);
        boolean buy = left != null && left.signum() > 0;
        Answers.Table t = new Answers.Table(new int[] {4, 34406}, "代码", "交易状态");
        t.rows.add(new String[] {p.getOrDefault("stockcode", ""), (buy ? "1" : "0") + (connect != null ? "1" : "0")});
        return t;
    }
}
