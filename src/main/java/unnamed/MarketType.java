package unnamed;

/**
 * The market of the HK/US trade pages in front: 4 Hong Kong, 3 US. The trade host menu sets it (WeituoHostHuaxin).
 */
public class MarketType
{
    public static final int MARKET_US = 3;
    public static final int MARKET_HK = 4;

    private static int currentMarket = MARKET_HK;
    /** The kind of the HK/US trade account logged in (TradeAccountUtil: cash or margin). */
    private static int accountType = TradeAccountUtil.CASH_ACCOUNT;

    public static int getAccountType()
    {
        return accountType;
    }

    public static void setAccountType(int type)
    {
        accountType = type;
    }

    public static int getCurrentMarket()
    {
        return currentMarket;
    }

    public static void setCurrentMarket(int market)
    {
        currentMarket = market;
    }
}
