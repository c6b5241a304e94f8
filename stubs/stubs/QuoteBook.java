// Stand-in answers of the stock page (frame 2205): the order book (page 1205) and the latest
// deals (page 1206) of an instrument, computed from the TradeState: levels a tick apart around
// its price, each with a volume in lots plus the account's open orders at that price; the deals
// are the last minutes of its intraday curve, newest first. And the self-stock list's quotes
// (frame 2201, page 1291): one row a known code of stockcode=a|b|.., in its order; the same rows
// for the self stocks to import (frame 2228, page 1254). And the
// stock's intraday event tips (HTTP /dstx?code=): its move today, the account's holding of it and
// its open orders on it, each active from an hour ago to a day ahead.
package stubs;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

class QuoteBook
{
    /** The answer to a stock-page request, or null for any other request. */
    static Object answer(Answers answers, int frameId, int pageId, Map<String, String> p)
    {
        if (frameId == 2228 && pageId == 1254)
        {
            // the self stocks to import: codes (then market ids after a comma), each ended by |
            Answers.Table t = new Answers.Table(new int[] {4, 55, 34338}, "代码", "名称", "市场");
            for (String code : p.getOrDefault("ctrlvalue_0", "").split(",")[0].split("\\|"))
            {
                TradeState.Instrument i = answers.state.instruments.get(code);
                if (i != null)
                {
                    t.rows.add(new String[] {i.code, i.name, i.market});
                }
            }
            return t;
        }
        if ((frameId == 2201 || frameId == 4625) && pageId == 1291) // also the trade home's repo tile (4625)
        {
            Answers.Table t = new Answers.Table(new int[] {4, 55, 10, 34818, 34338}, "代码", "名称", "现价", "涨幅", "市场");
            for (String code : p.getOrDefault("stockcode", "").split("\\|"))
            {
                TradeState.Instrument i = answers.state.instruments.get(code);
                if (i != null)
                {
                    t.rows.add(new String[] {i.code, i.name, i.price.toPlainString(), i.price.subtract(i.prevClose)
                            .multiply(BigDecimal.valueOf(100)).divide(i.prevClose, 2, java.math.RoundingMode.HALF_UP)
                            .toPlainString(), i.market});
                }
            }
            return t;
        }
        if (frameId != 2205 || pageId != 1205 && pageId != 1206)
        {
            return null;
        }
        String code = p.getOrDefault("2102", p.get("stockcode"));
        TradeState.Instrument in = answers.instrument(code);
        if (pageId == 1206)
        {
            Answers.Table minutes = answers.intraday(code);
            Answers.Table t = new Answers.Table(new int[] {1, 10, 13}, "时间", "价格", "成交量");
            for (int i = minutes.rows.size() - 1; i >= minutes.rows.size() - 20; i--)
            {
                String[] m = minutes.rows.get(i);
                t.rows.add(new String[] {m[0].substring(0, 2) + ":" + m[0].substring(2), m[1], m[2]});
            }
            return t;
        }
        int levels = Integer.parseInt(p.getOrDefault("levels", "5"));
        BigDecimal tick = BigDecimal.ONE.movePointLeft(in.price.scale());
        List<TradeState.Order> open = answers.state.openOrders();
        Answers.Table t = new Answers.Table(new int[] {34, 10, 13}, "买卖", "价格", "数量");
        for (int i = levels; i >= 1; i--)
        {
            t.rows.add(level(in, open, false, in.price.add(tick.multiply(BigDecimal.valueOf(i))), i));
        }
        for (int i = 1; i <= levels; i++)
        {
            t.rows.add(level(in, open, true, in.price.subtract(tick.multiply(BigDecimal.valueOf(i - 1))), i));
        }
        return t;
    }

    private static String[] level(TradeState.Instrument in, List<TradeState.Order> open, boolean buy, BigDecimal price, int i)
    {
        long volume = in.lot * (10 + Math.floorMod(in.code.hashCode() + i * 7 + (buy ? 3 : 0), 40));
        for (TradeState.Order o : open)
        {
            if (o.code.equals(in.code) && o.buy == buy && o.price.compareTo(price) == 0)
            {
                volume += o.quantity;
            }
        }
        return new String[] {buy ? "B" : "S", price.toPlainString(), "" + volume};
    }

    /** The tips of a stock (JSON {"data":{category:[tip..]}}), from the state. */
    static String dstx(TradeState state, String code)
    {
        TradeState.Instrument in = state.instruments.get(code);
        if (in == null)
        {
            return "{\"data\":{}}";
        }
        long now = System.currentTimeMillis() / 1000;
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now * 1000));
        BigDecimal change = in.price.subtract(in.prevClose);
        String pct = change.multiply(BigDecimal.valueOf(100)).divide(in.prevClose, 2, java.math.RoundingMode.HALF_UP).toPlainString();
        StringBuilder s = new StringBuilder("{\"data\":{\"行情\":[");
        s.append(tip(in.name + (change.signum() < 0 ? " 今日跌幅 " : " 今日涨幅 ") + pct.replace("-", "") + "%",
                "现价 " + in.price.toPlainString() + "，昨收 " + in.prevClose.toPlainString(), "行情", today, now));
        TradeState.Holding h = state.holdings.get(code);
        if (h != null)
        {
            s.append(",").append(tip("持有 " + h.quantity + " 股", "成本 " + h.cost.toPlainString() + "，浮动盈亏 "
                    + in.price.subtract(h.cost).multiply(BigDecimal.valueOf(h.quantity)).toPlainString(), "持仓", today, now));
        }
        for (TradeState.Order o : state.openOrders())
        {
            if (o.code.equals(code))
            {
                s.append(",").append(tip("未成交" + (o.buy ? "买入" : "卖出") + "委托 " + o.quantity + " 股",
                        "委托价 " + o.price.toPlainString() + "，" + o.date + " " + o.time, "委托", o.date.substring(0, 4) + "-"
                        + o.date.substring(4, 6) + "-" + o.date.substring(6) + " " + o.time, now));
            }
        }
        return s.append("]}}").toString();
    }

    private static String tip(String title, String content, String cate, String published, long now)
    {
        return "{\"cate\":\"" + cate + "\",\"title\":\"" + title + "\",\"name\":\"" + title + "\",\"content\":\""
                + content + "\",\"time\":\"" + published.substring(11, 16) + "\",\"publishtime\":\"" + published
                + "\",\"starttime\":" + (now - 3600) + ",\"endtime\":" + (now + 86400) + "}";
    }
}
