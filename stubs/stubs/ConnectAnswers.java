// Stand-in answers of the SH/SZ-connect page (HangQingSGTPage, frame 6744), computed from the
// TradeState: each connect's money (page 1283: the daily quota of northbound.<connect>, today's net
// buying of the A shares it opens - the buy orders less the sell orders not cancelled - and the
// balance left) and the codes its stock list (Answers.ranking, page 1282) shows.
package stubs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class ConnectAnswers
{
    static final int FRAME_ID = 6744;
    static final int MONEY_PAGE_ID = 1283;
    static final String[] NAMES = {"hgt", "沪股通", "sgt", "深股通"};

    /** The A shares open to the connects, in the data file's order. */
    static String[] codes(TradeState state)
    {
        List<String> codes = new ArrayList<>();
        for (String[] connect : state.section("northbound").values())
        {
            codes.addAll(Arrays.asList(connect).subList(1, connect.length));
        }
        return codes.toArray(new String[0]);
    }

    /** One row a connect: 55 name, 37101 daily quota, 37102 net buying today, 37103 balance (yuan). */
    static Answers.Table money(TradeState state)
    {
        Answers.Table t = new Answers.Table(new int[] {55, 37101, 37102, 37103}, "名称", "当日额度", "净买入", "余额");
        for (int n = 0; n < NAMES.length; n += 2)
        {
            String[] connect = state.section("northbound").get(NAMES[n]);
            if (connect == null)
            {
                continue;
            }
            List<String> codes = Arrays.asList(connect).subList(1, connect.length);
            BigDecimal quota = new BigDecimal(connect[0]);
            BigDecimal net = todaysNet(state, o -> codes.contains(o.code));
            t.rows.add(new String[] {NAMES[n + 1], Answers.money(quota), Answers.money(net), Answers.money(quota.subtract(net))});
        }
        return t;
    }

    /** Price x quantity of today's orders not cancelled that pass the test: the buys added, the sells subtracted. */
    static BigDecimal todaysNet(TradeState state, Predicate<TradeState.Order> which)
    {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        BigDecimal net = BigDecimal.ZERO;
        for (TradeState.Order o : state.orders)
        {
            if (today.equals(o.date) && !"cancelled".equals(o.state) && which.test(o))
            {
                BigDecimal amount = o.price.multiply(BigDecimal.valueOf(o.quantity));
                net = o.buy ? net.add(amount) : net.subtract(amount);
            }
        }
        return net;
    }
}
