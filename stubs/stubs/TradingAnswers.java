// Stands in for the broker's server on the credit home (its login 2602/1989 and its figures 2647/21101, which need that login on the connection), the US order page (its account 3301/22001 and its order
// confirm 3314/22021, 3315/22022) and the option order page (frame 3616 and the underlying's
// quote 4003/4004): tradable volumes, orders, holdings, cancels and the contract list, from the
// option account of the TradeState (option.cash, optionposition, optionorder) and the contracts'
// underlyings and types (optioncontract). Answers hands it each request first.
package stubs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TradingAnswers
{
    static final Map<String, String> OPERATIONS = Map.of("mrkc", "买入开仓", "mckc", "卖出开仓", "mrpc", "买入平仓",
            "mcpc", "卖出平仓", "bdkc", "备兑卖出开仓", "bdpc", "备兑买入平仓");

    final Answers answers;
    final TradeState state;
    /** The order waiting for its confirm (22036): the 22025 request's values. */
    Map<String, String> pendingOption;
    /** The connections with a credit login (each connection is served by its own thread), until the trade logout 20307. */
    final Set<Thread> creditSessions = ConcurrentHashMap.newKeySet();

    public TradingAnswers(Answers answers)
    {
        this.answers = answers;
        this.state = answers.state;
    }

    /** The answer to a request this file plays, or null for Answers to answer it. */
    public Object answer(int frameId, int pageId, Map<String, String> p)
    {
        if (frameId == 4003 && pageId == 4004)
        {
            return underlying(p.get("stockcode"));
        }
        if (frameId == 2647 && pageId == 21101)
        {
            // 3051: the code's notice that the credit account needs its login again
            return creditSessions.contains(Thread.currentThread()) ? creditFigures() : new Answers.Notice(3051, "提示", "请先登录信用账户");
        }
        if (frameId == 2602 && pageId == 20307)
        {
            // the trade logout ends the credit login too; Answers answers it
            creditSessions.remove(Thread.currentThread());
            return null;
        }
        if (frameId == 2602 && pageId == 1989 && "2020".equals(p.get("reqctrl")))
        {
            return creditLogin(p.getOrDefault("36698", state.accountId), p.get("36699"));
        }
        if (frameId == 3301 && pageId == 22001)
        {
            return usAccount(p);
        }
        if (frameId == 3314 && pageId == 22021 || frameId == 3315 && pageId == 22022)
        {
            return usConfirm(pageId == 22021, p);
        }
        if (frameId != 3616)
        {
            return null;
        }
        if (!answers.optionLoggedIn)
        {
            return new Answers.Notice(3122, "提示", "请先登录期权账户");
        }
        switch (pageId)
        {
            case 22010:
                return tradable(p);
            case 22011:
                return positions();
            case 22012:
                return openOptionOrders();
            case 22013:
                return cancelOption(p.get("2135"));
            case 22014:
                return contractList(p.get("36700"));
            case 22035:
                pendingOption = p;
                return new Answers.Notice(3004, "风险提示", check(p) ? "" : "委托数量超出可委托数量, 是否继续?");
            case 22025:
            case 22037:
                if (pageId == 22025)
                {
                    pendingOption = p;
                }
                check(pendingOption);
                return new Answers.Notice(3016, "委托确认", OPERATIONS.getOrDefault(pendingOption.get("3029").split(",")[0], "")
                        + " " + pendingOption.get("3028") + " " + pendingOption.get("3033") + "\n价格: " + pendingOption.get("3015")
                        + "\n数量: " + pendingOption.get("3886") + "\n是否确认?");
            case 22036:
                return placeOption();
            default:
                return null;
        }
    }

    /**
     * 3301/22001: the US account's T0 limit (2115, the data file's us.t0, -1 none) and buying power
     * (2116, the available cash), with the order types of the market 36800 names (US) in ext 2211.
     */
    Answers.Table usAccount(Map<String, String> p)
    {
        Answers.Table t = new Answers.Table(new int[] {2115, 2116}, "T0", "购买力");
        t.rows.add(new String[] {state.value("us.t0"), Answers.money(state.availableCash())});
        t.ext.put(2211, answers.orderTypes(p.getOrDefault("36800", "").toLowerCase()));
        return t;
    }

    /**
     * 3314/22021 (buy), 3315/22022 (sell): checks the order and asks to confirm it (3016|3020)
     * with a JSON body {"content":[{key, value}]}; the confirm (22116|22117) then places it.
     */
    Answers.Notice usConfirm(boolean buy, Map<String, String> p)
    {
        TradeState.Instrument i = answers.instrument(p.getOrDefault("stockcode", ""));
        BigDecimal price;
        long quantity;
        try
        {
            price = new BigDecimal(p.getOrDefault("price", ""));
            quantity = Long.parseLong(p.getOrDefault("mount", ""));
        }
        catch (RuntimeException e)
        {
            throw new IllegalArgumentException("委托价格或数量无效");
        }
        String amount = Answers.money(price.multiply(BigDecimal.valueOf(quantity)));
        String[][] lines = {{"操作", buy ? "买入" : "卖出"}, {"代码", i.code}, {"名称", i.name}, {"价格", price.toPlainString()},
                {"数量", "" + quantity}, {"金额", "$" + amount}};
        StringBuilder json = new StringBuilder("{\"content\":[");
        for (String[] line : lines)
        {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"key\":\"").append(line[0])
                    .append("\",\"value\":\"").append(line[1]).append("\"}");
        }
        return new Answers.Notice(buy ? 3016 : 3020, "委托确认", json.append("]}").toString());
    }

    /**
     * 2602/1989 (reqctrl 2020): the credit account's login from the trade host (36698 account, left
     * out for the logged-in one; 36699 password): the trade account and its password (3044), else refused.
     */
    Answers.Notice creditLogin(String account, String password)
    {
        if (state.accountId.equals(account) && answers.password.equals(password))
        {
            creditSessions.add(Thread.currentThread());
            return new Answers.Notice(3044, "提示", "信用账户登录成功");
        }
        return new Answers.Notice(3045, "登录失败", "信用账号或密码错误");
    }

    /**
     * 2647/21101: the credit account's figures: its collateral is the account's cash and holdings
     * (so orders move them), its debts the data file's rzrq.financing and rzrq.lending; net assets,
     * the maintenance ratio (collateral / debts) and the available cash follow.
     */
    Answers.Table creditFigures()
    {
        BigDecimal total = state.cash.add(state.marketValue());
        BigDecimal debt = new BigDecimal(state.value("rzrq.financing")).add(new BigDecimal(state.value("rzrq.lending")));
        Answers.Table t = new Answers.Table(new int[] {36628, 36630, 36631, 36632, 36625}, "总资产", "负债合计", "净资产",
                "维持担保比例", "可用资金");
        t.rows.add(new String[] {Answers.money(total), Answers.money(debt), Answers.money(total.subtract(debt)),
                debt.signum() == 0 ? "--" : total.multiply(BigDecimal.valueOf(100)).divide(debt, 2, RoundingMode.HALF_UP) + "%",
                Answers.money(state.availableCash())});
        return t;
    }

    BigDecimal multiplier()
    {
        return new BigDecimal(state.value("option.multiplier"));
    }

    BigDecimal optionCash()
    {
        return new BigDecimal(state.value("option.cash"));
    }

    /** A position's type (权利仓|备兑仓|义务仓; 权利仓 when the data file gives none). */
    static String type(String[] position)
    {
        return position.length > 2 ? position[2] : "权利仓";
    }

    /** Throws when the contract, price or volumes are wrong; says whether the volumes are within the tradable ones. */
    boolean check(Map<String, String> p)
    {
        if (p == null || !state.section("optioncontract").containsKey(p.get("3028")))
        {
            throw new IllegalArgumentException("期权合约代码不存在!");
        }
        TradeState.Instrument i = state.instruments.get(p.get("3028"));
        BigDecimal price = new BigDecimal(p.getOrDefault("3015", "0"));
        BigDecimal band = i.prevClose.divide(BigDecimal.TEN, 4, RoundingMode.HALF_UP);
        if (price.compareTo(i.prevClose.subtract(band)) < 0 || price.compareTo(i.prevClose.add(band)) > 0)
        {
            throw new IllegalArgumentException("委托价格超出涨跌停范围");
        }
        long total = 0;
        for (String v : p.get("3886").split(","))
        {
            if (!v.matches("[1-9][0-9]*"))
            {
                throw new IllegalArgumentException("委托数量无效");
            }
            total += Long.parseLong(v);
        }
        return total <= tradable(p.get("3029").split(",")[0], p.get("3028"), price);
    }

    /** How many of the contract the operation can trade at the price: available cash for openings, positions for closings. */
    long tradable(String op, String code, BigDecimal price)
    {
        String[] position = state.section("optionposition").get(code);
        long held = position == null ? 0 : Long.parseLong(position[0]);
        switch (op)
        {
            case "mrkc":
            case "mckc":
                BigDecimal cash = optionCash().subtract(state.optionHeld());
                return price.signum() <= 0 ? 0 : cash.divide(price.multiply(multiplier()), 0, RoundingMode.DOWN).longValue();
            case "mrpc":
                return position != null && type(position).equals("义务仓") ? held : 0;
            case "mcpc":
                return position != null && type(position).equals("权利仓") ? held : 0;
            case "bdpc":
                return position != null && type(position).equals("备兑仓") ? held : 0;
            default:
                TradeState.Holding h = state.holdings.get(state.section("optioncontract").get(code)[0]);
                return h == null ? 0 : (h.quantity - h.frozen) / multiplier().longValue();
        }
    }

    /** 22010: 3886 "可委托数量\nN" for the operation 3029, 3887 the most contracts of one split order (option.splitunit). */
    Answers.Result tradable(Map<String, String> p)
    {
        Answers.Result r = new Answers.Result();
        if (state.section("optioncontract").containsKey(p.get("3028")))
        {
            String price = p.getOrDefault("3015", "");
            r.values.put(3886, "可委托数量\n" + tradable(p.getOrDefault("3029", ""), p.get("3028"),
                    new BigDecimal(price.isEmpty() ? "0" : price)));
        }
        r.values.put(3887, state.value("option.splitunit"));
        return r;
    }

    Answers.Table positions()
    {
        Answers.Table t = new Answers.Table(new int[] {3950, 3951, 3952, 3953, 3955, 3956, 3957},
                "合约代码", "合约名称", "持仓数量", "可平数量", "持仓类别", "期权类型", "市场");
        for (Map.Entry<String, String[]> e : state.section("optionposition").entrySet())
        {
            String[] c = state.section("optioncontract").get(e.getKey());
            if (Long.parseLong(e.getValue()[0]) > 0)
            {
                t.rows.add(new String[] {e.getKey(), state.instruments.get(e.getKey()).name, e.getValue()[0], e.getValue()[0],
                        type(e.getValue()), c[1], c[2]});
            }
        }
        return t;
    }

    Answers.Table openOptionOrders()
    {
        Answers.Table t = new Answers.Table(new int[] {2135, 2102, 2103, 2109, 2127, 2126}, "合同编号", "合约代码", "合约名称",
                "操作", "委托价格", "委托数量");
        for (Map.Entry<String, String[]> e : state.section("optionorder").entrySet())
        {
            String[] o = e.getValue();
            if ("open".equals(o[7]))
            {
                t.rows.add(new String[] {e.getKey(), o[2], state.instruments.get(o[2]).name, o[3], o[4], o[5]});
            }
        }
        return t;
    }

    Answers.Notice cancelOption(String no)
    {
        String[] o = state.section("optionorder").get(no);
        if (o == null || !"open".equals(o[7]))
        {
            return new Answers.Notice(3004, "撤单结果", "该委托不可撤: " + no);
        }
        o[7] = "cancelled";
        return new Answers.Notice(3004, "撤单结果", "撤单成功, 合同编号: " + no);
    }

    /** 22014: the contracts (of the underlying 36700 when given). */
    Answers.Table contractList(String underlying)
    {
        Answers.Table t = new Answers.Table(new int[] {2102, 2103, 3956, 3957}, "合约代码", "合约名称", "期权类型", "市场");
        for (Map.Entry<String, String[]> e : state.section("optioncontract").entrySet())
        {
            if (underlying == null || underlying.equals(e.getValue()[0]))
            {
                t.rows.add(new String[] {e.getKey(), state.instruments.get(e.getKey()).name, e.getValue()[1], e.getValue()[2]});
            }
        }
        return t;
    }

    /** 4003/4004: the quote of the contract's underlying (55 name, 10 price, 34818 change %, 4 code). */
    Answers.Table underlying(String contract)
    {
        String[] c = state.section("optioncontract").get(contract);
        TradeState.Instrument u = answers.instrument(c == null ? contract : c[0]);
        Answers.Table t = new Answers.Table(new int[] {55, 10, 34818, 4}, "名称", "现价", "涨幅", "代码");
        BigDecimal change = u.price.subtract(u.prevClose).multiply(BigDecimal.valueOf(100)).divide(u.prevClose, 2, RoundingMode.HALF_UP);
        t.rows.add(new String[] {u.name, u.price.toPlainString(), change + "%", u.code});
        return t;
    }

    /**
     * 22036: places the confirmed order, one per split volume. A buy at or above the contract's
     * price (a sell at or below it) fills at once at that price, moving the option cash and the
     * position; others stay open (the option account holds their cash until cancelled).
     */
    Answers.Notice placeOption()
    {
        if (pendingOption == null)
        {
            throw new IllegalArgumentException("没有待确认的委托");
        }
        Map<String, String> p = pendingOption;
        pendingOption = null;
        check(p);
        String code = p.get("3028");
        TradeState.Instrument i = state.instruments.get(code);
        BigDecimal price = new BigDecimal(p.get("3015"));
        String[] ops = p.get("3029").split(",");
        String[] volumes = p.get("3886").split(",");
        Map<String, String[]> orders = state.section("optionorder");
        StringBuilder nos = new StringBuilder();
        Date now = new Date();
        for (int k = 0; k < volumes.length; k++)
        {
            String op = ops[Math.min(k, ops.length - 1)];
            long volume = Long.parseLong(volumes[k]);
            if (volume > tradable(op, code, price))
            {
                throw new IllegalArgumentException("可委托数量不足");
            }
            boolean buy = op.startsWith("mr") || op.equals("bdpc");
            boolean fills = buy ? price.compareTo(i.price) >= 0 : price.compareTo(i.price) <= 0;
            if (fills)
            {
                BigDecimal amount = i.price.multiply(multiplier()).multiply(BigDecimal.valueOf(volume));
                state.values.setProperty("option.cash", optionCash().add(buy ? amount.negate() : amount).toPlainString());
                String[] position = state.section("optionposition").get(code);
                long held = position == null ? 0 : Long.parseLong(position[0]);
                String type = op.startsWith("bd") ? "备兑仓" : op.equals("mrkc") || op.equals("mcpc") ? "权利仓" : "义务仓";
                state.section("optionposition").put(code, new String[] {"" + (op.endsWith("kc") ? held + volume : held - volume),
                        position == null ? i.price.toPlainString() : position[1], type});
            }
            int no = orders.keySet().stream().mapToInt(Integer::parseInt).max().orElse(900) + 1;
            orders.put("" + no, new String[] {new SimpleDateFormat("yyyyMMdd").format(now), new SimpleDateFormat("HH:mm:ss").format(now),
                    code, OPERATIONS.get(op), (fills ? i.price : price).toPlainString(), "" + volume, fills ? "" + volume : "0",
                    fills ? "filled" : "open"});
            nos.append(nos.length() > 0 ? "," : "").append(no);
        }
        return new Answers.Notice(3004, "委托成功", "委托已提交, 合同编号: " + nos);
    }
}
