/*
 * Defines string constants used as keys in request parameter maps and as route paths. The keys
 * name fields such as path, data id, stock name, code and order, content, and counts and positions
 * for paging. The nested HxRoutes class holds path strings that all begin with /hx, and the
 * self-code and fenshi routes sit under /hx/request.
 */
package unnamed;

public class RequestKeys {

    public static final String PATH = "path";
    public static final String DATA_ID = "dataid";
    //股票名称
    public static final String STOCK_NAME = "stockname";
    //股票代码
    public static final String STOCK_CODE = "stockcode";
    //股票排序
    public static final String STOCK_ORDER = "stockorder";
    public static final String CONTENT = "content";
    public static final String TOTAL_COUNT = "totalcount";
    /**
     * Starts with an underscore, unlike the other keys here.
     */
    public static final String COL_KEY = "_col";

    public static final String CURR_POS = "currpos";

    public static final String ROW_COUNT = "rowcount";

    //系统各模块路由分支定义
    public static class HxRoutes {

        /**
         * Base path that the self-code and fenshi routes extend.
         */
        public static final String REQUEST = "/hx/request";
        //自选股
        public static final String SELF_CODE = "/hx/request/selfcode";
        //分时图
        public static final String FENSHI = "/hx/request/fenshi";
        /**
         * The price and image routes each add one segment to the fenshi path.
         */
        public static final String FENSHI_PRICE = "/hx/request/fenshi/price";
        public static final String FENSHI_IMAGE = "/hx/request/fenshi/image";

        public static final String MSG_TIP = "/hx/msgtip";
        public static final String SCREEN_OFF = "/hx/screenoff";//屏幕锁定
        public static final String EXIT = "/hx/exit";//退出

        public static final String SELF_CODE_TOTAL_COUNT = "/hx/selfcode_totalcount";//自选股股票个数
        public static final String SELF_CODE_ORDER = "/hx/selfcode_order";//自选股排序

        //打开股票详细页
        public static final String OPEN_STOCK = "/hx/openstock";

        /**
         * Nested under a notification segment, unlike the other top-level /hx routes.
         */
        public static final String NOTIFICATION_YUJING = "/hx/notification/yujing";

        //数据统计
        public static final String STATISTIC = "/hx/statistic";

    }

}
