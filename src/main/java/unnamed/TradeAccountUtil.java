package unnamed;

/**
 * The kinds of HK/US trade account: a cash account trades its cash and holdings, a margin account
 * may also buy beyond its cash (up to its buying power) and sell short.
 */
public class TradeAccountUtil
{
    public static final int CASH_ACCOUNT = 0;
    public static final int MARGIN_ACCOUNT = 1;

    public static boolean isMarginAccount(int accountType)
    {
        return accountType == MARGIN_ACCOUNT;
    }
}
