package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The broker's switches for trade notices.
 */
public class TradeConfig
{
    /** Whether the user's winning-lot notice waits for the trade login (switch 10000). */
    public static boolean isLoginCheckRequired()
    {
        FunctionConfig config = MiddlewareProxy.getFunctionManager();
        return config != null && config.getInt("is_ipo_notice_need_trade_login", 0) == 10000;
    }
}
