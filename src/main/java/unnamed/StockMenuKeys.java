/*
 * Holds string constants, one per menu key name; interface fields are implicitly public static
 * final, so these are compile-time constants usable wherever the interface is referenced.
 */
package unnamed;

public interface StockMenuKeys {

    String PERSONAL_CENTER = "gerenzhongxin";
    String HOME_MY_SELF = "sy_myself";
    String ENTRUST_TRADE = "weituojiaoyi";
    String MY_POSITION = "mychicang";
    String MARKET_TREND = "dapanzoushi";
    String SECTOR_RANKING = "fenleipaiming";
    String NEW_STOCK_ISSUE = "xingufaxing";
    String SECTOR_ANALYSIS = "bankuaifenxi";
    String OTHER_MARKETS = "qitashichang";
    String INFO_CENTER = "zixunzhongxin";
    String DECISION_PASSWORD = "juecemima";
    String LEVEL = "level";
    String STOCK_SELECTION_MODEL = "xuangumoxing";
    String SYSTEM_SETTINGS = "xitongshezhi";
    String BROKER_INFO = "shenwanzixun";
    String MOBILE_BROKER = "zhangshangshenwan";
    String ANALYST_MASTER = "fenxidashi";
    String FUND_QUOTE = "jijinhangqing";
    String FUND_WEALTH = "jijinlicai";
    String MARGIN_TONG = "xiaorongtong";
    String STRUCTURED_FUND = "fenjijijin";
    String WANT_FINANCING = "woyaorongzi";
    String BUSINESS_OTC = "business_otc";
    String STOCK_RIGHTS = "geguqiquan";
    /**
     * The last two values are Chinese text rather than Latin letters, so any code comparing keys
     * must preserve the exact characters and use a Unicode-capable encoding.
     */
    String BROKER_SEARCH = "中原搜搜";
    String TODAY_MICRO_NEWS = "今日微闻";

}
