// Stands in for the broker's server on two account requests: the share flow of the account
// (frame 3563, page 20518: one row per deal of the TradeState, with the shares held after it,
// worked back from today's holdings) and the control requests a trade login sends (1826 and
// 1830, reqctrl 6011/6013/6015 or none): each is recorded and acknowledged with its own values.
// Answers hands it each request first.
package stubs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountAnswers
{
    /** The control requests received: "frame/page reqctrl", in order. */
    public static final List<String> controls = new ArrayList<>();

    /** The answer to a request this file plays, or null for Answers to answer it. */
    static Object answer(TradeState state, int frameId, int pageId, Map<String, String> p)
    {
        if (frameId == 3563 && pageId == 20518)
        {
            return shareFlow(state);
        }
        if (frameId == pageId && (frameId == 1826 || frameId == 1830))
        {
            synchronized (controls)
            {
                controls.add(frameId + "/" + pageId + " " + p.getOrDefault("reqctrl", ""));
            }
            Answers.Result r = new Answers.Result();
            for (Map.Entry<String, String> e : p.entrySet())
            {
                if (e.getKey().matches("\\d+"))
                {
                    r.values.put(Integer.valueOf(e.getKey()), e.getValue());
                }
            }
            return r;
        }
        return null;
    }

    /** Share flow: per deal its date, time, business, code, name, price, shares moved and shares held after it. */
    static Answers.Table shareFlow(TradeState state)
    {
        Answers.Table t = new Answers.Table(new int[] {2140, 2139, 2109, 2102, 2103, 2128, 2129, 2117},
                "日期", "时间", "业务", "证券代码", "证券名称", "成交价格", "发生数量", "股份余额");
        synchronized (state)
        {
            List<String[]> rows = new ArrayList<>();
            Map<String, Long> held = new HashMap<>();
            for (Map.Entry<String, TradeState.Holding> h : state.holdings.entrySet())
            {
                held.put(h.getKey(), h.getValue().quantity);
            }
            for (int k = state.deals.size() - 1; k >= 0; k--)
            {
                TradeState.Deal d = state.deals.get(k);
                TradeState.Order o = state.findOrder(d.orderNo);
                long after = held.getOrDefault(o.code, 0L);
                long moved = o.buy ? d.quantity : -d.quantity;
                rows.add(0, new String[] {d.date, d.time, o.buy ? "证券买入" : "证券卖出", o.code,
                        state.instruments.get(o.code).name, d.price.toPlainString(), "" + moved, "" + after});
                held.put(o.code, after - moved);
            }
            t.rows.addAll(rows);
        }
        return t;
    }
}
