package unnamed;

/**
 * Usage statistics of the pages.
 */
public class StatLogger
{
    /** Writes out the statistics gathered on the page being left; they go to the log as they come. */
    public static void flush()
    {
    }

    /** Logs an event code on a page. */
    public static void logEvent(int pageId, int code)
    {
        EventTracker.logEvent(pageId + "." + code);
    }

    /** Logs a page event: the event, the page it happened on and the stock it concerns. */
    public static void logEvent(String event, int pageId, String from, boolean isClick, String stockCode)
    {
        EventTracker.logEvent(event + "." + pageId + (stockCode == null ? "" : "." + stockCode));
    }

    /** A named click event (search history rows: "lishi.N.add"/"lishi.N.del"). */
    public static void onEvent(String event, boolean isClick)
    {
        EventTracker.logEvent(event);
    }

    /** Logs a named event. */
    public static void logEvent(String event)
    {
        EventTracker.logEvent(event);
    }

    /** A stock picked in a search box, with the text that found it. */
    public static void logSearch(String stockCode, String searchText)
    {
        EventTracker.logEvent("search." + stockCode + "." + searchText);
    }

    /** Logs a tap on a named control. */
    public static void logClick(String control)
    {
        EventTracker.logEvent(control);
    }

    /** Logs an event by name: type 1 a click, 0 a switch. */
    public static void log(int type, String name, StockInfo stock, boolean immediately)
    {
        EventTracker.logEvent(name + (stock == null ? "" : "." + stock.stockCode));
    }

    /** The tag of a chart indicator in statistics: its code. */
    public static String getTechTag(int techId)
    {
        return String.valueOf(techId);
    }

    /** Logs a click (type 1) on a named control, with the stock and where the tap leads. */
    public static void sendClickStat(int type, String name, boolean immediately, String from, StockInfo stock, RequestParam param)
    {
        EventTracker.logEvent(name + (stock == null ? "" : "." + stock.stockCode) + (param == null ? "" : "." + param));
    }

    /** The prefix of event names on the page shown: its page id. */
    public static String getPrefix()
    {
        return String.valueOf(com.evtanix.middleware.MiddlewareProxy.getCurrentPageId());
    }
}
