// Stands in for the broker's server: the account, instrument and order state behind
// ServerStandIn, loaded from stubs/standin-data.properties. Orders are checked, recorded and
// filled at the quoted price; fills move cash and holdings; cancels withdraw open orders.
package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class TradeState
{
    public static class Instrument
    {
        public String code, name, pinyin, market, board, connect;
        public BigDecimal price, prevClose;
        public long lot;
    }

    public static class Holding
    {
        public long quantity, frozen;
        public BigDecimal cost;
    }

    public static class Order
    {
        public int no;
        public String date, time, code, state;
        public boolean buy;
        public BigDecimal price;
        public long quantity;
    }

    public static class Deal
    {
        public int orderNo;
        public String date, time;
        public BigDecimal price;
        public long quantity;
    }

    public final Map<String, Instrument> instruments = new LinkedHashMap<>();
    public final Map<String, Holding> holdings = new TreeMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Deal> deals = new ArrayList<>();
    public final List<String[]> ipos = new ArrayList<>();
    /** The subscription reminder's title, notification text and buttons. */
    public String[] ipoNotice;
    public final List<String[]> news = new ArrayList<>();
    /** Open-end fund orders: number, date, time, fund code, name, operation, amount, shares, state. */
    public final List<String[]> fundOrders = new ArrayList<>();
    /** Price alerts, newest first: id, code, template (a-f), value, expiry date, notify type, state, alert type, account. */
    public final List<String[]> alarms = new ArrayList<>();
    /** Points records of the account: date, type (1 earned, 2 spent), points, state code, remarks. */
    public final List<String[]> points = new ArrayList<>();
    public String accountId, accountName;
    public BigDecimal cash;
    /** The account's cash movements, oldest first: date, time, business, code, amount (+ in, - out). */
    public final List<String[]> flows = new ArrayList<>();
    /** The data file's other sections (key section.id = fields): id to fields, in key order. */
    public final Map<String, Map<String, String[]>> sections = new TreeMap<>();
    /** The connections with a trade login: each connection is served by its own thread. */
    final java.util.Set<Thread> sessions = new java.util.HashSet<>();

    /** Whether this connection has a trade login. */
    public synchronized boolean loggedIn()
    {
        return sessions.contains(Thread.currentThread());
    }

    /** Logs this connection in (true) or out. */
    public synchronized void logIn(boolean in)
    {
        if (in)
        {
            sessions.add(Thread.currentThread());
        }
        else
        {
            sessions.remove(Thread.currentThread());
        }
    }

    /** The data file's single values (key = value). */
    public final Properties values = new Properties();

    /** The rows of a data-file section (empty when the file has none). */
    public synchronized Map<String, String[]> section(String name)
    {
        return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public String value(String key)
    {
        return values.getProperty(key);
    }

    public static TradeState load(Properties p)
    {
        TradeState s = new TradeState();
        s.accountId = p.getProperty("account.id");
        s.accountName = p.getProperty("account.name");
        s.cash = new BigDecimal(p.getProperty("account.cash"));
        for (String key : new java.util.TreeSet<>(p.stringPropertyNames()))
        {
            String line = dated(p.getProperty(key), key.matches("(ipo|news|points)\\..*") ? "yyyy-MM-dd" : "yyyyMMdd");
            String[] v = line.split(",");
            String id = key.substring(key.indexOf('.') + 1);
            if (key.startsWith("instrument."))
            {
                Instrument i = new Instrument();
                i.code = id;
                i.name = v[0];
                i.pinyin = v[1];
                i.market = v[2];
                i.price = new BigDecimal(v[3]);
                i.prevClose = new BigDecimal(v[4]);
                i.lot = Long.parseLong(v[5]);
                i.board = v[6];
                i.connect = v.length > 7 ? v[7] : null;
                s.instruments.put(id, i);
            }
            else if (key.startsWith("holding."))
            {
                Holding h = new Holding();
                h.quantity = Long.parseLong(v[0]);
                h.cost = new BigDecimal(v[1]);
                s.holdings.put(id, h);
            }
            else if (key.startsWith("order."))
            {
                Order o = new Order();
                o.no = Integer.parseInt(id);
                o.date = v[0];
                o.time = v[1];
                o.code = v[2];
                o.buy = "B".equals(v[3]);
                o.price = new BigDecimal(v[4]);
                o.quantity = Long.parseLong(v[5]);
                o.state = v[6];
                s.orders.add(o);
            }
            else if (key.startsWith("deal."))
            {
                Deal d = new Deal();
                d.orderNo = Integer.parseInt(v[0]);
                d.date = v[1];
                d.time = v[2];
                d.price = new BigDecimal(v[3]);
                d.quantity = Long.parseLong(v[4]);
                s.deals.add(d);
            }
            else if (key.startsWith("ipo."))
            {
                s.ipos.add(v);
            }
            else if (key.equals("iponotice"))
            {
                s.ipoNotice = v;
            }
            else if (key.startsWith("news."))
            {
                s.news.add(v);
            }
            else if (key.startsWith("flow."))
            {
                s.flows.add(v);
            }
            else if (key.startsWith("points."))
            {
                s.points.add(v);
            }
            else if (key.startsWith("fundorder."))
            {
                s.fundOrders.add((id + "," + line).split(","));
            }
            else if (key.startsWith("alarm."))
            {
                s.alarms.add(0, new String[] {id, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]});
            }
            else if (key.indexOf('.') > 0 && !key.startsWith("menu.") && !key.startsWith("switch."))
            {
                s.section(key.substring(0, key.indexOf('.'))).put(id, v);
                s.values.setProperty(key, line);
            }
        }
        s.orders.sort((a, b) -> a.no - b.no);
        s.deals.sort((a, b) -> (a.date + a.time).compareTo(b.date + b.time));
        s.flows.sort((a, b) -> (a[0] + a[1]).compareTo(b[0] + b[1]));
        for (Order o : s.orders)
        {
            if ("open".equals(o.state) && !o.buy)
            {
                s.holdings.get(o.code).frozen += o.quantity;
            }
        }
        return s;
    }

    /** The line with each day written relative to today (today, today-N, today+N) written as a date in the format given. */
    static String dated(String line, String format)
    {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\btoday([+-]\\d+)?").matcher(line);
        StringBuffer s = new StringBuffer();
        while (m.find())
        {
            java.time.LocalDate day = java.time.LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            m.appendReplacement(s, day.format(java.time.format.DateTimeFormatter.ofPattern(format)));
        }
        return m.appendTail(s).toString();
    }

    /** Cash not held by open purchases: buy orders, wealth-product orders, fund subscriptions. */
    public synchronized BigDecimal availableCash()
    {
        BigDecimal a = cash;
        for (Order o : orders)
        {
            if ("open".equals(o.state) && o.buy)
            {
                a = a.subtract(o.price.multiply(BigDecimal.valueOf(o.quantity)));
            }
        }
        for (String[] o : section("productorder").values())
        {
            a = "open".equals(o[5]) ? a.subtract(new BigDecimal(o[4])) : a;
        }
        for (String[] o : fundOrders)
        {
            a = "open".equals(o[8]) && "申购".equals(o[5]) ? a.subtract(new BigDecimal(o[6])) : a;
        }
        return a.setScale(2, RoundingMode.HALF_UP);
    }

    /** Moves cash in (amount > 0) or out and records the movement. */
    public synchronized void move(String business, String code, BigDecimal amount)
    {
        cash = cash.add(amount);
        Date now = new Date();
        flows.add(new String[] {new SimpleDateFormat("yyyyMMdd").format(now), new SimpleDateFormat("HH:mm:ss").format(now), business,
                code, amount.setScale(2, RoundingMode.HALF_UP).toPlainString()});
    }

    /** The daily price band of an instrument: ±10% of the previous close, ±20% on the STAR and growth boards, none (null) for HK and US stocks. */
    public static BigDecimal band(Instrument i)
    {
        return i.board.matches("hk|us") ? null
                : i.prevClose.multiply(new BigDecimal(i.board.matches("kcb|cyb") ? "0.2" : "0.1")).setScale(i.prevClose.scale(), RoundingMode.HALF_UP);
    }

    /** The value of the money-fund shares at the funds' NAV (their instruments' price). */
    public synchronized BigDecimal fundValue()
    {
        BigDecimal v = BigDecimal.ZERO;
        for (Map.Entry<String, String[]> e : section("moneyfund").entrySet())
        {
            v = v.add(instruments.get(e.getKey()).price.multiply(new BigDecimal(e.getValue()[0])));
        }
        return v;
    }

    /** The option positions' value at the contracts' prices, or at their cost prices. */
    public synchronized BigDecimal optionValue(boolean atCost)
    {
        BigDecimal v = BigDecimal.ZERO;
        for (Map.Entry<String, String[]> e : section("optionposition").entrySet())
        {
            BigDecimal price = atCost ? new BigDecimal(e.getValue()[1]) : instruments.get(e.getKey()).price;
            v = v.add(price.multiply(new BigDecimal(e.getValue()[0])));
        }
        return v.multiply(new BigDecimal(value("option.multiplier")));
    }

    /** The option cash held by open option orders (their unfilled volume at their price). */
    public synchronized BigDecimal optionHeld()
    {
        BigDecimal v = BigDecimal.ZERO;
        for (String[] o : section("optionorder").values())
        {
            if ("open".equals(o[7]))
            {
                v = v.add(new BigDecimal(o[4]).multiply(BigDecimal.valueOf(Long.parseLong(o[5]) - Long.parseLong(o[6]))));
            }
        }
        return v.multiply(new BigDecimal(value("option.multiplier")));
    }

    /** The value of the wealth products held at their NAV. */
    public synchronized BigDecimal productValue()
    {
        BigDecimal v = BigDecimal.ZERO;
        for (Map.Entry<String, String[]> e : section("productholding").entrySet())
        {
            v = v.add(new BigDecimal(section("product").get(e.getKey())[4]).multiply(new BigDecimal(e.getValue()[0])));
        }
        return v;
    }

    /** A wealth-product subscription filled at the product's NAV: the cash goes, the shares are held. Returns its number. */
    public synchronized String subscribe(String code, String kind, BigDecimal amount)
    {
        BigDecimal nav = new BigDecimal(section("product").get(code)[4]);
        String[] held = section("productholding").get(code);
        BigDecimal shares = amount.divide(nav, 2, RoundingMode.DOWN).add(held == null ? BigDecimal.ZERO : new BigDecimal(held[0]));
        section("productholding").put(code, new String[] {shares.toPlainString()});
        move(kind, code, amount.negate());
        Map<String, String[]> orders = section("productorder");
        int no = 1;
        for (String k : orders.keySet())
        {
            no = Math.max(no, Integer.parseInt(k) + 1);
        }
        Date now = new Date();
        orders.put("" + no, new String[] {new SimpleDateFormat("yyyyMMdd").format(now), new SimpleDateFormat("HH:mm:ss").format(now),
                code, kind, amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), "filled"});
        return "" + no;
    }

    public synchronized BigDecimal marketValue()
    {
        BigDecimal v = BigDecimal.ZERO;
        for (Map.Entry<String, Holding> e : holdings.entrySet())
        {
            v = v.add(instruments.get(e.getKey()).price.multiply(BigDecimal.valueOf(e.getValue().quantity)));
        }
        return v;
    }

    /**
     * Checks and records an order; a buy at or above the quote (a sell at or below it) fills at
     * the quoted price at once, otherwise it stays open. Returns the order; throws with the
     * reason when a check fails.
     */
    public synchronized Order order(String code, boolean buy, String priceText, String quantityText)
    {
        Instrument i = instruments.get(code);
        if (i == null)
        {
            throw new IllegalArgumentException("证券代码不存在: " + code);
        }
        BigDecimal price;
        long quantity;
        try
        {
            price = new BigDecimal(priceText.trim());
            quantity = Long.parseLong(quantityText.trim());
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("委托价格或数量无效");
        }
        if (quantity <= 0 || (buy && quantity % i.lot != 0))
        {
            throw new IllegalArgumentException("委托数量须为" + i.lot + "的整数倍");
        }
        BigDecimal band = band(i);
        if (band != null && (price.compareTo(i.prevClose.subtract(band)) < 0 || price.compareTo(i.prevClose.add(band)) > 0))
        {
            throw new IllegalArgumentException("委托价格超出涨跌停范围");
        }
        Holding h = holdings.get(code);
        if (buy && availableCash().compareTo(price.multiply(BigDecimal.valueOf(quantity))) < 0)
        {
            throw new IllegalArgumentException("可用资金不足");
        }
        if (!buy && (h == null || h.quantity - h.frozen < quantity))
        {
            throw new IllegalArgumentException("可用股份不足");
        }
        Order o = new Order();
        o.no = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).no + 1;
        Date now = new Date();
        o.date = new SimpleDateFormat("yyyyMMdd").format(now);
        o.time = new SimpleDateFormat("HH:mm:ss").format(now);
        o.code = code;
        o.buy = buy;
        o.price = price;
        o.quantity = quantity;
        o.state = "open";
        orders.add(o);
        if (buy ? price.compareTo(i.price) >= 0 : price.compareTo(i.price) <= 0)
        {
            fill(o, i.price);
        }
        else if (!buy)
        {
            h.frozen += quantity;
        }
        return o;
    }

    private void fill(Order o, BigDecimal price)
    {
        BigDecimal amount = price.multiply(BigDecimal.valueOf(o.quantity));
        Holding h = holdings.get(o.code);
        if (o.buy)
        {
            if (h == null)
            {
                h = new Holding();
                h.cost = BigDecimal.ZERO;
                holdings.put(o.code, h);
            }
            BigDecimal total = h.cost.multiply(BigDecimal.valueOf(h.quantity)).add(amount);
            h.quantity += o.quantity;
            h.cost = total.divide(BigDecimal.valueOf(h.quantity), 3, RoundingMode.HALF_UP);
            move("证券买入", o.code, amount.negate());
        }
        else
        {
            h.quantity -= o.quantity;
            if (h.quantity == 0)
            {
                holdings.remove(o.code);
            }
            move("证券卖出", o.code, amount);
        }
        o.state = "filled";
        Deal d = new Deal();
        d.orderNo = o.no;
        d.date = o.date;
        d.time = o.time;
        d.price = price;
        d.quantity = o.quantity;
        deals.add(d);
    }

    /** Withdraws an open order, giving back what it held. */
    public synchronized Order cancel(int no)
    {
        for (Order o : orders)
        {
            if (o.no == no && "open".equals(o.state))
            {
                o.state = "cancelled";
                if (!o.buy)
                {
                    holdings.get(o.code).frozen -= o.quantity;
                }
                return o;
            }
        }
        throw new IllegalArgumentException("该委托不可撤单: " + no);
    }

    public synchronized List<Order> openOrders()
    {
        List<Order> open = new ArrayList<>();
        for (Order o : orders)
        {
            if ("open".equals(o.state))
            {
                open.add(o);
            }
        }
        return open;
    }

    public Order findOrder(int no)
    {
        for (Order o : orders)
        {
            if (o.no == no)
            {
                return o;
            }
        }
        return null;
    }
}
