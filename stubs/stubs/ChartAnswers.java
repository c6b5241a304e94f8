package stubs;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Stand-in answers of the chart pages: the HK-connect trade status of a stock (1345, field 34406:
 * two flag characters, '1' when it can be bought, then sold, through its connect). A stock traded
 * through a connect can be sold; it can be bought while that connect has daily quota (hkquota.*).
 */
final class ChartAnswers
{
    private ChartAnswers()
    {
    }

    static Answers.Table hkConnectStatus(TradeState state, Map<String, String> p)
    {
        TradeState.Instrument i = state.instruments.get(p.getOrDefault("stockcode", ""));
        String connect = i == null ? null : i.connect;
        String[] quota = connect == null ? null : state.section("hkquota").get(connect);
        boolean buy = quota != null && new BigDecimal(quota[0]).signum() > 0;
        Answers.Table t = new Answers.Table(new int[] {4, 34406}, "代码", "交易状态");
        t.rows.add(new String[] {p.getOrDefault("stockcode", ""), (buy ? "1" : "0") + (connect != null ? "1" : "0")});
        return t;
    }
}
